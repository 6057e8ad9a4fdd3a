package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calteto.galiclub.Main_Screen;

import java.util.Objects;

public final class UpdateLinkClickListener implements View.OnClickListener {
    public final Main_Screen mainScreen;
    public final String updateUrl;
    public final boolean required;

    public UpdateLinkClickListener(Main_Screen mainScreen, String updateUrl, boolean required) {
        this.mainScreen = mainScreen;
        this.updateUrl = updateUrl;
        this.required = required;
    }

    @Override
    public final void onClick(View view) {
        Main_Screen screen = this.mainScreen;
        String url = this.updateUrl;
        boolean isRequired = this.required;
        Objects.requireNonNull(screen);
        if (TextUtils.isEmpty(url) || !(url.startsWith("https://") || url.startsWith("http://"))) {
            Toast.makeText(screen, "Valid update link is not available.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // A required update's dialog is not dismissed, so it is still shown when the user
            // returns.
            if (!isRequired) {
                screen.popupDialog.dismiss();
            }
        } catch (Exception e) {
            // ActivityNotFoundException, raised when no app can open the link, is among the
            // exceptions handled here.
            Toast.makeText(screen, "Update link could not be opened.", Toast.LENGTH_SHORT).show();
        }
    }
}
