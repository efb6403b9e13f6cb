// Stand-in for a shrunk helper that turns on host name checks.
package androidx.emoji2.text;

import javax.net.ssl.SSLParameters;

public final class a0_2 {
    public static void w(SSLParameters parameters) {
        parameters.setEndpointIdentificationAlgorithm("HTTPS");
    }
}
