/*
 * Receives a result through resumeWith and exposes its coroutine context.
 */
package coroutines;

public interface Continuation
{

    CoroutineContext getContext();

    void resumeWith(Object obj);
}
