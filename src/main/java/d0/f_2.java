/*
 * Builds a low-importance channel with id vpn_status but does not register it; the caller must
 * pass it to NotificationManager.
 */
package d0;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's notification channel.
 */
public final class f_2 {
    public static NotificationChannel B() {
        return new NotificationChannel("vpn_status", "VPN status", NotificationManager.IMPORTANCE_LOW);
    }
}
