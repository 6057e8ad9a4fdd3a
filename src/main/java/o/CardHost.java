package o;

import android.graphics.drawable.Drawable;

/** The card a CardImpl works on: its background, its padding flags and its shadow padding. */
public interface CardHost {

    Drawable getCardBackground();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    /**
     * Takes the inset for each side of the card in whole pixels.
     */
    void setShadowPadding(int left, int top, int right, int bottom);
}
