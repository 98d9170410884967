// Stand-in for the user-center sign-in server (user.castapp.example), a sign-in service that is not
// rebuilt: it sends no SMS and keeps its users in memory, so that login and renaming can run.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The user-center API (unnamed.UserApi); requests need the header X-Api-Realm: app-user-center.
 * POST /uc/v1/sms-codes {phone} "sends" a 6-digit code (printed, and codeFor(phone)) and answers
 * {"code":"0","data":{"requestId":...}}; POST /uc/v1/login {phone, requestId, smsCode} answers the
 * user {userId, nickName} and makes them the logged-in user; PUT /uc/v1/users/me/nick-name
 * {nickName} renames the logged-in user. Failures answer HTTP 4xx with {"code", "message"}.
 * Point the app at it with -Dhost.user.castapp.example=http://127.0.0.1:PORT.
 */
public class SignInServer {

    private final HttpServer server;
    private final Random random = new Random();
    /** requestId -> {phone, code} */
    private final Map<String, String[]> sent = new ConcurrentHashMap<>();
    private final Map<String, String> lastCode = new ConcurrentHashMap<>();
    /** phone -> user */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private volatile JSONObject loggedIn;
    private final AtomicInteger requests = new AtomicInteger();

    private SignInServer(HttpServer server) {
        this.server = server;
    }

    /** Serves on 127.0.0.1 at the given port (0 picks a free one: see getPort()). */
    public static SignInServer start(int port) throws IOException {
        SignInServer signIn = new SignInServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        signIn.server.createContext("/", signIn::handle);
        signIn.server.start();
        return signIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** How many requests arrived so far. */
    public int requests() {
        return requests.get();
    }

    /** The last code sent to this phone, or null. */
    public String codeFor(String phone) {
        return lastCode.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        if (!"app-user-center".equals(exchange.getRequestHeaders().getFirst("X-Api-Realm"))) {
            fail(exchange, 404, "1404", "unknown realm");
        } else if (route.equals("POST /uc/v1/sms-codes")) {
            String phone = body.getString("phone");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                fail(exchange, 400, "2001", "invalid phone number");
                return;
            }
            String code = String.format("%06d", random.nextInt(1000000));
            String requestId = UUID.randomUUID().toString();
            sent.put(requestId, new String[]{phone, code});
            lastCode.put(phone, code);
            System.out.println("SignInServer: SMS code for " + phone + " is " + code);
            send(exchange, 200, data("requestId", requestId));
        } else if (route.equals("POST /uc/v1/login")) {
            String phone = body.getString("phone");
            String[] expected = sent.get(String.valueOf(body.getString("requestId")));
            if (expected == null || !expected[0].equals(phone) || !expected[1].equals(body.getString("smsCode"))) {
                fail(exchange, 400, "2002", "wrong verification code");
                return;
            }
            sent.remove(body.getString("requestId"));
            JSONObject user = users.computeIfAbsent(phone, p -> new JSONObject()
                    .fluentPut("userId", String.valueOf(users.size() + 1))
                    .fluentPut("nickName", "user" + p.substring(7)));
            loggedIn = user;
            send(exchange, 200, user);
        } else if (route.equals("PUT /uc/v1/users/me/nick-name")) {
            String nickName = body.getString("nickName");
            if (loggedIn == null) {
                fail(exchange, 401, "2003", "not logged in");
            } else if (nickName == null || nickName.trim().isEmpty()) {
                fail(exchange, 400, "2004", "empty nickname");
            } else {
                loggedIn.put("nickName", nickName);
                send(exchange, 200, data("nickName", nickName));
            }
        } else {
            fail(exchange, 404, "1404", "no such path");
        }
    }

    private static JSONObject data(String key, String value) {
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "ok")
                .fluentPut("data", new JSONObject().fluentPut(key, value));
    }

    private static void fail(HttpExchange exchange, int status, String code, String message) throws IOException {
        send(exchange, status, new JSONObject().fluentPut("code", code).fluentPut("message", message));
    }

    private static void send(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] bytes = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
