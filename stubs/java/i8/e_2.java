// Stand-in for the WebSocket library's server handshake.
package i8;

public interface e_2 extends b_2 {
}
