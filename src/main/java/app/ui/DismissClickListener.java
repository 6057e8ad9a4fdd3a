package app.ui;

import android.content.DialogInterface;

import com.calteto.galiclub.Main_Screen;
import com.calteto.galiclub.model.DashboardGame;

import java.util.List;

/**
 * Stateless shared instance; the click only dismisses the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        List<DashboardGame> list = Main_Screen.markets;
        dialogInterface.dismiss();
    }
}
