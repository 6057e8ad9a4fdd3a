package core;

/**
 * The component for platforms below the new pipeline (SDK 34), and the default one.
 */
public class FallbackComponent implements Component {
}
