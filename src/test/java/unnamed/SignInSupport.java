package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsatra.common.model.UserInfoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import org.robolectric.RuntimeEnvironment;
import standin.SignInServer;

/** The sign-in stand-in, with ApiClient pointed at it through HostSettings as the app does. */
public class SignInSupport {

    public static final Map<String, String> REALM = Collections.singletonMap("X-Api-Realm", "app-user-center");
    private static SignInServer server;

    public static SignInServer setUp() throws IOException {
        if (server == null) {
            server = SignInServer.start(0);
        }
        System.setProperty("host.user.castapp.example", "http://127.0.0.1:" + server.getPort());
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ApiClient.getInstance().init(RuntimeEnvironment.getApplication(),
                new ApiClient.Config(HostSettings.resolve(ApiClient.BASE_URL), false));
        return server;
    }

    public static UserApi api() {
        return HttpManager.getInstance().baseUrl(ApiClient.getInstance().getConfig().baseUrl).create(UserApi.class);
    }

    /** Logs the phone in through UserApi, the way LoginActivity does. */
    public static UserInfoBean login(String phone) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("requestId", first(api().sendSmsCode(body, REALM)).getValue("requestId"));
        body.put("smsCode", server.codeFor(phone));
        return first(api().login(body, REALM));
    }

    /** The first item, running the main looper while the answer is on its way. */
    @SuppressWarnings("unchecked")
    public static <T> T first(Observable<T> call) {
        List<Object> result = new ArrayList<>();
        call.subscribe(result::add, result::add);
        await(() -> !result.isEmpty());
        if (result.get(0) instanceof Throwable) {
            throw new AssertionError((Throwable) result.get(0));
        }
        return (T) result.get(0);
    }

    /** Requests answer on io threads and post to the main looper; this runs it until done. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
