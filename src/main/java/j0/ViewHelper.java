package j0;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/** View helpers. */
public class ViewHelper {

    // The animator made for each view, kept only while the view lives.
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = new WeakHashMap<>();

    public static class Impl {

        public static float getElevation(View view) {
            return view.getElevation();
        }
    }
}
