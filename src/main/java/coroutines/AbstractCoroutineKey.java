package coroutines;

import j7.l_2;
import p0.a_2;

public abstract class AbstractCoroutineKey implements CoroutineKey {
    public final l_2 safeCast;
    public final CoroutineKey baseKey;

    public AbstractCoroutineKey(CoroutineKey _baseKey, a_2 _safeCast) {
        j4.d_2.k(_baseKey, "baseKey");
        safeCast = _safeCast;
        // Keys are flattened, so baseKey is never itself an AbstractCoroutineKey.
        baseKey = _baseKey instanceof AbstractCoroutineKey ? ((AbstractCoroutineKey) _baseKey).baseKey : _baseKey;
    }

    public final CoroutineElement tryCast(CoroutineElement element) {
        j4.d_2.k(element, "element");
        // The result is whatever safeCast returns, cast to CoroutineElement.
        return (CoroutineElement) safeCast.i(element);
    }
}
