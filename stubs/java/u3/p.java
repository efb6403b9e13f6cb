// Stand-in for Play services' Task: completed once, then runs its listeners.
package u3;

import java.util.ArrayList;
import java.util.List;

public final class p {
    public Object result;
    public Exception failure;
    private boolean complete;
    private final List<c> listeners = new ArrayList<>();

    public void complete(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
        complete = true;
        for (c listener : listeners) {
            listener.a(this);
        }
    }

    public void j(c listener) {
        if (complete) {
            listener.a(this);
        } else {
            listeners.add(listener);
        }
    }

    public p k(a continuation) {
        p next = new p();
        j(task -> next.complete(continuation.a(task), null));
        return next;
    }
}
