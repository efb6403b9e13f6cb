/*
 * Runs once per thread. It reads the URL setting, falling back to the default_time_url resource,
 * and sends a HEAD request. It stores the server-minus-device offset as a decimal string in the
 * same preferences file.
 */
package app.vpn.thread;

import android.content.Context;
import android.util.Log;

import com.velvitor.proapp.R;

import dbutil.DbUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stores the server-minus-device clock offset (ms), read from the Date header of TimeUrl, as
 * TimeOffset; a failure is only logged.
 */
public final class TimeSyncThread extends Thread {
    private final Context context;

    public TimeSyncThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String url = DbUtils.getPref(context, "TimeUrl", context.getString(R.string.default_time_url));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Sends the request and reads the headers; the status code itself is not checked.
            connection.getResponseCode();
            long serverTime = connection.getHeaderFieldDate("Date", 0);
            // getHeaderFieldDate gives the default 0 when the header is missing or unparsable, and
            // this is routed into the same logged failure as a network error.
            if (serverTime == 0) {
                throw new IOException("no Date header");
            }
            // Positive when the server clock is ahead: a server 1000 ms later than the device
            // stores 1000.
            DbUtils.setPref(context, "TimeOffset", String.valueOf(serverTime - System.currentTimeMillis()));
        } catch (IOException e) {
            DbUtils.log(3, Log.WARN, DbUtils.TAG, "Time sync failed: " + e);
        }
    }
}
