/*
 * One shared instance collects lines from DbUtils.log on any thread, and ReportIssueListener
 * copies them out. The list grows until something clears it, as the tests' setUp does.
 */
package logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory, timestamped log lines that an issue report carries.
 */
public final class DebugLog {
    private static final DebugLog INSTANCE = new DebugLog();
    /**
     * Copy-on-write lets the report iterate over a snapshot while other threads keep appending.
     */
    public final List<String> lines = new CopyOnWriteArrayList<>();

    public static DebugLog getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
        // time is in the device's zone.
        lines.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + msg);
    }
}
