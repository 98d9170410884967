package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private OkHttpClient.Builder clientBuilder;
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient okHttpClient;
    private DomainRouterInterceptor domainInterceptor = new DomainRouterInterceptor();
    private Retrofit retrofit;
    private String baseUrl;

    /**
     * The domain interceptor is added first, so it rewrites the URL before interceptors added
     * later through addInterceptor see the request.
     */
    public RetrofitClient() {
        this.clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(SslSocketFactories.getSslSocketFactory(), SslSocketFactories.getTrustManager())
                .addInterceptor(domainInterceptor);

        this.retrofitBuilder = new Retrofit.Builder();
    }

    public OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    public RetrofitClient addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;

    }

    public RetrofitClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitClient addConverterFactory(Converter.Factory factory) {
        retrofitBuilder.addConverterFactory(factory);
        return this;
    }

    /**
     * The OkHttp client is built only on the first call. Interceptors added afterwards never reach
     * it, and the logging interceptor is added just once. baseUrl must be set before this, since
     * Retrofit rejects a null base URL.
     */
    public RetrofitClient build() {
        if(okHttpClient == null) {
            if(ApiClient.getInstance().isDebug()) {
                clientBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            }
            okHttpClient = clientBuilder.build();
        }
        // Factories from addConverterFactory were added earlier, so they are asked before Gson.
        // Retrofit takes the first factory that returns a converter.
        retrofit = retrofitBuilder
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return this;
    }

    /**
     * The domain mapping applies to the next request with a matching Domain-Name header. The new
     * base URL only reaches Retrofit after build runs again.
     */
    public void setDomain(String domain, String url) {
        baseUrl = url;
        domainInterceptor.putDomain(domain, url);
    }

    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }

        final T retrofitService = retrofit.create(service);
        // Return values that are Observable or Flowable get ApiErrorResumeFunction and a scheduler transformer
        // applied; any other return type passes through unchanged. Exceptions thrown by the
        // service arrive wrapped in InvocationTargetException.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service }, new InvocationHandler() {

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object result = method.invoke(retrofitService, args);
                if (result instanceof Observable) {
                    return ((Observable) result)
                            .onErrorResumeNext(new ApiErrorResumeFunction())
                            .compose(SchedulerTransformers.observableSchedulers());
                } else if (result instanceof Flowable) {
                    return ((Flowable) result)
                            .onErrorResumeNext(new ApiErrorResumeFunction())
                            .compose(SchedulerTransformers.flowableSchedulers());
                }
                return result;
            }
        });
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
