// Stand-in for the tun device that VpnService.Builder sets up on a device: a connected UDP socket pair.
package tun;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.channels.DatagramChannel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import sun.misc.Unsafe;

@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    public static String address;
    public static String route;
    public static DatagramSocket peer;
    // Held so that the channel's cleaner does not close the tun's descriptor once it is collected
    static DatagramChannel tun;
    @RealObject
    public VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String ip, int prefix) {
        address = ip + "/" + prefix;
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String ip, int prefix) {
        route = ip + "/" + prefix;
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws Exception {
        peer = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        tun = DatagramChannel.open().connect(peer.getLocalSocketAddress());
        peer.connect(tun.getLocalAddress());
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Unsafe unsafe = (Unsafe) field.get(null);
        return new ParcelFileDescriptor((FileDescriptor) unsafe.getObject(tun, unsafe.objectFieldOffset(tun.getClass().getDeclaredField("fd"))));
    }
}
