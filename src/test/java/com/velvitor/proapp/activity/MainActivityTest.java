/*
 * Launches MainActivity under Robolectric and checks the launch screen, the once-a-second refresh,
 * the connect button, the menu items, the issue report and time sync. setUp resets the shared
 * state, the debug log and the time URL before each test. tearDown destroys every activity started
 * through launch and waits for its ticker thread, since a live ticker would keep posting to a
 * screen from an earlier test.
 */
package com.velvitor.proapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.vpn.thread.TimeSyncThread;

import com.google.firebase.messaging.FirebaseMessaging;
import com.velvitor.proapp.R;

import dbutil.DbUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import logging.DebugLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import tunnel.TrafficCounter;

import vpn.VpnState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        VpnState.state = 1;
        DebugLog.getInstance().lines.clear();
        // Each launch's time sync then meets a closed local port, not the network.
        DbUtils.setPref(app, "TimeUrl", "http://127.0.0.1:1/");
    }

    // Destroyed after each test, so that no running-time thread outlives it.
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @After
    public void tearDown() throws InterruptedException {
        for (ActivityController<MainActivity> controller : launched) {
            // The thread is read before destroy, which must stop it; join waits up to 2 s for it
            // to end.
            Thread ticker = controller.get().runningTimeThread;
            controller.destroy();
            ticker.join(2000);
        }
    }

    private MainActivity launch() {
        launched.add(Robolectric.buildActivity(MainActivity.class).setup());
        return launched.get(launched.size() - 1).get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(MainActivity a) {
        // Which drawable resource the button was given, as Robolectric records it.
        return shadowOf(a.connectButton.getDrawable()).getCreatedFromResId();
    }

    private static boolean logged(String text) {
        return DebugLog.getInstance().lines.stream().anyMatch(line -> line.contains(text));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private void saveInProapp(String username, String password) {
        // Writes to a separate preferences file, proapp, not DbUtils.PREFS. commit makes the
        // values present before the activity starts.
        app.getSharedPreferences("proapp", 0).edit().putString("savedun", username)
                .putString("savedpw", password).commit();
    }

    @Test
    public void launchShowsDisconnectedScreen() {
        // Both files hold credentials, and the fields must show the DbUtils ones.
        saveInProapp("old", "oldpw");
        DbUtils.setPref(app, "savedun", "ann");
        DbUtils.setPref(app, "savedpw", "annpw");
        MainActivity a = launch();
        assertEquals(a.getString(R.string.app_name), ((Toolbar) a.findViewById(R.id.mtoolbar)).getTitle().toString());
        assertEquals("Tap To Connect", text(a.statusText));
        assertEquals(R.drawable.power_off, icon(a));
        assertEquals(View.GONE, a.runningTimeText.getVisibility());
        assertEquals(View.GONE, a.statText.getVisibility());
        assertEquals("ann", text(a.usernameLayout.getEditText()));
        assertEquals("annpw", text(a.passwordLayout.getEditText()));
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Exactly one notification channel exists after launch.
        assertEquals(1, a.getSystemService(NotificationManager.class).getNotificationChannels().size());
        FirebaseMessaging messaging = FirebaseMessaging.c();
        assertTrue(messaging.topics.contains("backupall"));
        // Both task callbacks must have logged into DebugLog by the end of setup.
        assertTrue(logged("Messaging token: " + messaging.token));
        assertTrue(logged("Subscribed to topic backupall"));
    }

    @Test
    public void statusRefreshesEverySecondUntilDestroyed() throws Exception {
        // Set before building, so the screen starts in its connecting look with the stop icon.
        VpnState.state = 2;
        // Only the proapp file has credentials here, and the fields must show them.
        saveInProapp("old", "oldpw");
        // Built directly rather than through launch, because this test destroys the activity
        // itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        assertEquals("Connecting", text(a.statusText));
        assertEquals(R.drawable.power_stop, icon(a));
        assertEquals(View.VISIBLE, a.runningTimeText.getVisibility());
        assertEquals("old", text(a.usernameLayout.getEditText()));
        assertEquals("oldpw", text(a.passwordLayout.getEditText()));

        VpnState.state = 3;
        // 3 661 000 ms ago is 1 h 1 min 1 s, expected as 1:01:0 plus any digit to allow a few
        // seconds of delay.
        VpnState.connectTime = System.currentTimeMillis() - 3_661_000;
        TrafficCounter.receivedBytes.set(1234);
        // Up to 3 s. Each pass gives the ticker time to post, then idle runs the queued handler
        // message on the paused main looper.
        for (int i = 0; i < 30 && text(a.statusText).equals("Connecting"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("Connected", text(a.statusText));
        assertTrue(text(a.runningTimeText).matches("1:01:0\\d"));
        assertTrue(text(a.statText).contains("1234"));

        Thread ticker = a.runningTimeThread;
        controller.destroy();
        ticker.join(2000);
        assertFalse(ticker.isAlive());
    }

    @Test
    public void connectButtonNeedsBothFieldsThenStartsOrStopsVpn() {
        MainActivity a = launch();
        ShadowActivity shadow = shadowOf(a);
        // Drops the start recorded at launch, so the checks below see only what the button starts.
        shadow.getNextStartedActivityForResult(); // the launch's permission request
        a.usernameLayout.getEditText().setText("bob");
        // Only the username is filled, so the click must toast and start nothing.
        a.connectButton.performClick();
        assertEquals("Enter username and password", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());
        assertNull(shadow.getNextStartedService());

        a.passwordLayout.getEditText().setText("bobpw");
        a.connectButton.performClick();
        assertEquals("bob", DbUtils.getPref(a, "savedun", ""));
        assertEquals("bobpw", DbUtils.getPref(a, "savedpw", ""));
        // Here prepare yields a permission request. Answering it with OK leads to the connect
        // service start.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("connect", shadow.getNextStartedService().getAction());

        // VPN permission already given: no request.
        ShadowVpnService.setPrepareResult(null);
        a.connectButton.performClick();
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals("connect", shadow.getNextStartedService().getAction());

        // State 3 makes the button take the disconnect path.
        VpnState.state = 3;
        a.connectButton.performClick();
        assertEquals("disconnect", shadow.getNextStartedService().getAction());
    }

    @Test
    public void menuShowsAppInfoAndPrivacyPolicy() {
        MainActivity a = launch();
        shadowOf(a).clickMenuItem(R.id.about_app);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App Info", shadowOf(dialog).getTitle().toString());
        assertEquals(a.getString(R.string.app_version), shadowOf(dialog).getMessage().toString());
        // OK dismisses the dialog; idle lets the dismissal run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        shadowOf(a).clickMenuItem(R.id.privacy_policy);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        // The policy screen loads its own policyUrl into its WebView.
        assertEquals(policy.policyUrl, shadowOf(policy.webView).getLastLoadedUrl());
    }

    @Test
    public void reportIssueWritesTextThenLogOnlyWhenTyped() throws Exception {
        MainActivity a = launch();
        File report = new File(a.getExternalFilesDir(null), "report.txt");
        shadowOf(a).clickMenuItem(R.id.report_issue);
        // OK with an empty input must leave no file behind.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(report.exists());

        shadowOf(a).clickMenuItem(R.id.report_issue);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("It drops");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The log is read after the write: the report must be the typed text followed by the log
        // lines in order.
        List<String> expected = new ArrayList<>(DebugLog.getInstance().lines);
        expected.add(0, "It drops");
        List<String> written = Files.readAllLines(report.toPath());
        assertTrue(written.size() > 1);
        // Background threads may log after the write.
        assertEquals(expected.subList(0, written.size()), written);
    }

    @Test
    public void timeSyncStoresServerOffsetOrNothing() throws Exception {
        // run is called directly on the test thread. The closed port 1 set in setUp makes the
        // request fail, so no offset is stored.
        new TimeSyncThread(app).run();
        assertEquals("", DbUtils.getPref(app, "TimeOffset", ""));
        assertTrue(logged("Time sync failed"));

        // Backlog of 1 on loopback. The thread answers one request with a bare HTTP/1.0 response
        // carrying only a Date header.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                // Reads the request once, up to 4096 bytes, before replying.
                socket.getInputStream().read(new byte[4096]);
                socket.getOutputStream().write("HTTP/1.0 200 OK\r\nDate: Fri, 01 Jan 2100 00:00:00 GMT\r\n\r\n".getBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).start();
        DbUtils.setPref(app, "TimeUrl", "http://127.0.0.1:" + server.getLocalPort() + "/");
        new TimeSyncThread(app).run();
        server.close();
        // 4102444800000 is the Date sent above in epoch milliseconds. The stored offset was taken
        // a moment earlier, so up to 5 s of difference is allowed.
        long expected = 4102444800000L - System.currentTimeMillis();
        assertEquals(expected, Long.parseLong(DbUtils.getPref(app, "TimeOffset", "")), 5000);
    }
}
