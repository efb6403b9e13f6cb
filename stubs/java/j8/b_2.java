// Stand-in for the WebSocket library's named protocol.
package j8;

public final class b_2 implements a_2 {
    public final String a;

    public b_2(String a) {
        this.a = a;
    }
}
