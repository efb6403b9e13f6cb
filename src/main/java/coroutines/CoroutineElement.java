/*
 * getKey gives the key that CombinedContext.get and minusKey look elements up by.
 */
package coroutines;

/**
 * A context entry; it is itself a context that holds only itself.
 */
public interface CoroutineElement extends CoroutineContext {
    CoroutineKey getKey();
}
