/*
 * Callback for a finished u3 task. It writes one INFO line at level 2, holding the result when
 * failure is null and the failure otherwise. The constructor arguments are ignored.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.util.Log;

import dbutil.DbUtils;

import u3.p;

/**
 * Logs the outcome of the push messaging token request.
 */
public final class l_2 implements u3.c {
    public l_2(int kind, Activity activity) {
    }

    @Override
    public void a(p task) {
        DbUtils.log(2, Log.INFO, DbUtils.TAG,
                task.failure == null ? "Messaging token: " + task.result : "Messaging token failed: " + task.failure);
    }
}
