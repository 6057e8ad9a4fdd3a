package app.ui;

import android.content.DialogInterface;

import com.calteto.galiclub.Main_Screen;

import java.util.Objects;

/**
 * DialogShowListener and UpdateLinkClickListener read screen.popupDialog. With keepOpen true the
 * reference survives this dismiss; otherwise it is cleared.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Main_Screen mainScreen;
    public final boolean keepOpen;

    public DialogDismissListener(Main_Screen mainScreen, boolean keepOpen) {
        this.mainScreen = mainScreen;
        this.keepOpen = keepOpen;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Main_Screen screen = this.mainScreen;
        boolean keep = this.keepOpen;
        Objects.requireNonNull(screen);
        if (!keep) {
            screen.popupDialog = null;
        }
    }
}
