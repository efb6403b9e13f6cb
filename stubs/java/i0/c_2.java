// Stand-in for the messaging topic subscription step.
package i0;

import com.google.firebase.messaging.FirebaseMessaging;

import u3.a;
import u3.p;

public final class c_2 implements a {
    private final String topic;

    public c_2(int kind, String topic) {
        this.topic = topic;
    }

    @Override
    public Object a(p task) {
        ((FirebaseMessaging) task.result).topics.add(topic);
        return topic;
    }
}
