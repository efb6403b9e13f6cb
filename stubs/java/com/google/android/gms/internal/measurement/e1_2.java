// Stand-in for the measurement service client: runs each task at once, keeps what it is told and answers from it.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e1_2 {
    public final Clock b = Clock.systemUTC();
    public long f;
    public final List<Object[]> events = new ArrayList<>();
    public final List<Bundle> properties = new ArrayList<>();
    public final List<String> adUnits = new ArrayList<>();
    public final Map<String, Object> values = new HashMap<>();

    /**
     * Runs the task inline, not on the real client's executor.
     */
    public void b(Runnable task) {
        task.run();
    }
}
