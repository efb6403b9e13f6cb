// Stand-in for Play services' Task: completed once, then runs its listeners.
package u3;

import java.util.ArrayList;
import java.util.List;

public final class p {
    public Object b;
    public Exception c;
    private boolean d;
    private final List<c> e = new ArrayList<>();

    public void f(Object result, Exception failure) {
        b = result;
        c = failure;
        d = true;
        for (c listener : e) {
            listener.a(this);
        }
    }

    public void j(c listener) {
        if (d) {
            listener.a(this);
        } else {
            e.add(listener);
        }
    }

    public p k(a continuation) {
        p next = new p();
        j(task -> next.f(continuation.a(task), null));
        return next;
    }
}
