/*
 * Any button closes the dialog. The id argument is dropped, so every instance behaves the same.
 */
package ui;

import android.content.DialogInterface;

/**
 * A dialog button that dismisses its dialog; the number only tells the call sites apart.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public DialogButtonListener(int id) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
