// Stand-in for the measurement result receiver.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class q0_2 {
    public final CountDownLatch done = new CountDownLatch(1);
    public Bundle result;

    public void a(Bundle bundle) {
        result = bundle;
        done.countDown();
    }

    public void b(Object value) {
        Bundle bundle = null;
        if (value != null) {
            bundle = new Bundle();
            bundle.putSerializable("r", (Serializable) value);
        }
        a(bundle);
    }

    public Bundle f(long timeout) {
        try {
            done.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    public String y(long timeout) {
        return g(f(timeout), String.class);
    }

    public static <T> T g(Bundle bundle, Class<T> type) {
        Object value = bundle == null ? null : bundle.get("r");
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
