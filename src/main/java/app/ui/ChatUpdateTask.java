/*
 * Runnable that reloads the support chat's messages. Its switch has only a default branch, so
 * every mode value ends in loadMessages.
 */
package app.ui;

import com.calteto.galiclub.SupportChatActivity;

public final class ChatUpdateTask implements Runnable {

    public final int mode;
    public final SupportChatActivity activity;

    public ChatUpdateTask(SupportChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                activity.loadMessages();
                return;
        }
    }
}
