/*
 * Key that narrows elements through a cast function and remembers the root key it was built on.
 */
package coroutines;

import j7.l_2;
import p0.a_2;

public abstract class AbstractCoroutineKey implements CoroutineKey {
    public final l_2 safeCast;
    public final CoroutineKey baseKey;

    public AbstractCoroutineKey(CoroutineKey baseKey, a_2 safeCast) {
        j4.d_2.k(baseKey, "baseKey");
        this.safeCast = safeCast;
        // Nesting collapses to the root: a key built on another AbstractCoroutineKey whose base is
        // R stores R, not that key.
        this.baseKey = baseKey instanceof AbstractCoroutineKey ? ((AbstractCoroutineKey) baseKey).baseKey : baseKey;
    }

    public final CoroutineElement tryCast(CoroutineElement element) {
        j4.d_2.k(element, "element");
        return (CoroutineElement) safeCast.i(element);
    }
}
