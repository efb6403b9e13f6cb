// Stand-in for Firebase's FirebaseApp.
package b5;

public final class g_2 {
    private static final g_2 instance = new g_2();

    /**
     * Never throws, unlike FirebaseApp.getInstance when no default app has been initialized.
     */
    public static g_2 b() {
        return instance;
    }
}
