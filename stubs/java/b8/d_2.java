// Stand-in for the WebSocket library's logger.
package b8;

import android.util.Log;

public final class d_2 {
    public void o(String message) {
        Log.v("WebSocket", message);
    }

    public void i(String message, Exception e) {
        Log.e("WebSocket", message, e);
    }
}
