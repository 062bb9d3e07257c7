// Stand-in for the places server: GET /place/nearbysearch/json?location=LAT,LNG&radius=METRES&type=T
// answers {"status":"OK","results":[{"name":..,"geometry":{"location":{"lat":..,"lng":..}}}]} with the
// places of data/places.csv (name,type,lat,lng) of that type within that radius, in file order.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

public class PlacesHandler implements HttpHandler {

    private static final double EARTH_RADIUS = 6371000;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.query(exchange);
        String[] location = params.getOrDefault("location", "").split(",");
        if (location.length != 2 || !params.containsKey("radius") || !params.containsKey("type")) {
            StubServer.sendJson(exchange, "{\"status\":\"INVALID_REQUEST\",\"results\":[]}");
            return;
        }
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        double radius = Double.parseDouble(params.get("radius"));
        String type = params.get("type");

        StringBuilder results = new StringBuilder();
        for (String line : StubServer.readData("places.csv").split("\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.trim().split(",");
            double placeLat = Double.parseDouble(f[2]);
            double placeLng = Double.parseDouble(f[3]);
            if (!f[1].equals(type) || distance(lat, lng, placeLat, placeLng) > radius) continue;
            if (results.length() > 0) results.append(',');
            results.append("{\"name\":\"").append(f[0].replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"geometry\":{\"location\":{\"lat\":").append(placeLat)
                    .append(",\"lng\":").append(placeLng).append("}}}");
        }
        StubServer.sendJson(exchange, "{\"status\":\"OK\",\"results\":[" + results + "]}");
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
