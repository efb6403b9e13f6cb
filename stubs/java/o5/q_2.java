// Stand-in for the WebSocket library's write thread.
package o5;

import app.websocket.WorkClient;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;

public final class q_2 implements Runnable {
    public final WorkClient client;

    public q_2(WorkClient client, int kind, Object owner) {
        this.client = client;
    }

    @Override
    public void run() {
        BlockingQueue<ByteBuffer> queue = client.engine.outQueue;
        try {
            try {
                while (true) {
                    ByteBuffer buffer = queue.take();
                    client.outputStream.write(buffer.array(), buffer.position(), buffer.remaining());
                }
            } catch (InterruptedException e) {
                for (ByteBuffer buffer; (buffer = queue.poll()) != null; ) {
                    client.outputStream.write(buffer.array(), buffer.position(), buffer.remaining());
                }
            }
        } catch (IOException e) {
            WorkClient.logError(e);
        } finally {
            try {
                client.socket.close();
            } catch (IOException e) {
                WorkClient.logError(e);
            }
        }
    }
}
