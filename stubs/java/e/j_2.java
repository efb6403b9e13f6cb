// Stand-in for AppCompat's AlertDialog.Builder.
package e;

import android.app.AlertDialog;
import android.content.Context;

public final class j_2 {
    public final f_2 m;

    public j_2(Context context) {
        m = new f_2(context);
    }

    /**
     * Builds a platform AlertDialog, not AppCompat's own.
     */
    public AlertDialog d() {
        return new AlertDialog.Builder(m.a).setTitle(m.d).setMessage(m.f).setView(m.n)
                .setPositiveButton(m.g, m.h).setNegativeButton(m.i, m.j).create();
    }
}
