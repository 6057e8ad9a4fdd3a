package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.calteto.galiclub.SupportChatActivity;

public final class ChatLongClickListener implements View.OnLongClickListener {

    public final SupportChatActivity activity;
    public final int index;
    public final String title;
    public final LinearLayout layout;

    public ChatLongClickListener(
            SupportChatActivity activity,
            int index,
            String title,
            LinearLayout layout
    ) {
        this.activity = activity;
        this.index = index;
        this.title = title;
        this.layout = layout;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.toggleSelection(index, title, layout);
        return true;
    }
}
