/*
 * Context holding no elements, shared as one INSTANCE.
 */
package coroutines;

import j7.p_2;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final Object fold(Object obj, p_2 foldOperation) {
        // Folding nothing returns the initial value untouched.
        return obj;
    }

    @Override
    public final CoroutineElement get(CoroutineKey coroutineKey) {
        j4.d_2.k(coroutineKey, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineKey coroutineKey) {
        j4.d_2.k(coroutineKey, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        j4.d_2.k(context, "context");
        // Empty is the identity for plus: the argument comes back as is.
        return context;
    }

    /**
     * Deserialization maps any copy back to INSTANCE, keeping a single empty context.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
