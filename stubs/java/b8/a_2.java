// Stand-in for the WebSocket library's base of clients: options and the connection lost timer.
package b8;

import app.websocket.WorkClient;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.java_websocket.framing.PingFrame;

public abstract class a_2 implements d0.j_2 {
    public boolean n;
    public boolean o;
    public final d_2 m = new d_2();
    public final Object t = new Object();
    public long r_3;
    public boolean s;
    public ScheduledExecutorService p;
    public ScheduledFuture<?> q;

    public void w() {
        if (p != null) {
            p.shutdownNow();
            p = null;
            q = null;
        }
    }

    public void x() {
        w();
        p = Executors.newSingleThreadScheduledExecutor();
        // Watches only the WorkClient's own engine, whereas the library checks every connection
        // from getConnections.
        q = p.scheduleAtFixedRate(() -> {
            c_2 engine = ((WorkClient) this).engine;
            if (engine.x < System.nanoTime() - r_3 * 3 / 2) {
                engine.d(1006, "No pong in time", false);
            } else if (engine.p == 2) {
                engine.sendFrame(new PingFrame());
            }
        }, r_3, r_3, TimeUnit.NANOSECONDS);
    }
}
