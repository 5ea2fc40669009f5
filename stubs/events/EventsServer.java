// Stand-in for the maker's events server behind NetworkClient (not to be had): a small HTTP
// server on this machine that takes POST /events/ with a JSON object holding "event", keeps the
// events in memory and answers {"status":"ok"}; anything else gets 400 or 404.
// Run (README): mvn -B -q test-compile exec:java -Dexec.mainClass=events.EventsServer -Dexec.classpathScope=test
package events;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventsServer {
    private final HttpServer server;
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();

    public EventsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<JSONObject> getEvents() {
        return events;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 404;
        String body = "{\"status\":\"not found\"}";
        if (exchange.getRequestURI().getPath().equals("/events/") && exchange.getRequestMethod().equals("POST")) {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            status = 400;
            body = "{\"status\":\"bad request\"}";
            try {
                JSONObject event = new JSONObject(text);
                if (event.has("event")) {
                    events.add(event);
                    status = 200;
                    body = "{\"status\":\"ok\"}";
                }
            } catch (JSONException ignored) {
            }
        }
        byte[] answer = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        EventsServer server = new EventsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("events server at " + server.getBaseUrl() + "/events/");
    }
}
