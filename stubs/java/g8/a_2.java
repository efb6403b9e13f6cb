// Stand-in for the WebSocket library's extension interface.
package g8;

public interface a_2 {
}
