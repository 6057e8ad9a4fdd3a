package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import accessibility.ViewCommand;

public class SheetActionListener implements ViewCommand {

    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetActionListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(View child, ViewCommand.Arguments arguments) {
        behavior.A(state);

        return true;
    }
}
