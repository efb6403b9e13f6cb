// Stand-in for the messaging token request: a random token, made once.
package e;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

import u3.j_2;

public final class o0 implements Runnable {
    private final FirebaseMessaging messaging;
    private final j_2 source;

    public o0(FirebaseMessaging messaging, int kind, j_2 source) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        if (messaging.token == null) {
            // Makes a random token locally, whereas the real request asks Firebase's servers.
            messaging.token = UUID.randomUUID().toString();
        }
        source.a.complete(messaging.token, null);
    }
}
