/*
 * A ViewHelper.Listener that only stores a BottomSheetBehavior; it declares no methods besides its
 * constructor.
 */
package bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import views.ViewHelper;

public class SheetListener implements ViewHelper.Listener {

    public final BottomSheetBehavior behavior;

    public SheetListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

}
