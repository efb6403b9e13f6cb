// Stand-in for a shrunk string helper.
package androidx.activity.result;

public final class d_2 {
    public static String j(String a, int b) {
        return a + b;
    }
}
