/*
 * Checks the static helpers and the shared INSTANCE of ViewUtilsBase against real Robolectric
 * views and drawables. The tests cover how values are stored in and read from a Bundle, how a
 * card's maximum elevation sets shadow padding and background bounds, how shadow size and ancestor
 * elevation add up on a ShapedDrawable, how frame and visibility are set, how pooling-container
 * listeners are notified, and how rpcCaller maps a task's outcome. The invalidations field is
 * shared by the drawable callback and the pooling listener. JUnit builds a fresh test object for
 * each test, so the count starts at zero every time.
 */
package app.view;

import static app.view.ViewUtilsBase.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import o.CardHost;
import o.RoundedBackground;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import p4.ShapedDrawable;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsBaseViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts calls to invalidateDrawable from drawables given the counter callback, and runs of
     * the pooling listener, so tests can check that repeating a call with an unchanged value
     * triggers no new redraw.
     */
    private int invalidations;
    private final Drawable.Callback counter = new Drawable.Callback() {
        public void invalidateDrawable(Drawable who) { invalidations++; }
        public void scheduleDrawable(Drawable who, Runnable what, long when) {}
        public void unscheduleDrawable(Drawable who, Runnable what) {}
    };

    @Test
    public void bundleValuesByType() {
        Bundle bundle = new Bundle();
        // The same key "value" is reused for every type: a double is read back as a double and a
        // long as a long, but an Integer comes back only as its string form "7".
        putValueInBundle(bundle, 1.5d);
        assertEquals(1.5d, bundle.getDouble("value"), 0.0);
        putValueInBundle(bundle, 3L);
        assertEquals(3L, bundle.getLong("value"));
        putValueInBundle(bundle, 7);
        assertEquals("7", bundle.getString("value"));
        assertThrows(NullPointerException.class, () -> putValueInBundle(bundle, null));
        bundle.putInt("n", 4);
        // An Integer is accepted when Number is requested because the check is by instance; a
        // missing key yields the default, and a present key of the wrong type throws, naming the
        // key and both classes.
        assertEquals(4, getBundleValue(bundle, "n", Number.class, 0));
        assertEquals("d", getBundleValue(bundle, "missing", String.class, "d"));
        assertEquals("Invalid conditional user property field type. 'n' expected [java.lang.String] but was [java.lang.Integer]",
                assertThrows(IllegalStateException.class, () -> getBundleValue(bundle, "n", String.class, "d")).getMessage());
    }

    @Test
    public void maxElevationSetsBackgroundAndShadowPadding() {
        RoundedBackground background = new RoundedBackground(Color.RED, 10f);
        background.setBounds(0, 0, 100, 100);
        background.setCallback(counter);
        int[] padding = new int[4];
        // A one-element array lets the anonymous CardHost read a switch that the test flips later.
        boolean[] compat = {true};
        CardHost card = new CardHost() {
            public Drawable getCardBackground() { return background; }
            public boolean getUseCompatPadding() { return compat[0]; }
            public boolean getPreventCornerOverlap() { return true; }
            public void setShadowPadding(int l, int t, int r, int b) { padding[0] = l; padding[1] = t; padding[2] = r; padding[3] = b; }
        };
        INSTANCE.setMaxElevation(card, 4f);
        // Horizontal 4 + (1 - cos 45) * 10, vertical 4 * 1.5 + the same, each rounded up.
        assertArrayEquals(new int[] {7, 9, 7, 9}, padding);
        // The float bounds shrink by the padding on every side: 100 - 7 = 93 on the right and 100
        // - 9 = 91 at the bottom.
        assertEquals(new RectF(7, 9, 93, 91), background.boundsF);
        assertEquals(4f, INSTANCE.getMaxElevation(card), 0f);
        assertEquals(10f, INSTANCE.getRadius(card), 0f);
        assertEquals(1, invalidations);
        // Setting the same elevation again must not redraw, so the count stays at one.
        INSTANCE.setMaxElevation(card, 4f);
        assertEquals(1, invalidations);
        // Turning compat padding off with the elevation unchanged still counts as a change: the
        // padding drops to zero, the bounds return to the full 100 by 100, and one more
        // invalidation follows.
        compat[0] = false;
        INSTANCE.setMaxElevation(card, 4f);
        assertArrayEquals(new int[4], padding);
        assertEquals(new RectF(0, 0, 100, 100), background.boundsF);
        assertEquals(2, invalidations);
    }

    @Test
    public void elevationAndParentOffsetUpdateShapedBackgrounds() {
        // The child's ancestors have elevations 2 and 3, so the expected parent offset is 5.
        FrameLayout outer = new FrameLayout(context);
        FrameLayout inner = new FrameLayout(context);
        View child = new View(context);
        outer.addView(inner);
        inner.addView(child);
        outer.setElevation(2f);
        inner.setElevation(3f);
        ShapedDrawable drawable = new ShapedDrawable(Color.BLUE, new h4.ElevationOverlay(true));
        child.setBackground(drawable);
        drawable.setCallback(counter);
        // Each call is made twice to show that repeating it with the same value changes nothing
        // further.
        setShadowSize(child, 6f);
        setShadowSize(child, 6f);
        assertEquals(6f, drawable.z, 0f);
        updateParentOffset(child, drawable);
        updateParentOffset(child, drawable);
        // The parent offset is the sum of the ancestors' elevations, 2 + 3 = 5, and z adds it to
        // the shadow size: 6 + 5 = 11. Across the four calls there are exactly two invalidations.
        assertEquals(5f, drawable.drawableState.parentElevation, 0f);
        assertEquals(11f, drawable.z, 0f);
        assertEquals(2, invalidations);
        // A drawable built with a false ElevationOverlay receives no parent offset, so its
        // parentElevation stays 0.
        ShapedDrawable plain = new ShapedDrawable(Color.BLUE, new h4.ElevationOverlay(false));
        updateParentOffset(child, plain);
        assertEquals(0f, plain.drawableState.parentElevation, 0f);
    }

    @Test
    public void frameAndFlagsChangeARealView() {
        View view = new View(context);
        // The arguments are left, top, right and bottom, so the width is 11 - 1 = 10 and the
        // height is 22 - 2 = 20.
        INSTANCE.setFrame(view, 1, 2, 11, 22);
        assertArrayEquals(new int[] {1, 2, 10, 20}, new int[] {view.getLeft(), view.getTop(), view.getWidth(), view.getHeight()});
        INSTANCE.setViewFlags(view, View.INVISIBLE);
        assertEquals(View.INVISIBLE, view.getVisibility());
        INSTANCE.setViewFlags(view, View.GONE);
        assertEquals(View.GONE, view.getVisibility());
        INSTANCE.setViewFlags(view, View.VISIBLE);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void poolingContainersReleaseEveryView() {
        FrameLayout parent = new FrameLayout(context);
        View child = new View(context);
        parent.addView(child);
        p0.PoolingListenerHolder holder = new p0.PoolingListenerHolder();
        holder.addListener(() -> invalidations++);
        parent.setTag(com.calteto.galiclub.R.id.pooling_container_listener_holder_tag, holder);
        // The holder's listener runs once, and afterwards the child carries a
        // PoolingListenerHolder of its own under the same tag.
        notifyPoolingContainers(parent);
        assertEquals(1, invalidations);
        assertEquals(p0.PoolingListenerHolder.class, child.getTag(com.calteto.galiclub.R.id.pooling_container_listener_holder_tag).getClass());
    }

    @Test
    public void thenReturnsTheBundleOrFailsAsServiceNotAvailable() throws Exception {
        Bundle bundle = new Bundle();
        // A successful task hands back the very same Bundle. A failed task becomes an IOException
        // with the message SERVICE_NOT_AVAILABLE, keeping the task's exception as its cause.
        assertSame(bundle, rpcCaller.then(Tasks.forResult(bundle)));
        IllegalStateException cause = new IllegalStateException("down");
        IOException error = assertThrows(IOException.class, () -> rpcCaller.then(Tasks.forException(cause)));
        assertEquals("SERVICE_NOT_AVAILABLE", error.getMessage());
        assertSame(cause, error.getCause());
    }
}
