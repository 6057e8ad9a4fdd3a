package p4;

/** The settings of a shape, made from a base; a null base gives the empty settings. */
public class ShapeSettings {

    /**
     * Nothing is taken from the base, whether it is null or not.
     */
    public ShapeSettings(ShapeSettings base) {
    }
}
