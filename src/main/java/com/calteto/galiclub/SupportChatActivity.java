/*
 * The lifecycle drives the polling: onResume starts pollTask on the main handler, onPause removes
 * it, and each tick only queues a fetch onto the single-thread executor. Sends, image copies and
 * uploads run on that same executor. They build their HTTP calls through openConnection, postForm
 * and readResponse against the ApiClient base URL, and post results back to the main thread as
 * UiTask, ChatUpdateTask or DeferredActionTask. Voice recording swaps the bottom bar between
 * typing and recording, and the shown length leaves out paused time. Selection state in
 * selectedIds and selectedTypes belongs to a single action mode, and ending that mode clears the
 * state. onDestroy stops the handler, the recorder, the player and the executor together.
 */
package com.calteto.galiclub;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.di.UiTask;
import app.secureprefs.SecurePrefs;
import app.ui.AttachOrPauseClickListener;
import app.ui.ChatActionClickListener;
import app.ui.ChatButtonClickListener;
import app.ui.ChatUpdateTask;
import app.ui.DeferredActionTask;
import app.ui.DeleteConfirmListener;
import network.ApiClient;
import selection.SelectionMode;

/**
 * Support chat with text, image and voice messages. Messages come from get_messages.php and are
 * polled while the screen is in front; UiTask (kind 3) draws each new message once and drops rows
 * the server no longer has. The user's own messages can be selected with a long press and deleted
 * for everyone. Network work runs on {@link #executor}; results come back through
 * {@link #mainHandler}.
 */
public class SupportChatActivity extends AppCompatActivity {

    /** Request codes of this screen count on from it: 701 asks for the microphone, 702 picks an image. */
    public static int baseId = 700;

    /**
     * loadMessages only queues the fetch, so a slow fetch does not delay the next tick; queued
     * fetches simply wait their turn on the executor.
     */
    public static final long POLL_INTERVAL_MS = 4000L;
    /**
     * Item id of the only action-mode entry, matched in onActionItemClicked.
     */
    public static final int MENU_DELETE = 1;

    /** One background thread for the chat's network work, so a send is done before the fetch after it. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "support-chat");
        // A daemon thread does not keep the VM alive on its own.
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Tied to the main looper, so everything posted here may touch views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read from SecurePrefs "USERNAME" and sent as user_id with every message and upload. It may
     * be null: urlEncode turns null into "", and uploadFile writes "" in its place.
     */
    public String userId;

    public ScrollView scrollView;
    public LinearLayout messagesContainer;
    public View emptyView;
    public EditText messageInput;
    public View inputBar;
    public View recordingBar;
    public TextView recordingTimeView;
    public TextView pauseVoiceButton;
    public View waveView;
    public View recordingDot;

    /** Drawn rows by server message id. */
    public final Map<Integer, View> messageRows = new HashMap<>();
    /** Ids already drawn, so a polled message is drawn once. */
    public final Set<Integer> shownMessageIds = new HashSet<>();
    /** Message ids the sync drops when the server no longer has them. */
    public final List<Integer> messageIdList = new ArrayList<>();

    /** Selected own messages and the type ("text", "image", "voice") of each. */
    public final Set<Integer> selectedIds = new LinkedHashSet<>();
    public final HashMap<Integer, String> selectedTypes = new HashMap<>();
    public SelectionMode actionMode;
    /** True while a deletion runs; the selection is kept as it is until its result comes. */
    public boolean keepSelection = false;

    public MediaRecorder recorder;
    public String audioPath;
    public boolean recording = false;
    public boolean paused = false;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis(), which recordingTicker combines into
     * the shown length. recordStartTime is set when recording starts, and both pause values are
     * set to 0 by startRecording and resetRecordingUi.
     */
    public long recordStartTime = 0L;
    public long pauseStartTime = 0L;
    public long pausedDuration = 0L;

    /** The single voice player and the views of the row it plays. */
    public MediaPlayer player;
    public TextView playIconView;
    public SeekBar seekBar;
    public TextView playbackTimeView;
    /**
     * Kept so cancelPlaybackTicker can remove exactly this callback from mainHandler.
     */
    public Runnable playbackTicker;

    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            loadMessages();
            // The task posts itself again after each run, so polling goes on until the callback is
            // removed in onPause or onDestroy.
            mainHandler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    public final Runnable recordingTicker = new Runnable() {
        @Override
        public void run() {
            // Once recording is false the ticker returns without posting itself again, which ends
            // the loop.
            if (!recording) {
                return;
            }
            long now = System.currentTimeMillis();
            // Paused time is left out of the count. For example, started at 0, now 10000,
            // pausedDuration 2000, paused since 8000: 10000 - 0 - 2000 - 2000 = 6000, shown as
            // "0:06".
            long elapsed = now - recordStartTime - pausedDuration - (paused ? now - pauseStartTime : 0L);
            recordingTimeView.setText(formatDuration((int) elapsed));
            // Refreshing every half second keeps the seconds display at most about half a second
            // behind.
            mainHandler.postDelayed(this, 500L);
        }
    };

    public final ActionMode.Callback selectionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            menu.add(0, MENU_DELETE, 0, "Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu needed no change.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == MENU_DELETE) {
                confirmDelete();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends: from the back key, from the last item being unselected,
            // or from the bar's own close button. Nulling actionMode in clearSelection lets the
            // next selection start a new mode.
            clearSelection();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_chat);
        userId = SecurePrefs.getSecureString("USERNAME", this);

        scrollView = findViewById(R.id.chatScrollView);
        messagesContainer = findViewById(R.id.chatMessagesContainer);
        emptyView = findViewById(R.id.chatEmptyView);
        messageInput = findViewById(R.id.chatMessageInput);
        inputBar = findViewById(R.id.chatInputBar);
        recordingBar = findViewById(R.id.chatRecordingBar);
        recordingTimeView = findViewById(R.id.chatRecordingTime);
        pauseVoiceButton = findViewById(R.id.chatPauseVoiceButton);
        waveView = findViewById(R.id.chatWaveView);
        recordingDot = findViewById(R.id.chatRecordingDot);
        // A 6dp radius on the small dot view.
        recordingDot.setBackground(roundedBackground(Color.rgb(220, 38, 38), 6));
        // Starts in the not-paused style to match the "⏸ Pause" label set when recording begins.
        stylePauseButton(false);

        // Each listener class serves several buttons and tells them apart by the number passed
        // here, so these numbers must stay matched to those classes.
        findViewById(R.id.chatBackButton).setOnClickListener(new ChatButtonClickListener(this, 0));
        findViewById(R.id.chatMicButton).setOnClickListener(new ChatButtonClickListener(this, 1));
        findViewById(R.id.chatSendVoiceButton).setOnClickListener(new ChatButtonClickListener(this, 2));
        findViewById(R.id.chatSendButton).setOnClickListener(new ChatActionClickListener(this, 0));
        findViewById(R.id.chatDiscardVoiceButton).setOnClickListener(new ChatActionClickListener(this, 1));
        findViewById(R.id.chatAttachButton).setOnClickListener(new AttachOrPauseClickListener(this, 0));
        pauseVoiceButton.setOnClickListener(new AttachOrPauseClickListener(this, 1));
        // The container is still empty here, so the placeholder shows until the first rows are
        // drawn.
        updateEmptyState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first means a resume never leaves two pollTask loops running; post then fetches
        // right away instead of waiting a full interval.
        mainHandler.removeCallbacks(pollTask);
        mainHandler.post(pollTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops further ticks while the screen is in the background; a fetch already queued on the
        // executor still runs.
        mainHandler.removeCallbacks(pollTask);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including pollTask, both
        // tickers and any UiTask not yet run.
        mainHandler.removeCallbacksAndMessages(null);
        stopRecording();
        releasePlayer();
        // shutdownNow drops queued tasks and interrupts the running one. After this, loadMessages
        // and uploadFile see isShutdown() and queue nothing more.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back ends the selection first and leaves the screen only when nothing is selected.
        if (actionMode != null) {
            actionMode.finish();
        } else {
            super.onBackPressed();
        }
    }

    /** Fetches the message list in the background (MessageFetchTask 0). */
    public void loadMessages() {
        // execute on a shut-down executor throws RejectedExecutionException; this guard covers a
        // poll tick arriving after onDestroy.
        if (!executor.isShutdown()) {
            executor.execute(new app.ui.MessageFetchTask(this, 0));
        }
    }

    /** Sends typed text; runs on the executor. */
    public void sendMessage(String text) {
        // Blocks on the network, so it must only be called from the executor. For example, the
        // text "hi there" is posted as message=hi+there.
        try {
            String response = postForm("send_message.php",
                    "user_id=" + urlEncode(userId) + "&message=" + urlEncode(text));
            JSONObject json = parseJsonResponse(response);
            // optBoolean gives false when "success" is missing, so a reply without it counts as a
            // failure and shows the server's "message" or the default.
            if (json.optBoolean("success")) {
                mainHandler.post(new ChatUpdateTask(this, 0));
            } else {
                mainHandler.post(new UiTask(this, json.optString("message", "Message not sent"), 2));
            }
        } catch (Exception e) {
            mainHandler.post(new UiTask(this, "Message not sent", 2));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image pick (baseId + 2) with a returned Uri goes on; a cancelled pick or a
        // result for another code is ignored.
        if (requestCode != baseId + 2 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri uri = data.getData();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The picked image is copied into the cache so it can be sent as a file.
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
                // The MIME type's extension is used when it is known, otherwise "jpg"; the
                // timestamp keeps separate picks in separate files.
                File file = new File(getCacheDir(), "image_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
                try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    // openInputStream may return null; turning that into an IOException sends it
                    // through the same catch as a read error. Both streams are closed before the
                    // upload starts.
                    if (in == null) {
                        throw new IOException("No image data");
                    }
                    copy(in, out);
                } catch (Exception e) {
                    mainHandler.post(new UiTask(SupportChatActivity.this, "Image could not be read", 2));
                    return;
                }
                // This already runs on the executor, so uploadFile queues the upload as a further
                // task behind any work already waiting there.
                uploadFile(file, "send_image.php", "image");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == baseId + 1) {
            // An empty grantResults, as happens when the request is cancelled, is treated the same
            // as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                Toast.makeText(this, "Microphone permission is needed to record voice", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ---- voice recording ----

    public void startRecording() {
        // A second start while recording is ignored, so only one recorder exists at a time.
        if (recording) {
            return;
        }
        File file = new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        audioPath = file.getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder, then output file,
            // then prepare. Any other order throws IllegalStateException, which the catch turns
            // into the failure toast.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // recorder can still be null here if the constructor itself threw.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            audioPath = null;
            Toast.makeText(this, "Recording could not start", Toast.LENGTH_SHORT).show();
            return;
        }
        // The state and the recording bar change only after start() has succeeded, so a failed
        // start leaves the typing bar in place.
        recording = true;
        paused = false;
        pausedDuration = 0L;
        pauseStartTime = 0L;
        recordStartTime = System.currentTimeMillis();
        inputBar.setVisibility(View.GONE);
        recordingBar.setVisibility(View.VISIBLE);
        recordingTimeView.setText("0:00");
        pauseVoiceButton.setText("⏸ Pause");
        stylePauseButton(false);
        waveView.setAlpha(1.0f);
        recordingDot.setAlpha(1.0f);
        // Removing before posting keeps a single ticker running even if one was still queued.
        mainHandler.removeCallbacks(recordingTicker);
        mainHandler.post(recordingTicker);
    }

    /** Stops and releases the recorder; the file at audioPath stays. */
    public void stopRecording() {
        // The ticker goes first so it cannot redraw after recording has stopped.
        mainHandler.removeCallbacks(recordingTicker);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
                // stop() throws when nothing was recorded yet.
            }
            // The recorder is released even when stop() threw, so it is never held after this
            // call.
            recorder.release();
            recorder = null;
        }
        // Only the flags are cleared here; the bar and time text are reset by resetRecordingUi.
        recording = false;
        paused = false;
    }

    /** Returns the bottom bar from recording to typing. */
    public void resetRecordingUi() {
        // Resets only the views and pause timing. The recorder itself is handled by stopRecording.
        mainHandler.removeCallbacks(recordingTicker);
        paused = false;
        pauseStartTime = 0L;
        pausedDuration = 0L;
        recordingBar.setVisibility(View.GONE);
        inputBar.setVisibility(View.VISIBLE);
        recordingTimeView.setText("0:00");
        pauseVoiceButton.setText("⏸ Pause");
        stylePauseButton(false);
        waveView.setAlpha(1.0f);
        recordingDot.setAlpha(1.0f);
    }

    public void stylePauseButton(boolean paused) {
        // Green while paused and amber while recording, both with an 18dp radius.
        pauseVoiceButton.setBackground(roundedBackground(paused ? Color.rgb(8, 157, 103) : Color.rgb(245, 158, 11), 18));
    }

    // ---- voice playback ----

    public void cancelPlaybackTicker() {
        if (playbackTicker != null) {
            mainHandler.removeCallbacks(playbackTicker);
            // Set to null after removal, so a second call does nothing.
            playbackTicker = null;
        }
    }

    /** Drops the player; the row that played shows its play icon again. */
    public void releasePlayer() {
        cancelPlaybackTicker();
        if (player != null) {
            try {
                // Any exception from release is ignored so the rest of the cleanup still runs.
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
        if (playIconView != null) {
            playIconView.setText("▶");
        }
        // The row's views are dropped after the icon is reset, so a later release never changes a
        // row that is no longer playing.
        playIconView = null;
        seekBar = null;
        playbackTimeView = null;
    }

    /** "m:ss" of a duration in milliseconds; 75000 gives "1:15". */
    public String formatDuration(int millis) {
        // Negative values count as zero, and whole seconds are kept. Minutes are not split into
        // hours: 3600000 gives "60:00". Locale.US keeps the digits ASCII.
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    // ---- selection ----

    /** Selects or unselects one own message; the selection mode starts with the first and ends with the last. */
    public void toggleSelection(int messageId, String type, LinearLayout row) {
        // While a deletion is running, taps on rows change nothing.
        if (keepSelection) {
            return;
        }
        // Set.remove returns true only when the id was selected, so this one call both tests and
        // unselects.
        if (selectedIds.remove(messageId)) {
            selectedTypes.remove(messageId);
            row.setBackgroundColor(Color.TRANSPARENT);
        } else {
            selectedIds.add(messageId);
            selectedTypes.put(messageId, type);
            // A translucent blue (alpha 60) marks a selected row.
            row.setBackgroundColor(Color.argb(60, 37, 105, 253));
        }
        // Finishing the mode calls onDestroyActionMode, which runs clearSelection.
        if (selectedIds.isEmpty()) {
            if (actionMode != null) {
                actionMode.finish();
            }
            return;
        }
        if (actionMode == null) {
            // startSupportActionMode can return null. The selection is then kept without a mode,
            // and the next toggle tries to start one again.
            ActionMode mode = startSupportActionMode(selectionCallback);
            if (mode != null) {
                actionMode = new SelectionMode(mode);
            }
        }
        updateSelectionTitle();
    }

    public void updateSelectionTitle() {
        if (actionMode != null) {
            actionMode.setTitle(selectedIds.size() + " selected");
        }
    }

    /** Ends the selection: highlights go and nothing stays selected. */
    public void clearSelection() {
        // Rows the sync has already removed are missing from messageRows and are skipped.
        for (Integer id : selectedIds) {
            View row = messageRows.get(id);
            if (row != null) {
                row.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        selectedIds.clear();
        selectedTypes.clear();
        // The mode is not finished here, because this also runs from onDestroyActionMode while the
        // mode is already ending.
        actionMode = null;
    }

    /** Asks before deleting the selected messages for everyone. */
    public void confirmDelete() {
        // keepSelection stops a second dialog from opening while a deletion is still running.
        if (selectedIds.isEmpty() || keepSelection) {
            return;
        }
        int count = selectedIds.size();
        // The listener gets copies of the ids and types, so it acts on the selection as it was
        // when the dialog opened, even if clearSelection empties the originals later.
        new AlertDialog.Builder(this)
                .setMessage(count == 1 ? "Delete this message for everyone?" : "Delete " + count + " messages for everyone?")
                .setPositiveButton("Delete", new DeleteConfirmListener(this, new ArrayList<>(selectedIds), new HashMap<>(selectedTypes)))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** The empty placeholder shows while no message row is drawn. */
    public void updateEmptyState() {
        emptyView.setVisibility(messagesContainer.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    // ---- drawing helpers ----

    public int dp(int value) {
        // Converts dp to pixels and rounds to the nearest pixel. For example, dp(18) at density
        // 2.0 gives 36, and dp(6) at density 1.5 gives 9.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public GradientDrawable roundedBackground(int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    // ---- HTTP against the API base ----

    public String apiUrl(String path) {
        String base = ApiClient.baseUrl();
        // Exactly one slash joins the two parts. For a base "B" or "B/" and a path "x.php" or
        // "/x.php", the result is always "B/x.php".
        return (base.endsWith("/") ? base : base + "/") + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Full address of an uploaded image or voice file; "" when there is none. */
    public String mediaUrl(String path) {
        if (path == null || path.trim().isEmpty()) {
            return "";
        }
        String value = path.trim();
        // Absolute http and https addresses are returned unchanged; anything else is taken as a
        // path under the API base.
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        return apiUrl(value);
    }

    public String urlEncode(String value) {
        try {
            // UTF-8 is always available in Java, so the catch is not reached in practice. A null
            // value is encoded as "".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public JSONObject parseJsonResponse(String response) throws JSONException {
        // A blank body becomes a JSONException, so callers handle it in the same catch as
        // malformed JSON.
        if (response == null || response.trim().isEmpty()) {
            throw new JSONException("Empty response");
        }
        return new JSONObject(response.trim());
    }

    public String httpGet(String path) throws IOException {
        // readResponse both reads the body and disconnects.
        HttpURLConnection connection = openConnection(path);
        connection.setRequestMethod("GET");
        return readResponse(connection);
    }

    public String postForm(String path, String body) throws IOException {
        HttpURLConnection connection = openConnection(path);
        connection.setRequestMethod("POST");
        // setDoOutput must be set before getOutputStream, or no request body can be written.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The body stream is closed before the reply is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return readResponse(connection);
    }

    /**
     * Sends a file with the user id as multipart form data in the background, then reloads the
     * messages, or shows why it failed.
     */
    public void uploadFile(final File file, final String path, final String field) {
        // Same shutdown guard as loadMessages, so an upload requested after onDestroy is dropped.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The boundary is a fixed prefix followed by the current time in milliseconds.
                    String boundary = "----GaliClub" + System.currentTimeMillis();
                    HttpURLConnection connection = openConnection(path);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    String contentType = URLConnection.guessContentTypeFromName(file.getName());
                    try (DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                         InputStream in = new FileInputStream(file)) {
                        // Writes the user_id part, then the headers of the file part named by
                        // field, with its filename and guessed type. The raw file bytes are copied
                        // right after these headers.
                        out.write(("--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; name=\"user_id\"\r\n\r\n"
                                + (userId == null ? "" : userId) + "\r\n"
                                + "--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + file.getName() + "\"\r\n"
                                + "Content-Type: " + (contentType == null ? "application/octet-stream" : contentType) + "\r\n\r\n")
                                .getBytes(StandardCharsets.UTF_8));
                        copy(in, out);
                        // The CRLF ends the file part, and the trailing "--" marks the last
                        // boundary.
                        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                    }
                    // The output stream is closed before this point, which completes the request
                    // before the reply is read.
                    JSONObject json = parseJsonResponse(readResponse(connection));
                    if (json.optBoolean("success")) {
                        mainHandler.post(new DeferredActionTask(SupportChatActivity.this, 0));
                    } else {
                        mainHandler.post(new UiTask(SupportChatActivity.this, json.optString("message", "Upload failed"), 2));
                    }
                } catch (Exception e) {
                    mainHandler.post(new UiTask(SupportChatActivity.this, "Upload failed", 2));
                }
            }
        });
    }

    public HttpURLConnection openConnection(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl(path)).openConnection();
        // Waits up to 15 s to connect and 30 s for each read. A timeout throws an IOException into
        // the caller's catch.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setUseCaches(false);
        return connection;
    }

    /** The body of the reply, also for error codes (the API answers with JSON either way). */
    public String readResponse(HttpURLConnection connection) throws IOException {
        try {
            // getInputStream throws for codes 400 and above, so those are read from getErrorStream
            // instead. A null error stream gives "".
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                copy(stream, bytes);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // The finally block disconnects on every path, including when reading throws.
            connection.disconnect();
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8192-byte chunks until end of stream. Neither stream is closed here; the
        // callers own and close them.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
