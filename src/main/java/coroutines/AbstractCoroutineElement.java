/*
 * Base for a context element that is its own single-entry context, keyed by the key fixed at
 * construction.
 */
package coroutines;

import j7.p_2;

public abstract class AbstractCoroutineElement implements CoroutineElement {
    public final CoroutineKey key;

    public AbstractCoroutineElement(CoroutineKey coroutineKey) {
        this.key = coroutineKey;
    }

    @Override
    public final Object fold(Object obj, p_2 foldOperation) {
        // Folding one element applies the operation exactly once, to the initial value and this
        // element.
        return foldOperation.h(obj, this);
    }

    @Override
    public CoroutineElement get(CoroutineKey coroutineKey) {
        return j4.d_2.y(this, coroutineKey);
    }

    @Override
    public final CoroutineKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineKey coroutineKey) {
        return j4.d_2.E(this, coroutineKey);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        j4.d_2.k(context, "context");
        // Combining is handed to d2.d_2.L with this element on the left.
        return d2.d_2.L(this, context);
    }
}
