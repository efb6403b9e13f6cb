// Stand-in for the measurement task that answers the number it holds for a name.
package com.google.android.gms.internal.measurement;

public class p1_2 implements Runnable {
    public final e1_2 client;
    public final String name;
    public final q0_2 receiver;

    public p1_2(e1_2 client, String name, q0_2 receiver) {
        this.client = client;
        this.name = name;
        this.receiver = receiver;
    }

    /**
     * Answers the value held under name, or null.
     */
    @Override
    public void run() {
        receiver.b(client.values.get(name));
    }
}
