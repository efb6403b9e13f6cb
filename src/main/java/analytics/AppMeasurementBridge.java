/*
 * Implements d6_2 by forwarding every call to one held e1_2 service: each method builds a command
 * object around the service and its arguments and hands it to service.b. Methods that return data
 * also create a fresh q0_2 receiver, include it in the command, then read the reply back through
 * receiver.f or receiver.y, passing a per-method number (5000, 10000, 500 or 50). Replies are
 * converted with q0_2.g, and a missing reply falls back to an empty list, an empty map, 25 or a
 * locally generated long.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.g1;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.q1_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import q3.d6_2;

public final class AppMeasurementBridge implements d6_2 {
    /**
     * Shared by every method; the fallback in a() also reads and writes its f counter.
     */
    public final e1_2 service;

    public AppMeasurementBridge(e1_2 service) {
        this.service = service;
    }

    @Override
    public final void e(String name) {
        e1_2 client = this.service;
        // Same k1_2 command type as j; the trailing 0 here versus 1 in j is the only difference.
        client.b(new k1_2(client, name, 0));
    }

    @Override
    public final List<Bundle> h(String first, String second) {
        q0_2 receiver = new q0_2();
        e1_2 client = this.service;
        client.b(new i1_2(client, first, second, receiver, 0));
        List<Bundle> list = q0_2.g(receiver.f(5000L), List.class);
        // A null reply becomes an immutable empty list, so callers never receive null.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final Map<String, Object> k(String first, String second, boolean flag) {
        q0_2 receiver = new q0_2();
        e1_2 client = this.service;
        client.b(new m1_2(client, first, second, flag, receiver));
        Bundle bundle = receiver.f(5000L);
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap<String, Object> map = new HashMap<>(bundle.size());
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only Double, Long and String values are copied; any other type, such as Integer,
            // Boolean or a nested Bundle, is dropped, so {"a": 1L, "b": true} yields {"a": 1L}.
            if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                map.put(key, value);
            }
        }
        return map;
    }

    @Override
    public final void d(Bundle bundle) {
        e1_2 client = this.service;
        client.b(new g1(client, bundle, 0));
    }

    @Override
    public final void j(String name) {
        e1_2 client = this.service;
        client.b(new k1_2(client, name, 1));
    }

    @Override
    public final void i(String first, String second, Bundle bundle) {
        e1_2 client = this.service;
        client.b(new q1_2(client, first, second, bundle));
    }

    @Override
    public final void c(String first, String second, Bundle bundle) {
        e1_2 client = this.service;
        // Reuses the i1_2 type from h, selected by 1 instead of 0 and carrying a Bundle in place
        // of a receiver.
        client.b(new i1_2(client, first, second, bundle, 1));
    }

    @Override
    public final int b(String name) {
        q0_2 receiver = new q0_2();
        e1_2 client = this.service;
        client.b(new p1_2(client, name, receiver));
        Integer value = q0_2.g(receiver.f(10000L), Integer.class);
        if (value == null) {
            return 25;
        }
        return value.intValue();
    }

    @Override
    public final long a() {
        e1_2 client = this.service;
        q0_2 receiver = new q0_2();
        client.b(new l1_2(client, receiver, 3));
        Long value = q0_2.g(receiver.f(500L), Long.class);
        // With no Long reply, a value is built locally from a Random seeded with nanoTime XOR
        // currentTimeMillis, plus an incremented counter.
        if (value == null) {
            long nanoTime = System.nanoTime();
            // getClass() throws NullPointerException when client.b is null, so the fallback fails
            // at once in that case.
            client.b.getClass();
            Random random = new Random(nanoTime ^ System.currentTimeMillis());
            // The counter is written back to the service, so successive fallbacks add 1, 2, 3 and
            // so on; with f at 4, this call stores 5 and adds 5.
            long counter = client.f + 1;
            client.f = counter;
            return random.nextLong() + counter;
        }
        return value.longValue();
    }

    @Override
    public final String m() {
        e1_2 client = this.service;
        q0_2 receiver = new q0_2();
        client.b(new l1_2(client, receiver, 1));
        return receiver.y(500L);
    }

    @Override
    public final String g() {
        e1_2 client = this.service;
        q0_2 receiver = new q0_2();
        client.b(new l1_2(client, receiver, 2));
        return receiver.y(500L);
    }

    @Override
    public final String f() {
        e1_2 client = this.service;
        q0_2 receiver = new q0_2();
        client.b(new l1_2(client, receiver, 0));
        return receiver.y(50L);
    }

    @Override
    public final String l() {
        e1_2 client = this.service;
        q0_2 receiver = new q0_2();
        client.b(new l1_2(client, receiver, 4));
        return receiver.y(500L);
    }
}
