// Stand-in for the WebSocket library's listener.
package d0;

import java.nio.ByteBuffer;

public interface j_2 {
    void i(int code, String reason, boolean remote);

    void j();

    void k();

    void l(Exception e);

    void m(String text);

    void n(ByteBuffer data);

    void o(i8.b_2 handshake);

    void p();
}
