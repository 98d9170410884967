package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The app's own interceptor (logging and the X-App-Version header), which AppServicesInitializer sets.
 * Every HTTP client adds INSTANCE, so a client built before the set still goes through it.
 */
public final class AppInterceptor implements Interceptor {

    public static final AppInterceptor INSTANCE = new AppInterceptor();
    private static volatile Interceptor delegate;

    public static void set(Interceptor interceptor) {
        delegate = interceptor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Interceptor current = delegate;
        return current == null ? chain.proceed(chain.request()) : current.intercept(chain);
    }
}
