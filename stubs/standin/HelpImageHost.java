// Stand-in for the help-picture host (oss.castapp.example), which tests and the start command
// cannot reach: it serves the long instruction picture that ClingHelpActivity shows.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * GET /intro/sjtpsq_instruction.png answers a long PNG, WIDTH by HEIGHT pixels, in coloured
 * bands. Point the host at it with -Dhost.oss.castapp.example=http://127.0.0.1:PORT.
 */
public class HelpImageHost {

    public static final String PATH = "/intro/sjtpsq_instruction.png";
    public static final int WIDTH = 540;
    public static final int HEIGHT = 2400;

    /** Serves on 127.0.0.1 at the given port (0 picks a free one: see getAddress().getPort()). */
    public static HttpServer start(int port) throws IOException {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        for (int y = 0; y < HEIGHT; y += 200) {
            graphics.setColor(Color.getHSBColor(y / (float) HEIGHT, 0.4f, 0.95f));
            graphics.fillRect(0, y, WIDTH, 200);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
