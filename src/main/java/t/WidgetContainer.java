package t;

/** A widget that holds others. */
public class WidgetContainer extends Widget {
}
