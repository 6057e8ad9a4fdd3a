package o;

/** The space a card's shadow takes around it. */
public class ShadowBackground {

    // The shadow below a card is 1.5 times its size.
    static final float SHADOW_MULTIPLIER = 1.5f;
    /**
     * About 0.7071, so (1 - COS_45) * radius is about 0.29 of the radius.
     */
    static final double COS_45 = Math.cos(Math.toRadians(45));

    // With corner padding, the part of a rounded corner outside the content is added.
    public static float verticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }

    /**
     * Sideways the shadow is not enlarged. Example: size 4 and radius 10 with corners give about
     * 6.93 here, against 8.93 vertically.
     */
    public static float horizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }
}
