/*
 * onStartCommand marks the state as connecting and runs connect on a new thread. connect builds a
 * WorkClient from the settings, waits for the tunnel address, establishes the tun and starts a
 * reader thread that forwards each outgoing packet. Received data goes to the tunOutput stream
 * handed to the client. The client and tun fields are shared with stop, which runs on a disconnect
 * intent and on any connect failure.
 */
package com.velvitor.proapp.service;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import app.websocket.WorkClient;

import cipher.CryptoHelper;

import com.velvitor.proapp.R;

import dbutil.DbUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.TreeMap;

import tunnel.TunnelConfig;

import vpn.VpnState;

/**
 * Tunnels the device's packets over a WebSocket: "connect" opens the connection and the tun,
 * "disconnect" closes both.
 */
public class DbVPNService extends VpnService {
    public WorkClient client;
    public ParcelFileDescriptor tun;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other action does nothing. Either way START_NOT_STICKY keeps the system from
        // restarting the service after it is killed.
        if ("connect".equals(intent.getAction())) {
            VpnState.state = 2;
            // connectBlocking and the address wait both block, so they run off the main thread.
            // State 2 is visible to the screen at once.
            new Thread(this::connect).start();
        } else if ("disconnect".equals(intent.getAction())) {
            stop();
        }
        return START_NOT_STICKY;
    }

    public void connect() {
        try {
            TunnelConfig config = new TunnelConfig();
            config.encryptKey = DbUtils.getKey(this, "EncKey");
            config.decryptKey = DbUtils.getKey(this, "DecKey");
            // Outgoing encryption depends only on whether EncKey is set. DecKey is handed to the
            // client for the receiving direction.
            config.encryptEnabled = config.encryptKey != null;
            // Compression is on only when the setting is exactly "1"; anything else, including
            // unset, leaves it off.
            config.compressed = "1".equals(DbUtils.getPref(this, "Compress", "0"));
            CryptoHelper crypto = new CryptoHelper();
            WorkClient c = new WorkClient(this, new URI(DbUtils.getPref(this, "Server", getString(R.string.default_server))), config, crypto);
            client = c;
            // Sent as HTTP Basic, so ann and annpw become "ann:annpw", Base64 encoded with no line
            // breaks.
            String user = DbUtils.getPref(this, "savedun", "") + ":" + DbUtils.getPref(this, "savedpw", "");
            c.headers = new TreeMap<>();
            c.headers.put("Authorization", "Basic " + Base64.encodeToString(user.getBytes(), Base64.NO_WRAP));
            c.connectBlocking();
            // The server sends the tunnel address (DbMsgIp) right after the handshake
            while (c.engine.p == 2 && c.remoteIp.equals("0.0.0.0")) {
                Thread.sleep(50);
            }
            // Not open: the message carries the HTTP status if the handshake got one, or else the
            // close code, and the catch below reports it.
            if (c.engine.p != 2) {
                throw new IOException(c.httpStatus != 0 ? "HTTP " + c.httpStatus : "close code " + c.closeCode);
            }
            // Excludes the WebSocket's own socket from the VPN, so its traffic does not loop back
            // into the tun once the default route exists.
            protect(c.socket);
            tun = new Builder().addAddress(c.remoteIp, c.remotePort).addRoute("0.0.0.0", 0).establish();
            // The client writes received packets to this stream, which shares the tun's file
            // descriptor with the reader below.
            c.tunOutput = new FileOutputStream(tun.getFileDescriptor());
            FileInputStream in = new FileInputStream(tun.getFileDescriptor());
            new Thread(() -> {
                // Each read returns one packet, at most 32767 bytes. It is copied to its exact
                // length because the buffer is reused for the next read.
                byte[] packet = new byte[32767];
                try (in) {
                    // A read returning 0 or -1 ends the loop, and so does an IOException, which is
                    // only logged.
                    for (int n; (n = in.read(packet)) > 0; ) {
                        byte[] data = Arrays.copyOf(packet, n);
                        c.sendBinary(config.encryptEnabled ? crypto.encrypt(data, config.encryptKey) : data);
                    }
                } catch (IOException e) {
                    DbUtils.log(2, Log.INFO, DbUtils.TAG, "Tun closed: " + e.getMessage());
                }
            }).start();
            // connectTime is the zero point for MainHandler's running time. State 3 is set last,
            // after the tun and the reader exist.
            VpnState.connectTime = System.currentTimeMillis();
            VpnState.state = 3;
        } catch (Exception e) {
            DbUtils.log(3, Log.ERROR, DbUtils.TAG, "Connect failed: " + e);
            // A toast needs the main looper, so it is posted there from this worker thread.
            new Handler(getMainLooper()).post(() -> Toast.makeText(this, "Connection failed: " + e.getMessage(), Toast.LENGTH_LONG).show());
            stop();
        }
    }

    /**
     * Also called from connect's catch, so client or tun may still be null when the failure came
     * early.
     */
    public void stop() {
        if (client != null) {
            // Closes the WebSocket with code 1000 and an empty reason, the same call the tests'
            // tearDown makes.
            client.engine.d(1000, "", false);
        }
        try {
            if (tun != null) {
                tun.close();
            }
        } catch (Exception e) {
            DbUtils.log(3, Log.WARN, DbUtils.TAG, "Tun close failed: " + e);
        }
        // Returns to disconnected even when closing the tun failed, so the button offers connect
        // again.
        VpnState.state = 1;
        stopSelf();
    }
}
