/*
 * Checks the coroutine context algebra: the empty context as the identity of plus, an element as a
 * one-entry context, keys that match through a cast function, and how plus combines or replaces
 * elements. A and B are two distinct keys, and Element is a plain element for either. names folds
 * a context from left to right into letters, a for key A and b for any other key, so element order
 * shows in the string.
 */
package coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CoroutineContextTest {
    static final CoroutineKey A = new CoroutineKey() { };
    static final CoroutineKey B = new CoroutineKey() { };

    static class Element extends AbstractCoroutineElement {
        Element(CoroutineKey key) {
            super(key);
        }
    }

    static final EmptyCoroutineContext EMPTY = EmptyCoroutineContext.INSTANCE;

    static String names(CoroutineContext context) {
        return (String) context.fold("", (acc, e) -> acc + (((CoroutineElement) e).getKey() == A ? "a" : "b"));
    }

    @Test
    public void emptyContextIsTheIdentityOfPlus() {
        Element a = new Element(A);
        assertSame(a, EMPTY.plus(a));
        assertSame(a, a.plus(EMPTY));
        assertNull(EMPTY.get(A));
        assertEquals("init", EMPTY.fold("init", (acc, e) -> "changed"));
    }

    @Test
    public void elementIsAOneEntryContext() {
        Element a = new Element(A);
        assertSame(a, a.get(A));
        assertNull(a.get(B));
        assertSame(EMPTY, a.minusKey(A));
        assertSame(a, a.minusKey(B));
        assertEquals("a", names(a));
    }

    @Test
    public void polymorphicKeyFindsTheElementThroughTryCast() {
        Element a = new Element(A);
        // sub matches only when its function returns the element. refusing always returns null, so
        // it finds nothing even though its base key is also A.
        AbstractCoroutineKey sub = new AbstractCoroutineKey(A, e -> e instanceof Element ? e : null) { };
        AbstractCoroutineKey refusing = new AbstractCoroutineKey(A, e -> null) { };
        assertSame(a, a.get(sub));
        assertSame(EMPTY, a.minusKey(sub));
        assertNull(a.get(refusing));
        assertSame(a, a.minusKey(refusing));
        // Not found, because this element's key is B and not sub's base key A.
        assertNull(new Element(B).get(sub));
    }

    @Test
    public void plusCombinesDifferentKeysAndReplacesTheSameKey() {
        Element a = new Element(A);
        Element b = new Element(B);
        CoroutineContext both = a.plus(b);
        assertSame(a, both.get(A));
        assertSame(b, both.get(B));
        assertEquals("ab", names(both));
        assertSame(b, both.minusKey(A));
        assertSame(a, both.minusKey(B));

        Element a2 = new Element(A);
        CoroutineContext replaced = both.plus(a2);
        assertSame(a2, replaced.get(A));
        // Replacing A puts the new element after b, so the order changes from ab to ba.
        assertEquals("ba", names(replaced));
        // Same key, so the result is a2 alone.
        assertSame(a2, a.plus(a2));
    }
}
