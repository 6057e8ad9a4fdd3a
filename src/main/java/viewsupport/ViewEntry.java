package viewsupport;

/**
 * What the registry keeps for one view.
 */
public class ViewEntry {
}
