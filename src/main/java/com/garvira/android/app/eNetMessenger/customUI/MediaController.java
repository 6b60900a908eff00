package com.garvira.android.app.eNetMessenger.customUI;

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
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.animations.ScaleInAndOutOnTouch;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A controller for recording and playing back audio. It contains the
 * record, play/pause, delete and done buttons and a progress slider,
 * which is tied to a MediaPlayerControl to display audio playing information
 * in the form of text clock information and a progress bar.
 *
 */
public class MediaController extends FrameLayout implements View.OnClickListener {

    /**
     * Logger of this class
     */
    private Logger gdLog = LoggerFactory.getLogger(MediaController.class);

    /**
     * Media player controller main TAG
     */
    private static final String TAG = "VideoControllerView";

    /**
     * Context the controller was created with
     */
    private Context context;

    /**
     * View Region where the Video Player is displayed
     */
    private View anchorView;

    /**
     * Root Parent View
     */
    private View rootView;

    /**
     * Media Player control module to control the Media Stream
     */
    private MediaPlayerControl mediaPlayerControl;

    /**
     * Control buttons and the recording timer
     */
    private ImageButton recordButton;
    private ImageButton playButton;
    private ImageButton deleteButton;
    private ImageButton doneButton;
    private TextView audioTimer;


    /**
     * Audio Playing Progress Bar
     */
    private SeekBar seekBar;

    /**
     * Text Views used to showcase the Audio's time and End Time
     */
    private TextView endTimeView;
    private TextView currentTimeView;


    /**
     * Whether the user is dragging the seek bar
     */
    private boolean isDraggingSeekBar;

    /**
     * Whether the controller is attached to the anchor view
     */
    private boolean isPlayerShowing;

    /**
     * Number of MSecs to Fade the Settings or Top Bar of the Media Player
     */
    private static final int mediaPlayerDefaultTimeout = 3000;
    /**
     * Message what codes for mHandler. They must stay distinct, since removeMessages and the
     * switch in handleMessage match on them.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    /**
     * Constructor
     *
     * @param context application's context
     * @param attrs set of attributes
     */
    public MediaController(final Context context, final AttributeSet attrs) {
        // rootView stays null here, so onFinishInflate builds nothing. The controls exist only
        // after setAnchorView.
        super(context, attrs);

        this.rootView = null;
        this.context = context;
        Log.i(TAG, "VideoControllerView");
    }

    /**
     * Constructor
     * @param context application's context
     */
    public MediaController(Context context) {
        super(context);
        this.context = context;
        Log.i(TAG, "VideoControllerView");
    }

    /**
     * Mouse Click Listener
     *
     * @param v root parent view
     */
    @Override
    public void onClick(View v) {

        // Buttons are matched by identity, since this one listener is registered on all four.
        if (v == playButton) {
            playButtonPressed();
        } // end if

        else if (v == deleteButton) {
            c.a_2 builder = new c.a_2(context);
            builder.s("Delete recorded audio?");
            // On confirmation the recording is deleted and the controls return to record mode.
            // Cancel does nothing.
            builder.a("Delete", ((dialog, which) -> { // yes
                mediaPlayerControl.deleteRecording();
                displayRecordingControls();
            })); // end yes
            builder.b("Cancel", null); // no
            try {
                builder.gJ();
            } catch (Exception e) {} // try
        } // end if

        else if (v == doneButton) {
            mediaPlayerControl.saveRecordingAndCloseActivity();
        } // end if

        else if (v == recordButton) {
            recordButtonPressed();
        } // end if

    } // end onClick

    /**
     * Behaviour when the Play Button is Pressed
     *
     */
    private void playButtonPressed() {

        doPauseResume();
        show(mediaPlayerDefaultTimeout);

    } // end playButtonPressed

    /**
     * Record Button Pressed
     */
    public void recordButtonPressed() {
        try {
            // The icon shows what the next press does. The stop icon is displayed while recording.
            if (mediaPlayerControl.isRecording()) {
                recordButton.setImageResource(R.drawable.vector_ic_recording);
                mediaPlayerControl.stopRecording();
                displayPlayControls();
            } // end if
            else {
                recordButton.setImageResource(R.drawable.vector_ic_stop_recording);
                displayRecordingControls();
                mediaPlayerControl.startRecording();
            } // end else
        } catch (Exception e) {
            gdLog.error(Log.getStackTraceString(e));
            mediaPlayerControl.deleteRecording();
            recordButton.setImageResource(R.drawable.vector_ic_recording);
            displayRecordingControls();
            Toast.makeText(context, "Recording failed", Toast.LENGTH_SHORT).show();
        }
    } // end recordButtonPressed

    /**
     * Enable Control for Playing back or deleting the Recording
     */
    public void displayPlayControls() {

        // Play mode shows delete, play and done and hides record. displayRecordingControls is the
        // exact inverse.
        deleteButton.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
        doneButton.setVisibility(VISIBLE);
        recordButton.setVisibility(GONE);
        displayProgressBar();
    } // end displayPlayControls

    /**
     * Hide Play Visibility Button
     */
    private void displayRecordingControls() {
        deleteButton.setVisibility(GONE);
        playButton.setVisibility(GONE);
        doneButton.setVisibility(GONE);
        recordButton.setVisibility(VISIBLE);
        hideProgressBar();
    } // end displayRecordingControls

     /**
     * Create the View with the Timeout
     */
    public void show() {
        show(mediaPlayerDefaultTimeout);
    } // end show

    /**
     * Attach the controller to the anchor view and hide it after the given timeout
     *
     * @param timeout milliseconds before hiding, 0 to keep it shown
     */
    public void show(final int timeout) {
        // isPlayerShowing prevents adding this view to the anchor twice. The anchor must be a
        // ViewGroup. ALIGN_PARENT_BOTTOM only takes effect inside a RelativeLayout.
        if (!isPlayerShowing && anchorView != null) {
            setProgress();
            if (playButton != null) {
                playButton.requestFocus();
            } // end if
            disableUnsupportedButtons();

            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((ViewGroup) anchorView).addView(this, tlp);
            isPlayerShowing = true;
        } // end if

        updatePausePlay();

        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        // A timeout of 0 schedules no fade-out. Only a nonzero timeout clears a pending fade-out
        // and replaces it.
        Message msg = mHandler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        } // end if
    } // end show

    /**
     * Assign to the ProgressBar the TextView time values
     *
     * @return new progress bar values
     */
    private int setProgress() {

        // While the user drags, the thumb follows the finger, so player positions are not applied.
        // The method returns 0 then.
        if (mediaPlayerControl == null || isDraggingSeekBar) {
            return 0;
        } // end if

        int position = mediaPlayerControl.getCurrentPosition();
        int duration = mediaPlayerControl.getDuration();

        if (seekBar != null) {
            if (duration > 0) {
                // The seek bar max is 1000, so progress is in thousandths. The 1000L keeps the
                // product in long range. For example, 45,000 of 180,000 ms gives 250. A duration
                // of 0 leaves progress untouched, which avoids division by zero.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = mediaPlayerControl.getBufferPercentage();
            // The buffer percentage runs 0–100 and is scaled to the 0–1000 range. 50% becomes 500.
            seekBar.setSecondaryProgress(percent * 10);
        } // end if

        if (endTimeView != null) {
            endTimeView.setText(GdUtils.stringForTime(duration));
        } // end if

        if (currentTimeView != null) {
            currentTimeView.setText(GdUtils.stringForTime(position));
        } // end if

        return position;

    } // end setProgress

    /**
     * Disable controls if they do not exist in the current player
     */
    private void disableUnsupportedButtons() {
        if (mediaPlayerControl == null) {
            return;
        } // end if

        try {
            // IncompatibleClassChangeError includes AbstractMethodError. That error is raised when
            // the player implementation has no canPause, and the button is then left as it is.
            if (playButton != null && !mediaPlayerControl.canPause()) {
                playButton.setEnabled(false);
            } // end if
        } catch (IncompatibleClassChangeError ex) {
            // we will just disable the buttons
        } // end catch
    } // end disableUnsupportedButtons

    /**
     * Update the Pause or Play icons depending according to the playback state of this class
     */
    public void updatePausePlay() {

        if (rootView == null || playButton == null || mediaPlayerControl == null) {
            return;
        } // end if

        // Paused and not-playing both show the play icon. Pause shows only while actively playing.
        if (mediaPlayerControl.isPaused() || !mediaPlayerControl.isPlaying()) {
            playButton.setImageResource(R.drawable.vector_ic_play_arrow);
        } //end if

        else {
            playButton.setImageResource(R.drawable.vector_ic_pause);
        } //end else
    } // end updatePausePlay

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // With no player attached, every key is consumed, volume keys included.
        if (mediaPlayerControl == null) {
            return true;
        } // end if

        int keyCode = event.getKeyCode();
        // Only the first down of a press acts. Key repeats and up events are consumed with no
        // action.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;

        if (keyCode ==  KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {

            if (uniqueDown) {
                doPauseResume();
                show(mediaPlayerDefaultTimeout);
                if (playButton != null) {
                    playButton.requestFocus();
                } // end if
            } // end if
            return true;
        } // end if

        else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {

            if (uniqueDown && (!mediaPlayerControl.isPlaying() || mediaPlayerControl.isPaused())) {
                if (!mediaPlayerControl.isPlaying()) mediaPlayerControl.startPlaying();
                else mediaPlayerControl.reStartPlaying();
                updatePausePlay();
                show(mediaPlayerDefaultTimeout);
            } // end if
            return true;
        } // end if

        else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {

            if (uniqueDown && mediaPlayerControl.isPlaying()) {
                mediaPlayerControl.pausePlaying();
                updatePausePlay();
                show(mediaPlayerDefaultTimeout);
            } // end if
            return true;
        } // end if

        else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {

            if (uniqueDown) {
                mediaPlayerControl.stopPlaying();
                updatePausePlay();
                show(mediaPlayerDefaultTimeout);
            } // end if
            return true;
        } // end if

        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys are passed on without restarting the fade-out timer.
            return super.dispatchKeyEvent(event);
        } // end if

        else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and menu hide the controller. They are consumed, so they never reach the
            // enclosing window.
            if (uniqueDown) {
                hide();
            } // end if
            return true;
        } // end if

        else {
            // Any other key restarts the fade-out timer and is then dispatched normally.
            show(mediaPlayerDefaultTimeout);
        } // end else
        return super.dispatchKeyEvent(event);

    } // end dispatchKeyEvent

    /**
     * Handler to Deal with the MediaController for GUI reasons
     */
    private Handler mHandler = new MessageHandler(this);

    /**
     * Message Handler Internal Class to Define the Media Player Behaviour
     */
    private static class MessageHandler extends Handler {

        /**
         * Weak Refrence to the Media Controller
         */
        private final WeakReference<MediaController> mView;

        /**
         * Constructor to obtain the current media controller
         * @param view modified current media controller
         */
        MessageHandler(MediaController view) {
            // A weak reference, so pending delayed messages don't keep the controller and its
            // context alive. Messages that arrive after collection are dropped.
            mView = new WeakReference<>(view);
        } // end constructor

        /**
         * Media Player Handler
         * @param msg message to handle
         */
        @Override
        public void handleMessage(Message msg) {

            MediaController view = mView.get();
            // Without a player, messages are ignored. That also ends the SHOW_PROGRESS chain.
            if (view == null || view.mediaPlayerControl == null) {
                return;
            } // end if

            int pos;
            switch (msg.what) {

                case FADE_OUT:
                    view.hide();
                    break;

                case SHOW_PROGRESS:
                    pos = view.setProgress();
                    if (!view.isDraggingSeekBar
                            && view.isPlayerShowing
                            && view.mediaPlayerControl.isPlaying())
                    {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // The next tick lands on the next whole second of playback. At pos 12,340
                        // the delay is 660 ms. The chain stops while dragging, when hidden, or
                        // when not playing.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    } //end if

                    break;
            } // end switch
        } // handleMessage
    } // end MessageHandler

    /**
     * Make Play and Pause Switch
     */
    private void doPauseResume() {

        if (mediaPlayerControl == null) {
            return;
        } // end if

        // Order matters. isPlaying is tested first, so a player that reports playing and paused at
        // once is resumed through reStartPlaying.
        if (!mediaPlayerControl.isPlaying()) {
            mediaPlayerControl.startPlaying();
        } // end if

        else if (!mediaPlayerControl.isPaused()) {
            mediaPlayerControl.pausePlaying();
        } // end if

        else {
            mediaPlayerControl.reStartPlaying();
        } // end else

        updatePausePlay();
    } // end doPauseResume

    /**
     * Hide the Media Controller
     */
    public void hide() {

        if (anchorView == null) {
            return;
        } // end if

        // isPlayerShowing is cleared even when removeView throws IllegalArgumentException.
        try {
            ((ViewGroup) anchorView).removeView(this);
            mHandler.removeMessages(SHOW_PROGRESS);
        } // end if
        catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        isPlayerShowing = false;
    } // end hide

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Accessibility services see this view as MediaController rather than FrameLayout.
        event.setClassName(MediaController.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MediaController.class.getName());
    }
    
    @Override
    public void setEnabled(boolean enabled) {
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
        // Runs after the buttons are enabled, so a player that cannot pause keeps play disabled.
        disableUnsupportedButtons();
        super.setEnabled(enabled);
    } // end setEnabled

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(mediaPlayerDefaultTimeout);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch restarts the fade-out timer. It is consumed, so views beneath get nothing.
        // Trackball events above are not consumed.
        show(mediaPlayerDefaultTimeout);
        return true;
    }

    @Override
    public void onFinishInflate() {
        // rootView is set only by makeControllerView. Right after inflation from XML it is null,
        // and nothing is wired here.
        if (rootView != null) {
            initControllerView(rootView);
        }
        super.onFinishInflate();
    }

    /**
     * Widget Initialisation
     *
     * @param v root parent view to extend
     */
    private void initControllerView(View v) {

        playButton = (ImageButton) v.findViewById(R.id.playerPlayButton);
        if (playButton != null) {
            playButton.setImageResource(R.drawable.vector_ic_play_arrow);
            playButton.requestFocus();
            playButton.setOnClickListener(this);
        } // end if
        deleteButton = (ImageButton) v.findViewById(R.id.playerCloseButton);
        if (deleteButton != null) {
            deleteButton.setImageResource(R.drawable.vector_ic_close);
            deleteButton.setOnClickListener(this);
        } // end if
        doneButton = (ImageButton) v.findViewById(R.id.playerDoneButton);
        if (doneButton != null) {
            doneButton.setImageResource(R.drawable.vector_ic_done);
            doneButton.setOnClickListener(this);
        }

        recordButton = (ImageButton) v.findViewById(R.id.playerRecordingButton);
        if (recordButton != null) {
            recordButton.setImageResource(R.drawable.vector_ic_recording);
            recordButton.setOnClickListener(this);
            // Scales the button to 1.1 over 100 ms on press and back to 1 over 100 ms on release.
            recordButton.setOnTouchListener(new ScaleInAndOutOnTouch(1.1f, 1f, 100, 100));
        } // end if

        audioTimer = (TextView) v.findViewById(R.id.audioTimer);
        if (audioTimer != null) {
            // Starts hidden. The owner reaches it through getAudioTimerView.
            audioTimer.setVisibility(GONE);
        } // end if

        seekBar = (SeekBar) v.findViewById(R.id.mediaControllerProgress);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(mSeekListener);
            // Max 1000 matches the thousandths math in setProgress and onProgressChanged.
            seekBar.setMax(1000);
        } // end if

        endTimeView = (TextView) v.findViewById(R.id.time);
        currentTimeView = (TextView) v.findViewById(R.id.time_current);

    } // end initControllerView

    /**
     * Hides the progress bar
     */
    public void hideProgressBar() {

        // reset progress
        seekBar.setProgress(0);

        if (rootView != null) {
            rootView.findViewById(R.id.mediaPlayerProgressBar).setVisibility(GONE); // end setVisibility
        } // end if
        updatePausePlay();
    } // end hideProgressBar

    /**
     * Displays the progress bar
     */
    public void displayProgressBar() {

        // reset progress
        seekBar.setProgress(0);

        if (rootView != null) {
            rootView.findViewById(R.id.mediaPlayerProgressBar).setVisibility(VISIBLE); // end setVisibility
        } // end if
        updatePausePlay();
    } // end displayProgressBar

    /**
     * Android OS Seek Progress Bar
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // 3,600,000 ms is one hour, which keeps the controller up for the whole drag. The
            // progress ticks stop so they don't move the thumb.
            show(3600000);
            isDraggingSeekBar = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        } // end onStartTrackingTouch

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {

            // Progress set from code, as in setProgress, never triggers a seek.
            if (mediaPlayerControl == null || !fromuser) {
                return;
            } // end if

            // Inverse of the setProgress mapping. With a duration of 180,000 ms, progress 250
            // gives 45,000 ms. The long cast comes before the multiply.
            long newPosition = (long) mediaPlayerControl.getDuration() * progress / 1000L;
            mediaPlayerControl.seekTo( (int) newPosition);

            if (currentTimeView != null) {
                currentTimeView.setText(GdUtils.stringForTime( (int) newPosition));
            } // end if
        } // end onProgressChanged

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            isDraggingSeekBar = false;
            setProgress();
            updatePausePlay();
            show(mediaPlayerDefaultTimeout);

            // Restarts the one-second tick chain that onStartTrackingTouch stopped.
            mHandler.sendEmptyMessage(SHOW_PROGRESS);

        } // end onStopTrackingTouch

    }; // end OnSeekBarChangeListener

    /**
     * Obtain the view active in the current media player
     *
     * @return recording audio timer
     */
    public TextView getAudioTimerView() {
        return audioTimer;
    } // end getAudioTimerView

    /**
     * Set the MediaController's MediaPlayerControl
     *
     * @param player player that handles the media's playback
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        // updatePausePlay does nothing until rootView and playButton exist.
        mediaPlayerControl = player;
        updatePausePlay();
    }

    /**
     * Set the view that acts as the anchor for the control view.
     * This can for example be a VideoView, or your Activity's main view.
     *
     * @param view The view to which to anchor the controller when it is visible.
     */
    public void setAnchorView( View view) {

        anchorView = view;
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                80.0f
        );

        // Clears earlier children, so a repeated call replaces the controller view instead of
        // stacking a second one. The button fields then point at the new views.
        removeAllViews();
        View v = makeControllerView(); // makeControllerView

        addView(v, frameParams);
    } // end setAnchorView

    /**
     * Make the Controller View
     *
     * @return Controller View
     */
    @SuppressLint("InflateParams")
    private View makeControllerView() {

        LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the root's layout_ attributes are dropped. The
        // frameParams from setAnchorView apply instead.
        rootView = inflater.inflate(
                R.layout.view_media_controller, null
        ); // end inflate

        initControllerView(rootView);

        return rootView;

    } // end makeControllerView

    /**
     * Media Player Control Interface that handles the playing of a media file
     */
    public interface MediaPlayerControl {

        /**
         * Start Playing the Media
         */
        void startPlaying();

        /**
         * Pause Playing the Media
         */
        void pausePlaying();

        /**
         * Restart the Playing After Paused
         */
        void reStartPlaying();

        /**
         * Stop Playing the Media
         */
        void stopPlaying();

        /**
         * Obtain the total time related to the media
         *
         * @return  total time
         */
        int getDuration();

        /**
         * Obtain current position of the media
         *
         * @return current position
         */
        int getCurrentPosition();

        /**
         * Seek to a given position
         *
         * @param pos position of the media to go to
         */
        void seekTo(int pos);

        /**
         * Is Media Playing?
         *
         * @return Play State
         */
        boolean isPlaying();

        /**
         * Is Media Paused
         *
         * @return Pause State
         */
        boolean isPaused();

        /**
         * Is Media Recording?
         *
         * @return Recording State
         */
        boolean isRecording();

        /**
         * Buffer Percentage
         *
         * @return Buffer Percentage
         */
        int getBufferPercentage();

        /**
         * Can the Media's Playback be Paused?
         *
         * @return Can Pause?
         */
        boolean canPause();

        /**
         * Start Recording
         */
        void startRecording();

        /**
         * Stop Recording
         */
        void stopRecording();

        /**
         * Delete Recording
         */
        void deleteRecording();

        /**
         * Save Recording and Close Activity
         */
        void saveRecordingAndCloseActivity();

    } // end MediaPlayerControl

} // end class
