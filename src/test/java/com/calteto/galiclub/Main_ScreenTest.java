/*
 * Runs Main_Screen, the dashboard, with a stored session against the server from
 * AppTestSupport.server(), with the device clock set per test. clockAt moves the default time zone
 * so local time reads a given hour and minute. open sets the clock, builds the screen, waits for
 * the account data and drains the activities started while loading, so click sees only the intent
 * its own tap starts. The tests cover the market lists and banner, the notification permission,
 * the open-market time rule, the one-time popup, the update dialogs, sharing, the withdraw window
 * and an inactive account. restore resets the zone and the published version and panna22 setting
 * so none of them leak into the next test.
 */
package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.DashboardGame;
import com.calteto.galiclub.model.Login_SendData;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import adapter.MarketAdapter;
import app.secureprefs.SecurePrefs;
import network.ApiClient;
import server.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard from a logged-in start against the server stand-in, with the device clock set per test. */
@RunWith(RobolectricTestRunner.class)
public class Main_ScreenTest {

    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set in logIn; restore uses it to undo what the tests publish.
     */
    private ApiStandIn server;

    @Before
    public void logIn() {
        server = AppTestSupport.server();
        AppTestSupport.storeSession(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        server.publishVersion("1.0", "1.0");
        server.publishSetting("panna22", null);
    }

    /** Sets the default zone so the device's local time is now hour:minute (with at least 9 s left in it). */
    private static void clockAt(int hour, int minute) throws InterruptedException {
        while (System.currentTimeMillis() / 1000 % 60 > 50) Thread.sleep(200);
        // The loop above waits out the last ten seconds of a minute, so the shift below still
        // holds for several seconds. utcMinute is the minute of the UTC day, from 0 to 1439.
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        // The wanted minute minus the UTC minute, made non-negative: wanting 01:30 at 22:00 UTC
        // gives (90 − 1320) mod 1440 = 210, which is +03:30.
        long offset = ((hour * 60 + minute - utcMinute) % 1440 + 1440) % 1440;
        // Offsets past 12 h go the other way, so 900 becomes −540, which is GMT-09:00.
        if (offset > 720) offset -= 1440;
        // Builds a custom ID such as GMT+05:20, which TimeZone.getTimeZone parses into that fixed
        // offset.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    private static Main_Screen open(int hour, int minute) throws InterruptedException {
        clockAt(hour, minute);
        Main_Screen screen = Robolectric.buildActivity(Main_Screen.class).setup().get();
        // A non-null accountStatus is taken as the end of the first load; the loop below drains
        // what loading started.
        AppTestSupport.waitFor(() -> screen.accountStatus != null);
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        return screen;
    }

    private static void refresh(Main_Screen screen) {
        screen.findViewById(R.id.refreshbtn).performClick();
        // Waits for the refresh spinner to stop, taken as the sign that the reload is done.
        AppTestSupport.waitFor(() -> !screen.swipeRefresh.isRefreshing());
    }

    private static List<String> names(Main_Screen screen, int list) {
        List<String> names = new ArrayList<>();
        for (DashboardGame game : ((MarketAdapter) ((RecyclerView) screen.findViewById(list)).getAdapter()).markets) {
            names.add(game.getGame_name());
        }
        return names;
    }

    private static Intent click(Main_Screen screen, int id) {
        screen.findViewById(id).performClick();
        // Null when the tap started nothing, as when a toast refuses it.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsServerMarketsInBannerOpenAndClosedLists() throws Exception {
        Main_Screen screen = open(19, 0);

        // game + game2 merged (" Gali " of game2 repeats GALI), the first open market as the banner.
        assertEquals(5, Main_Screen.markets.size());
        // At 19:00 the five markets split into the banner GHAZIABAD, three open rows and one
        // closed row.
        assertEquals("GHAZIABAD", screen.marketTitle.getText().toString());
        assertEquals(View.VISIBLE, screen.mainPlayButton.getVisibility());
        assertEquals(Arrays.asList("GALI", "DISAWAR", "GALI CLUB DAY"), names(screen, R.id.recycler_view));
        assertEquals(Arrays.asList("FARIDABAD"), names(screen, R.id.recycler_view2));
        assertEquals(View.VISIBLE, screen.lastResultHeading.getVisibility());
        // Loading also subscribes to the "GaliclubUsers" topic.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("GaliclubUsers"));

        Intent play = click(screen, R.id.tv_play);
        assertEquals(GameFinal.class.getName(), play.getComponent().getClassName());
        // Play passes the banner's close time, 20:50, to GameFinal.
        assertEquals("20:50", play.getStringExtra("closetime"));
        assertEquals(Wallet.class.getName(), click(screen, R.id.section3).getComponent().getClassName());

        // GHAZIABAD closes at 20:50: a stale banner's Play no longer opens the game.
        clockAt(21, 0);
        // The banner was not reloaded, yet Play checks the time again on each tap and refuses.
        assertNull(click(screen, R.id.tv_play));
        assertEquals("Time Up !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeniedNotificationPermissionIsAskedAgainOnlyWhileTheSystemOffersIt() throws Exception {
        String notifications = Manifest.permission.POST_NOTIFICATIONS;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(notifications);
        Main_Screen screen = open(19, 0);
        // The permission is already granted, so no request is made on start.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        // Then turned off and denied once: the system offers a rationale, so the screen asks again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(notifications);
        // While a rationale is offered, a denial makes the screen ask again under code 101.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(notifications, true);
        screen.onRequestPermissionsResult(101, new String[]{notifications}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        // Denied for good: a toast, and no new request that the system would deny at once.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(notifications, false);
        screen.onRequestPermissionsResult(101, new String[]{notifications}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Allow Permission to get All Notifications", ShadowToast.getTextOfLatestToast());
        // Without a rationale the latest request is still the same object, so no new request was
        // made.
        assertSame(asked, shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void marketIsOpenOnlyStrictlyInsideItsTimesAcrossMidnight() throws Exception {
        // isClosed is called on a bare instance that has been through no lifecycle.
        Main_Screen screen = new Main_Screen();
        clockAt(23, 30);
        // 23:00–01:00 spans midnight: 23:30 and 00:30 fall inside it, and 01:30 does not.
        assertFalse(screen.isClosed("23:00", "01:00"));
        assertTrue(screen.isClosed("10:00", "18:00"));
        clockAt(0, 30);
        assertFalse(screen.isClosed("23:00", "01:00"));
        clockAt(1, 30);
        assertTrue(screen.isClosed("23:00", "01:00"));
        clockAt(12, 0);
        assertFalse(screen.isClosed("10:00", "18:00"));
        // At exactly 12:00 a market opening at 12:00 counts as closed, so open means strictly
        // after the open time and before the close time.
        assertTrue(screen.isClosed("12:00", "18:00"));
        assertTrue(screen.isClosed("23:00", "01:00"));
    }

    @Test
    public void popupShowsOncePerPopupId() throws Exception {
        Main_Screen screen = open(19, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The popup shows on load with the text held in popupText.
        assertEquals(screen.popupText, ((TextView) popup.findViewById(R.id.msgdesc)).getText().toString());

        popup.findViewById(R.id.closeBtn).performClick();
        assertFalse(popup.isShowing());
        // Closing stores the popup's id "3", so a refresh with the same id shows no new dialog.
        assertEquals("3", screen.popupPrefs.getString("popup_id", null));
        refresh(screen);
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateDialogIsOptionalOrForced() throws Exception {
        // Published versions "1.1" and "1.0" give an optional update dialog that has a dismiss
        // button.
        server.publishVersion("1.1", "1.0");
        server.publishSetting("panna22", "Update: https://galiclub.example/new.apk");
        Main_Screen screen = open(19, 0);
        AlertDialog optional = screen.popupDialog;
        assertTrue(optional.isShowing());
        optional.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button only shows a toast here instead of opening a link.
        assertEquals("Valid update link is not available.", ShadowToast.getTextOfLatestToast());
        optional.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // An always-true wait just lets queued work run, so the dismissal completes and
        // popupDialog is cleared.
        AppTestSupport.waitFor(() -> true);
        assertFalse(optional.isShowing());
        assertNull(screen.popupDialog);

        // With "2.0" and "1.1" the update becomes forced: a new dialog without a dismiss button.
        server.publishVersion("2.0", "1.1");
        server.publishSetting("panna22", null);
        refresh(screen);
        AlertDialog forced = screen.popupDialog;
        assertNotSame(optional, forced);
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key does not close the forced dialog.
        assertTrue(forced.isShowing());
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://galiclub.example/app/galiclub.apk", shadowOf(screen).getNextStartedActivity().getDataString());
        // Opening the download leaves the forced dialog showing.
        assertTrue(forced.isShowing());
    }

    @Test
    public void shareTakesTheFirstHttpLinkOfTheShareText() throws Exception {
        // Only http and https count: the ftp link is skipped, the first https link is taken, and
        // later links are ignored.
        server.publishSetting("panna22", "Play at home ftp://x.example https://galiclub.example/a.apk http://other.example");
        Main_Screen screen = open(19, 0);
        Intent chooser = click(screen, R.id.section13);
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The chosen link appears twice in the shared text, each time on a line of its own.
        assertTrue(text.contains("\nhttps://galiclub.example/a.apk\nhttps://galiclub.example/a.apk\n"));
        assertFalse(text.contains("other.example") || text.contains("ftp:"));

        server.publishSetting("panna22", "Ask support for the app");
        refresh(screen);
        // Share text without any link makes b3 show a toast instead of sharing.
        assertNull(click(screen, R.id.b3));
        assertEquals("Share link not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawOpensOnlyInsideTheServerWindow() throws Exception {
        Main_Screen screen = open(19, 0);
        // Before the test stores its own window, withdrawbtn opens WithdrawPoint at 19:00.
        assertEquals(WithdrawPoint.class.getName(), click(screen, R.id.withdrawbtn).getComponent().getClassName());

        SecurePrefs.putSecureString("WOPEN", "20:00", screen);
        SecurePrefs.putSecureString("WCLOSE", "22:00", screen);
        // A stored window of 20:00–22:00 excludes 19:00, so section33 refuses with a toast naming
        // both times.
        assertNull(click(screen, R.id.section33));
        assertEquals("Withdraw Will be possible from 20:00 to this 22:00 time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inactiveAccountCannotOpenWalletOrAddMoney() throws Exception {
        api service = ApiClient.getClient().create(api.class);
        service.LOGIN_RESPONSE_CALL(new Login_SendData("9000000001", "", "galiclub")).execute();
        // Logs another number in directly through the API: an empty OTP asks for a code, then the
        // code from otpFor returns a token.
        String token = service.LOGIN_RESPONSE_CALL(new Login_SendData("9000000001", server.otpFor("9000000001"), "galiclub"))
                .execute().body().getToken();
        SecurePrefs.putSecureString("TOKEN", token, RuntimeEnvironment.getApplication());
        SecurePrefs.putSecureString("USERNAME", "9000000001", RuntimeEnvironment.getApplication());

        Main_Screen screen = open(19, 0);
        // This account loads with status "1": the wallet and add-money taps start nothing, and the
        // points are hidden.
        assertEquals("1", screen.accountStatus);
        assertNull(click(screen, R.id.section3));
        assertNull(click(screen, R.id.addmoney));
        assertEquals(View.GONE, screen.findViewById(R.id.points).getVisibility());
    }
}
