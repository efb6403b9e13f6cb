// Stand-in for the WebSocket library's Base64 helper.
package d2;

import java.util.Arrays;
import java.util.Base64;

public final class g_2 {
    public static String s(int length, byte[] data) {
        return Base64.getEncoder().encodeToString(Arrays.copyOf(data, length));
    }
}
