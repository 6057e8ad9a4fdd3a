package items;

/**
 * One number tile of the star lottery: its digit, the digit's picture and the stake typed on it
 * ("" while nothing is typed).
 */
public class BetItem {

    /** View type of a number tile in BetAdapter. */
    public static final int TYPE_TILE = 2;

    public final String number;
    public final int imageRes;
    /**
     * Every item is a tile; BetAdapter tells view types apart by this.
     */
    public final int type = TYPE_TILE;
    public String amount = "";

    /**
     * Example: 7 is stored as "7".
     */
    public BetItem(int number, int imageRes) {
        this.number = String.valueOf(number);
        this.imageRes = imageRes;
    }
}
