// Stand-in for the WebSocket library's charset helper.
package k8;

import java.nio.charset.CodingErrorAction;

public final class a_2 {
    public static final CodingErrorAction a = CodingErrorAction.REPORT;
}
