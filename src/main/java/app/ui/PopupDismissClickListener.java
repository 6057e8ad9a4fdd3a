/*
 * Closes a popup dialog and writes its id under "popup_id" in the given preferences. The stored
 * value is the id of the last popup closed this way.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final SharedPreferences prefs;
    public final String popupId;
    public final Dialog dialog;

    public PopupDismissClickListener(SharedPreferences prefs, String popupId, Dialog dialog) {
        this.prefs = prefs;
        this.popupId = popupId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences sharedPreferences = this.prefs;
        String id = this.popupId;
        Dialog dialog = this.dialog;
        // There is a single key, so each dismiss overwrites the previous id; apply saves it
        // without blocking the click.
        sharedPreferences.edit().putString("popup_id", id).apply();
        dialog.dismiss();
    }
}
