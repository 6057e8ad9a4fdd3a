package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Stateless shared instance.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public static final BackKeyListener instance = new BackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes Back so it cannot dismiss the dialog, while other keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
