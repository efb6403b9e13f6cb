// Stand-in for the WebSocket library's RFC 6455 draft.
package d8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.java_websocket.drafts.Draft_6455;

public final class b_2 extends Draft_6455 {
    public final ArrayList<g8.a_2> e;
    public final ArrayList<j8.a_2> h;
    public final Random l = new Random();

    public b_2(List<g8.a_2> extensions, List<j8.a_2> protocols, int maxFrameSize) {
        // The base draft gets no extensions, and e and h are only stored.
        super(Collections.emptyList(), maxFrameSize);
        e = new ArrayList<>(extensions);
        h = new ArrayList<>(protocols);
    }
}
