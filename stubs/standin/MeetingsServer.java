// Stand-in for the meetings server that Constants.baseUrl names, which can't be had here: an HTTP
// server on 127.0.0.1, on a port chosen when it starts, that answers get_meetings_list.php and
// get_meetings_list_types.php from the meetings listed in meetings.txt beside it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves meeting data over HTTP on the loopback address, at a port picked at start, from
 * pipe-separated rows of the meetings.txt resource. Each request body is read as a URL-encoded
 * form. A serversecret unlike the constructor's gets a 403, and a bad or missing number gets a 400
 * naming the exception class. The list path returns the meetings with the listed ids, or those of
 * the asked type within 50 miles of lat/lng on the asked day (-1 for any), sorted by day then time
 * compared as strings. The types path counts those nearby meetings per type.
 */
public class MeetingsServer {
    /** Meetings farther than this from the asked point are not near it. */
    static final double RADIUS_MILES = 50;
    private static final String[] FIELDS = {"id", "name", "location", "formatted_address", "day", "time", "end_time",
            "type", "latitude", "longitude"};

    private final List<Map<String, String>> meetings = new ArrayList<>();
    private final String secret;
    private final HttpServer server;

    public MeetingsServer(String secret) throws IOException {
        this.secret = secret;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                MeetingsServer.class.getResourceAsStream("meetings.txt"), StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] values = line.split("\\|");
            Map<String, String> meeting = new HashMap<>();
            for (int i = 0; i < FIELDS.length; i++) {
                meeting.put(FIELDS[i], values[i]);
            }
            meetings.add(meeting);
        }
        reader.close();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/get_meetings_list.php", new Handler(false));
        server.createContext("/get_meetings_list_types.php", new Handler(true));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private class Handler implements HttpHandler {
        private final boolean types;

        Handler(boolean types) {
            this.types = types;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> form = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int status = 200;
            String body;
            try {
                if (!secret.equals(form.get("serversecret"))) {
                    status = 403;
                    body = "{\"error\":\"bad server secret\"}";
                } else {
                    body = (types ? countTypes(form) : list(form)).toString();
                }
            } catch (RuntimeException | JSONException e) {
                status = 400;
                body = "{\"error\":\"" + e.getClass().getSimpleName() + "\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    static Map<String, String> readForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The meetings with the given ids, or those of the day (-1: every day) and type near the point, by time. */
    JSONArray list(Map<String, String> form) throws JSONException {
        List<Map<String, String>> found = new ArrayList<>();
        String type = form.getOrDefault("meeting_type", "");
        if (form.containsKey("stringIds")) {
            List<String> ids = Arrays.asList(form.get("stringIds").split(",\\s*"));
            for (Map<String, String> meeting : meetings) {
                if (ids.contains(meeting.get("id"))) {
                    found.add(meeting);
                }
            }
        } else {
            for (Map<String, String> meeting : near(form)) {
                if (type.isEmpty() || type.equals(meeting.get("type"))) {
                    found.add(meeting);
                }
            }
        }
        found.sort(Comparator.comparing((Map<String, String> m) -> m.get("day")).thenComparing(m -> m.get("time")));
        JSONArray array = new JSONArray();
        for (Map<String, String> meeting : found) {
            JSONObject object = new JSONObject();
            for (String field : FIELDS) {
                object.put(field, meeting.get(field));
            }
            if (form.containsKey("lat")) {
                object.put("distance", String.valueOf(distance(form, meeting)));
            }
            array.put(object);
        }
        return array;
    }

    /** One {"col": type, "count(*)": n} per type among the meetings of the day near the point. */
    JSONArray countTypes(Map<String, String> form) throws JSONException {
        Map<String, Integer> counts = new TreeMap<>();
        for (Map<String, String> meeting : near(form)) {
            counts.merge(meeting.get("type"), 1, Integer::sum);
        }
        JSONArray array = new JSONArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            array.put(new JSONObject().put("col", count.getKey()).put("count(*)", String.valueOf(count.getValue())));
        }
        return array;
    }

    private List<Map<String, String>> near(Map<String, String> form) {
        int day = Integer.parseInt(form.get("day"));
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> meeting : meetings) {
            if ((day == -1 || day == Integer.parseInt(meeting.get("day"))) && distance(form, meeting) <= RADIUS_MILES) {
                found.add(meeting);
            }
        }
        return found;
    }

    /** Great-circle distance in miles from the asked point to the meeting. */
    static double distance(Map<String, String> form, Map<String, String> meeting) {
        double lat1 = Math.toRadians(Double.parseDouble(form.get("lat")));
        double lat2 = Math.toRadians(Double.parseDouble(meeting.get("latitude")));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(meeting.get("longitude")) - Double.parseDouble(form.get("lng")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(a));
    }
}
