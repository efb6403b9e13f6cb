// Stand-in for the WebSocket library's server handshake answer.
package i8;

public final class d_2 extends e.f0_2 implements e_2 {
    public String c;
}
