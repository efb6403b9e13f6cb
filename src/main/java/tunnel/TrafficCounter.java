/*
 * One process-wide count of received bytes, read by MainHandler and shared by all tests.
 */
package tunnel;

import java.util.concurrent.atomic.AtomicLong;

public final class TrafficCounter {
    public static final AtomicLong receivedBytes = new AtomicLong();
}
