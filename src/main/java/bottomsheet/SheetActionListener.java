/*
 * Accessibility command that moves a bottom sheet to the one state fixed when the command is
 * created.
 */
package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class SheetActionListener implements AccessibilityViewCommand {

    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetActionListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
        behavior.setState(state);

        // Returning true tells the accessibility framework the action was performed.
        return true;
    }
}
