/*
 * Loops on its own thread. Each pass checks the interrupt flag, posts empty message 0 to the
 * activity's handler, then sleeps a second. An interrupt during the sleep also ends the loop. The
 * kind argument is ignored.
 */
package androidx.activity;

import com.velvitor.proapp.activity.MainActivity;

/**
 * Asks the main screen's handler for a refresh once a second until interrupted.
 */
public final class d_2 implements Runnable {
    private final MainActivity activity;

    public d_2(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                activity.handler.sendEmptyMessage(0);
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // onDestroy interrupted it: the ticker ends.
        }
    }
}
