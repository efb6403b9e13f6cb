// Stand-in for the messaging topic subscription step.
package i0;

import com.google.firebase.messaging.FirebaseMessaging;

import u3.a;
import u3.p;

public final class c_2 implements a {
    private final String b;

    public c_2(int kind, String topic) {
        b = topic;
    }

    @Override
    public Object a(p task) {
        ((FirebaseMessaging) task.b).topics.add(b);
        return b;
    }
}
