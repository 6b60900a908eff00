/*
 * A strip docked at the bottom of the screen for recording and then playing back a voice note. It
 * passes button presses, media keys and seek-bar drags to a MediaPlayerControl that is supplied
 * through setMediaPlayer. setAnchorView must run before show: it inflates the layout and finds the
 * widgets, and show later adds this view to the anchor, which is cast to ViewGroup. The UI
 * switches between a recording state, with only the record button, and a playback state, with
 * play, delete, done and the progress bar. A MessageHandler holding a weak reference runs two
 * timed messages: FADE_OUT hides the strip, and SHOW_PROGRESS refreshes the seek bar and time
 * labels about once a second while playing.
 */
package com.garvira.android.app.eNetMessenger.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.c;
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

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.custom.animations.ScaleInAndOutOnTouch;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaController extends FrameLayout implements View.OnClickListener {

    /**
     * Receives every playback and recording command and stays null until setMediaPlayer, so the
     * progress, key and toggle paths return early without it.
     */
    private MediaPlayerControl mediaPlayerControl;
    private Context context;
    /**
     * Set only by makeControllerView; updatePausePlay and onFinishInflate do nothing while it is
     * null.
     */
    private View rootView;

    /**
     * True while this view is a child of the anchor; it stops show from adding the view twice and
     * keeps the progress loop running.
     */
    private boolean isPlayerShowing;
    /**
     * Set during a seek-bar drag so that setProgress and the periodic refresh do not move the
     * thumb under the user's finger.
     */
    private boolean isDraggingSeekBar;

    //Audio play controls
    private ImageButton playButton;
    private ImageButton deleteButton;
    private ImageButton doneButton;
    private ImageButton recordButton;
    private TextView audioTimer;
    private TextView endTimeView;
    private TextView currentTimeView;
    private SeekBar seekBar;

    private View anchorView;

    /**
     * Default time in milliseconds the controller stays visible
     * */
    private static final int mediaPlayerDefaultTimeout = 3000;
    /**
     * Handler message codes: FADE_OUT hides the controller, and SHOW_PROGRESS refreshes progress
     * and may reschedule itself.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;


    private static final String TAG = "VideoControllerView";
    private Logger gdLog = LoggerFactory.getLogger(MediaController.class);

    /**
     * Implemented by the host; the controller only queries state and issues commands through it,
     * and its progress loop treats positions as milliseconds.
     */
    public interface MediaPlayerControl {
        void    startPlaying();
        void    pausePlaying();
        void    stopPlaying();
        void    reStartPlaying();
        boolean isPlaying();
        int     getDuration();
        int     getCurrentPosition();
        void    seekTo(int pos);
        boolean isPaused();
        int     getBufferPercentage();
        boolean canPause();
        boolean isRecording();
        void    startRecording();
        void    stopRecording();
        void    saveRecordingAndCloseActivity();
        void    deleteRecording();
    }

    public MediaController(Context context) {
        super(context);
        this.context = context;
        Log.i("VideoControllerView", "VideoControllerView");
    }

    /**
     * Used for XML inflation; rootView stays null here, so widget lookup waits until setAnchorView
     * builds the layout.
     */
    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = null;
        this.context = context;
        Log.i("VideoControllerView", "VideoControllerView");
    }

    /**
     * Link and buttons as required
     * @param v
     */
    public void onClick(View v) {
        // play audio
        if (v == playButton) {
            playButtonPressed();
        }
        // cancel recording
        else if (v == deleteButton) {
            // Asks before discarding: the Delete action deletes the recording and returns the UI
            // to the record-only state, while Cancel has no action attached.
            c.a builder = new c.a(context);
            builder.x("Delete recorded audio?");
            builder.a("Delete", (dialog, id) -> {
                mediaPlayerControl.deleteRecording();
                displayRecordingControls();
            });
            builder.b("Cancel", null);
            try {
                builder.kk();
            }
            catch (Exception ignored) {
                // TODO handle exception here
            }
        }
        // accept audio note
        else if (v == doneButton) {
            mediaPlayerControl.saveRecordingAndCloseActivity();
        }
        // record voice
        else if (v == recordButton) {
            recordButtonPressed();
        }
    }

    /**
     * Toggles play or pause and restarts the hide timer, so the controls stay visible after a tap.
     */
    private void playButtonPressed() {
        doPauseResume();
        show(mediaPlayerDefaultTimeout);
    }

    /** called when the user clicks the record button.
     * Delegate to controlling activity
     */
    public void recordButtonPressed() {
        try {
            // One button both starts and stops recording, and its icon always shows what the next
            // press will do.
            if (mediaPlayerControl.isRecording()) {
                recordButton.setImageResource(R.drawable.vector_ic_recording);
                mediaPlayerControl.stopRecording();
                displayPlayControls();
                //show play, delete and done buttons. hide record button
            }
            else {
                // The UI switches before startRecording, so if that call throws, the catch block
                // below puts it back.
                recordButton.setImageResource(R.drawable.vector_ic_stop_recording);
                displayRecordingControls();
                mediaPlayerControl.startRecording();
            }
        }
        catch (Exception e) {
            // Any failure discards the partial recording and resets the button to its start icon
            // in the record-only state.
            gdLog.trace(Log.getStackTraceString(e));
            // we'll just make sure we set this to record so it will restart
            mediaPlayerControl.deleteRecording();
            recordButton.setImageResource(R.drawable.vector_ic_recording);
            displayRecordingControls();
        }
    }

    /***
     * show play panels
     */
    public void displayPlayControls() {
        // Playback state: the record button is hidden, and play, delete, done and the progress bar
        // are shown, with the progress reset to zero.
        deleteButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);

        displayProgressBar();
    }

    /**
     * show recording controls
     */
    private void displayRecordingControls() {
        // Record-only state, the inverse of displayPlayControls; it also hides and resets the
        // progress bar.
        deleteButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);

        hideProgressBar();
    }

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
        // Attaches only once, so a second show while visible just refreshes the icon, the progress
        // and the hide timer. Without an anchor nothing is attached, but the messages below are
        // still sent.
        if (!isPlayerShowing && anchorView != null) {
            setProgress();
            if (playButton != null) {
                playButton.requestFocus();
            }
            disableUnsupportedButtons();

            // Full width, height wrapped to content and pinned to the bottom; the
            // ALIGN_PARENT_BOTTOM rule only applies when the anchor is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                    );

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ViewGroup anchorView1 = (ViewGroup) anchorView;
            anchorView1.addView(this, layoutParams);
            isPlayerShowing = true;
        }
        updatePausePlay();

        // cause the progress bar to be updated even if isPlayerShowing
        // was already true.  This happens, for example, if we're
        // paused with the progress bar showing the user hits play.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        // With a timeout of 0 nothing is cancelled or scheduled. Otherwise the pending fade is
        // replaced, so each show(3000) pushes the hide three seconds further out.
        Message msg = mHandler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Handler() binds to the looper of the constructing thread, the UI thread for views, so
     * handleMessage can touch widgets.
     */
    private Handler mHandler = new MessageHandler(this);


    private static class MessageHandler extends Handler {
        /**
         * A weak reference lets a detached controller be collected while delayed messages are
         * still queued; handleMessage then drops the message.
         */
        private final WeakReference<MediaController> mView;

        MessageHandler(MediaController view) {
            mView = new WeakReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            MediaController view = mView.get();
            if (view == null || view.mediaPlayerControl == null) {
                return;
            }

            int pos;
            switch (msg.what){
                case FADE_OUT:
                    view.hide();
                    break;
                case SHOW_PROGRESS:
                    pos = view.setProgress();
                    // Reschedules only while the strip is visible, the player is playing and no
                    // drag is under way. The delay lands on the next whole second: a position of
                    // 2350 gives 1000 - 350 = 650 ms. When playback stops, the loop ends until
                    // show or the end of a drag restarts it.
                    if (!view.isDraggingSeekBar && view.isPlayerShowing && view.mediaPlayerControl.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    /**
     * Pushes the position and buffer level into the seek bar and time labels, and returns the
     * position, or 0 when it skips.
     */
    private int setProgress() {
        if (mediaPlayerControl == null || isDraggingSeekBar) {
            return 0;
        }
        int position = mediaPlayerControl.getCurrentPosition();
        int duration = mediaPlayerControl.getDuration();
        if (seekBar != null) {
            // The bar's max is 1000, so progress is in thousandths of the duration: 45000 of 90000
            // gives 500. A zero duration leaves progress unchanged instead of dividing by zero.
            // Positions above 2147483 would overflow an int once multiplied by 1000.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekBar.setProgress( (int) pos);
            }
            // Scales the percentage onto the 0-1000 bar, so 40 becomes 400.
            int percent = mediaPlayerControl.getBufferPercentage();
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (endTimeView != null)
            endTimeView.setText(GdUtils.stringForTime(duration));
        if (currentTimeView != null)
            currentTimeView.setText(GdUtils.stringForTime(position));

        return position;
    }

    /**
     * Only ever disables play, when the player reports that it cannot pause; setEnabled depends on
     * this running after it re-enables the buttons.
     */
    private void disableUnsupportedButtons() {
        if (mediaPlayerControl == null) {
            return;
        }
        try {
            if (playButton != null && !mediaPlayerControl.canPause()) {
                playButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    public void updatePausePlay() {
        if (rootView == null || playButton == null || mediaPlayerControl == null) {
            return;
        }

        // Play icon whenever a press would start or resume playback; pause icon only while
        // actively playing.
        if (mediaPlayerControl.isPaused() || !mediaPlayerControl.isPlaying()) {
            playButton.setImageResource(R.drawable.vector_ic_play_arrow);
        }
        else {
            playButton.setImageResource(R.drawable.vector_ic_pause);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mediaPlayerControl == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN acts, so holding or releasing a key does not toggle again,
        // yet matching events are still consumed.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (   keyCode ==  KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode ==  KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode ==  KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPauseResume();
                show(mediaPlayerDefaultTimeout);
                if (playButton != null) {
                    playButton.requestFocus();
                }
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // Does nothing when playback is already running and not paused; a stopped player is
            // started and a paused one resumed.
            if (uniqueDown && (!mediaPlayerControl.isPlaying() || mediaPlayerControl.isPaused())) {
                if (!mediaPlayerControl.isPlaying()) mediaPlayerControl.startPlaying();
                else mediaPlayerControl.reStartPlaying();
                updatePausePlay();
                show(mediaPlayerDefaultTimeout);
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mediaPlayerControl.isPlaying()) {
                mediaPlayerControl.pausePlaying();
                updatePausePlay();
                show(mediaPlayerDefaultTimeout);
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (uniqueDown) {
                mediaPlayerControl.stopPlaying();
                updatePausePlay();
                show(mediaPlayerDefaultTimeout);
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys go through normal dispatch and do not extend the hide timer.
            return super.dispatchKeyEvent(event);
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and Menu hide the controller on the first press, and the event is consumed for
            // both down and up.
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        // Any other key counts as activity: it restarts the hide timer before normal dispatch.
        show(mediaPlayerDefaultTimeout);
        return super.dispatchKeyEvent(event);
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the bar visible during the drag, and removing SHOW_PROGRESS
            // stops the loop from moving the thumb.
            show(3600000);
            isDraggingSeekBar = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (mediaPlayerControl == null || !fromUser) {
                return;
            }

            // The inverse of setProgress: progress 250 with a duration of 60000 seeks to 15000.
            // The seek happens on every move by the user, not just on release, and changes made by
            // code are ignored.
            long newPosition = ((long) mediaPlayerControl.getDuration() * progress) / 1000L;
            mediaPlayerControl.seekTo( (int) newPosition);
            if (currentTimeView != null)
                currentTimeView.setText(GdUtils.stringForTime( (int) newPosition));
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Clears the flag first so that setProgress and the restarted loop can update again;
            // the fade goes back to the default 3000 ms.
            isDraggingSeekBar = false;
            setProgress();
            updatePausePlay();
            show(mediaPlayerDefaultTimeout);

            // Ensure that progress is properly updated in the future
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    private void doPauseResume() {
        if (mediaPlayerControl == null) {
            return;
        }

        // Three-way toggle: a stopped player starts, a playing one pauses and a paused one
        // resumes.
        if (!mediaPlayerControl.isPlaying()) {
            mediaPlayerControl.startPlaying();
        }
        else {
            if (!mediaPlayerControl.isPaused()) mediaPlayerControl.pausePlaying();
            else mediaPlayerControl.reStartPlaying();
        }

        updatePausePlay();
    }

    public void hide() {
        if (anchorView == null) {
            return;
        }

        // isPlayerShowing is reset even when removal throws, so the next show attaches the view
        // again.
        try {
            ViewGroup anchorView1 = (ViewGroup) anchorView;
            anchorView1.removeView(this);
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
        // Reports this class's name to accessibility services in place of the FrameLayout name.
        event.setClassName(MediaController.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MediaController.class.getName());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Applies the flag to each child control, then reapplies the canPause rule so that
        // enabling never turns on an unsupported play button.
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
        if (doneButton != null) {
            doneButton.setEnabled(enabled);
        }
        if (deleteButton != null) {
            deleteButton.setEnabled(enabled);
        }
        if (recordButton != null) {
            recordButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        disableUnsupportedButtons();
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Trackball and touch events on the strip restart the hide timer; touches are consumed,
        // trackball events are not.
        show(mediaPlayerDefaultTimeout);
        return false;
    }

    public boolean onTouchEvent (MotionEvent event) {
        show(mediaPlayerDefaultTimeout);
        return true;
    }

    public void onFinishInflate() {
        // Only makeControllerView sets rootView, so a view inflated from XML is wired later by
        // setAnchorView.
        if (rootView != null) {
            initControllerView(rootView);
        }
        super.onFinishInflate();
    }

    /**
     * A missing ID leaves its field null. Each call replaces the widget fields, so calling
     * setAnchorView again wires the new layout.
     */
    private void initControllerView(View v) {
        playButton = v.findViewById(R.id.playerPlayButton);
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
            recordButton.setOnTouchListener(new ScaleInAndOutOnTouch(1.1f, 1.0f, 100,100));
        }

        audioTimer = v.findViewById(R.id.audioTimer);
        if (audioTimer != null) {
            // Starts hidden; it is exposed through getAudioTimerView and never updated here.
            audioTimer.setVisibility(View.GONE);
        }

        seekBar = v.findViewById(R.id.mediaControllerProgress);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(mSeekListener);
            // 1000 steps give the per-thousand scale used by setProgress and onProgressChanged.
            seekBar.setMax(1000);
        }

        endTimeView = v.findViewById(R.id.time);
        currentTimeView = v.findViewById(R.id.time_current);
    }

    public void hideProgressBar() {
        // Both progress-bar methods reset the thumb to 0 and refresh the play icon, and they need
        // initControllerView to have found the seek bar.
        seekBar.setProgress(0);
        if (rootView != null) {
            rootView.findViewById(R.id.mediaPlayerProgressBar).setVisibility(View.GONE);
        }
        updatePausePlay();
    }

    /**
     * display the progress bar
     */
    public void displayProgressBar() {
        seekBar.setProgress(0);
        if (rootView != null) {
            rootView.findViewById(R.id.mediaPlayerProgressBar).setVisibility(View.VISIBLE);
        }
        updatePausePlay();
    }

    public TextView getAudioTimerView() {
        return audioTimer;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        // Refreshes the icon at once, but only after the layout exists, since updatePausePlay
        // needs rootView.
        mediaPlayerControl = player;
        updatePausePlay();
    }

    /**
     * Set the view that acts as the anchor for the control view.
     * @param view The view to which to anchor the controller when it is visible.
     */
    public void setAnchorView(View view) {
        // Stores the anchor for show and rebuilds the inner layout, dropping any earlier one.
        anchorView = view;

        LinearLayout.LayoutParams frameParams =
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT,
                        80.0f
                );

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
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout params come from frameParams in setAnchorView.
        rootView = inflate.inflate(R.layout.view_media_controller, null);

        initControllerView(rootView);
        return rootView;
    }

}
