/*
 * Once the update dialog is shown, replaces its positive button's click handler with an
 * UpdateLinkClickListener carrying the same URL and required flag. AlertDialog buttons exist only
 * after show, which is why this runs in onShow. A listener set on the button view itself also
 * skips the dialog's automatic dismiss, so a required update dialog can stay open.
 */
package app.ui;

import android.content.DialogInterface;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.calteto.galiclub.Main_Screen;

import java.util.Objects;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Main_Screen mainScreen;
    public final String updateUrl;
    public final boolean required;

    public DialogShowListener(Main_Screen mainScreen, String updateUrl, boolean required) {
        this.mainScreen = mainScreen;
        this.updateUrl = updateUrl;
        this.required = required;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Main_Screen screen = this.mainScreen;
        String url = this.updateUrl;
        boolean isRequired = this.required;
        // Reads the button from screen.popupDialog, which must be the dialog now being shown.
        Button positiveButton = screen.popupDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Objects.requireNonNull(positiveButton);
        positiveButton.setOnClickListener(new UpdateLinkClickListener(screen, url, isRequired));
    }
}
