package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Helper for loading and storing the app logo.
 */
public class LogoHelper {

    /**
     * Loads the logo into the given ImageView. Does nothing without a context or view.
     *
     * @param context     Context for Glide
     * @param logoPath    Logo location to load
     * @param targetView  ImageView to populate
     */
    public static void loadLogo(Context context, String logoPath, ImageView targetView) {
        // A null context or view returns before Glide is touched; a null path still reaches
        // Glide's load.
        if (context == null || targetView == null) return;

        Glide.with(context)
                .load(logoPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(targetView);
    }

    /**
     * Stores the logo path in SharedPreferences. Does nothing without a context or path.
     */
    public static void saveLogoPath(Context context, String filePath) {
        if (context == null || filePath == null) return;
        // Any reader must use the same file name and the "logo_path" key.
        SharedPreferences prefs = context.getSharedPreferences("AppLogoPrefs", Context.MODE_PRIVATE);
        // apply() writes in the background and reports no result, so the caller never blocks or
        // learns of a failed write.
        prefs.edit().putString("logo_path", filePath).apply();
    }
}
