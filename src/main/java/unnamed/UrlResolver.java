/*
 * Combines a new base URL with a request's original URL for DomainRouterInterceptor.
 */
package unnamed;

import okhttp3.HttpUrl;

public interface UrlResolver {
    HttpUrl resolve(final HttpUrl newBaseUrl, final HttpUrl originalUrl);
}
