package unnamed;

import android.content.Context;

/**
 * The app's API settings. The Application calls init once with its context and a Config; the
 * error messages of ApiErrorConverter are read through this context.
 */
public class ApiClient {

    /** The user-center server. HostSettings (system property host.user.castapp.example) can move it. */
    public static final String BASE_URL = "https://user.castapp.example/";

    private static final ApiClient instance = new ApiClient();
    private Context context;
    private Config config = new Config(HostSettings.resolve(BASE_URL), false);

    public static ApiClient getInstance() {
        return instance;
    }

    public void init(Context context, Config config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }

    /** Debug adds the body-logging interceptor to the clients that RetrofitClient builds. */
    public boolean isDebug() {
        return config.debug;
    }

    public static class Config {
        public final String baseUrl;
        public final boolean debug;

        public Config(String baseUrl, boolean debug) {
            this.baseUrl = baseUrl;
            this.debug = debug;
        }
    }
}
