package unnamed;

/**
 * Points a host that the app names at another base URL when the system property "host.NAME" is
 * set, e.g. -Dhost.api.castapp.example=http://127.0.0.1:8080. Tests and the start command use it to
 * reach local stand-ins; unset, a URL is left as it is.
 */
public class HostSettings {

    public static String resolve(String url) {
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        if (end < 0) {
            end = url.length();
        }
        String base = System.getProperty("host." + url.substring(start, end).split(":")[0]);
        return base == null ? url : base + url.substring(end);
    }
}
