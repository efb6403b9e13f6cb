/*
 * Reads the shared VpnState to choose a path, and both paths end in the activity's
 * onActivityResult with request code 0. The connect path needs both fields filled, and it stores
 * them as savedun and savedpw, which the service later reads for its Authorization header.
 */
package com.google.android.material.datepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.view.View;
import android.widget.Toast;

import com.velvitor.proapp.activity.MainActivity;

import dbutil.DbUtils;

import vpn.VpnState;

/**
 * Connect button: saves the typed credentials and connects, or disconnects.
 */
public final class m_2 implements View.OnClickListener {
    private final MainActivity activity;

    public m_2(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (VpnState.state != 1) {
            // Both state 2 and state 3 take this path, so the button also cancels a connection
            // that is still in progress.
            activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("isConnected", false));
            return;
        }
        String username = activity.usernameLayout.getEditText().getText().toString();
        String password = activity.passwordLayout.getEditText().getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            activity.toast = Toast.makeText(activity, "Enter username and password", Toast.LENGTH_SHORT);
            activity.toast.show();
            return;
        }
        DbUtils.setPref(activity, "savedun", username);
        DbUtils.setPref(activity, "savedpw", password);
        // prepare returns an Intent while the user must still grant VPN permission, and its answer
        // comes back through onActivityResult. When it returns null, the result is delivered at
        // once with no Intent.
        Intent intent = VpnService.prepare(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, 0);
        } else {
            activity.onActivityResult(0, Activity.RESULT_OK, null);
        }
    }
}
