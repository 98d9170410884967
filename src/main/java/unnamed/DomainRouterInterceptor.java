/*
 * OkHttp interceptor that swaps a request's base URL per request. An "api" header names the new
 * base URL directly; otherwise a "Domain-Name" header is looked up in a map that putDomain fills.
 * The UrlResolver then merges the new base with the original URL.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DomainRouterInterceptor implements Interceptor {

    /**
     * Guarded by synchronizing on the map itself, since putDomain and intercept may run on
     * different threads.
     */
    private final Map<String, String> domainMap = new HashMap<String, String>();

    private UrlResolver urlResolver;
    private boolean enabled = true;

    public DomainRouterInterceptor() {
        // Default UrlResolver
        setUrlResolver(new DefaultUrlResolver());
    }

    private void setUrlResolver(UrlResolver urlResolver) {
        this.urlResolver = urlResolver;
    }

    public void putDomain(String domain, String url) {
        synchronized (domainMap) {
            domainMap.put(domain, url);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = isEnabled() ? rewriteRequest(chain.request()) : chain.request();

        return chain.proceed(request);
    }

    public Request rewriteRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        String url = HeaderUtils.getHeader("api", request);
        if (TextUtils.isEmpty(url)) {
            String domainName = HeaderUtils.getHeader("Domain-Name", request);
            if(TextUtils.isEmpty(domainName)) {
                // With neither header set, the request goes on unchanged.
                return builder.build();
            }

            // The Domain-Name header is dropped even when no URL is mapped to it; in that case the
            // original URL is kept.
            builder.removeHeader("Domain-Name");
            synchronized (domainMap) {
                url = domainMap.get(domainName);
            }

        }
        HttpUrl newBaseHttpUrl = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                builder.removeHeader("api");
                newBaseHttpUrl = UrlParser.parse(url);
            } catch (InvalidUrlException ie) {
                ie.printStackTrace();
            }
        }

        return newBaseHttpUrl != null ? builder.url(urlResolver.resolve(newBaseHttpUrl, request.url())).build() : builder.build();
    }



}
