// Stand-in for the WebSocket library's write thread.
package o5;

import app.websocket.WorkClient;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;

public final class q_2 implements Runnable {
    public final WorkClient a;

    public q_2(WorkClient a, int kind, Object b) {
        this.a = a;
    }

    @Override
    public void run() {
        BlockingQueue<ByteBuffer> queue = a.engine.u;
        try {
            try {
                while (true) {
                    ByteBuffer buffer = queue.take();
                    a.outputStream.write(buffer.array(), buffer.position(), buffer.remaining());
                }
            } catch (InterruptedException e) {
                for (ByteBuffer buffer; (buffer = queue.poll()) != null; ) {
                    a.outputStream.write(buffer.array(), buffer.position(), buffer.remaining());
                }
            }
        } catch (IOException e) {
            WorkClient.logError(e);
        } finally {
            try {
                a.socket.close();
            } catch (IOException e) {
                WorkClient.logError(e);
            }
        }
    }
}
