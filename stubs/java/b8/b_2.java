// Stand-in for the WebSocket library's socket interface.
package b8;

public interface b_2 {
}
