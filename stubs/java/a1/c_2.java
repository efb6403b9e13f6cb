// Stand-in for AndroidX core's NotificationManagerCompat lookup.
package a1;

import android.content.Context;

public final class c_2 {
    public static Object w(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
