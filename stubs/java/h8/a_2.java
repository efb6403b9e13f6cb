// Stand-in for the WebSocket library's data frame.
package h8;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import org.java_websocket.enums.Opcode;
import org.java_websocket.framing.FramedataImpl1;

public final class a_2 extends FramedataImpl1 {
    public ByteBuffer c;
    public boolean d;

    public a_2(int kind) {
        super(kind == 2 ? Opcode.TEXT : Opcode.BINARY);
    }

    public void b() throws f8.c_2 {
        if (getOpcode() == Opcode.TEXT) {
            try {
                StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).decode(c.duplicate());
            } catch (CharacterCodingException e) {
                throw new f8.c_2(e.toString());
            }
        }
    }

    @Override
    public ByteBuffer getPayloadData() {
        return c;
    }

    /**
     * Empty even for text frames, unlike the library's TextFrame, whose isValid checks UTF-8.
     */
    @Override
    public void isValid() {
    }
}
