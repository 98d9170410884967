package unnamed;

import okhttp3.HttpUrl;

/**
 * Moves a request onto a new base URL: its scheme, host and port, and its path put in front of the
 * request's own path. Query and fragment stay.
 */
public class DefaultUrlResolver implements UrlResolver {

    @Override
    public HttpUrl resolve(HttpUrl newBaseUrl, HttpUrl originalUrl) {
        StringBuilder path = new StringBuilder();
        for (String segment : newBaseUrl.encodedPathSegments()) {
            if (!segment.isEmpty()) {
                path.append('/').append(segment);
            }
        }
        return originalUrl.newBuilder()
                .scheme(newBaseUrl.scheme())
                .host(newBaseUrl.host())
                .port(newBaseUrl.port())
                .encodedPath(path + originalUrl.encodedPath())
                .build();
    }
}
