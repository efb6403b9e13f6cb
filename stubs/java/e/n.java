// Stand-in for AppCompat's AppCompatActivity.
package e;

import android.app.Activity;

public class n extends Activity {
    private i0_2 a;

    public i0_2 m() {
        if (a == null) {
            a = new i0_2(this);
        }
        return a;
    }
}
