// Stand-in for the measurement task that begins (0) or ends (1) an ad-unit exposure.
package com.google.android.gms.internal.measurement;

public class k1_2 implements Runnable {
    public final e1_2 client;
    public final String name;
    public final int kind;

    public k1_2(e1_2 client, String name, int kind) {
        this.client = client;
        this.name = name;
        this.kind = kind;
    }

    /**
     * Only adds or removes the name in the client's list.
     */
    @Override
    public void run() {
        if (kind == 0) {
            client.adUnits.add(name);
        } else {
            client.adUnits.remove(name);
        }
    }
}
