// Stand-in for the WebSocket library's protocol interface.
package j8;

public interface a_2 {
}
