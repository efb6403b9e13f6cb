// Stand-in for the WebSocket library's client handshake request.
package i8;

public final class c_2 extends e.f0_2 implements a_2 {
    public String c;
}
