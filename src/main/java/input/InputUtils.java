package input;

import android.widget.TextView;

/**
 * Reads what the user typed into a field.
 */
public final class InputUtils {

    private InputUtils() {
    }

    /**
     * The field's text without surrounding spaces; a missing field or text gives "".
     */
    public static String textOf(TextView field) {
        if (field == null || field.getText() == null) {
            return "";
        }
        // Example: "  42 " gives "42", and a field of only spaces gives "".
        return field.getText().toString().trim();
    }
}
