// Stand-in for the WebSocket library's invalid data exception.
package f8;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
