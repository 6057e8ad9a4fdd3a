package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import app.di.UiTask;

@RunWith(RobolectricTestRunner.class)
public class SupportChatActivityTest {

    /**
     * Stores a session, opens the chat fully and waits until the first load has drawn at least one
     * row.
     */
    private static SupportChatActivity openChat() {
        AppTestSupport.storeSession(RuntimeEnvironment.getApplication());
        SupportChatActivity chat = Robolectric.buildActivity(SupportChatActivity.class).setup().get();
        AppTestSupport.waitFor(() -> chat.messagesContainer.getChildCount() > 0);
        return chat;
    }

    /**
     * Sends text through the send button, waits for a new row and returns the largest id in
     * messageRows as that message's id.
     */
    private static int send(SupportChatActivity chat, String text) {
        int before = chat.messageRows.size();
        chat.messageInput.setText(text);
        chat.findViewById(R.id.chatSendButton).performClick();
        AppTestSupport.waitFor(() -> chat.messageRows.size() > before);
        int id = 0;
        for (int key : chat.messageRows.keySet()) id = Math.max(id, key);
        return id;
    }

    /**
     * A row's first child is the bubble, whose first child holds the message text.
     */
    private static String text(View row) {
        return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /**
     * Starts the delete confirmation and taps the positive button of the latest dialog.
     */
    private static void confirmDelete(SupportChatActivity chat) {
        chat.confirmDelete();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void typedMessageReachesServerAsOwnRowAndDeleteRemovesIt() throws Exception {
        SupportChatActivity chat = openChat();
        chat.messageInput.setText("   ");
        chat.findViewById(R.id.chatSendButton).performClick();
        // Whitespace alone is not sent, and the input keeps it.
        assertEquals("   ", chat.messageInput.getText().toString());
        int id = send(chat, "Deposit of 500 not credited");
        assertNull(ShadowToast.getTextOfLatestToast());
        View row = chat.messageRows.get(id);
        assertEquals("Deposit of 500 not credited", text(row));
        // Masking with RELATIVE_HORIZONTAL_GRAVITY_MASK keeps only the horizontal part, which must
        // be END for the user's own message.
        assertEquals(Gravity.END, ((LinearLayout) row).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertTrue(chat.httpGet("get_messages.php?user_id=" + AppTestSupport.PHONE).contains("Deposit of 500"));

        row.performLongClick();
        // A long click starts selection mode with this one row selected.
        assertEquals("1 selected", chat.actionMode.actionMode.getTitle());
        confirmDelete(chat);
        AppTestSupport.waitFor(() -> !chat.messageRows.containsKey(id) && chat.actionMode == null);
        // The deleted row is detached from its parent, not just hidden.
        assertEquals(null, row.getParent());
        assertEquals("1 message deleted for everyone", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.httpGet("get_messages.php?user_id=" + AppTestSupport.PHONE).contains("Deposit of 500"));
    }

    /**
     * Builds a text message in the JSON shape that the sync tests pass to UiTask.
     */
    private static JSONObject message(int id, String sender, String text, String createdAt) throws Exception {
        return new JSONObject().put("id", id).put("sender", sender).put("message_type", "text")
                .put("message", text).put("created_at", createdAt);
    }

    private static String time(View row) {
        ViewGroup bubble = (ViewGroup) ((ViewGroup) row).getChildAt(0);
        return ((TextView) bubble.getChildAt(bubble.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void syncDrawsEachIdOnceDropsRowsGoneFromServerAndLabelsTimes() throws Exception {
        // Only the create step runs here, and the rows come from UiTask calls run directly on the
        // test thread with fixed JSON.
        SupportChatActivity chat = Robolectric.buildActivity(SupportChatActivity.class).create().get();
        assertEquals(View.VISIBLE, chat.emptyView.getVisibility());
        new UiTask(chat, new JSONArray()
                .put(message(1, "admin", "Hello", "2024-03-05 14:30:00"))
                .put(message(2, "user", "Hi", "2024-03-05 09:05"))
                .put(message(2, "user", "Hi again", "2024-03-05 09:06:00"))
                .put(message(3, "user", "Later", "yesterday")), 3).run();
        // Id 2 appears twice but is drawn once, so four entries give three rows.
        assertEquals(3, chat.messagesContainer.getChildCount());
        assertEquals(View.GONE, chat.emptyView.getVisibility());
        // A full timestamp becomes a 12-hour time, so 14:30:00 shows as 2:30 PM.
        assertEquals("2:30 PM", time(chat.messageRows.get(1)));
        // A time without seconds is shown as received, and the first entry for id 2 is the one
        // kept.
        assertEquals("2024-03-05 09:05", time(chat.messageRows.get(2)));
        assertEquals("yesterday", time(chat.messageRows.get(3)));

        chat.messageRows.get(3).performLongClick();
        assertEquals("1 selected", chat.actionMode.actionMode.getTitle());
        // A sync that no longer lists id 3 removes its row and, with it, the selection and the
        // action mode.
        new UiTask(chat, new JSONArray().put(message(2, "user", "Hi", "2024-03-05 09:05"))
                .put(message(1, "admin", "Hello", "2024-03-05 14:30:00")), 3).run();
        assertEquals(2, chat.messagesContainer.getChildCount());
        // Id 1's row comes first even though the array lists id 2 first.
        assertEquals("Hello", text(chat.messagesContainer.getChildAt(0)));
        assertTrue(chat.selectedIds.isEmpty());
        assertNull(chat.actionMode);

        new UiTask(chat, new JSONArray(), 3).run();
        assertEquals(0, chat.messagesContainer.getChildCount());
        assertEquals(View.VISIBLE, chat.emptyView.getVisibility());
    }

    @Test
    public void voiceOfHundredBytesIsTooShortAndNotSent() throws Exception {
        SupportChatActivity chat = openChat();
        int rows = chat.messagesContainer.getChildCount();
        chat.findViewById(R.id.chatMicButton).performClick();
        // Without the record permission, the first tap asks for it with request code 701.
        assertEquals(701, shadowOf(chat).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.chatMicButton).performClick();
        assertEquals(View.VISIBLE, chat.recordingBar.getVisibility());
        // Writes 100 zero bytes to the recording file before sending, which the send refuses as
        // too short.
        try (FileOutputStream out = new FileOutputStream(chat.audioPath)) {
            out.write(new byte[100]);
        }
        chat.findViewById(R.id.chatSendVoiceButton).performClick();
        AppTestSupport.waitFor(() -> "Voice recording is too short".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, chat.recordingBar.getVisibility());
        assertEquals(View.VISIBLE, chat.inputBar.getVisibility());
        assertEquals(rows, chat.messagesContainer.getChildCount());
    }

    @Test
    public void aTapWhileTheVoiceIsPreparingIsIgnoredAndItThenPlays() throws Exception {
        SupportChatActivity chat = Robolectric.buildActivity(SupportChatActivity.class).create().get();
        new UiTask(chat, new JSONArray().put(new JSONObject().put("id", 1).put("sender", "admin")
                .put("message_type", "voice").put("message", "uploads/v1.m4a").put("created_at", "2024-03-05 14:30:00")), 3).run();
        // The voice URL gets a 3000 ms duration and a 500 ms preparation delay, so the player is
        // still preparing right after the first tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat.mediaUrl("uploads/v1.m4a")), new ShadowMediaPlayer.MediaInfo(3000, 500));
        ViewGroup bubble = (ViewGroup) ((ViewGroup) chat.messageRows.get(1)).getChildAt(0);
        TextView play = (TextView) ((ViewGroup) bubble.getChildAt(0)).getChildAt(0);
        play.performClick();
        assertEquals("…", play.getText().toString());
        // EMULATE makes calls in an invalid state act as on a device instead of throwing, so a
        // second tap passed on to the preparing player would go through the error path.
        shadowOf(chat.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        play.performClick();
        // 600 ms is past the 500 ms preparation delay, so preparation completes and playback
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("❚❚", play.getText().toString());
        assertTrue(chat.player.isPlaying());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Blocks the calling thread, here the chat's executor worker, until the latch is released; an
     * interrupt just ends the wait.
     */
    private static void hold(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException ignored) {
        }
    }

    @Test
    public void deleteWithPartialFailureKeepsFailedSelected() throws Exception {
        SupportChatActivity chat = openChat();
        int kept = send(chat, "first");
        int gone = send(chat, "second");
        // A long click starts selection with the first message, and a plain click then adds the
        // second.
        chat.messageRows.get(kept).performLongClick();
        chat.messageRows.get(gone).performClick();
        assertEquals("2 selected", chat.actionMode.actionMode.getTitle());
        // Deleted meanwhile elsewhere: the server now answers "not found" for it.
        chat.postForm("delete_message.php", "user_id=" + AppTestSupport.PHONE + "&message_id=" + gone);
        // The chat's single worker is held so the reload after the deletion waits until checked.
        CountDownLatch deleting = new CountDownLatch(1);
        CountDownLatch reload = new CountDownLatch(1);
        // This task takes the worker first, so the deletion queued by the confirmation waits
        // behind it.
        chat.executor.execute(() -> hold(deleting));
        confirmDelete(chat);
        AppTestSupport.waitFor(() -> chat.keepSelection);
        // Queued after the deletion, this hold keeps the reload that follows it from running until
        // the checks below are done.
        chat.executor.execute(() -> hold(reload));
        deleting.countDown();
        AppTestSupport.waitFor(() -> !chat.keepSelection);
        assertFalse(chat.messageRows.containsKey(kept));
        // Only the failed id stays selected, and the title counts it.
        assertEquals("[" + gone + "]", chat.selectedIds.toString());
        assertEquals("1 selected", chat.actionMode.actionMode.getTitle());
        assertEquals("1 message delete nahi hua", ShadowToast.getTextOfLatestToast());
        // Releasing the reload lets it drop the row the server no longer has and end the action
        // mode.
        reload.countDown();
        AppTestSupport.waitFor(() -> chat.actionMode == null && !chat.messageRows.containsKey(gone));
    }
}
