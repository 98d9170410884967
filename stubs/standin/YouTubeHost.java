// Stand-in for YouTube (www.youtube.com), which tests and the start command cannot reach: it
// answers the player requests of the YouTube extractor stand-in.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * GET /youtubei/v1/player?videoId=ID answers the video's player response (streamingData with a
 * muxed and an adaptive format, both URLs served here under /videoplayback as a few bytes of
 * video/mp4); the id "unavailable" answers a response without streams. Point the host at it with
 * -Dhost.www.youtube.com=http://127.0.0.1:PORT.
 */
public class YouTubeHost {

    /**
     * Serves on 127.0.0.1 at the given port (0 picks a free one: see getAddress().getPort()).
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", YouTubeHost::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String id = query == null ? "" : query.replaceAll(".*videoId=([^&]*).*", "$1");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/videoplayback?id=" + id;
        if (path.equals("/youtubei/v1/player")) {
            String json = id.equals("unavailable")
                    ? "{\"playabilityStatus\":{\"status\":\"ERROR\"}}"
                    : "{\"playabilityStatus\":{\"status\":\"OK\"},\"streamingData\":{"
                    + "\"formats\":[{\"itag\":18,\"approxDurationMs\":\"10000\",\"url\":\"" + base + "&itag=18\"}],"
                    + "\"adaptiveFormats\":[{\"itag\":137,\"url\":\"" + base + "&itag=137\"},"
                    + "{\"itag\":140,\"cipher\":\"s=AB&sp=sig\"}]}}";
            RecommendHost.send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/videoplayback")) {
            RecommendHost.send(exchange, "video/mp4", new byte[1024]);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }
}
