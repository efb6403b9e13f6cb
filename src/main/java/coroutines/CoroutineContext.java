/*
 * Key-indexed set of elements that can be looked up, folded, reduced by key and combined.
 */
package coroutines;

import j7.p_2;

public interface CoroutineContext {
    CoroutineElement get(CoroutineKey coroutineKey);

    Object fold(Object initial, p_2 operation);

    CoroutineContext minusKey(CoroutineKey coroutineKey);

    CoroutineContext plus(CoroutineContext context);
}
