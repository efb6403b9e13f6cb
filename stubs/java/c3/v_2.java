// Stand-in for a shrunk holder class: WorkClient's DNS resolver marker.
package c3;

public final class v_2 {
    public v_2(int kind, Object owner) {
    }
}
