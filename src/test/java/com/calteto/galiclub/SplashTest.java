/*
 * Builds the Splash activity and checks that the second child of its inflated layout root shows
 * the app name from string resources.
 */
package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void showsItsLayout() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The content frame's first child is the root of the layout the activity set.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), ((TextView) layout.getChildAt(1)).getText().toString());
    }
}
