// Stand-in for a shrunk string helper.
package r;

public final class h_2 {
    public static String a(String a, String b) {
        return a + b;
    }
}
