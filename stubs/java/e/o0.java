// Stand-in for the messaging token request: a random token, made once.
package e;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

import u3.j_2;

public final class o0 implements Runnable {
    private final FirebaseMessaging a;
    private final j_2 b;

    public o0(FirebaseMessaging messaging, int kind, j_2 source) {
        a = messaging;
        b = source;
    }

    @Override
    public void run() {
        if (a.token == null) {
            a.token = UUID.randomUUID().toString();
        }
        b.a.f(a.token, null);
    }
}
