package h4;

/** The theme's elevation overlay: whether surfaces are tinted by how high they sit. */
public class ElevationOverlay {

    /**
     * Final, so an overlay's setting never changes; a different setting needs a new instance.
     */
    public final boolean enabled;

    public ElevationOverlay(boolean enabled) {
        this.enabled = enabled;
    }
}
