package unnamed;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Holds the OkHttp client of the app's plain JSON requests. Until init runs, a default client is
 * used.
 */
public class HttpClientConfigurator {

    private static final HttpClientConfigurator INSTANCE = new HttpClientConfigurator();

    private OkHttpClient client = new OkHttpClient();

    public static HttpClientConfigurator getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the client with a 10 MB response cache in the app's cache folder and the app's
     * interceptor.
     */
    public void init(Application application) {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .cache(new Cache(new File(application.getCacheDir(), "http"), 10 * 1024 * 1024))
                .addInterceptor(AppInterceptor.INSTANCE)
                .build();
    }

    /**
     * A GET of the given URL; a host named in HostSettings is replaced there.
     */
    public static HttpRequest get(String url) {
        return new HttpRequest(INSTANCE.client, HostSettings.resolve(url));
    }
}
