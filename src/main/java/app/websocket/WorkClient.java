/*
 * Opens a WebSocket connection to a ws or wss server on its own read thread, sends the HTTP
 * upgrade request and then carries tunnel traffic over it. connectBlocking starts a thread that
 * runs connectLoop: it opens the socket, wraps it in TLS for wss, writes the request built by
 * sendHandshake, starts a writer thread and feeds received bytes to engine until the read loop
 * ends. Text messages are Base64-decoded, decrypted with config.decryptKey, inflated when
 * config.compressed is set, and handled as JSON control messages that set the remote address,
 * update VpnState.keepAliveTime and trigger keep-alives. Binary frames take the same decrypt and
 * inflate path and are written to tunOutput. The callbacks o and i count down the latches that
 * connectBlocking waits on.
 */
package app.websocket;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import b8.b_2;
import b8.c_2;

import c3.v_2;

import cipher.CryptoHelper;

import com.velvitor.proapp.service.DbVPNService;

import d0.j_2;

import dbutil.DbUtils;

import e.f0_2;

import f8.e_2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import o5.q_2;

import org.json.JSONException;
import org.json.JSONObject;

import tunnel.TrafficCounter;
import tunnel.TunnelConfig;

import vpn.VpnState;

public final class WorkClient extends b8.a_2 implements Runnable, b_2 {
    public final Context context;
    public final TunnelConfig config;
    public final CryptoHelper crypto;
    /**
     * Target of the connection; its scheme picks the default port and whether TLS is used, and its
     * path and query form the request line.
     */
    public URI uri = null;
    /**
     * Non-null from connectBlocking until connectLoop ends; connectBlocking refuses to start a
     * second time while it is set.
     */
    public Thread readThread;
    public Thread writeThread;
    public c_2 engine = null;
    public Socket socket = null;
    public OutputStream outputStream;
    public SocketFactory socketFactory = null;
    public final Proxy proxy = Proxy.NO_PROXY;
    /**
     * Counted down by o when the connection opens and by i when it closes, so connectBlocking
     * returns in both cases.
     */
    public final CountDownLatch openLatch = new CountDownLatch(1);
    public final CountDownLatch closeLatch = new CountDownLatch(1);
    public int connectTimeout = 0;
    public v_2 dnsResolver = null;
    /**
     * Holds this placeholder until a valid DbMsgIp message supplies the real address.
     */
    public String remoteIp = "0.0.0.0";
    public int remotePort = 0;
    /**
     * Starts at 0, so the first sendKeepAlive call on an open connection always sends.
     */
    public long lastKeepAliveTime = 0;
    /**
     * Extra headers copied into the upgrade request after Host; a TreeMap, so they go out sorted
     * by name.
     */
    public TreeMap<String, String> headers;
    public int closeCode;
    /**
     * Set by i from the first run of digits in the close reason; stays 0 if the reason has none.
     */
    public int httpStatus;
    /**
     * Destination for decrypted binary payloads; while null, n drops every binary frame.
     */
    public FileOutputStream tunOutput;

    public WorkClient(DbVPNService service, URI serverUri, TunnelConfig tunnelConfig, CryptoHelper cryptoHelper) {
        super();
        // The draft gets an empty extension list and a single protocol built from an empty name.
        d8.b_2 draft = new d8.b_2(Collections.emptyList(), Collections.singletonList(new j8.b_2("")), Integer.MAX_VALUE);
        uri = serverUri;
        dnsResolver = new v_2(27, this);
        // n and o are passed to setTcpNoDelay and setReuseAddress in connectLoop, so both options
        // are off.
        n = false;
        o = false;
        engine = new c_2(this, draft);
        config = tunnelConfig;
        context = service;
        crypto = cryptoHelper;
    }

    public static void logError(Exception e) {
        DbUtils.log(3, Log.ERROR, "WorkClient", e.getMessage());
    }

    public final int getPort() {
        int port = uri.getPort();
        String scheme = uri.getScheme();
        if ("wss".equals(scheme)) {
            return port == -1 ? 443 : port;
        } else if ("ws".equals(scheme)) {
            return port == -1 ? 80 : port;
        } else {
            // Any scheme other than ws or wss stops the connection before a socket is opened.
            throw new IllegalArgumentException("unknown scheme: " + scheme);
        }
    }

    /**
     * Blocks the caller until the read thread reports either an open or a close through openLatch.
     */
    public final void connectBlocking() throws InterruptedException {
        if (this.readThread != null) {
            throw new IllegalStateException("WebSocketClient objects are not reuseable");
        }
        Thread thread = new Thread(this);
        this.readThread = thread;
        thread.setName("WebSocketConnectReadThread-" + this.readThread.getId());
        this.readThread.start();
        this.openLatch.await();
    }

    /**
     * Returns 0 only when Msg.AppCode equals the expected constant; any other value is logged and
     * yields -1. A missing Msg or AppCode throws JSONException instead.
     */
    public static int checkAppCode(JSONObject jsonObject) throws JSONException {
        if (jsonObject.getJSONObject("Msg").getString("AppCode").equals("RAPRO03142301")) {
            return 0;
        }
        DbUtils.log(3, Log.DEBUG, "WorkClient", "Invalid message received: " + jsonObject);
        return -1;
    }

    public final void resetConnectionLostTimer() {
        synchronized (this.t) {
            // Sets r_3 to 15 seconds in nanoseconds, 15,000,000,000.
            this.r_3 = TimeUnit.SECONDS.toNanos(15);
            if (this.r_3 <= 0) {
                this.m.o("Connection lost timer stopped");
                this.w();
            } else if (this.s) {
                this.m.o("Connection lost timer restarted");
                try {
                    // Stamps engine's field x with the current nanoTime before calling x.
                    for (b_2 connection : new ArrayList<b_2>(Collections.singletonList(this.engine))) {
                        if (connection instanceof c_2) {
                            c_2 impl = (c_2) connection;
                            impl.x = System.nanoTime();
                        }
                    }
                } catch (Exception e) {
                    this.m.i("Exception during connection lost restart", e);
                }
                this.x();
            }
        }
    }

    /**
     * Returns true only when it built a new plain Socket itself; connectLoop uses that flag to
     * decide whether to wrap the socket in TLS. A socket from socketFactory, or one already
     * assigned, is used as it is.
     */
    public final boolean createSocket() throws IOException {
        Proxy proxy = this.proxy;
        if (proxy == Proxy.NO_PROXY) {
            SocketFactory socketFactory = this.socketFactory;
            if (socketFactory != null) {
                this.socket = socketFactory.createSocket();
                return false;
            }
            Socket socket = this.socket;
            if (socket != null) {
                if (socket.isClosed()) {
                    // A socket that was assigned but has since been closed cannot be reused.
                    throw new IOException();
                }
                return false;
            }
            this.socket = new Socket(proxy);
            return true;
        }
        this.socket = new Socket(proxy);
        return true;
    }

    public final void connectLoop() {
        c_2 engine = this.engine;
        InputStream inputStream;
        try {
            boolean createdSocket = this.createSocket();
            this.socket.setTcpNoDelay(this.n);
            this.socket.setReuseAddress(this.o);
            URI uri = this.uri;
            if (!this.socket.isConnected()) {
                // When dnsResolver is set, the host is resolved here with InetAddress.getByName;
                // otherwise an unresolved address is handed to connect.
                InetSocketAddress address = this.dnsResolver == null
                        ? InetSocketAddress.createUnresolved(uri.getHost(), getPort())
                        : new InetSocketAddress(InetAddress.getByName(uri.getHost()), getPort());
                this.socket.connect(address, this.connectTimeout);
            }
            // Only sockets created by createSocket are upgraded, so a socket supplied through
            // socketFactory must already speak TLS.
            if (createdSocket && "wss".equals(uri.getScheme())) {
                this.upgradeToSsl();
            }
            if (this.socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) this.socket;
                SSLParameters sslParameters = sslSocket.getSSLParameters();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 on, the HTTPS endpoint identification makes the TLS handshake
                    // check the server certificate against the host name.
                    sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                }
                sslSocket.setSSLParameters(sslParameters);
            }
            inputStream = this.socket.getInputStream();
            this.outputStream = this.socket.getOutputStream();
            // The upgrade request is queued on engine before the writer thread starts; the writer
            // thread is what sends it.
            this.sendHandshake();
        } catch (Exception e) {
            logError(e);
            // Any setup failure is logged and passed to engine.d with code -1, and the method
            // returns without starting a writer thread.
            engine.d(-1, e.getMessage(), false);
            return;
        } catch (InternalError e) {
            // An IOException raised through reflection arrives wrapped in an InternalError
            if (!(e.getCause() instanceof InvocationTargetException) || !(e.getCause().getCause() instanceof IOException)) {
                throw e;
            }
            IOException cause = (IOException) e.getCause().getCause();
            logError(cause);
            engine.d(-1, cause.getMessage(), false);
            return;
        }
        Thread thread = new Thread(new q_2(this, 3, this));
        this.writeThread = thread;
        thread.start();
        // Received bytes are read in chunks of up to 16384 bytes.
        byte[] buffer = new byte[16384];
        try {
            // Reads until engine.p becomes 3 or 4 or the stream reaches end of file; each chunk is
            // wrapped with its exact length, so a 300-byte read passes only those 300 bytes to
            // engine.e.
            while (!(engine.p == 3) && this.engine.p != 4) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                engine.e(ByteBuffer.wrap(buffer, 0, read));
            }
            engine.g();
        } catch (IOException e) {
            // Of the I/O errors, only SSL failures are logged; in both the IOException and
            // end-of-stream cases engine.g is called.
            if (e instanceof SSLException) {
                logError(e);
            }
            this.engine.g();
        } catch (RuntimeException e) {
            logError(e);
            // An unexpected runtime error in the read loop is logged and passed to engine.d with
            // code 1006.
            engine.d(1006, e.getMessage(), false);
        }
        // Clearing readThread marks the read thread as finished.
        this.readThread = null;
    }

    public final void sendBinary(byte[] data) {
        ByteBuffer wrap = ByteBuffer.wrap(data);
        if (wrap != null) {
            // frame.d is set only when engine.r equals 1.
            boolean isClient = engine.r == 1;
            h8.a_2 frame = new h8.a_2(0);
            frame.c = wrap;
            frame.d = isClient;
            try {
                frame.b();
            } catch (f8.c_2 e) {
                // A failure in frame.b is rethrown wrapped in an unchecked
                // androidx.fragment.app.q_2.
                throw new androidx.fragment.app.q_2(e);
            }
            engine.j(Collections.singletonList(frame));
            return;
        }
        throw new IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.");
    }

    public final void sendHandshake() throws e_2 {
        String rawPath = this.uri.getRawPath();
        String rawQuery = this.uri.getRawQuery();
        if (rawPath == null || rawPath.length() == 0) {
            rawPath = "/";
        }
        if (rawQuery != null) {
            rawPath = rawPath + '?' + rawQuery;
        }
        int port = getPort();
        String host = new StringBuilder().append(this.uri.getHost()).append(port != 80 && port != 443 ? ":" + port : "").toString();
        i8.c_2 request = new i8.c_2();
        if (rawPath == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        }
        request.c = rawPath;
        request.h("Host", host);
        if (this.headers != null) {
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                request.h(entry.getKey(), entry.getValue());
            }
        }
        j_2 listener = engine.n;
        d8.b_2 draft = engine.q;
        request.h("Upgrade", "websocket");
        request.h("Connection", "Upgrade");
        // The Sec-WebSocket-Key is 16 random bytes from the draft's random source, Base64-encoded.
        byte[] keyBytes = new byte[16];
        draft.l.nextBytes(keyBytes);
        String key = org.java_websocket.util.Base64.encodeBytes(keyBytes);
        request.h("Sec-WebSocket-Key", key);
        request.h("Sec-WebSocket-Version", "13");
        StringBuilder extensions = new StringBuilder();
        for (g8.a_2 extension : draft.e) {
            extension.getClass();
        }
        if (extensions.length() != 0) {
            request.h("Sec-WebSocket-Extensions", extensions.toString());
        }
        StringBuilder protocols = new StringBuilder();
        // Protocol names that are empty are skipped and the rest are joined with ", "; if none
        // remain, no Sec-WebSocket-Protocol header is sent.
        for (j8.a_2 protocol : draft.h) {
            j8.b_2 namedProtocol = (j8.b_2) protocol;
            if (namedProtocol.a.length() != 0) {
                if (protocols.length() > 0) {
                    protocols.append(", ");
                }
                protocols.append(namedProtocol.a);
            }
        }
        if (protocols.length() != 0) {
            request.h("Sec-WebSocket-Protocol", protocols.toString());
        }
        // The request is stored on engine and then read back as handshake for serialisation.
        engine.t = request;
        try {
            listener.getClass();
        } catch (RuntimeException e) {
            engine.l.i("Exception in startHandshake", e);
            listener.l(e);
            // A runtime error raised here is logged, passed to the listener's l method and turned
            // into an e_2, which ends connectLoop's setup.
            throw new e_2("rejected because of " + e);
        }
        i8.a_2 handshake = engine.t;
        StringBuilder builder = new StringBuilder(100);
        String statusLineEnd;
        if (handshake instanceof i8.a_2) {
            // A client request is written as "GET <path> HTTP/1.1", followed by one "name: value"
            // line per header and a blank line.
            builder.append("GET ");
            builder.append(((i8.c_2) handshake).c);
            statusLineEnd = " HTTP/1.1";
        } else {
            if (!(handshake instanceof i8.e_2)) {
                throw new IllegalArgumentException("unknown role");
            }
            builder.append("HTTP/1.1 101 ");
            statusLineEnd = ((i8.d_2) (i8.e_2) handshake).c;
        }
        builder.append(statusLineEnd);
        builder.append("\r\n");
        f0_2 fields = (f0_2) handshake;
        for (Iterator<String> iterator = Collections.unmodifiableSet(fields.b.keySet()).iterator(); iterator.hasNext();) {
            String name = iterator.next();
            String value = fields.e(name);
            builder.append(name);
            builder.append(": ");
            builder.append(value);
            builder.append("\r\n");
        }
        String header = builder.append("\r\n").toString();
        byte[] headerBytes = header.getBytes(StandardCharsets.US_ASCII);
        byte[] content = fields.a;
        // The buffer holds the ASCII header bytes followed by the optional body; flip sets the
        // position to 0 and the limit to the written length so engine.k reads the whole request.
        ByteBuffer buffer = ByteBuffer.allocate((content == null ? 0 : content.length) + headerBytes.length);
        buffer.put(headerBytes);
        if (content != null) {
            buffer.put(content);
        }
        ((Buffer) buffer).flip();
        List<ByteBuffer> list = Collections.singletonList(buffer);
        // Queued while holding engine.y.
        synchronized (engine.y) {
            for (ByteBuffer byteBuffer : list) {
                engine.k(byteBuffer);
            }
        }
    }

    public final void sendKeepAlive() {
        // Sends only while engine.p is 2, and at most once every 20 seconds; for example, with the
        // last send at 100000 ms and now at 115000 ms the elapsed 15000 ms is below 20000 and
        // nothing is sent.
        if (engine.p == 2) {
            long now = System.currentTimeMillis();
            long last = lastKeepAliveTime;
            long elapsed = now - last;
            if (elapsed > 20000L) {
                String text = "KeepAlive-" + (System.currentTimeMillis() / 1000);
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                if (config.encryptEnabled) {
                    bytes = crypto.encrypt(bytes, config.encryptKey);
                }
                // The text is "KeepAlive-" plus epoch seconds, encrypted first when
                // config.encryptEnabled is set.
                String encoded = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
                boolean isClient = true;
                if (encoded == null) {
                    throw new IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.");
                }
                if (engine.r != 1) {
                    isClient = false;
                }
                // The encoded text is sent as a UTF-8 payload in a frame built with h8.a_2(2).
                h8.a_2 frame = new h8.a_2(2);
                frame.c = ByteBuffer.wrap(encoded.getBytes(StandardCharsets.UTF_8));
                frame.d = isClient;
                try {
                    frame.b();
                } catch (f8.c_2 e) {
                    throw new androidx.fragment.app.q_2(e);
                }
                engine.j(Collections.singletonList(frame));
                // Only a successful queueing call updates the timestamp; if frame.b throws, the
                // next call tries again.
                lastKeepAliveTime = System.currentTimeMillis();
            }
        }
    }

    public final void upgradeToSsl() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        SocketFactory socketFactory = this.socketFactory;
        if (!(socketFactory instanceof SSLSocketFactory)) {
            // Without a configured SSLSocketFactory, a TLSv1.2 context is created; init with nulls
            // uses the platform's default key and trust managers.
            SSLContext instance = SSLContext.getInstance("TLSv1.2");
            instance.init(null, null, null);
            socketFactory = instance.getSocketFactory();
        }
        SSLSocketFactory sslSocketFactory = (SSLSocketFactory) socketFactory;
        // Wraps the already connected socket, keeping host and port for the TLS session; autoClose
        // true means closing the TLS socket also closes the underlying one.
        this.socket = sslSocketFactory.createSocket(this.socket, this.uri.getHost(), getPort(), true);
    }

    @Override
    public final void i(int code, String reason, boolean remote) {
        synchronized (this.t) {
            if (this.p != null || this.q != null) {
                this.s = false;
                this.m.o("Connection lost timer stopped");
                this.w();
            }
        }
        Thread thread = this.writeThread;
        if (thread != null) {
            thread.interrupt();
        }
        DbUtils.log(3, Log.INFO, "WorkClient", "Close Code: " + code + " Reason: " + reason + " Remote: " + remote);
        this.closeCode = code;
        // The first run of digits in the reason becomes httpStatus; a reason such as "refused with
        // 403" sets it to 403.
        Matcher matcher = Pattern.compile("\\d+").matcher(reason);
        if (matcher.find()) {
            DbUtils.log(2, Log.INFO, "WorkClient", "Received HTTP code: " + matcher.group());
            this.httpStatus = Integer.parseInt(matcher.group());
        }
        this.openLatch.countDown();
        this.closeLatch.countDown();
    }

    @Override
    public final void j() {
    }

    @Override
    public final void k() {
    }

    @Override
    public final void l(Exception exception) {
        logError(exception);
    }

    @Override
    public final void m(String message) {
        byte[] inflated;
        byte[] decoded = Base64.decode(message.getBytes(), Base64.DEFAULT);
        byte[] key = config.decryptKey;
        byte[] decrypted = crypto.decrypt(decoded, key);
        if (decrypted != null && (inflated = inflate(decrypted)) != null) {
            String text = new String(inflated, 0, inflated.length, StandardCharsets.UTF_8);
            try {
                DbUtils.log(0, Log.DEBUG, "WorkClient", "MSG String is: " + text);
                JSONObject jsonObject = new JSONObject(text);
                // A missing MsgType or a missing field in Msg throws JSONException, which is
                // logged below, leaving the state unchanged from that point on.
                if (jsonObject.getString("MsgType").equals("DbMsgIp")) {
                    DbUtils.log(2, Log.INFO, "WorkClient", "MSG String is: " + text);
                    if (checkAppCode(jsonObject) == 0) {
                        // Ip and Pl give the address and port reported by the server, and Session
                        // is handed to DbUtils.decryptConfig.
                        this.remoteIp = jsonObject.getJSONObject("Msg").getString("Ip");
                        this.remotePort = jsonObject.getJSONObject("Msg").getInt("Pl");
                        DbUtils.decryptConfig(this.context, jsonObject.getJSONObject("Msg").getString("Session"));
                        DbUtils.log(3, Log.INFO, "WorkClient", "Expiry date is: " + DbUtils.getPref(this.context, "EXP", "-"));
                        // A valid DbMsgIp stores the current time in epoch seconds, while
                        // DbMsgPeriodic stores the server's KeepAliveTime value.
                        VpnState.keepAliveTime = System.currentTimeMillis() / 1000;
                    }
                } else if (jsonObject.getString("MsgType").equals("DbMsgPeriodic")) {
                    if (checkAppCode(jsonObject) == 0) {
                        VpnState.keepAliveTime = jsonObject.getJSONObject("Msg").getLong("KeepAliveTime");
                        // Each periodic message may send a reply, but sendKeepAlive's 20-second
                        // gap limits how often one goes out.
                        sendKeepAlive();
                    }
                } else {
                    DbUtils.log(3, Log.INFO, "WorkClient", "Unknown message: " + text);
                }
            } catch (JSONException e) {
                Log.e("WorkClient", "JSONEx: " + e.getMessage());
            }
        }
    }

    @Override
    public final void n(ByteBuffer byteBuffer) {
        // Binary frames are consumed only when tunOutput is set. An empty buffer returns before
        // anything is read from it.
        if (this.tunOutput == null || byteBuffer.remaining() == 0) {
            return;
        }
        int remaining = byteBuffer.remaining();
        byte[] data = new byte[remaining];
        byteBuffer.get(data);
        byte[] key = config.decryptKey;
        byte[] decrypted = crypto.decrypt(data, key);
        if (decrypted != null) {
            byte[] inflated = inflate(decrypted);
            if (inflated != null) {
                try {
                    this.tunOutput.write(inflated, 0, inflated.length);
                    // The counter adds the size of the frame as received, before decryption and
                    // inflation, not the number of bytes written.
                    TrafficCounter.receivedBytes.addAndGet(remaining);
                } catch (IOException e) {
                    // A failed write is logged and that packet is dropped; the connection stays
                    // open.
                    DbUtils.log(3, Log.ERROR, "WorkClient", "Exception: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public final void o(i8.b_2 handshake) {
        synchronized (this.t) {
            if (this.r_3 <= 0) {
                this.m.o("Connection lost timer deactivated");
            } else {
                this.m.o("Connection lost timer started");
                this.s = true;
                this.x();
            }
        }
        resetConnectionLostTimer();
        this.openLatch.countDown();
    }

    @Override
    public final void p() {
    }

    @Override
    public final void run() {
        // Entry point of the read thread started by connectBlocking.
        this.connectLoop();
    }

    // Payloads are only compressed when the tunnel config says so
    public final byte[] inflate(byte[] data) {
        // With compression off, the data is returned as it is, without a copy.
        if (!config.compressed) {
            return data;
        }
        // The output buffer starts at 4096 bytes and doubles whenever it fills, for example 4096
        // to 8192 for a payload that inflates to 5000 bytes; the result is trimmed to the length
        // actually produced.
        byte[] outBuffer = new byte[4096];
        Inflater inflater = new Inflater();
        inflater.setInput(data, 0, data.length);

        try {
            int length = 0;
            // All input is supplied at once, so the loop also ends once the input is used up, or
            // when a preset dictionary is required.
            while (!inflater.finished() && !inflater.needsInput() && !inflater.needsDictionary()) {
                if (length == outBuffer.length) {
                    outBuffer = Arrays.copyOf(outBuffer, length * 2);
                }
                length += inflater.inflate(outBuffer, length, outBuffer.length - length);
            }
            return Arrays.copyOf(outBuffer, length);
        } catch (DataFormatException e) {
            Log.d("WorkClient", "Inflate Exception: " + e.getMessage());
            // Corrupt compressed data yields null, and the callers then drop the message.
            return null;
        } finally {
            // end releases the Inflater's native memory on every path, including the error path.
            inflater.end();
        }
    }
}
