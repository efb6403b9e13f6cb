// Stand-in for AppCompat's AlertController.AlertParams.
package e;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class f_2 {
    public final Context a;
    public CharSequence d;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    public View n;

    public f_2(Context context) {
        a = context;
    }
}
