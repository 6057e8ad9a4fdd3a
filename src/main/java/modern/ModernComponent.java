package modern;

import core.Component;

/**
 * The component for platforms with the new pipeline (SDK 34 and above).
 */
public class ModernComponent implements Component {
}
