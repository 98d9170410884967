package unnamed;

/**
 * The shared RetrofitClient for a base URL: fastjson converters and the app's interceptor. Asking for
 * another base URL builds a new client in its place.
 */
public class HttpManager {

    private static final HttpManager instance = new HttpManager();
    private RetrofitClient client;
    /** The URL the client was built for; its getBaseUrl changes with setDomain. */
    private String url;

    public static HttpManager getInstance() {
        return instance;
    }

    public synchronized RetrofitClient baseUrl(String url) {
        if (!url.equals(this.url)) {
            this.url = url;
            client = new RetrofitClient()
                    .addInterceptor(AppInterceptor.INSTANCE)
                    .addConverterFactory(SerializeConverterFactory.createDefault())
                    .setBaseUrl(url)
                    .build();
        }
        return client;
    }
}
