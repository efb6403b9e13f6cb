/*
 * Other classes log through log, which writes both to logcat and to DebugLog. They read and write
 * string settings in the single private PREFS file, where keys are stored as Base64 strings.
 * decryptConfig opens a sealed session and turns each of its fields into a setting.
 */
package dbutil;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import cipher.CryptoHelper;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import logging.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logging and the app's settings, kept in their own preferences file.
 */
public final class DbUtils {
    public static final String TAG = "ProApp";
    public static final String PREFS = "dbutils";
    // Level 0 is verbose message content; only levels from this one up are written.
    public static int logLevel = 1;

    public static void log(int level, int priority, String tag, String msg) {
        // level decides whether anything is logged, and priority only sets the logcat severity.
        // With logLevel 1, a level 0 call is dropped while levels 2 and 3 pass.
        if (level >= logLevel) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.println(priority, tag, String.valueOf(msg));
            DebugLog.getInstance().log(tag + ": " + msg);
        }
    }

    public static String getPref(Context context, String key, String def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void setPref(Context context, String key, String value) {
        // apply writes to disk in the background, but later getPref calls in the same process
        // already see the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * A Base64 key setting, or null (no encryption) when it is unset.
     */
    public static byte[] getKey(Context context, String key) {
        String value = getPref(context, key, "");
        // An empty setting gives null, which CryptoHelper treats as pass-through. A malformed
        // value makes decode throw IllegalArgumentException.
        return value.isEmpty() ? null : Base64.decode(value, Base64.DEFAULT);
    }

    /**
     * Stores each field of a session (Base64, sealed with DecKey, a JSON object) as a setting.
     */
    public static void decryptConfig(Context context, String session) throws JSONException {
        // With DecKey unset, the key is null and the decoded bytes are parsed as JSON unchanged.
        byte[] data = new CryptoHelper().decrypt(Base64.decode(session, Base64.DEFAULT), getKey(context, "DecKey"));
        if (data == null) {
            log(3, Log.WARN, TAG, "Session does not decrypt");
            return;
        }
        JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each field overwrites the setting of the same name, so {"EXP":"2099-12-31"} sets EXP
            // to 2099-12-31.
            setPref(context, key, json.getString(key));
        }
    }
}
