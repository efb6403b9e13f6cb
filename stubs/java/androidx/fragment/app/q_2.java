// Stand-in for the WebSocket library's not-sendable exception.
package androidx.fragment.app;

public final class q_2 extends RuntimeException {
    public q_2(Throwable cause) {
        super(cause);
    }
}
