/*
 * Builds a HostnameVerifier that accepts a host only when it equals one of the given names,
 * ignoring case and with no wildcard matching; an empty array rejects every host.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class HostWhitelistVerifier {

    public static HostnameVerifier createWhitelistVerifier(final String[] hosts) {

        return new HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession sslSession) {
                boolean match = false;
                for(String h : hosts) {
                    if(h.equalsIgnoreCase(host)) {
                        match = true;
                    }
                }
                return match;
            }
        };

    }

}
