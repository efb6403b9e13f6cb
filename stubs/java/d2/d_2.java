// Stand-in for AppCompat's ActionBar base, whose statics also hold an SDK check and Kotlin's context plus.
package d2;

import android.os.Build;

import coroutines.CombinedContext;
import coroutines.CoroutineContext;
import coroutines.CoroutineElement;
import coroutines.EmptyCoroutineContext;

public abstract class d_2 {
    public void E() {
    }

    public static boolean y() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /**
     * Unlike Kotlin's plus, this never moves a ContinuationInterceptor to the end of the result.
     */
    public static CoroutineContext L(CoroutineContext left, CoroutineContext right) {
        if (right == EmptyCoroutineContext.INSTANCE) {
            return left;
        }
        return (CoroutineContext) right.fold(left, (acc, element) -> {
            CoroutineElement added = (CoroutineElement) element;
            CoroutineContext rest = ((CoroutineContext) acc).minusKey(added.getKey());
            return rest == EmptyCoroutineContext.INSTANCE ? added : new CombinedContext(rest, added);
        });
    }
}
