// Stand-in for the WebSocket library's invalid handshake exception.
package f8;

public final class e_2 extends c_2 {
    public e_2(String message) {
        super(message);
    }
}
