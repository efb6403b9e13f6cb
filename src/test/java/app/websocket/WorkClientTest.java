/*
 * Drives a real WorkClient against a local VpnServer that accepts user:pw. Each test builds a
 * fresh client through connect, then checks one of four things: the address and session the server
 * pushes, keep-alive replies, the receive path with encryption and compression, or TLS. Waits poll
 * up to 100 times at 50 ms each. tearDown closes the client and stops the server after every test.
 */
package app.websocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cipher.CryptoHelper;

import com.velvitor.proapp.service.DbVPNService;

import dbutil.DbUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tunnel.TrafficCounter;
import tunnel.TunnelConfig;

import vpn.VpnState;

import vpnserver.VpnServer;

@RunWith(RobolectricTestRunner.class)
public class WorkClientTest {
    /**
     * Port 0 lets the server pick a free port, which startAndGetPort reports.
     */
    private final VpnServer server = new VpnServer(0, "user", "pw");
    private final TunnelConfig config = new TunnelConfig();
    /**
     * WorkClient takes a DbVPNService. Robolectric creates one, and it also serves as the Context
     * for reading settings.
     */
    private final Context context = Robolectric.setupService(DbVPNService.class);
    private WorkClient client;

    @After
    public void tearDown() throws Exception {
        client.engine.d(1000, "", false);
        server.stop();
    }

    private void connect(String scheme, String password, SocketFactory factory) throws Exception {
        URI uri = new URI(scheme + "://127.0.0.1:" + server.startAndGetPort() + "/");
        client = new WorkClient((DbVPNService) context, uri, config, new CryptoHelper());
        // Null for plain ws; the TLS test passes a factory that trusts its own certificate.
        client.socketFactory = factory;
        client.headers = new TreeMap<>();
        client.headers.put("Authorization", "Basic " + base64("user:" + password));
        client.connectBlocking();
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after about 5 seconds and then asserts once more, so a timeout fails the test
        // instead of passing silently.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void awaitSession() throws InterruptedException {
        // The session pushed after the handshake sets EXP to 2099-12-31. Seeing it means the
        // server's address message has been handled.
        await(() -> "2099-12-31".equals(DbUtils.getPref(context, "EXP", "-")));
        // Ip and Pl from that message land in remoteIp and remotePort.
        assertEquals("10.8.0.2", client.remoteIp);
        assertEquals(24, client.remotePort);
    }

    @Test
    public void openTakesAddressAndSessionFromOwnAppCodeOnly() throws Exception {
        connect("ws", "pw", null);
        assertEquals(2, client.engine.p);
        awaitSession();
        // Feeds the handler m a DbMsgIp whose AppCode is not the app's own, carrying another
        // address and an older EXP. The checks after it require both to be ignored.
        client.m(base64("{\"MsgType\":\"DbMsgIp\",\"Msg\":{\"AppCode\":\"OTHER\",\"Ip\":\"10.9.9.9\",\"Pl\":8,\"Session\":\""
                + base64("{\"EXP\":\"2000-01-01\"}") + "\"}}"));
        awaitSession();
    }

    @Test
    public void periodicAnswersOneKeepAlivePer20Seconds() throws Exception {
        connect("ws", "pw", null);
        // The server registers the connection just before it sends DbMsgIp.
        awaitSession();
        // A periodic with value 30 gets exactly one keep-alive reply and is stored as
        // keepAliveTime.
        server.sendPeriodic(30);
        await(() -> server.keepAlives.size() == 1);
        assertEquals(30, VpnState.keepAliveTime);
        // 40 is only 10 after 30, less than 20, so keepAliveTime updates but no second reply is
        // sent. The 200 ms sleep leaves time for any stray reply to arrive.
        server.sendPeriodic(40);
        await(() -> VpnState.keepAliveTime == 40);
        Thread.sleep(200);
        assertEquals(1, server.keepAlives.size());
        // The reply is KeepAlive- followed by ten digits.
        assertTrue(server.keepAlives.get(0).matches("KeepAlive-\\d{10}"));
    }

    @Test
    public void echoedPacketsAreOpenedAndInflated() throws Exception {
        byte[] clientKey = "0123456789abcdef".getBytes();
        byte[] serverKey = "fedcba9876543210".getBytes();
        config.encryptEnabled = true;
        config.compressed = true;
        // The chained assignments cross the keys: the server opens with the client's encrypt key
        // and seals with the client's decrypt key, so each direction uses its own key.
        config.encryptKey = server.decryptKey = clientKey;
        config.decryptKey = server.encryptKey = serverKey;
        server.compress = true;
        connect("ws", "pw", null);
        File file = File.createTempFile("tun", null);
        client.tunOutput = new FileOutputStream(file);
        long received = TrafficCounter.receivedBytes.get();
        // Sends sealed bytes just as the tun reader would. The server echoes them back compressed
        // and sealed with its own key.
        client.sendBinary(new CryptoHelper().encrypt("first packet".getBytes(), clientKey));
        byte[] big = new byte[5000];
        Arrays.fill(big, (byte) 'x');
        client.sendBinary(new CryptoHelper().encrypt(big, clientKey));
        // 5012 = 12 bytes of "first packet" plus 5000, both opened, inflated and written back to
        // back to the file.
        await(() -> file.length() >= 5012);
        assertArrayEquals(("first packet" + new String(big)).getBytes(), Files.readAllBytes(file.toPath()));
        // The counter is static and shared with other tests, so only its growth is checked.
        assertTrue(TrafficCounter.receivedBytes.get() > received);
    }

    @Test
    public void wssOpensWithTrustedCertificate() throws Exception {
        File file = new File(Files.createTempDirectory("ks").toFile(), "ks.p12");
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "EC",
                "-alias", "a", "-dname", "CN=localhost", "-ext", "SAN=IP:127.0.0.1", "-keystore", file.getPath(),
                "-storepass", "secret").start().waitFor();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(file), "secret".toCharArray());
        server.useKeyStore(store, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore doubles as the trust store, so the server's self-signed certificate is
        // trusted.
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        connect("wss", "pw", ssl.getSocketFactory());
        assertEquals(2, client.engine.p);
        awaitSession();
    }
}
