/*
 * The EditText is the dialog's input. Its context also locates the app's external files directory,
 * where report.txt is overwritten on each report.
 */
package ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import dbutil.DbUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import logging.DebugLog;

/**
 * OK of "Report Issue": writes the typed text, then the debug log, to external report.txt.
 */
public final class ReportIssueListener implements DialogInterface.OnClickListener {
    private final EditText text;

    public ReportIssueListener(EditText text) {
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String issue = text.getText().toString();
        // Blank or whitespace-only input writes nothing and leaves any earlier report in place.
        if (issue.trim().isEmpty()) {
            return;
        }
        File file = new File(text.getContext().getExternalFilesDir(null), "report.txt");
        // Only a failure to create the file is caught and logged. PrintWriter does not throw on
        // later write errors.
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println(issue);
            for (String line : DebugLog.getInstance().lines) {
                out.println(line);
            }
        } catch (IOException e) {
            DbUtils.log(3, Log.WARN, DbUtils.TAG, "Report not written: " + e);
        }
    }
}
