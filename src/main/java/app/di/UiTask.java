/*
 * Runs one of four UI or wiring actions, picked by kind, on a target and an argument whose types
 * depend on that kind. Kind 0 installs a Provider into a DelegateFactory and passes it to the
 * handler that was waiting on that factory. Kind 1 closes a dialog and sends a live-result
 * request. Kind 2 shows a toast. Any other kind syncs the support chat screen with a server JSON
 * array of messages. That sync reads and updates the activity's messageRows, shownMessageIds,
 * selectedIds and messageIdList. Passing a target or argument of the wrong type for the kind
 * throws ClassCastException at the cast.
 */
package app.di;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.calteto.galiclub.PlayStarLotteryActivity;
import com.calteto.galiclub.SupportChatActivity;
import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.Live_Result_SendData;
import com.google.firebase.inject.Deferred.DeferredHandler;
import com.google.firebase.inject.Provider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.secureprefs.SecurePrefs;
import app.ui.ChatItemClickListener;
import app.ui.ChatLongClickListener;
import app.ui.ChatLongClickListener2;
import app.ui.ChatRowClickListener;
import app.ui.LiveResultCallback;
import app.ui.MessageFetchTask;
import app.ui.MessageLongClickListener;
import app.ui.VoiceRowClickListener;
import app.ui.VoiceSeekBarListener;
import network.ApiClient;

public final class UiTask implements Runnable {
    /**
     * Only 0, 1 and 2 have their own branches, and every other value runs the chat sync, so kind 7
     * behaves exactly like kind 3.
     */
    public final int kind;
    /**
     * Cast in run() to DelegateFactory, PlayStarLotteryActivity or SupportChatActivity, depending
     * on kind.
     */
    public final Object target;
    /**
     * Cast in run() to Provider, Dialog, String or JSONArray, following the same kind order as
     * target.
     */
    public final Object argument;

    public UiTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DelegateFactory delayProvider = (DelegateFactory) target;
                Provider delegate = (Provider) argument;
                // This is a reference comparison with the sentinel. Any stored delegate means
                // provide already ran, so a second run throws before the handler is touched.
                if (delayProvider.delegate != UninitializedSentinel.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                } else {
                    DeferredHandler handler;
                    // Reading and clearing the handler and storing the delegate happen together
                    // under the factory's lock. The handler itself is called after the lock is
                    // released.
                    synchronized(delayProvider) {
                        handler = delayProvider.handler;
                        // Clearing the field means this path hands the delegate to a given handler
                        // only once.
                        delayProvider.handler = null;
                        delayProvider.delegate = delegate;
                    }

                    // The waiting handler gets the delegate. Throws NullPointerException if no
                    // handler was set, but only after the delegate has already been stored.
                    Objects.requireNonNull(handler).handle(delegate);
                    return;
                }
            }
            case 1: {
                PlayStarLotteryActivity activity = (PlayStarLotteryActivity) target;
                Dialog dialog = (Dialog) argument;
                // A finishing or destroyed activity is skipped completely: no dismiss and no
                // request. The task still returns normally.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Dismiss is called only on a dialog that is showing, so a dialog that is
                    // already closed is left as it is.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    Log.d("GameId", activity.gameNumber);
                    // The token and username come from SecurePrefs under these keys, with the
                    // activity as context.
                    String token = SecurePrefs.getSecureString("TOKEN", activity);
                    String username = SecurePrefs.getSecureString("USERNAME", activity);
                    // The request is sent asynchronously with the stored username, token and the
                    // activity's gameNumber; LiveResultCallback handles the reply.
                    ApiClient.getClient().create(api.class).LIVE_RESULT_WIN_RESPONSE_CALL(new Live_Result_SendData(username, token, activity.gameNumber))
                            .enqueue(new LiveResultCallback(activity));
                }

                return;
            }
            case 2: {
                SupportChatActivity activity = (SupportChatActivity) target;
                String text = (String) argument;
                // The argument string is shown as a short toast over the support chat activity.
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                SupportChatActivity activity = (SupportChatActivity) target;
                JSONArray message = (JSONArray) argument;
                // Holds every positive id present in the server array. It is used below to tell
                // which drawn rows are stale.
                HashSet<Integer> serverIds = new HashSet<>();

                for(int i = 0; i < message.length(); ++i) {
                    JSONObject item = message.optJSONObject(i);
                    if (item != null) {
                        // Entries that are not objects, or that have no id, get -1 and are
                        // ignored. Ids of zero or below are ignored too, so
                        // [{"id":3},{"id":0},"x"] yields {3}.
                        int id = item.optInt("id", -1);
                        if (id > 0) {
                            serverIds.add(id);
                        }
                    }
                }

                // Drop rows whose messages are no longer on the server.
                Iterator<Entry<Integer, View>> iterator = activity.messageRows.entrySet().iterator();

                // Stale rows are removed through iterator.remove() so that messageRows can change
                // while it is being walked.
                while(iterator.hasNext()) {
                    Entry<Integer, View> entry = iterator.next();
                    int id = entry.getKey();
                    if (!serverIds.contains(id)) {
                        View row = entry.getValue();
                        if (row != null) {
                            ViewParent parent = row.getParent();
                            LinearLayout messagesContainer = activity.messagesContainer;
                            // The view is detached only while it is still a child of
                            // messagesContainer.
                            if (parent == messagesContainer) {
                                messagesContainer.removeView(row);
                            }
                        }

                        activity.shownMessageIds.remove(id);
                        activity.selectedIds.remove(id);
                        // Boxing to Integer makes this remove by value. With a plain int,
                        // List.remove would remove by index.
                        activity.messageIdList.remove(Integer.valueOf(id));
                        iterator.remove();
                    }
                }

                // Second pass: rows are drawn only for ids that are not yet shown, in array order.
                for(int i = 0; i < message.length(); ++i) {
                    JSONObject item = message.optJSONObject(i);
                    if (item != null) {
                        int id = item.optInt("id", -1);
                        // Set.add returns false for an id that is already shown. That keeps each
                        // id to one row across repeated syncs and within one array that holds
                        // duplicates.
                        if (id > 0 && activity.shownMessageIds.add(id)) {
                            // Any newly drawn message hides the empty placeholder.
                            View empty = activity.emptyView;
                            if (empty != null) {
                                empty.setVisibility(View.GONE);
                            }

                            int serverId = item.optInt("id", -1);
                            // Sender is compared without regard to case. A missing sender or any
                            // value other than "user" is drawn as the other side's message.
                            boolean user = "user".equalsIgnoreCase(item.optString("sender", ""));
                            String type = item.optString("message_type", "text");
                            String messageText = item.optString("message", "");
                            String createdAt = item.optString("created_at", "");
                            LinearLayout row = new LinearLayout(activity);
                            row.setOrientation(LinearLayout.VERTICAL);
                            // The user's rows align to the end, and all others align to the start.
                            row.setGravity(user ? Gravity.END : Gravity.START);
                            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            rowParams.setMargins(0, activity.dp(4), 0, activity.dp(4));
                            row.setLayoutParams(rowParams);
                            LinearLayout bubble = new LinearLayout(activity);
                            bubble.setOrientation(LinearLayout.VERTICAL);
                            bubble.setPadding(activity.dp(12), activity.dp(9), activity.dp(12), activity.dp(7));
                            if (user) {
                                bubble.setBackground(activity.roundedBackground(Color.rgb(37, 105, 253), 17));
                            } else {
                                GradientDrawable bg = activity.roundedBackground(Color.WHITE, 17);
                                bg.setStroke(activity.dp(1), Color.rgb(229, 233, 242));
                                bubble.setBackground(bg);
                            }

                            bubble.setElevation((float)activity.dp(1));
                            // Image bubbles get a fixed width of 245, and other types wrap their
                            // content.
                            LayoutParams bubbleParams = "image".equalsIgnoreCase(type) ? new LayoutParams(activity.dp(245), LayoutParams.WRAP_CONTENT) : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            // The 55 margin goes on the side away from the sender: on the left for
                            // user rows and on the right for the others.
                            bubbleParams.setMargins(user ? activity.dp(55) : 0, 0, user ? 0 : activity.dp(55), 0);
                            bubble.setLayoutParams(bubbleParams);
                            TextView messageTxt;
                            LayoutParams whenParams;
                            // The image branch clears the background, padding and elevation set
                            // above, so the picture is drawn without the bubble styling.
                            if ("image".equalsIgnoreCase(type)) {
                                bubble.setBackgroundColor(Color.TRANSPARENT);
                                bubble.setPadding(0, 0, 0, 0);
                                bubble.setElevation(0.0F);
                                ImageView imageView = new ImageView(activity);
                                imageView.setScaleType(ScaleType.CENTER_CROP);
                                whenParams = new LayoutParams(LayoutParams.MATCH_PARENT, activity.dp(190));
                                whenParams.bottomMargin = activity.dp(2);
                                bubble.addView(imageView, whenParams);
                                RequestManager requestManager = Glide.with(activity);
                                // The message text is passed through mediaUrl, and Glide loads the
                                // result center-cropped into the image view.
                                String imageUrl = activity.mediaUrl(messageText);
                                ((RequestBuilder) requestManager.load(imageUrl)
                                        .centerCrop()).into(imageView);
                                // Click handlers are attached only to the user's own messages that
                                // have a server id.
                                if (user && serverId > 0) {
                                    imageView.setOnLongClickListener(new MessageLongClickListener(activity, serverId, type, row));
                                    imageView.setOnClickListener(new ChatItemClickListener(activity, serverId, type, row, 0));
                                }
                            } else if ("voice".equalsIgnoreCase(type)) {
                                // Voice bubbles replace the earlier background and padding with
                                // their own rounded white stroke style.
                                String voiceUrl = activity.mediaUrl(messageText);
                                GradientDrawable voiceBg = activity.roundedBackground(Color.WHITE, 18);
                                voiceBg.setStroke(activity.dp(1), Color.rgb(226, 232, 240));
                                bubble.setBackground(voiceBg);
                                bubble.setPadding(activity.dp(10), activity.dp(7), activity.dp(10), activity.dp(7));
                                LinearLayout voiceRow = new LinearLayout(activity);
                                voiceRow.setOrientation(LinearLayout.HORIZONTAL);
                                voiceRow.setGravity(Gravity.CENTER_VERTICAL);
                                TextView play = new TextView(activity);
                                play.setText("▶");
                                play.setTextSize(18.0F);
                                play.setGravity(Gravity.CENTER);
                                play.setTextColor(Color.WHITE);
                                play.setBackground(activity.roundedBackground(Color.rgb(8, 157, 103), 40));
                                LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(activity.dp(40), activity.dp(40));
                                playParams.setMargins(0, 0, activity.dp(8), 0);
                                voiceRow.addView(play, playParams);
                                SeekBar seekBar = new SeekBar(activity);
                                // Progress runs from 0 to 1000 and starts at 0. The play listener
                                // gets the bubble, URL, play button, seek bar and duration label
                                // to drive playback display.
                                seekBar.setMax(1000);
                                seekBar.setProgress(0);
                                seekBar.setPadding(0, 0, 0, 0);
                                seekBar.setProgressTintList(ColorStateList.valueOf(Color.rgb(8, 157, 103)));
                                seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.rgb(220, 227, 235)));
                                seekBar.setThumbTintList(ColorStateList.valueOf(Color.rgb(8, 157, 103)));
                                LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(activity.dp(135), activity.dp(40));
                                voiceRow.addView(seekBar, seekParams);
                                TextView duration = new TextView(activity);
                                duration.setText("0:00");
                                duration.setTextSize(12.0F);
                                duration.setTextColor(Color.rgb(22, 32, 54));
                                duration.setGravity(Gravity.CENTER);
                                LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(activity.dp(48), activity.dp(40));
                                durationParams.setMargins(activity.dp(6), 0, 0, 0);
                                voiceRow.addView(duration, durationParams);
                                bubble.addView(voiceRow);
                                play.setOnClickListener(new VoiceRowClickListener(activity, bubble, voiceUrl, play, seekBar, duration));
                                seekBar.setOnSeekBarChangeListener(new VoiceSeekBarListener(activity));
                            } else {
                                messageTxt = new TextView(activity);
                                messageTxt.setText(messageText);
                                messageTxt.setTextSize(14.0F);
                                messageTxt.setTextColor(user ? Color.WHITE : Color.rgb(31, 40, 66));
                                messageTxt.setPadding(activity.dp(1), 0, activity.dp(1), activity.dp(1));
                                messageTxt.setLineSpacing(0.0F, 1.05F);
                                bubble.addView(messageTxt);
                                if (user && serverId > 0) {
                                    // These listeners get 0 as their last argument, while the row
                                    // and bubble listeners below get 1.
                                    messageTxt.setOnLongClickListener(new app.ui.ChatLongClickListener2(activity, serverId, type, row, 0));
                                    messageTxt.setOnClickListener(new app.ui.ChatRowClickListener(activity, serverId, type, row, 0));
                                }
                            }

                            TextView when = new TextView(activity);
                            String timeLabel = "";

                            try {
                                // A value shorter than 16 characters is shown unchanged. For
                                // example, "14:30" is displayed as it is.
                                if (createdAt == null || createdAt.length() < 16) {
                                    timeLabel = createdAt != null ? createdAt : "";
                                } else {
                                    // Only the full pattern with seconds parses. A time part of
                                    // 14:30:00 formats as "2:30 PM". Text that is 16 or more
                                    // characters but doesn't match throws and falls back to the
                                    // raw text in the catch.
                                    Date d = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).parse(createdAt);
                                    if (d != null) {
                                        timeLabel = (new SimpleDateFormat("h:mm a", Locale.US)).format(d);
                                    } else {
                                        timeLabel = createdAt != null ? createdAt : "";
                                    }
                                }
                            } catch (Exception e) {
                                timeLabel = createdAt != null ? createdAt : "";
                            }

                            when.setText(timeLabel);
                            when.setTextSize(9.0F);
                            // The timestamp is translucent white on the user's blue bubbles and
                            // grey on the others.
                            when.setTextColor(user ? Color.argb(210, 255, 255, 255) : Color.rgb(135, 143, 160));
                            when.setGravity(Gravity.END);
                            whenParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            whenParams.topMargin = activity.dp(3);
                            bubble.addView(when, whenParams);
                            row.addView(bubble);
                            // For the user's own messages, long-press and click handlers are
                            // attached to both the row and the bubble, in addition to any set on
                            // the inner content.
                            if (user && serverId > 0) {
                                row.setOnLongClickListener(new app.ui.ChatLongClickListener(activity, serverId, type, row));
                                bubble.setOnLongClickListener(new app.ui.ChatLongClickListener2(activity, serverId, type, row, 1));
                                row.setOnClickListener(new app.ui.ChatRowClickListener(activity, serverId, type, row, 1));
                                bubble.setOnClickListener(new ChatItemClickListener(activity, serverId, type, row, 1));
                            }

                            // New rows are appended at the end of the container, after all
                            // existing rows.
                            activity.messagesContainer.addView(row);
                            if (serverId > 0) {
                                activity.messageRows.put(serverId, row);
                            }

                            // One MessageFetchTask with argument 1 is posted to the scroll view
                            // for each newly drawn row.
                            activity.scrollView.post(new MessageFetchTask(activity, 1));
                        }
                    }
                }

                // Stale ids were taken out of selectedIds above. An action mode left with an empty
                // selection is finished, and otherwise its title is refreshed.
                if (activity.actionMode != null) {
                    if (activity.selectedIds.isEmpty()) {
                        activity.actionMode.finish();
                    } else {
                        activity.updateSelectionTitle();
                    }
                }

                // Runs after every sync, even when nothing was added or removed.
                activity.updateEmptyState();
                return;
            }
        }
    }
}
