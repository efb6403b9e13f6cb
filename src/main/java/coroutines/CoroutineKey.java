package coroutines;

/**
 * Marker for the key that an element is found under in a context.
 */
public interface CoroutineKey {
}
