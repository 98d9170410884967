package unnamed;

/**
 * The shared ApiClient2 for a base URL: fastjson converters and the app's interceptor. Asking for
 * another base URL builds a new client in its place.
 */
public class HttpManager {

    private static final HttpManager instance = new HttpManager();
    private ApiClient2 client;
    /** The URL the client was built for; its getBaseUrl changes with setDomain. */
    private String url;

    public static HttpManager getInstance() {
        return instance;
    }

    public synchronized ApiClient2 baseUrl(String url) {
        if (!url.equals(this.url)) {
            this.url = url;
            client = new ApiClient2()
                    .addInterceptor2(AppInterceptor.INSTANCE)
                    .addConverterFactory2(SerializeConverterFactory.createDefault())
                    .setBaseUrl(url)
                    .build2();
        }
        return client;
    }
}
