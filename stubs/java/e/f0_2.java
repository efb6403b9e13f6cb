// Stand-in for the WebSocket library's handshake fields.
package e;

import java.util.TreeMap;

public class f0_2 {
    public final TreeMap<String, String> b = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public byte[] a;

    public String e(String name) {
        return b.getOrDefault(name, "");
    }

    public void h(String name, String value) {
        b.put(name, value);
    }
}
