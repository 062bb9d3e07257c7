// Stand-in for the blog server (BLOG_SERVER_URL), the quote server (QUOTE_SERVER_URL) and the
// radio stream (RADIO_STREAM_URL): serves the posts of data/blog-posts.json with their image,
// the quotes of data/quotes.json one after another, and data/radio-stream.wav as the stream.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BlogHandler {

    public static final String STREAM_PATH = "/stream";

    private static final Gson GSON = new Gson();

    public static void register(HttpServer server) {
        final AtomicInteger nextQuote = new AtomicInteger();

        // GET /api/v1/blog: {response_code, pagination_link, data: [{id, title, content, created_at, image}]}
        server.createContext("/api/v1/blog", exchange -> {
            List<Map<String, String>> posts = GSON.fromJson(StubServer.readData("blog-posts.json"),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            for (Map<String, String> post : posts) {
                // Image addresses are kept relative in the data file and served by this server.
                if (post.get("image").startsWith("/")) {
                    post.put("image", base + post.get("image"));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("response_code", 200);
            answer.put("pagination_link", "");
            answer.put("data", posts);
            StubServer.sendJson(exchange, GSON.toJson(answer));
        });

        server.createContext("/blog/images/post.png", exchange ->
                sendFile(exchange, "image/png", "blog-post.png"));

        // GET /api/v1/quote: {quote}, the next quote of the file each time.
        server.createContext("/api/v1/quote", exchange -> {
            List<String> quotes = GSON.fromJson(StubServer.readData("quotes.json"),
                    new TypeToken<List<String>>() { }.getType());
            Map<String, String> answer = new HashMap<>();
            answer.put("quote", quotes.get(nextQuote.getAndIncrement() % quotes.size()));
            StubServer.sendJson(exchange, GSON.toJson(answer));
        });

        server.createContext(STREAM_PATH, exchange ->
                sendFile(exchange, "audio/wav", "radio-stream.wav"));
    }

    private static void sendFile(HttpExchange exchange, String type, String name) throws IOException {
        StubServer.send(exchange, 200, type, Files.readAllBytes(new File(StubServer.DATA_DIR, name).toPath()));
    }
}
