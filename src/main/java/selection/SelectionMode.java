package selection;

import androidx.appcompat.view.ActionMode;

/**
 * The support chat's selection of its own messages, shown as a contextual action bar: the title
 * tells how many are selected, and finishing it ends the selection.
 */
public class SelectionMode {

    public final ActionMode actionMode;

    /**
     * Wraps an ActionMode the caller has already started; this class never starts one.
     */
    public SelectionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    public void finish() {
        actionMode.finish();
    }

    public void setTitle(CharSequence title) {
        actionMode.setTitle(title);
    }
}
