/*
 * Checks the help screens by the intents they start. HowToPlayPage opens the video addresses from
 * its extras, HowPlay opens a stored video in an app that claims its scheme or else on the web,
 * and Contactus asks for the call permission before dialling. handled registers a made-up activity
 * for one exact ACTION_VIEW address so Robolectric can resolve it, and opened reads the next
 * started intent as its action and data.
 */
package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.secureprefs.SecurePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Makes an installed app handle ACTION_VIEW of this address. */
    private void handled(String uri) {
        // A made-up package and class are enough for the package manager to report a match.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.View";
        // Matches only this exact action and address.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    private static String opened(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // For example "android.intent.action.VIEW", a space, then the address.
        return next.getAction() + " " + next.getDataString();
    }

    @Test
    public void howToPlayPageShowsTheNoticeAndOpensItsLinks() {
        Intent start = new Intent(app, HowToPlayPage.class).putExtra("howtoplaypage", "Pick a market")
                .putExtra("howtoplay", "https://v.example/play").putExtra("depositevideourl", "https://v.example/deposit")
                .putExtra("withdrowvideourl", "https://v.example/withdraw");
        HowToPlayPage screen = Robolectric.buildActivity(HowToPlayPage.class, start).setup().get();
        assertEquals("Pick a market", ((TextView) screen.findViewById(R.id.howtoplaypagenotify)).getText().toString());
        screen.findViewById(R.id.howtodepoclick).performClick();
        assertEquals("android.intent.action.VIEW https://v.example/deposit", opened(screen));
        screen.findViewById(R.id.howtowithdrowclick).performClick();
        assertEquals("android.intent.action.VIEW https://v.example/withdraw", opened(screen));
    }

    @Test
    public void howPlayOpensTheStoredVideoInItsAppElseOnTheWeb() {
        // HowPlay builds both the app-scheme address and the web address from the id stored under
        // "htp".
        SecurePrefs.putSecureString("htp", "dQw4w9", app);
        // With checkActivities on, starting an intent that nothing resolves throws, so the screen
        // must pick an address that has a handler.
        shadowOf(app).checkActivities(true);
        // Only the web address has a handler so far, so the tap falls back to it.
        handled("http://www.youtube.com/watch?v=dQw4w9");
        HowPlay screen = Robolectric.buildActivity(HowPlay.class).setup().get();
        screen.findViewById(R.id.submit).performClick();
        assertEquals("android.intent.action.VIEW http://www.youtube.com/watch?v=dQw4w9", opened(screen));
        // Once the app scheme resolves too, the same tap prefers it.
        handled("vnd.youtube:dQw4w9");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("android.intent.action.VIEW vnd.youtube:dQw4w9", opened(screen));
    }

    @Test
    public void contactusShowsTheContactsAndCallsOnceAllowed() {
        SecurePrefs.putSecureString("call", "9811100001", app);
        SecurePrefs.putSecureString("call2", "9811100002", app);
        SecurePrefs.putSecureString("email", "help@galiclub.example", app);
        Contactus screen = Robolectric.buildActivity(Contactus.class).setup().get();
        assertEquals("help@galiclub.example", ((TextView) screen.findViewById(R.id.email)).getText().toString());
        // Without CALL_PHONE, img1 only asks for the permission: the permission request is the
        // only started activity, and no call follows.
        screen.findViewById(R.id.img1).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // After the grant, img2 calls the number stored under "call2".
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.img2).performClick();
        assertEquals(Intent.ACTION_CALL + " tel:9811100002", opened(screen));
    }
}
