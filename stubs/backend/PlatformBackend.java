package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's game server, which is not rebuilt here: a small HTTP server on this
 * machine. "/init" registers a game and answers the account server address, "/check" answers the
 * account id of a login token, or status "1" for one it does not know. The channel SDK stand-ins
 * record their sign-ins through signIn, as a channel's account service shares them with the server.
 */
public class PlatformBackend {

    public static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

    private final HttpServer server;

    public static String signIn(String account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return token;
    }

    public PlatformBackend(final int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = query(exchange);
            String path = exchange.getRequestURI().getPath();
            String answer = "{\"status\":\"1\"}";
            if (path.equals("/init")) {
                if (!query.getOrDefault("cpid", "").isEmpty() && !query.getOrDefault("gameid", "").isEmpty()
                        && !query.getOrDefault("gamekey", "").isEmpty()) {
                    answer = "{\"status\":\"0\",\"accountserver\":\"http://127.0.0.1:" + port + "/check?\"}";
                }
            } else if (path.equals("/check") && sessions.containsKey(query.getOrDefault("sessionid", ""))) {
                answer = "{\"status\":\"0\",\"accountid\":\"" + sessions.get(query.get("sessionid")) + "\"}";
            }
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return query;
    }

    public void stop() {
        server.stop(0);
    }
}
