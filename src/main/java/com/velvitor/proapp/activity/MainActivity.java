/*
 * Runs the main screen: onCreate installs the toolbar, requests storage permission if missing,
 * starts a time-sync thread and a running-time thread, registers a notification channel and a
 * messaging token request, wires the connect button and restores saved credentials. showState maps
 * the shared VpnState.state value onto the status text, the visibility of the timer and stats
 * views, and the button image. The options menu opens an info dialog, the privacy policy screen or
 * an issue-report dialog. A RESULT_OK activity result starts DbVPNService with a connect or
 * disconnect action, and onDestroy interrupts the running-time thread.
 */
package com.velvitor.proapp.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.l_2;

import b5.g_2;

import com.google.android.material.datepicker.m_2;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velvitor.proapp.R;
import com.velvitor.proapp.service.DbVPNService;

import d0.f_2;

import d2.d_2;

import dbutil.DbUtils;

import e.a1_2;
import e.i0_2;
import e.n;
import e.o0;
import e.v0_2;

import java.util.Objects;

import logging.DebugLog;

import app.vpn.thread.TimeSyncThread;

import u3.j_2;

import ui.DialogButtonListener;
import ui.MainHandler;
import ui.ReportIssueListener;

import v.b_2;
import v.e_2;

import vpn.VpnState;

public class MainActivity extends n {
    public ImageButton connectButton;
    public TextInputLayout usernameLayout;
    public TextInputLayout passwordLayout;
    public Toast toast;
    public static final int INITIAL_STATE = 0;
    public TextView statusText;
    public TextView runningTimeText;
    public TextView statText;
    public Thread runningTimeThread;
    /**
     * Bound to the looper of the thread constructing the activity, normally the main thread.
     */
    public final MainHandler handler = new MainHandler(this, Looper.myLooper());


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DebugLog.getInstance().log("Main started.");

        // permitAll lifts every StrictMode thread check, so disk and network work on this thread
        // are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.mtoolbar);
        // Install the toolbar as the support action bar
        i0_2 delegate = m();
        // The toolbar swap runs only when the delegate's host u is an Activity; otherwise this
        // whole block is skipped.
        if (delegate.u instanceof Activity) {
            delegate.D();
            d_2 actionBar = delegate.z;
            if (actionBar instanceof a1_2) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.A = null;
            if (actionBar != null) {
                actionBar.E();
            }
            delegate.z = null;
            if (toolbar != null) {
                Object host = delegate.u;
                // The title comes from the host Activity when it is one, else from delegate.B.
                v0_2 toolbarActionBar = new v0_2(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.B, delegate.x);
                delegate.z = toolbarActionBar;
                delegate.x.m = toolbarActionBar.f;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.x.m = null;
            }
            delegate.d();
        }

        // Only WRITE_EXTERNAL_STORAGE is checked, so missingCount ends as 0 or 1 and
        // missingPermissions has exactly one slot.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        String[] missingPermissions = new String[1];
        String permission = permissions[0];
        int missingCount;
        if (e_2.a(this, permission) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions[0] = permission;
            // The POST_NOTIFICATIONS comparison never matches this permission, so b_2.c runs
            // whenever the SDK is M or newer.
            if ((d_2.y() || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                b_2.c(this, permission);
            }
            Log.d("permissions", "Checked: ".concat(permission));
            missingCount = 1;
        } else {
            missingCount = 0;
        }
        if (missingCount > 0) {
            // Reached only when the permission was not granted; 0 is passed alongside the
            // one-element array.
            e_2.d(this, missingPermissions, 0);
        }

        new TimeSyncThread(this).start();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O, so older versions skip creating the
            // channel from f_2.B().
            NotificationManager notificationManager = (NotificationManager) a1.c_2.w(this);
            notificationManager.createNotificationChannel(f_2.B());
        }

        FirebaseMessaging messaging;
        // The instance for g_2.b() is fetched while holding the FirebaseMessaging class lock.
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(g_2.b());
        }
        // Request the messaging token and listen for its completion
        j_2 tokenSource = new j_2();
        messaging.f.execute(new o0(messaging, 11, tokenSource));
        tokenSource.a.j(new l_2(0, this));

        FirebaseMessaging.c().h.k(new i0.c_2(13, "backupall"))
                .j(new com.google.android.gms.internal.measurement.o0());

        // Kept in a field so onDestroy can interrupt it.
        runningTimeThread = new Thread(new androidx.activity.d_2(15, this));
        runningTimeThread.start();

        statusText = findViewById(R.id.textStatus);
        runningTimeText = findViewById(R.id.textRunningTime);
        statText = findViewById(R.id.textStat);

        connectButton = findViewById(R.id.connectBtn);
        connectButton.setOnClickListener(new m_2(4,this));

        // Must follow the findViewById calls above, since showState writes to all four views and
        // would throw NullPointerException on any still null.
        showState();

        usernameLayout = findViewById(R.id.usernameTextInputLayout);
        passwordLayout = findViewById(R.id.passwordTextInputLayout);

        // Only an empty DbUtils username triggers the fallback, and then both values, the password
        // too, are replaced from the "proapp" SharedPreferences file.
        String savedUsername = DbUtils.getPref(this, "savedun", "");
        String savedPassword = DbUtils.getPref(this, "savedpw", "");

        if (savedUsername.equals("")){
            SharedPreferences prefs = getSharedPreferences("proapp", Context.MODE_PRIVATE);
            savedUsername = prefs.getString("savedun", "");
            savedPassword = prefs.getString("savedpw", "");
        }
        
        // requireNonNull throws if a layout has no EditText child.
        Objects.requireNonNull(usernameLayout.getEditText()).setText(savedUsername);
        Objects.requireNonNull(passwordLayout.getEditText()).setText(savedPassword);
    }

    public final void showState() {
        int state = VpnState.state;
        // State 1 shows the idle screen, 2 shows Connecting, and any other value, including 0,
        // shows Connected with the timer and stats visible.
        if (state == 1) {
            statusText.setText("Tap To Connect");
            runningTimeText.setVisibility(View.GONE);
            statText.setVisibility(View.GONE);
            connectButton.setImageResource(R.drawable.power_off);
        } else {
            statusText.setText(state == 2 ? "Connecting" : "Connected");
            runningTimeText.setVisibility(View.VISIBLE);
            statText.setVisibility(View.VISIBLE);
            connectButton.setImageResource(R.drawable.power_stop);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_options, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Created for every item, but only the About and Report Issue branches fill and show it.
        e.j_2 dialog = new e.j_2(this);
        final EditText msg;
        e.f_2 d;

        int itemId = item.getItemId();
        if (itemId == R.id.about_app) {
            d = dialog.m;
            // Fills builder fields with the version string, "App Info" and OK/Cancel labels
            // carrying DialogButtonListener codes 1 and 2.
            d.f = d.a.getText(R.string.app_version);
            d.d = "App Info";
            d.g = "OK";
            d.h = new DialogButtonListener(1);
            d.i = "Cancel";
            d.j = new DialogButtonListener(2);
            dialog.d().show();
            return true;

        } else if (itemId == R.id.privacy_policy) {
            Intent privacyPolicyIntent = new Intent(this, PrivacyPolicyActivity.class);
            startActivity(privacyPolicyIntent);
            return true;

        } else if (itemId == R.id.report_issue) {
            d = dialog.m;
            d.f = "Relaunch the app after tapping OK.";
            d.d = "Report Issue";

            // A four-line, top-aligned multi-line input is placed in the dialog and handed to
            // ReportIssueListener for the OK button.
            msg = new EditText(this);
            msg.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
            msg.setLines(4);
            msg.setGravity(Gravity.TOP);
            msg.setSelected(true);
            msg.setFocusable(true);
            msg.requestFocus();
            d.n = msg;

            d.g = "OK";
            d.h = new ReportIssueListener(msg);
            d.i = "Cancel";
            d.j = new DialogButtonListener(0);
            dialog.d().show();
            return true;

        } else {
            // Unknown items fall through to the superclass.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are ignored, so any RESULT_OK starts the service; missing data counts as
        // connect, while an Intent lacking the isConnected extra counts as disconnect.
        if (resultCode == Activity.RESULT_OK) {
            boolean isConnected = data == null || data.getBooleanExtra("isConnected", false);
            Intent intent = new Intent(MainActivity.this, DbVPNService.class);
            intent.setAction(isConnected ? "connect" : "disconnect");
            startService(intent);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The catch keeps a null thread or failed interrupt from skipping the destroy log below.
        try {
            runningTimeThread.interrupt();
            runningTimeThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.getInstance().log("Main destroyed.");
    }
}
