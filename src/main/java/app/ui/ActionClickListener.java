/*
 * Dispatches one click to an activity held as a plain Object, choosing the behaviour by the
 * integer action fixed at construction. Actions 0 and 1 cast the target to
 * PlayStarLotteryActivity, to go back or to submit a bet request built from constant arguments.
 * Every other action casts it to Main_Screen and opens a WhatsApp chat link. The caller must pair
 * each action with the matching activity type, because a mismatch fails the cast only at click
 * time.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calteto.galiclub.Main_Screen;
import com.calteto.galiclub.PlayStarLotteryActivity;

import org.json.JSONException;

/**
 * Handles small action clicks: toolbar back and the fixed bet request on the
 * lottery screen, and the WhatsApp support shortcut on the home screen.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick; every value other than 0 and 1 takes the support-chat
     * path.
     */
    public final int action;
    public final Object target;

    public ActionClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ((PlayStarLotteryActivity) target).onBackPressed();
                return;
            case 1: {
                // Sends a bet request built from fixed values.
                PlayStarLotteryActivity activity = (PlayStarLotteryActivity) target;
                try {
                    // buildBets can throw JSONException, which is caught so a failed build shows a
                    // toast instead of ending the click with an exception.
                    activity.playGame(activity.buildBets("XXXXXXXXX", "6a84f3d91c14b1787098073", 202608000000L));
                } catch (JSONException e) {
                    Toast.makeText(activity, "Could not create bet request", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                // Open a WhatsApp chat with the configured support number.
                Main_Screen activity = (Main_Screen) target;
                String supportNumber = activity.whatsappNumber;
                // Strips spaces, plus signs and every other non-digit, and a null number becomes
                // empty so it is rejected below. For example "98765 43210" becomes "9876543210",
                // ten digits, so it gets the "91" prefix and passes as "919876543210".
                String digitsOnly = supportNumber == null ? "" : supportNumber.replaceAll("[^0-9]", "");
                if (digitsOnly.length() == 10) {
                    digitsOnly = "91" + digitsOnly;
                }
                // Only 11 to 15 digits are accepted, so a number that is still shorter or longer
                // shows a toast and no intent is sent.
                if (digitsOnly.length() < 11 || digitsOnly.length() > 15) {
                    Toast.makeText(activity, "WhatsApp support number is unavailable", Toast.LENGTH_SHORT).show();
                    return;
                }
                String message = "Hello, DEMO ARCADE";
                String whatsappUrl = "https://wa.me/" + digitsOnly + "?text="
                        + Uri.encode(message);
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(whatsappUrl)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "Unable to open WhatsApp", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
