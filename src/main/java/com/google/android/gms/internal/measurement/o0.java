/*
 * Callback for the finished topic subscription task. It logs the result at level 2 on success, and
 * the failure when failure is set.
 */
package com.google.android.gms.internal.measurement;

import android.util.Log;

import dbutil.DbUtils;

import u3.p;

/**
 * Logs the outcome of the push messaging topic subscription.
 */
public final class o0 implements u3.c {
    @Override
    public void a(p task) {
        DbUtils.log(2, Log.INFO, DbUtils.TAG,
                task.failure == null ? "Subscribed to topic " + task.result : "Topic subscription failed: " + task.failure);
    }
}
