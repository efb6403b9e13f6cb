// Stand-in for the measurement task that answers the user properties it holds.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class m1_2 implements Runnable {
    public final e1_2 client;
    public final q0_2 receiver;

    /**
     * origin, filter and internal are ignored, so nothing is filtered.
     */
    public m1_2(e1_2 client, String origin, String filter, boolean internal, q0_2 receiver) {
        this.client = client;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.a((Bundle) client.values.get("user"));
    }
}
