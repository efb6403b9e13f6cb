// Stand-in for AppCompat's WindowDecorActionBar.
package e;

import d2.d_2;

public final class a1_2 extends d_2 {
}
