/*
 * Forms a left-leaning chain of contexts. get tries the newest element first and then falls back
 * leftward, and fold visits elements oldest first. minusKey rebuilds only the part of the chain
 * that changes. plus hands off to d2.d_2.L after checking its argument.
 */
package coroutines;

import j7.p_2;

/**
 * A context of several elements: left holds the earlier ones, element the newest.
 */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext left;
    public final CoroutineElement element;

    public CombinedContext(CoroutineContext left, CoroutineElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public final CoroutineElement get(CoroutineKey coroutineKey) {
        CoroutineElement found = element.get(coroutineKey);
        return found != null ? found : left.get(coroutineKey);
    }

    @Override
    public final Object fold(Object initial, p_2 operation) {
        // Folds the left part first: for a chain holding a, b, c, the operation sees a, then b,
        // then c.
        return operation.h(left.fold(initial, operation), element);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineKey coroutineKey) {
        if (element.get(coroutineKey) != null) {
            // The newest element matched, so everything older is simply left.
            return left;
        }
        CoroutineContext newLeft = left.minusKey(coroutineKey);
        if (newLeft == left) {
            // The key was found nowhere, so the same instance is returned and callers can detect
            // no change by identity.
            return this;
        }
        // A lone surviving element is its own context and needs no wrapper.
        return newLeft == EmptyCoroutineContext.INSTANCE ? element : new CombinedContext(newLeft, element);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        j4.d_2.k(context, "context");
        return d2.d_2.L(this, context);
    }
}
