package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calteto.galiclub.Main_Screen;
import com.calteto.galiclub.model.DashboardGame;

import java.util.List;

/**
 * Stateless shared instance.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public static final BackKeyListener instance = new BackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        List<DashboardGame> list = Main_Screen.markets;
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes Back so it cannot dismiss the
        // dialog, while other keys pass through.
        return keyCode == 4;
    }
}
