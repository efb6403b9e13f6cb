// Stand-in for AndroidX core's ContextCompat/ActivityCompat permission calls.
package v;

import android.app.Activity;
import android.content.Context;

public final class e_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
