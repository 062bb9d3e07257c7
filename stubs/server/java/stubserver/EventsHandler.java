// Stand-in for the Islamic events server (Constants.EVENTS_SERVER_URL): answers GET /api/v1/isldate
// with the events of its data file (stubs/server/data/islamic_events.txt) in IslamicEventsResponse's
// shape: response_code, pagination_link and data of name and event_date, ordered by date.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventsHandler implements HttpHandler {

    public static final String PATH = "/api/v1/isldate";
    static final String DATA_FILE = "islamic_events.txt";

    public static void register(StubServer server) {
        server.http().createContext(PATH, new EventsHandler());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!PATH.equals(exchange.getRequestURI().getPath())) {
            StubServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String[]> events = new ArrayList<>();
        for (String line : StubServer.readData(DATA_FILE).split("\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|", 2);
            events.add(new String[]{parts[0].trim(), parts[1].trim()});
        }
        Collections.sort(events, (a, b) -> a[0].compareTo(b[0]));
        JsonArray data = new JsonArray();
        for (String[] event : events) {
            JsonObject item = new JsonObject();
            item.addProperty("name", event[1]);
            item.addProperty("event_date", event[0]);
            data.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("response_code", 200);
        body.addProperty("pagination_link", "");
        body.add("data", data);
        StubServer.sendJson(exchange, body.toString());
    }
}
