package unnamed;

import okhttp3.Request;

public class HeaderUtils {

    /** The last value of the header, or null when the request has none. */
    public static String getHeader(String name, Request request) {
        return request.header(name);
    }
}
