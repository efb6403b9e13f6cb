// Stand-in for AppCompat's ToolbarActionBar.
package e;

import androidx.appcompat.widget.Toolbar;

import d2.d_2;

public final class v0_2 extends d_2 {
    public Object f;

    public v0_2(Toolbar toolbar, CharSequence title, i0_2.Callback callback) {
        toolbar.setTitle(title);
    }
}
