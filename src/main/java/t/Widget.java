package t;

/**
 * A laid-out widget. dimensionBehaviours holds the horizontal and vertical sizing: 2 wraps the
 * content, 4 matches the parent. A resolution of -1 marks an axis unresolved, 2 one placed directly.
 */
public class Widget {

    /**
     * Index 0 is horizontal and 1 vertical; both start at 0, which is neither wrap nor match
     * parent.
     */
    public final int[] dimensionBehaviours = new int[2];
    public int horizontalResolution = -1;
    public int verticalResolution = -1;
    public final Anchor leftAnchor = new Anchor();
    public final Anchor topAnchor = new Anchor();
    public final Anchor rightAnchor = new Anchor();
    public final Anchor bottomAnchor = new Anchor();
    public final Anchor baselineAnchor = new Anchor();
    public int x;
    public int y;
    public int width;
    public int height;
    public int minWidth;
    public int minHeight;
    /**
     * Offset of the baseline below the top; with 0 no baseline variable is made, e.g. y 5 + 12
     * gives 17.
     */
    public int baselineDistance;
    // 8 is gone, as View.GONE.
    public int visibility;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
