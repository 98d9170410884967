/*
 * Unchecked exception whose message shows the bad URL, or EMPTY_OR_NULL_URL for empty or null
 * input.
 */
package unnamed;

import android.text.TextUtils;

public class InvalidUrlException extends RuntimeException {

    public InvalidUrlException(String url) {
        super("You've configured an invalid url : " + (TextUtils.isEmpty(url) ? "EMPTY_OR_NULL_URL" : url));
    }
}
