/*
 * Parses a URL with OkHttp's HttpUrl and throws InvalidUrlException where HttpUrl.parse would
 * return null.
 */
package unnamed;

import okhttp3.HttpUrl;

public class UrlParser {
    public static HttpUrl parse(final String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new InvalidUrlException(url);
        }
        return parsed;
    }
}
