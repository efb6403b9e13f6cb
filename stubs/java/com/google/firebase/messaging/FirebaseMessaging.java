// Stand-in for Firebase Cloud Messaging: a token made once, subscribed topics kept.
package com.google.firebase.messaging;

import b5.g_2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import u3.p;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * Runs tasks on the calling thread, unlike the library's background executors.
     */
    public final Executor f = Runnable::run;
    public final p h = new p();
    public final Set<String> topics = new HashSet<>();
    public String token;

    private FirebaseMessaging() {
        h.complete(this, null);
    }

    /**
     * Returns one shared instance whatever app is passed, unlike the per-app real lookup.
     */
    public static synchronized FirebaseMessaging getInstance(g_2 app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public static FirebaseMessaging c() {
        return getInstance(g_2.b());
    }
}
