/*
 * Opens each activity declared in the app's manifest, one after another, with a stored session and
 * one shared intent carrying every extra these screens are opened with, and collects each failure
 * instead of stopping at the first. A single assertion at the end compares the collected failures
 * with an empty list.
 */
package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity of the manifest opens, with a stored session and the extras its callers pass, without a crash. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppTestSupport.storeSession(context);
        List<String> crashes = new ArrayList<>();
        ActivityInfo[] activities = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Guards against a package lookup that finds too few activities, which would let the loop
        // pass without opening the screens.
        assertTrue(activities.length > 20);
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName(context, info.name)
                    // MarketAdapter -> GameStage / Chart, GameStage -> GameFinal, GGameStage's reads
                    .putExtra("gamename", "GALI").putExtra("opentime", "00:00").putExtra("closetime", "23:59")
                    .putExtra("para", "0").putExtra("game", "1").putExtra("disable", "enable").putExtra("ins", "गली")
                    .putExtra("list", new ArrayList<>())
                    // Main_Screen -> History, Wallet -> PaymentPage, AddPoint -> WebViewActivityes
                    .putExtra("type", "Bid History").putExtra("types", "bid")
                    .putExtra("nameapp", "Add Paytm").putExtra("appid", "1")
                    .putExtra("username", AppTestSupport.PHONE).putExtra("amount", "500");
            try {
                Robolectric.buildActivity((Class<Activity>) Class.forName(info.name), intent).setup();
                // Each activity then gets 600 ms of wall-clock waiting through
                // AppTestSupport.waitFor before the next one is built.
                long end = System.currentTimeMillis() + 600;
                AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
            } catch (Throwable t) {
                // Catching Throwable collects errors as well as exceptions and records the
                // activity's class name with each one.
                crashes.add(info.name + ": " + t);
            }
        }
        // Comparing against an empty list makes a failure print every collected crash at once.
        assertEquals(new ArrayList<String>(), crashes);
    }
}
