// Stand-in for Kotlin's lambda base.
package p0;

import j7.l_2;

public interface a_2 extends l_2 {
}
