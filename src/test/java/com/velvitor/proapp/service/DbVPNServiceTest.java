/*
 * Runs DbVPNService under Robolectric against a VpnServer started for each test, and drives it
 * with "connect" and "disconnect" intents. setUp starts the server and stores the preferences the
 * service reads. connect then starts the service and waits out the connecting state, and tearDown
 * stops the server. The tests check the shared VpnState.state, the address and route captured by
 * ShadowVpnBuilder, and the preferences. They treat state 1 as not connected, 2 as still
 * connecting and 3 as connected.
 */
package com.velvitor.proapp.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import dbutil.DbUtils;

import java.net.DatagramPacket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tun.ShadowVpnBuilder;

import vpn.VpnState;

import vpnserver.VpnServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class DbVPNServiceTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final VpnServer server = new VpnServer(0, "user", "pass");
    ServiceController<DbVPNService> controller;

    @Before
    public void setUp() throws Exception {
        // Resets the shared static state and the captured address, so a failed connect in this
        // test leaves null there and not a value from an earlier test.
        VpnState.state = 1;
        ShadowVpnBuilder.address = null;
        server.compress = true;
        DbUtils.setPref(ctx, "Compress", "1");
        server.decryptKey = new byte[16];
        server.encryptKey = new byte[16];
        // Makes the two keys differ. The client's EncKey is the server's decryptKey and its DecKey
        // is the server's encryptKey, so a swapped pair would break the packet round trip.
        server.encryptKey[0] = 1;
        DbUtils.setPref(ctx, "EncKey", Base64.encodeToString(server.decryptKey, 0));
        DbUtils.setPref(ctx, "DecKey", Base64.encodeToString(server.encryptKey, 0));
        // The port returned by startAndGetPort goes into the URL, so the service dials whichever
        // port the server actually took.
        DbUtils.setPref(ctx, "Server", "ws://127.0.0.1:" + server.startAndGetPort() + "/");
        DbUtils.setPref(ctx, "savedun", "user");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    DbVPNService connect(String password) throws Exception {
        DbUtils.setPref(ctx, "savedpw", password);
        controller = Robolectric.buildService(DbVPNService.class, new Intent(ctx, DbVPNService.class).setAction("connect"));
        controller.create().startCommand(0, 1);
        // Polls for at most 100 × 50 ms = 5 s while the state stays 2. A connect that has already
        // succeeded or failed skips the wait.
        for (int i = 0; i < 100 && VpnState.state == 2; i++) {
            Thread.sleep(50);
        }
        // Runs work the service posted to the main looper, such as toasts, before the test asserts
        // on it.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void connectTunnelsPacketsThroughServer() throws Exception {
        connect("pass");
        assertEquals(3, VpnState.state);
        assertEquals("10.8.0.2/24", ShadowVpnBuilder.address);
        assertEquals("0.0.0.0/0", ShadowVpnBuilder.route);
        assertEquals(server.exp, DbUtils.getPref(ctx, "EXP", null));
        // The start of an IPv4 header whose total-length bytes say 7, matching the array. The test
        // expects the server to send it back unchanged.
        byte[] packet = {0x45, 0, 0, 7, 1, 2, 3};
        DatagramPacket back = new DatagramPacket(new byte[100], 100);
        // A lost packet fails the test after 5 s instead of hanging it.
        ShadowVpnBuilder.peer.setSoTimeout(5000);
        ShadowVpnBuilder.peer.send(new DatagramPacket(packet, packet.length));
        ShadowVpnBuilder.peer.receive(back);
        assertArrayEquals(packet, Arrays.copyOf(back.getData(), back.getLength()));
    }

    @Test
    public void wrongPasswordShowsHttpStatus() throws Exception {
        DbVPNService service = connect("wrong");
        assertEquals(1, VpnState.state);
        // The server's HTTP status for the rejected login is expected to show up in the toast
        // text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
        assertNull(service.tun);
    }

    @Test
    public void disconnectClosesConnection() throws Exception {
        DbVPNService service = connect("pass");
        controller.withIntent(new Intent(ctx, DbVPNService.class).setAction("disconnect")).startCommand(0, 2);
        assertEquals(1, VpnState.state);
        // 4 is the state that the connection's d method in b8.c_2 sets once it closes.
        assertEquals(4, service.client.engine.p);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
