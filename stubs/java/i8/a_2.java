// Stand-in for the WebSocket library's client handshake.
package i8;

public interface a_2 {
}
