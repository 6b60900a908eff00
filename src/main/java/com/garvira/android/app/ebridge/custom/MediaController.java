/*
 * Provides an audio recording and playback control bar that the host drives through the
 * MediaPlayerControl callback interface. setAnchorView inflates the layout and binds the buttons,
 * and setMediaPlayer supplies the player; show then attaches the bar to the bottom of the anchor,
 * which must be a ViewGroup. After each show, a handler message hides the bar once the timeout
 * passes, and another message refreshes the seek bar and times. The record button switches between
 * a recording layout (record button only) and a playback layout (play, delete, done and progress).
 * isPlayerShowing and isDraggingSeekBar are shared between the listeners, the key handling and the
 * handler.
 */
package com.garvira.android.app.ebridge.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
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

import androidx.appcompat.app.c;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.custom.animations.ScaleInAndOutOnTouch;
import com.garvira.android.app.ebridge.helpers.GdUtils;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaController extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "VideoControllerView";

    private Context context;
    private MediaPlayerControl mediaPlayerControl;
    private Logger  gdLog = LoggerFactory.getLogger(MediaController.class);

    private ImageButton recordButton;
    private ImageButton playButton;
    private ImageButton deleteButton;
    private ImageButton doneButton;
    private TextView    audioTimer;

    private SeekBar     progressBar;
    private TextView    endTime, currentTime;
    private boolean     isPlayerShowing;
    private boolean     isDraggingSeekBar;
    /**
     * Default auto-hide delay in milliseconds, used by every show() call made inside this class.
     */
    private static final int mediaPlayerDefaultTimeout = 3000;
    /**
     * Message codes for mHandler: FADE_OUT hides the bar, SHOW_PROGRESS refreshes progress and may
     * reschedule itself.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    /**
     * Must be set through setAnchorView before show or hide do anything, because both return early
     * while this is null.
     */
    private View anchorView;
    /**
     * Set only by makeControllerView, so it stays null until setAnchorView runs, and
     * updatePausePlay does nothing until then.
     */
    private View rootView;

    public MediaController(Context context) {
        super(context);

        this.context = context;

        Log.i(TAG, "VideoControllerView");
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

        rootView = null;
        this.context = context;

        Log.i(TAG, "VideoControllerView");
    }

    @Override
    public void onClick(View view) {
        // Each button is matched by identity against the fields bound in initControllerView.
        if (view == playButton) {
            playButtonPressed();
        }
        else if (view == deleteButton) {
            c.a_2 builder = new c.a_2(context);
            builder.b("Delete recorded audio?");
            // When this callback runs it deletes the recording and returns to the record-only
            // layout.
            builder.a("Delete", (dialog, which) -> {
                mediaPlayerControl.deleteRecording();
                // display recording controls
                displayRecordingControls();
            });
            builder.b("Cancel", null);
            try {
                builder.G();
            }
            catch (Exception ignored) {
            }
        }
        else if (view == doneButton) {
            mediaPlayerControl.saveRecordingAndCloseActivity();
        }
        else if (view == recordButton) {
            recordButtonPressed();
        }
    }

    private void playButtonPressed() {
        doPauseResume();
        show(mediaPlayerDefaultTimeout);
    }

    public void recordButtonPressed() {
        try {

            // The recording state is read from the player, so each press reverses whatever state
            // the player reports.
            if (mediaPlayerControl.isRecording()) {
                recordButton.setImageResource(R.drawable.vector_ic_recording);
                mediaPlayerControl.stopRecording();
                // display controls
                displayPlayControls();
            } else {
                // The controls change before startRecording is called, so if it throws, the catch
                // below can fall back to the same record-only layout.
                recordButton.setImageResource(R.drawable.vector_ic_stop_recording);
                displayRecordingControls();
                mediaPlayerControl.startRecording();
            }
        }
        catch (Exception e) {
            // Only the stack trace is logged, at error level, and the exception is not rethrown.
            gdLog.error(Log.getStackTraceString(e));
            // Any failure while starting or stopping discards the recording and restores the idle
            // record icon and layout.
            mediaPlayerControl.deleteRecording();
            recordButton.setImageResource(R.drawable.vector_ic_recording);
            displayRecordingControls();
        }
    }

    public void displayPlayControls() {
        // The play layout and the recording layout show disjoint sets of buttons, and the progress
        // row appears only in the play layout.
        deleteButton.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
        doneButton.setVisibility(VISIBLE);
        recordButton.setVisibility(GONE);
        displayProgressBar();
    }

    private void displayRecordingControls() {
        deleteButton.setVisibility(GONE);
        playButton.setVisibility(GONE);
        doneButton.setVisibility(GONE);
        recordButton.setVisibility(VISIBLE);
        hideProgressBar();
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 3 seconds of inactivity.
     */
    public void show() {
        show(mediaPlayerDefaultTimeout);
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 'timeout' milliseconds of inactivity.
     * @param timeout The timeout in milliseconds. Use 0 to show
     * the controller until hide() is called.
     */
    public void show(int timeout) {
        // The bar is added to the anchor only once; later calls just update the icon and the
        // timers.
        if (!isPlayerShowing && anchorView != null) {
            setProgress();
            if (playButton != null) {
                playButton.requestFocus();
            }
            disableUnsupportedButtons();

            // The bar spans the full width at the bottom of the anchor, so the anchor must be a
            // RelativeLayout or accept these params.
            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            tlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            ((ViewGroup) anchorView).addView(this, tlp);
            isPlayerShowing = true;
        }
        updatePausePlay();

        // cause the progress bar to be updated even if isPlayerShowing
        // was already true.  This happens, for example, if we're
        // paused with the progress bar showing the user hits play.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        Message msg = mHandler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            // Clearing the pending FADE_OUT restarts the countdown, so each interaction keeps the
            // bar visible for a full timeout. With 0, nothing is removed or scheduled here.
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    private int setProgress() {
        // Returns 0 without touching the bar while the user drags, so the thumb is not pulled away
        // from their finger.
        if (mediaPlayerControl == null || isDraggingSeekBar) {
            return 0;
        }

        int position = mediaPlayerControl.getCurrentPosition();
        int duration = mediaPlayerControl.getDuration();

        if (progressBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }

            // The buffer percentage is scaled to the same 0..1000 range, so 60 percent becomes
            // 600.
            int percent = mediaPlayerControl.getBufferPercentage();
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (endTime != null)
            endTime.setText(GdUtils.stringForTime(duration));
        if (currentTime != null)
            currentTime.setText(GdUtils.stringForTime(position));

        // The handler uses this position to align its next refresh to a whole second.
        return position;
    }

    private void disableUnsupportedButtons() {
        if (mediaPlayerControl == null) {
            return;
        }
        try {
            // The play button is only ever disabled here, never re-enabled.
            if (playButton != null && !mediaPlayerControl.canPause()) {
                playButton.setEnabled(false);
            }
        }
        catch (IncompatibleClassChangeError ex) {
            // ignore it, the buttons stay as they were
        }
    }

    public void updatePausePlay() {
        if (rootView == null || playButton == null || mediaPlayerControl == null) {
            return;
        }

        // The pause icon appears only while the player is playing and not paused. Paused or
        // stopped both show the play arrow.
        if (!mediaPlayerControl.isPaused() && mediaPlayerControl.isPlaying()) {
            playButton.setImageResource(R.drawable.vector_ic_pause);
        }
        else {
            playButton.setImageResource(R.drawable.vector_ic_play_arrow);
        }
    }

    private void doPauseResume() {
        if (mediaPlayerControl == null) {
            return;
        }
        // This is a three-way toggle: not playing starts playback, playing starts a pause, and
        // playing but paused resumes.
        if (!mediaPlayerControl.isPlaying()) {
            mediaPlayerControl.startPlaying();
        }
        else if (!mediaPlayerControl.isPaused()) {
            mediaPlayerControl.pausePlaying();
        }
        else {
            mediaPlayerControl.reStartPlaying();
        }
        updatePausePlay();
    }

    /**
     * Remove the controller from the screen.
     */
    public void hide() {
        if (anchorView == null)
            return;

        // IllegalArgumentException is caught and only logged, and isPlayerShowing is still reset
        // to false afterwards.
        try {
            ((ViewGroup) anchorView).removeView(this);
            // Stopping SHOW_PROGRESS ends the refresh loop while the bar is detached.
            mHandler.removeMessages(SHOW_PROGRESS);
        }
        catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        isPlayerShowing = false;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(MediaController.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MediaController.class.getName());
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the bar on screen while the user drags; onStopTrackingTouch
            // puts back the 3000 ms timeout.
            show(3600000);

            isDraggingSeekBar = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mediaPlayerControl == null)
                return;

            // Programmatic updates from setProgress also reach this listener, and this check keeps
            // them from seeking.
            if (!fromuser)
                return;

            // This is the inverse of the setProgress scaling: duration 120000 and progress 375
            // seek to 45000.
            long newPosition = (long) mediaPlayerControl.getDuration() * progress / 1000L;
            mediaPlayerControl.seekTo((int) newPosition);
            if (currentTime != null)
                currentTime.setText(GdUtils.stringForTime((int) newPosition));
        }

        public void onStopTrackingTouch(SeekBar bar) {
            isDraggingSeekBar = false;
            setProgress();
            updatePausePlay();
            show(mediaPlayerDefaultTimeout);

            // Ensure that progress is properly updated in the future,
            // the call to show() does not guarantee this because it is a
            // no-op if we are already showing.
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        if (playButton != null)
            playButton.setEnabled(enabled);
        if (doneButton != null)
            doneButton.setEnabled(enabled);
        if (deleteButton != null)
            deleteButton.setEnabled(enabled);
        if (recordButton != null)
            recordButton.setEnabled(enabled);
        if (progressBar != null)
            progressBar.setEnabled(enabled);
        // This runs after the loop so that enabling the bar cannot re-enable a play button the
        // player says cannot pause.
        disableUnsupportedButtons();
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(mediaPlayerDefaultTimeout);
        // Trackball events restart the auto-hide timer but are not consumed.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        show(mediaPlayerDefaultTimeout);
        // Touches are consumed so they do not reach the views underneath, and each one restarts
        // the auto-hide timer.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Without a player, every key is consumed and nothing happens.
        if (mediaPlayerControl == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Only the first down event of a press acts, so held keys and key-up events are consumed
        // without repeating the action.
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode ==  KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPauseResume();
                show(mediaPlayerDefaultTimeout);
                if (playButton != null) {
                    playButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // This acts only when playback is stopped or paused: a paused player resumes, and a
            // stopped one starts.
            if (uniqueDown && (!mediaPlayerControl.isPlaying() || mediaPlayerControl.isPaused())) {
                if (mediaPlayerControl.isPlaying()) {
                    mediaPlayerControl.reStartPlaying();
                } else {
                    mediaPlayerControl.startPlaying();
                }
                updatePausePlay();
                show(mediaPlayerDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mediaPlayerControl.isPlaying()) {
                mediaPlayerControl.pausePlaying();
                updatePausePlay();
                show(mediaPlayerDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (uniqueDown) {
                mediaPlayerControl.stopPlaying();
                updatePausePlay();
                show(mediaPlayerDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // don't show the controls for volume adjustment
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        // Any other key restarts the auto-hide timer and is passed on.
        show(mediaPlayerDefaultTimeout);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFinishInflate() {
        // After XML inflation rootView is still null, so widgets are bound only later, through
        // setAnchorView.
        if (rootView != null)
            initControllerView(rootView);

        super.onFinishInflate();
    }

    private void initControllerView(View v) {
        playButton = v.findViewById(R.id.playerPlayButton);
        // Each widget is looked up and null-checked separately, so the layout may leave out any of
        // them.
        if (playButton != null) {
            playButton.setImageResource(R.drawable.vector_ic_play_arrow);
            playButton.requestFocus();
            playButton.setOnClickListener(this);
        }

        deleteButton = v.findViewById(R.id.playerCloseButton);
        if (deleteButton != null) {
            deleteButton.setImageResource(R.drawable.vector_ic_close);
            deleteButton.setOnClickListener(this);
        }

        doneButton = v.findViewById(R.id.playerDoneButton);
        if (doneButton != null) {
            doneButton.setImageResource(R.drawable.vector_ic_done);
            doneButton.setOnClickListener(this);
        }

        recordButton = v.findViewById(R.id.playerRecordingButton);
        if (recordButton != null) {
            recordButton.setImageResource(R.drawable.vector_ic_recording);
            recordButton.setOnClickListener(this);
            // The record button also scales to 1.1 while it is touched.
            recordButton.setOnTouchListener(new ScaleInAndOutOnTouch(1.1f, 1.0f, 100, 100));
        }

        audioTimer = v.findViewById(R.id.audioTimer);
        if (audioTimer != null) {
            // The timer starts hidden and is handed to the host through getAudioTimerView.
            audioTimer.setVisibility(View.GONE);
        }

        progressBar = v.findViewById(R.id.mediaControllerProgress);
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(mSeekListener);
            // A max of 1000 is the fixed scale shared by setProgress and onProgressChanged.
            progressBar.setMax(1000);
        }

        endTime = v.findViewById(R.id.time);
        currentTime = v.findViewById(R.id.time_current);
    }

    public void hideProgressBar() {
        // This dereferences progressBar without a check, so it assumes initControllerView found
        // the seek bar.
        progressBar.setProgress(0);
        if (rootView != null)
            rootView.findViewById(R.id.mediaPlayerProgressBar).setVisibility(View.GONE);
        updatePausePlay();
    }

    public void displayProgressBar() {
        progressBar.setProgress(0);
        if (rootView != null)
            rootView.findViewById(R.id.mediaPlayerProgressBar).setVisibility(View.VISIBLE);
        updatePausePlay();
    }

    public TextView getAudioTimerView() {
        return audioTimer;
    }

    private Handler mHandler = new MessageHandler(this);

    static class MessageHandler extends Handler {
        /**
         * A weak reference lets queued messages outlive the controller without keeping it in
         * memory; messages that arrive after collection are dropped.
         */
        private final WeakReference<MediaController> mView;

        MessageHandler(MediaController view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaController v = mView.get();
            if (v == null || v.mediaPlayerControl == null)
                return;

            int pos;
            switch (msg.what) {
                case FADE_OUT:
                    v.hide();
                    break;

                case SHOW_PROGRESS:
                    pos = v.setProgress();
                    // The loop continues only while the bar is shown, not dragged and the player
                    // is playing. Otherwise it ends until show or onStopTrackingTouch sends a new
                    // SHOW_PROGRESS.
                    if (!v.isDraggingSeekBar && v.isPlayerShowing && v.mediaPlayerControl.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // This schedules the next tick on the next whole second of position: at
                        // 45300 it waits 700 ms.
                        sendMessageDelayed(msg, 1000 - pos % 1000);
                    }
                    break;
            }
        }
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayerControl = player;
        updatePausePlay();
    }

    /**
     * Set the view that acts as the anchor for the control view.
     * This can for example be a VideoView, or your Activity's main view.
     * @param view The view to which to anchor the controller when it is visible.
     */
    public void setAnchorView(View view) {
        this.anchorView = view;

        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                80.0f
        );

        // Clearing old children first means repeated calls replace the controller view instead of
        // stacking copies.
        removeAllViews();
        View v = makeControllerView();
        addView(v, frameParams);
    }

    /**
     * Create the view that holds the widgets that control playback.
     * @return The controller view.
     */
    @SuppressLint("InflateParams")
    private View makeControllerView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent ignores the layout's root params, so setAnchorView supplies
        // its own frameParams.
        rootView = inflater.inflate(R.layout.view_media_controller, null);
        initControllerView(rootView);

        return rootView;
    }

    public interface MediaPlayerControl {
        void startPlaying();
        void pausePlaying();
        void reStartPlaying();
        void stopPlaying();
        int getDuration();
        int getCurrentPosition();
        void seekTo(int pos);
        boolean isPlaying();
        boolean isPaused();
        int getBufferPercentage();
        boolean canPause();

        boolean isRecording();
        void stopRecording();
        void startRecording();
        void deleteRecording();
        void saveRecordingAndCloseActivity();
    }
}
