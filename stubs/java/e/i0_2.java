// Stand-in for AppCompat's AppCompatDelegateImpl.
package e;

import android.app.Activity;
import android.view.Window;

import d2.d_2;

public final class i0_2 {
    public final Object u;
    public final Callback x = new Callback();
    public d_2 z;
    public Object A;
    public CharSequence B;

    public i0_2(Object host) {
        u = host;
    }

    public void D() {
        if (z == null && ((Activity) u).getWindow().hasFeature(Window.FEATURE_ACTION_BAR)) {
            z = new a1_2();
        }
    }

    public void d() {
        ((Activity) u).invalidateOptionsMenu();
    }

    public static final class Callback {
        public Object m;
    }
}
