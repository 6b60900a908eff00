/*
 * A bottom-aligned control bar for playing and recording audio through a MediaPlayerControl.
 * setAnchorView must come first: it inflates view_media_controller into this layout and binds the
 * buttons, seek bar and time labels. show then adds the controller to the anchor, which is cast to
 * ViewGroup. It also starts a once-a-second progress refresh and schedules an automatic hide; both
 * run later on MessageHandler. setMediaPlayer has to be called too, because most handlers do
 * nothing while the player is null. The seek bar uses a fixed 0–1000 scale that both seeking and
 * progress updates convert to and from.
 */
package com.gd.ebridge.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.garvira.android.app.eNetMessenger.R;

import app.core.common.ui.touch.PressScaleTouchListener;
import app.core.common.util.TimeFormatter;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaController extends FrameLayout implements View.OnClickListener {

    /**
     * Most handlers check this for null, but toggleRecording and the close/done buttons call it
     * without checking.
     */
    public MediaPlayerControl mediaPlayer;
    public Context context;
    public View anchorView;
    @Nullable
    public View rootView = null;
    public ImageButton playButton;
    public ImageButton doneButton;
    public ImageButton closeButton;
    public ImageButton recordButton;
    public TextView audioTimerView;
    public SeekBar progressBar;
    public TextView durationView;
    public TextView currentTimeView;
    public Logger logger = LoggerFactory.getLogger(MediaController.class);
    @NonNull
    public Handler handler = new MessageHandler(this);
    /**
     * Set while the user drags the seek bar. It makes updateProgress return early so that the
     * refresh does not move the thumb under the user's finger.
     */
    public boolean dragging;
    /**
     * True while this view has been added to the anchor by show. hide clears it.
     */
    public boolean shown;

    @Nullable
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the controls up during the drag. Progress messages are
            // removed so that nothing overwrites the thumb position.
            show(3600000);

            dragging = true;
            handler.removeMessages(MessageHandler.SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (mediaPlayer == null) return;

            if (!fromUser) return;

            // The 0–1000 bar position is turned into milliseconds; for example, duration 60000 at
            // progress 250 seeks to 15000. The long cast keeps duration × 1000 from overflowing
            // int for long media.
            long newPosition = ((long) mediaPlayer.getDuration() * progress) / 1000L;
            mediaPlayer.seekTo((int) newPosition);

            if (currentTimeView != null ) {
                currentTimeView.setText(TimeFormatter.format((int) newPosition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            dragging = false;

            // dragging must be cleared first, or updateProgress would return without refreshing.
            updateProgress();
            updatePlayIcon();

            show(3000);

            // Restarts the periodic refresh that was stopped when the drag began.
            handler.sendEmptyMessage(MessageHandler.SHOW_PROGRESS);
        }
    };

    public MediaController(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        Log.i("VideoControllerView", "VideoControllerView");
    }

    /**
     * Layout after a recording exists: close, play and done are visible, and the record button is
     * hidden.
     */
    public void showIdleControls() {
        closeButton.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
        doneButton.setVisibility(VISIBLE);
        recordButton.setVisibility(GONE);

        showLoading();
    }

    public void showLoading() {
        // This resets the seek bar, then shows the separate view with id mediaPlayerProgressBar.
        progressBar.setProgress(0);

        if (rootView != null) {
            rootView.findViewById(R.id.mediaPlayerProgressBar).setVisibility(View.VISIBLE);
        }

        updatePlayIcon();
    }

    public final void showRecordingControls() {
        closeButton.setVisibility(GONE);
        playButton.setVisibility(GONE);
        doneButton.setVisibility(GONE);
        recordButton.setVisibility(VISIBLE);

        hideLoading();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // With no player attached, every key event is consumed and none reaches the parent.
        if (mediaPlayer == null) return true;

        int keyCode = event.getKeyCode();
        // Actions fire only on the first ACTION_DOWN. Repeats and key-up events for these keys are
        // still consumed, so they do nothing else.
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayPause();
                show(3000);

                if (playButton != null) {
                    playButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // Play starts a stopped player or resumes a paused one; a player already playing is
            // left as is.
            if (uniqueDown && (!mediaPlayer.isPlaying() || mediaPlayer.isPaused())) {
                if (!mediaPlayer.isPlaying()) mediaPlayer.start();
                else mediaPlayer.resume();
                updatePlayIcon();
                show(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {

            if (uniqueDown && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayIcon();
                show(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (uniqueDown) {
                mediaPlayer.stop();
                updatePlayIcon();
                show(3000);
            }

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys pass through without resetting the hide timeout.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) hide();

            return true;
        }

        // Any other key keeps the controls visible for 3 s before normal dispatch.
        show(3000);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Three states are handled: not playing starts, playing resumes if paused, and playing pauses
     * otherwise.
     */
    public final void togglePlayPause() {
        if (mediaPlayer == null) return;

        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else {
            if (!mediaPlayer.isPaused()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.resume();
            }
        }

        updatePlayIcon();
    }

    public void hide() {
        if (anchorView == null) return;

        try {
            ((ViewGroup) anchorView).removeView(this);
            handler.removeMessages(MessageHandler.SHOW_PROGRESS);
        } catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        // shown is cleared even when removal throws, so the next show will try to add the view
        // again.
        shown = false;
    }

    public void hideLoading() {
        progressBar.setProgress(0);

        if (rootView != null) {
            rootView.findViewById(R.id.mediaPlayerProgressBar).setVisibility(GONE);
        }

        updatePlayIcon();
    }

    public TextView getAudioTimerView() {
        return audioTimerView;
    }

    public void toggleRecording() {
        try {
            // On any failure the recording is deleted and the record button and controls return.
            if (mediaPlayer.isRecording()) {
                // The icon is swapped before stopRecording or startRecording runs, and the catch
                // block resets it if either call throws.
                recordButton.setImageResource(R.drawable.vector_ic_recording);
                mediaPlayer.stopRecording();
                showIdleControls();
            } else {
                recordButton.setImageResource(R.drawable.vector_ic_stop_recording);
                showRecordingControls();
                mediaPlayer.startRecording();
            }
        } catch (Exception ex) {
            logger.error(Log.getStackTraceString(ex));
            mediaPlayer.deleteRecording();
            recordButton.setImageResource(R.drawable.vector_ic_recording);
            showRecordingControls();
        }

    }

    public final int updateProgress() {
        // Returns 0 without touching any view while no player is set or a drag is in progress.
        if (mediaPlayer == null || dragging) return 0;

        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();

        if (progressBar != null) {
            if (duration > 0) {
                // Position is scaled to the 0–1000 bar; for example, 15000 ms of 60000 ms gives
                // 250. A zero or negative duration leaves the bar unchanged.
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }

            int percent = mediaPlayer.getBufferPercentage();
            // Buffer percentage 0–100 is multiplied by 10 to fit the same 0–1000 scale.
            progressBar.setSecondaryProgress(percent * 10);

        }

        if (durationView != null) {
            durationView.setText(TimeFormatter.format(duration));
        }

        if (currentTimeView != null) {
            currentTimeView.setText(TimeFormatter.format(position));
        }

        return position;
    }

    public void showDefaultTimeout() {
        show(3000);
    }

    public void updatePlayIcon() {
        if (rootView == null || playButton == null || mediaPlayer == null) return;

        // The pause icon is shown only while the player is playing and not paused; every other
        // state shows play.
        if (!mediaPlayer.isPaused() && mediaPlayer.isPlaying()) {
            playButton.setImageResource(R.drawable.vector_ic_pause);
        } else {
            playButton.setImageResource(R.drawable.vector_ic_play_arrow);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == playButton) {
            togglePlayPause();
            show(3000);
        } else if (view == closeButton) {
            // Deleting needs confirmation. Only the Delete choice removes the recording and goes
            // back to the record-only layout.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Delete recorded audio?");
            builder.setPositiveButton("Delete", (dialog, which) -> {
                mediaPlayer.deleteRecording();
                showRecordingControls();
            });
            builder.setNegativeButton("Cancel",null);
            try {
                // Any exception thrown while showing the dialog is swallowed, so the click then
                // has no visible effect.
                builder.show();
            } catch (Exception ignored) {}
        } else if (view == doneButton) {
            mediaPlayer.saveRecording();
        } else if (view == recordButton) {
            toggleRecording();
        }
    }

    @Override
    public void onFinishInflate() {
        // rootView is null until setAnchorView inflates it, so inflating from XML alone does not
        // bind the views here.
        if (rootView != null) {
            bindViews(rootView);
        }

        super.onFinishInflate();
    }

    @Override
    public void onInitializeAccessibilityEvent(@NonNull AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(MediaController.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MediaController.class.getName());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed so they do not reach views under the controller, and each one
        // restarts the 3 s hide timer.
        show(3000);

        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(3000);

        // Trackball events restart the timer but are reported as unhandled.
        return false;
    }

    public void setAnchorView(View view) {
        anchorView = view;
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        // Earlier content is cleared first, so calling this again replaces the inflated layout
        // rather than stacking a second one.
        removeAllViews();
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflate.inflate(R.layout.view_media_controller, null);

        bindViews(rootView);

        addView(rootView, frameParams);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }

        if (doneButton != null) {
            doneButton.setEnabled(enabled);
        }

        if (closeButton != null) {
            closeButton.setEnabled(enabled);
        }

        if (recordButton != null) {
            recordButton.setEnabled(enabled);
        }

        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }

        // Runs after the buttons are enabled, so the play button goes back to disabled when the
        // player reports it cannot play.
        updateEnabledState();
        super.setEnabled(enabled);
    }

    public final void updateEnabledState() {
        if (mediaPlayer == null) return;

        try {
            if (playButton != null && !mediaPlayer.isPlayable()) {
                playButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ignore) {}
    }

    /**
     * The player should be set before show or any key or seek event, since those return early or
     * do nothing while it is null.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayer = player;
        updatePlayIcon();
    }

    public void show(int timeout) {
        // The controller is attached to the anchor once, at the bottom of the anchor. Later calls
        // only refresh the icon and reschedule the timers.
        if (!shown && anchorView != null) {
            updateProgress();

            if (playButton != null) {
                playButton.requestFocus();
            }

            updateEnabledState();

            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            frameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((ViewGroup) anchorView).addView(this, frameParams);
            shown = true;
        }

        updatePlayIcon();

        handler.sendEmptyMessage(MessageHandler.SHOW_PROGRESS);

        Message msg = handler.obtainMessage(MessageHandler.FADE_OUT);

        // A timeout of 0 means no automatic hide. Otherwise any pending FADE_OUT is replaced, so
        // the latest call decides when the controls hide.
        if (timeout != 0) {
            handler.removeMessages(MessageHandler.FADE_OUT);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public MediaController(@NonNull Context context) {
        super(context);
        this.context = context;

        Log.i("VideoControllerView", "VideoControllerView");
    }

    /**
     * Every lookup is null-checked, so a layout missing one of these views still binds the rest.
     * The fields stay null and the other methods check for that.
     */
    public final void bindViews(@NonNull View rootView) {
        playButton = rootView.findViewById(R.id.playerPlayButton);
        if (playButton != null) {
            playButton.setImageResource(R.drawable.vector_ic_play_arrow);
            playButton.requestFocus();
            playButton.setOnClickListener(this);
        }

        closeButton = rootView.findViewById(R.id.playerCloseButton);
        if (closeButton != null) {
            closeButton.setImageResource(R.drawable.vector_ic_close);
            closeButton.setOnClickListener(this);
        }

        doneButton = rootView.findViewById(R.id.playerDoneButton);
        if (doneButton != null) {
            doneButton.setImageResource(R.drawable.vector_ic_done);
            doneButton.setOnClickListener(this);
        }

        recordButton = rootView.findViewById(R.id.playerRecordingButton);
        if (recordButton != null) {
            recordButton.setImageResource(R.drawable.vector_ic_recording);
            recordButton.setOnClickListener(this);
            recordButton.setOnTouchListener(new PressScaleTouchListener(1.1f, 1f, 100, 100));
        }

        audioTimerView = rootView.findViewById(R.id.audioTimer);
        if (audioTimerView != null) {
            audioTimerView.setVisibility(View.GONE);
        }

        progressBar = rootView.findViewById(R.id.mediaControllerProgress);
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(seekBarListener);
            // The 0–1000 maximum is the scale that the seek listener and updateProgress both
            // assume.
            progressBar.setMax(1000);
        }

        durationView = rootView.findViewById(R.id.time);
        currentTimeView = rootView.findViewById(R.id.time_current);
    }

    /**
     * Callbacks the controller uses for playback, seeking, buffering and recording. Positions and
     * durations are in milliseconds, as passed to TimeFormatter and seekTo.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        void resume();

        void stop();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        boolean isPaused();

        boolean isRecording();

        void startRecording();

        void stopRecording();

        void deleteRecording();

        void saveRecording();

        int getBufferPercentage();

        boolean isPlayable();
    }

    /**
     * Handles the delayed hide and the progress ticks on the handler's thread. It holds the
     * controller only weakly, and drops messages once the controller is gone or has no player.
     */
    public static class MessageHandler extends Handler {
        private static final int FADE_OUT = 1;
        private static final int SHOW_PROGRESS = 2;

        @NonNull
        private final WeakReference<MediaController> controllerRef;

        public MessageHandler(MediaController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            MediaController controller = controllerRef.get();
            if (controller == null || controller.mediaPlayer == null) return;

            switch (msg.what) {
                case FADE_OUT: {
                    controller.hide();
                    break;
                }
                case SHOW_PROGRESS: {
                    int pos = controller.updateProgress();
                    // The refresh chain continues only while the controls are shown, playing and
                    // not being dragged; any other state ends the loop until show or a drag end
                    // restarts it.
                    if (!controller.dragging && controller.shown && controller.mediaPlayer.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // The delay lines the next tick up with the next whole second of playback;
                        // for example, position 15300 ms waits 700 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                }
            }
        }
    }
}
