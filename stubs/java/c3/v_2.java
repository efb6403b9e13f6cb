// Stand-in for a shrunk holder class: WorkClient's DNS resolver marker.
package c3;

public final class v_2 {
    public final int a;
    public final Object b;

    public v_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
