// Stand-in for the recommendation server (api.castapp.example and api.recommend.example), which
// tests and the start command cannot reach: it serves the web menu's recommended sites.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * GET /tm/v1/browsers/website-navigations/recommended answers a JSON list of sites (name, url,
 * imgUrl), the first three of them sites that the web menu follows on its first show; each
 * imgUrl is a small picture served here. Point the hosts at it with
 * -Dhost.api.castapp.example=http://127.0.0.1:PORT (and the same for api.recommend.example).
 */
public class RecommendHost {

    public static final String PATH = "/tm/v1/browsers/website-navigations/recommended";

    private static final String[][] SITES = {
            {"虎牙直播", "https://www.huya.com/"},
            {"企鹅电竞", "https://live.qq.com/"},
            {"CCTV5+", "http://sports.cctv.com/H5/CCTV5plus/index.shtml?s=mkb"},
            {"爱奇艺", "https://m.iqiyi.com/"},
            {"优酷", "https://www.youku.com/"},
    };

    /**
     * Serves on 127.0.0.1 at the given port (0 picks a free one: see getAddress().getPort()).
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", RecommendHost::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (path.equals(PATH)) {
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < SITES.length; i++) {
                json.append(i == 0 ? "" : ",").append("{\"name\":\"").append(SITES[i][0])
                        .append("\",\"url\":\"").append(SITES[i][1])
                        .append("\",\"imgUrl\":\"").append(base).append("/icon/").append(i).append(".png\"}");
            }
            send(exchange, "application/json; charset=utf-8", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/icon/")) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(path.hashCode() & 0xffffff));
            graphics.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, "image/png", png.toByteArray());
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
