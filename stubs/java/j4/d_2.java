// Stand-in for Kotlin's intrinsics and polymorphic coroutine-key lookup.
package j4;

import coroutines.AbstractCoroutineKey;
import coroutines.CoroutineContext;
import coroutines.CoroutineElement;
import coroutines.CoroutineKey;
import coroutines.EmptyCoroutineContext;

public final class d_2 {
    public static void k(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static CoroutineElement y(CoroutineElement element, CoroutineKey key) {
        k(key, "key");
        if (key instanceof AbstractCoroutineKey) {
            AbstractCoroutineKey polymorphic = (AbstractCoroutineKey) key;
            CoroutineKey own = element.getKey();
            return own == key || own == polymorphic.baseKey ? polymorphic.tryCast(element) : null;
        }
        return element.getKey() == key ? element : null;
    }

    public static CoroutineContext E(CoroutineElement element, CoroutineKey key) {
        return y(element, key) != null ? EmptyCoroutineContext.INSTANCE : element;
    }
}
