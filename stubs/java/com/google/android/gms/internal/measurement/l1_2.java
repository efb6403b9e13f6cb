// Stand-in for the measurement task that answers one held value by its selector.
package com.google.android.gms.internal.measurement;

public class l1_2 implements Runnable {
    public final e1_2 client;
    public final q0_2 receiver;
    public final int selector;

    public l1_2(e1_2 client, q0_2 receiver, int selector) {
        this.client = client;
        this.receiver = receiver;
        this.selector = selector;
    }

    /**
     * Answers whatever the values map holds, or null.
     */
    @Override
    public void run() {
        receiver.b(client.values.get(String.valueOf(selector)));
    }
}
