/*
 * Plain static fields with no synchronisation: service worker threads write them and the main
 * thread reads them.
 */
package vpn;

/**
 * Connection state shared by the service and the screen: 1 disconnected, 2 connecting, 3 connected.
 */
public final class VpnState {
    public static int state = 1;
    /**
     * Holds the last periodic value received from the server, as the keep-alive test checks.
     */
    public static long keepAliveTime;
    public static long connectTime;
}
