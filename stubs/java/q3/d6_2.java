// Stand-in for the measurement SDK's scion interface that the bridge implements.
package q3;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface d6_2 {
    void e(String name);

    List<Bundle> h(String first, String second);

    Map<String, Object> k(String first, String second, boolean flag);

    void d(Bundle bundle);

    void j(String name);

    void i(String first, String second, Bundle bundle);

    void c(String first, String second, Bundle bundle);

    int b(String name);

    long a();

    String m();

    String g();

    String f();

    String l();
}
