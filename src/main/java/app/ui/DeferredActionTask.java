/*
 * Action run later against a target. Modes 0 and 1 both cast the target to the chat activity and
 * reload its messages. Any other mode treats the target as a StateController and disables it.
 */
package app.ui;

import com.calteto.galiclub.SupportChatActivity;

import controller.StateController;

public final class DeferredActionTask implements Runnable {

    public final int mode;
    public final Object target;

    public DeferredActionTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SupportChatActivity activity = (SupportChatActivity) target;
                activity.loadMessages();
                return;
            case 1:
                SupportChatActivity activity2 = (SupportChatActivity) target;
                activity2.loadMessages();
                return;
        }

        // The target must match the mode: a chat activity with a mode other than 0 or 1 throws
        // ClassCastException here.
        StateController controller = (StateController) target;
        controller.setEnabled(false);
    }
}
