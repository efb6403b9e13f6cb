// Stand-in for the WebSocket library's connection: handshake answer, frames, close.
package b8;

import d0.j_2;

import e.f0_2;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.java_websocket.enums.Opcode;
import org.java_websocket.enums.Role;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.framing.PongFrame;
import org.java_websocket.util.Base64;

public final class c_2 implements b_2 {
    public volatile int p = 1;
    public final d8.b_2 q;
    public final int r = 1;
    public i8.a_2 t;
    public volatile long x = System.nanoTime();
    public final Object y = new Object();
    public final j_2 n;
    public final d_2 l = new d_2();
    public final LinkedBlockingQueue<ByteBuffer> outQueue = new LinkedBlockingQueue<>();
    public final ByteArrayOutputStream handshakeBuffer = new ByteArrayOutputStream();

    public c_2(j_2 listener, d8.b_2 draft) {
        n = listener;
        q = draft;
        draft.setParseMode(Role.CLIENT);
    }

    public void e(ByteBuffer in) {
        try {
            // Checks only the 101 status and Sec-WebSocket-Accept. The library's Draft_6455 also
            // requires the Upgrade and Connection headers.
            if (p == 1) {
                handshakeBuffer.write(in.array(), in.position(), in.remaining());
                byte[] all = handshakeBuffer.toByteArray();
                String text = new String(all, StandardCharsets.ISO_8859_1);
                int end = text.indexOf("\r\n\r\n");
                if (end < 0) {
                    return;
                }
                String[] lines = text.substring(0, end).split("\r\n");
                i8.d_2 answer = new i8.d_2();
                answer.c = lines[0].substring(lines[0].indexOf(' ') + 1);
                for (int i = 1; i < lines.length; i++) {
                    int colon = lines[i].indexOf(':');
                    answer.h(lines[i].substring(0, colon), lines[i].substring(colon + 1).trim());
                }
                if (!answer.c.startsWith("101")) {
                    d(1002, answer.c, true);
                    return;
                }
                String key = ((f0_2) t).e("Sec-WebSocket-Key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
                if (!Base64.encodeBytes(MessageDigest.getInstance("SHA-1").digest(key.getBytes())).equals(answer.e("Sec-WebSocket-Accept"))) {
                    d(1002, "Wrong Sec-WebSocket-Accept", true);
                    return;
                }
                p = 2;
                n.o(answer);
                in = ByteBuffer.wrap(all, end + 4, all.length - end - 4);
            }
            for (Framedata frame : q.translateFrame(in)) {
                Opcode op = frame.getOpcode();
                if (op == Opcode.TEXT) {
                    n.m(StandardCharsets.UTF_8.decode(frame.getPayloadData()).toString());
                } else if (op == Opcode.BINARY) {
                    n.n(frame.getPayloadData());
                } else if (op == Opcode.PING) {
                    sendFrame(new PongFrame((PingFrame) frame));
                } else if (op == Opcode.PONG) {
                    x = System.nanoTime();
                } else if (op == Opcode.CLOSING) {
                    d(((CloseFrame) frame).getCloseCode(), ((CloseFrame) frame).getMessage(), true);
                }
            }
        } catch (InvalidDataException | GeneralSecurityException e) {
            d(1002, e.getMessage(), false);
        }
    }

    public void g() {
        d(p == 1 ? -1 : 1006, "", true);
    }

    public void d(int code, String reason, boolean remote) {
        synchronized (this) {
            if (p == 4) {
                return;
            }
            if (p == 2) {
                CloseFrame frame = new CloseFrame();
                frame.setCode(code);
                frame.setReason(reason);
                try {
                    frame.isValid();
                    sendFrame(frame);
                } catch (InvalidDataException e) {
                    l.o("Close code " + code + " is not sent");
                }
            }
            // Goes straight to state 4 and calls the listener's close. When it starts a close on
            // an open connection, the library moves to a closing state and reports
            // onWebsocketClosing, and onClose comes only later.
            p = 4;
        }
        n.i(code, reason == null ? "" : reason, remote);
    }

    public void j(List<h8.a_2> frames) {
        for (h8.a_2 frame : frames) {
            sendFrame(frame);
        }
    }

    /**
     * Only queues the bytes. The library also tells its listener through onWriteDemand that data
     * is waiting to be written.
     */
    public void k(ByteBuffer buffer) {
        outQueue.add(buffer);
    }

    public void sendFrame(Framedata frame) {
        k(q.createBinaryFrame(frame));
    }
}
