// Stand-in for the WebSocket library's handshake data.
package i8;

public interface b_2 {
}
