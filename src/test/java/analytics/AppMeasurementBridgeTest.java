/*
 * Runs the bridge against an e1_2 service whose events, adUnits and values the tests inspect or
 * preset. One test covers calls that pass data through to the service. The other covers reads,
 * where the bridge either reshapes a stored value or answers with its own default when none is
 * stored.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.e1_2;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppMeasurementBridgeTest {
    private final e1_2 service = new e1_2();
    private final AppMeasurementBridge bridge = new AppMeasurementBridge(service);

    @Test
    public void sendingCallsReachTheService() {
        Bundle params = new Bundle();
        bridge.i("app", "purchase", params);
        // Each event is stored as an array: index 1 holds the name and index 2 the very same
        // Bundle instance.
        assertEquals("purchase", service.events.get(0)[1]);
        assertSame(params, service.events.get(0)[2]);

        Bundle property = new Bundle();
        property.putString("name", "plan");
        bridge.d(property);
        // h lists the property bundles set through d. Clearing that property by name with c makes
        // h return the shared empty list itself.
        assertEquals(Collections.singletonList(property), bridge.h("app", ""));
        bridge.c("plan", null, null);
        assertSame(Collections.emptyList(), bridge.h("app", ""));

        // e adds an ad unit name on the service and j removes it again.
        bridge.e("banner");
        assertEquals(Collections.singletonList("banner"), service.adUnits);
        bridge.j("banner");
        assertTrue(service.adUnits.isEmpty());
    }

    @Test
    public void readingCallsShapeOrReplaceTheAnswer() {
        assertSame(Collections.emptyMap(), bridge.k("app", "", false));
        Bundle user = new Bundle();
        user.putDouble("d", 1.5);
        user.putLong("l", 2L);
        user.putString("s", "x");
        user.putInt("i", 3);
        user.putBoolean("b", true);
        service.values.put("user", user);
        // Only the double, long and string entries survive in the map; the int and boolean entries
        // are left out.
        assertEquals(Map.of("d", 1.5, "l", 2L, "s", "x"), bridge.k("app", "", false));

        // With nothing stored for the app, b answers 25. Once a value is stored, that value wins.
        assertEquals(25, bridge.b("app"));
        service.values.put("app", 10);
        assertEquals(10, bridge.b("app"));

        // With nothing stored under "3", two calls to a give different values; once 42 is stored,
        // it is returned.
        assertNotEquals(bridge.a(), bridge.a());
        service.values.put("3", 42L);
        assertEquals(42L, bridge.a());

        service.values.put("0", "f");
        service.values.put("1", "m");
        service.values.put("2", "g");
        service.values.put("4", "l");
        // f, m, g and l return the values stored under keys 0, 1, 2 and 4, in that order.
        assertEquals("fmgl", bridge.f() + bridge.m() + bridge.g() + bridge.l());
    }
}
