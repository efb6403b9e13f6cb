/*
 * Runs on the looper it is given, once per message from the ticker thread, so the views are only
 * touched on that looper's thread.
 */
package ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velvitor.proapp.activity.MainActivity;

import java.util.Locale;

import tunnel.TrafficCounter;

import vpn.VpnState;

/**
 * Refreshes the main screen's status, running time (H:MM:SS) and received bytes on each message.
 */
public final class MainHandler extends Handler {
    private final MainActivity activity;

    public MainHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showState();
        long seconds = (System.currentTimeMillis() - VpnState.connectTime) / 1000;
        // For 3661 seconds: 3661/3600 = 1 hour, 3661/60 % 60 = 1 minute, 3661 % 60 = 1 second,
        // shown as 1:01:01. Hours never wrap.
        activity.runningTimeText.setText(String.format(Locale.US, "%d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60));
        activity.statText.setText(TrafficCounter.receivedBytes.get() + " bytes received");
    }
}
