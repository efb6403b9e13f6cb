// Stand-in for the measurement task that reads (0) or clears (1) conditional user properties.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;

public class i1_2 implements Runnable {
    public final e1_2 client;
    public final String name;
    public final Object arg;
    public final int kind;

    public i1_2(e1_2 client, String name, String prefix, Object arg, int kind) {
        this.client = client;
        this.name = name;
        this.arg = arg;
        this.kind = kind;
    }

    /**
     * Answers from the client's own list instead of asking a service.
     */
    @Override
    public void run() {
        if (kind == 1) {
            client.properties.removeIf(p -> name.equals(p.getString("name")));
        } else {
            ((q0_2) arg).b(client.properties.isEmpty() ? null : new ArrayList<Bundle>(client.properties));
        }
    }
}
