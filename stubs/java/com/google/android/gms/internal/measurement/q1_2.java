// Stand-in for the measurement task that logs an event.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class q1_2 implements Runnable {
    public final e1_2 client;
    public final Object[] event;

    public q1_2(e1_2 client, String origin, String name, Bundle params) {
        this.client = client;
        this.event = new Object[] {origin, name, params};
    }

    /**
     * Only records origin, name and params in events.
     */
    @Override
    public void run() {
        client.events.add(event);
    }
}
