// Stand-in for the measurement task that sets a conditional user property.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class g1 implements Runnable {
    public final e1_2 client;
    public final Bundle bundle;

    public g1(e1_2 client, Bundle bundle, int kind) {
        this.client = client;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // Only stores the bundle in the client's list.
        client.properties.add(bundle);
    }
}
