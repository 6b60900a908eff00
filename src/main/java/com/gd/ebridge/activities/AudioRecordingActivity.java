/*
 * Records a voice memo from the microphone into an .m4a file, plays it back with a live waveform,
 * and returns its path to the caller. A RecordingMediaController created in onCreate is given this
 * activity both as its context and as its player, through the MediaController.MediaPlayerControl
 * methods implemented here. Recording and playback share the static filePath: setFileName computes
 * it, and MediaRecorder and MediaPlayer both use it. The recording and playing flags decide what
 * onPause, the amplitude poller and the controls do. The caller receives RESULT_OK with the path
 * from saveRecording, or RESULT_CANCELED from finishWithoutResult.
 */
package com.gd.ebridge.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.gd.ebridge.custom.AudioVisualizerView;
import com.gd.ebridge.custom.MediaController;
import com.garvira.android.app.eNetMessenger.R;

import common.app.core.controls.RecordingMediaController;
import common.app.core.controls.RecordingTimer;
import common.app.core.settings.DisplaySettings;
import common.app.core.util.AppConfig;
import common.app.core.util.RecordingCleaner;
import common.media.player.OrientationHelper;
import common.text.format.helpers.Strings;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioRecordingActivity extends AppCompatActivity implements
        MediaController.MediaPlayerControl {
    public Toolbar toolbar;
    public RelativeLayout mainView;
    public TextView helpText;
    public LinearLayout fileNameLayout;
    public TextView timerView;
    public TextView displayFileName;
    public EditText fileNameInput;
    public TextView fileExtensionView;
    public AudioVisualizerView visualizerView;
    public Visualizer visualizer;
    public MediaController mediaController;
    public Handler handler;
    public Logger logger;
    public CountDownTimer timer;

    /**
     * Non-null only between a successful start in startRecording and the next stopRecording or
     * onDestroy; amplitudePoller checks it before every read.
     */
    @Nullable public MediaRecorder recorder = null;

    /**
     * Static, so the path is shared by every instance of this activity; setFileName is the only
     * method here that writes it.
     */
    @Nullable public static String filePath = null;
    @Nullable public String fileName;
    /**
     * Only the extension label uses this; setFileName and startRecording append ".m4a" literally,
     * so those places and this value change together.
     */
    @NonNull public String extension = ".m4a";

    @Nullable public MediaPlayer mediaPlayer = null;

    public boolean recording = false;
    public boolean playing = false;
    public boolean paused = false;
    /**
     * 5 × 60000 = 300000 ms; this one value goes both to MediaRecorder.setMaxDuration and to the
     * RecordingTimer.
     */
    public int maxDurationMs = 5 * 60000; // Five minutes in milliseconds

    @SuppressLint("SimpleDateFormat")
    public AudioRecordingActivity() {
        logger = LoggerFactory.getLogger(AudioRecordingActivity.class);
        // Passing null makes setFileName generate a timestamped name and path before onCreate
        // copies fileName into the input field.
        setFileName(null);
    }

    @Override
    public void resume() {
        // Restarts a paused player; with no player only the flag and the screen-on state change.
        mainView.setKeepScreenOn(true);
        paused = false;
        if(mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        mainView.setKeepScreenOn(false);
        paused = true;
        if(mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 when there is no player or when the player's state makes the position query
        // throw IllegalStateException, so the controller can poll at any time.
        if(mediaPlayer == null) return 0;
        try {
            return mediaPlayer.getCurrentPosition();
        }
        catch(IllegalStateException ex) {
            return 0;
        }
    }

    /**
     * Back navigation ends here. With no file on disk the activity is cancelled at once; otherwise
     * the dialog decides, and answering NO returns the recording through saveRecording instead of
     * staying on screen.
     */
    public final void confirmDiscard() {
        // Create a message dialog to confirm whether audio should be discarded.
        AlertDialog.Builder promptBuilder = new AlertDialog.Builder(this);
        promptBuilder.setMessage("Discard recorded audio?");
        promptBuilder.setPositiveButton("YES", (dialog, id) -> {
            new RecordingCleaner(getApplicationContext());

            // End this activity.
            finishWithoutResult();
        });
        // If the user responds "NO", keep the recording.
        promptBuilder.setNegativeButton("NO", (DialogInterface dialogInterface, int i) ->
                saveRecording());

        try { // If a recording exists, prompt the user. Otherwise just finish the operation.
            if(hasRecordedFile()) promptBuilder.show();
            else finishWithoutResult();
        }
        catch(Exception ex) {
            // A failure while showing the dialog is only logged at trace level, and the activity
            // stays open.
            logger.trace(android.util.Log.getStackTraceString(ex));
        }
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    public final boolean hasRecordedFile() {
        // Needs both a path and an existing file, so a computed path whose recording never started
        // counts as no recording.
        return (filePath != null && Strings.fileExists(filePath));
    }

    // End the activity without returning a recording.
    public final void finishWithoutResult() {
        Intent discardIntent = new Intent();
        setResult(RESULT_CANCELED, discardIntent);
        finish();
    }

    public final void updateControls() {
        if (playing) mediaController.showLoading();
        else mediaController.hideLoading();
    }

    public final void setupVisualizer() {
        // Clears the previous amplitudes first, then returns without a visualizer when no player
        // exists.
        visualizerView.clearAmplitudes();

        if(mediaPlayer == null) return;
        // Each start creates a new MediaPlayer with its own audio session, so the old Visualizer
        // is released before a new one is bound.
        if(visualizer != null) visualizer.release();
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        // getCaptureSizeRange returns {min, max}; index 1 picks the largest capture size.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Requests waveform captures only (waveform true, FFT false) at the highest rate, which is
        // why onFftDataCapture is empty.
        visualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(
                            Visualizer visualizer,
                            byte[] bytes,
                            int samplingRate) {
                        visualizerView.setWaveform(bytes);
                    }

                    @Override
                    public void onFftDataCapture(
                            Visualizer visualizer,
                            byte[] bytes,
                            int samplingRate) { }
                },
                Visualizer.getMaxCaptureRate(),
                true, false);
    }

    @Override
    public void stopRecording() {
        mainView.setKeepScreenOn(false);
        timerView.setVisibility(View.GONE);
        recording = !recording;

        // stop throws RuntimeException when no audio was captured; the exception is caught so that
        // release still runs.
        if(recorder != null) {
            try {
                recorder.stop();
            }
            catch(RuntimeException ex) {
                // Nothing was captured before stopping.
            }
            recorder.release();
        }

        if(timer != null) timer.cancel();
        timerView.setText("");

        recorder = null;
        // Removing pending callbacks halts the poller at once; its next run would also return
        // early, because recorder is now null.
        handler.removeCallbacks(amplitudePoller);
    }

    @Override
    public void start() {
        playing = true;

        mainView.setKeepScreenOn(true);
        recording = false;

        // Each start makes a fresh MediaPlayer, and stop releases it, so a player lasts for one
        // playback only.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);

            // mediaPlayer was just created, so setupVisualizer does not return early and
            // visualizer is non-null for the next line.
            setupVisualizer();
            visualizer.setEnabled(true);

            // When playback reaches the end, stop runs; it releases the player and resets the
            // controls.
            mediaPlayer.setOnCompletionListener(mediaPlayer -> stop());
            mediaPlayer.prepare();
            mediaPlayer.start();

        }
        catch(IOException ex) {
            // If the data source or prepare fails, every change made above is undone, leaving the
            // same idle state that stop leaves.
            logger.trace(android.util.Log.getStackTraceString(ex));
            mediaPlayer.release();
            mediaPlayer = null;
            playing = false;
            mainView.setKeepScreenOn(false);
            if(visualizer != null) visualizer.setEnabled(false);
        }

        updateControls();
    }

    @Override
    public void seekTo(int i) {
        if(mediaPlayer != null) mediaPlayer.seekTo(i);
    }

    public final void setFileName(@Nullable String displayName) {
        // A null or empty name gets a generated one: "AUD_" followed by the current local time in
        // the yyyyMMdd_HHmmss pattern.
        if(displayName == null || displayName.isEmpty()) {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter =
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

            fileName = Strings.startBuilder("AUD_")
                    .append(formatter.format(new Date()))
                    .toString();
            // Passes the recording directory with a trailing slash, the generated name and ".m4a"
            // to Strings.concat.
            filePath = Strings.concat(
                    new StringBuilder()
                            .append(AppConfig.Companion.getRecordingDirectory())
                            .append("/"),
                    fileName,
                    ".m4a");
        }
        else {
            // A given name is used as typed; for example "memo" gives the recording directory
            // followed by "/memo.m4a".
            fileName = displayName;
            filePath = AppConfig.Companion.getRecordingDirectory() + "/" + fileName + ".m4a";
        }
    }

    @Override
    public int getDuration() {
        if(mediaPlayer == null) return 0;
        try {
            return mediaPlayer.getDuration();
        }
        catch(IllegalStateException ex) {
            return 0;
        }
    }

    @Override
    public int getBufferPercentage() {
        // Playback reads a local file, so no buffer progress is reported.
        return 0;
    }

    /**
     * Pausing can throw IllegalStateException in some player states. That exception is swallowed
     * so that the player is still released and the visualizer and controls are still updated.
     */
    @Override
    public void stop() {
        mainView.setKeepScreenOn(false);
        playing = false;

        try {
            if(mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
        catch(IllegalStateException ex) {
            // Ignored; the player cannot be paused in its current state.
        }
        // Release runs even when pause threw. Nulling the field makes getDuration and
        // getCurrentPosition return 0 afterwards.
        if(mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        if(visualizer != null) visualizer.setEnabled(false);
        updateControls();
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void saveRecording() {
        if(hasRecordedFile()) {
            // Report the results of this operation.
            Intent saveRecordingIntent = new Intent();
            // The caller reads the path from the "AudioFilePath" extra.
            saveRecordingIntent.putExtra("AudioFilePath", filePath);
            setResult(RESULT_OK, saveRecordingIntent);
            finish();
        }
        else {
            finishWithoutResult();
        }
    }

    @Override
    public void deleteRecording() {
        // Stops any playback, then restores the layout shown before recording: the editable name
        // with the current fileName and the help text are shown, and the fixed display name is
        // hidden.
        if(playing) stop();
        visualizerView.clearAmplitudes();
        displayFileName.setVisibility(View.GONE);
        fileNameLayout.setVisibility(View.VISIBLE);

        fileExtensionView.setText(extension);
        fileNameInput.setText(fileName);
        helpText.setVisibility(View.VISIBLE);

        new RecordingCleaner(getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(DisplaySettings.Companion.keepScreenOn(prefs))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recording);

        // Initialize UI layout.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The toolbar's back arrow goes through the same discard prompt as the hardware back key.
        toolbar.setNavigationOnClickListener(v -> confirmDiscard());

        // Associate UI appropriately for customization.
        displayFileName = findViewById(R.id.displayAudioFileName);
        fileNameInput = findViewById(R.id.audioFileName);
        fileNameLayout = findViewById(R.id.audioFileLayout);
        visualizerView = findViewById(R.id.audioVisualizer);
        fileExtensionView = findViewById(R.id.audioFileExtension);

        helpText = findViewById(R.id.helpTextStartRecording);
        mainView = findViewById(R.id.mainAudioView);

        // Set appropriate text views.
        displayFileName.setVisibility(View.GONE);

        fileExtensionView.setText(extension);
        fileNameInput.setText(fileName);

        // Configure UI for recording.
        handler = new Handler();
        // timerView is fetched from this controller, so it exists only after these steps;
        // startRecording and stopRecording both use it.
        mediaController = new RecordingMediaController(this, this);
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(findViewById(R.id.mainAudioView));
        mediaController.setEnabled(true);
        mediaController.show(0);
        mediaController.getParent();
        timerView = mediaController.getAudioTimerView();

        updateControls();
    }

    @Override
    public void onDestroy() {
        // Releases the orientation lock set in startRecording, then frees and nulls the
        // visualizer, the player and the recorder.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if(visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the activity closes only through
        // confirmDiscard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Confirm discarding the recording.
            confirmDiscard();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Stop recording and pause playback when leaving the activity.
        if (isRecording()) {
            // When the activity leaves the foreground, recording is toggled off through the
            // controller, and playback is paused with the play icon refreshed.
            mediaController.toggleRecording();
        }
        if (playing) {
            pause();
            mediaController.updatePlayIcon();
        }
        super.onPause();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        AppConfig.Companion.recordInteraction(getApplicationContext());
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @NonNull public Runnable amplitudePoller = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once recording ends or the recorder is gone.
            if(!recording || recorder == null) return;

            // getMaxAmplitude returns the peak since its previous call, so each sample covers
            // about 40 ms, or roughly 25 samples a second.
            visualizerView.addAmplitude((recorder.getMaxAmplitude()));
            handler.postDelayed(this, 40);
        }
    };

    @Override
    public void startRecording() {
        // Locks the screen to its current orientation while recording; onDestroy releases the
        // lock.
        int orientation = OrientationHelper.getOrientation(this);
        setRequestedOrientation(orientation);

        helpText.setVisibility(View.GONE);
        // The typed name becomes the file name; an empty field makes setFileName generate a
        // timestamped one.
        fileName = fileNameInput.getText().toString();
        setFileName(fileName);

        fileNameLayout.setVisibility(View.GONE);
        displayFileName.setVisibility(View.VISIBLE);
        String displayName = Strings.concat(new StringBuilder(), fileName, ".m4a");

        displayFileName.setText(displayName);

        timerView.setVisibility(View.VISIBLE);

        // The same entry point both starts and stops recording: the flag is flipped, and its new
        // value picks the branch.
        recording = !recording;

        if(recording) {
            mainView.setKeepScreenOn(true);
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: audio source, then output format, then output file
            // and encoder, then prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(
                    MediaRecorder.OutputFormat.MPEG_4
            );
            recorder.setOutputFile(filePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setMaxDuration(maxDurationMs);
            // The size cap is 8,000,000 bytes; whichever limit is reached first raises one of the
            // info events below.
            recorder.setMaxFileSize(8000000);
            // Either limit shows a short toast, ends recording through the controller's toggle and
            // resets it to idle controls.
            recorder.setOnInfoListener((mr, what, extra) -> {
                switch (what) {
                    case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:
                        break;
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                        Toast.makeText(
                                getApplicationContext(),
                                "Recording time limit reached.",
                                Toast.LENGTH_SHORT).show();
                        mediaController.toggleRecording();
                        mediaController.showIdleControls();
                        break;
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                        Toast.makeText(
                                getApplicationContext(),
                                "Recording file size limit reached.",
                                Toast.LENGTH_SHORT).show();
                        mediaController.toggleRecording();
                        mediaController.showIdleControls();
                        break;
                    default:
                        break;
                }
            });

            try {
                recorder.prepare();
            }
            catch (IOException e) {
                // On prepare failure the recorder is released and the flag, screen lock and timer
                // view are reset. The method returns before start, so no timer or poller runs.
                Log.e("AudioRecordTest", "prepare() failed");
                recorder.release();
                recorder = null;
                recording = false;
                mainView.setKeepScreenOn(false);
                timerView.setVisibility(View.GONE);
                mediaController.showIdleControls();
                return;
            }

            recorder.start();

            timer = new RecordingTimer(this, maxDurationMs, 1000L).start();

            visualizerView.clearAmplitudes();
            // The first poll runs at once and then reschedules itself every 40 ms.
            handler.post(amplitudePoller);
        }
        else {
            stopRecording();
        }
    }

    @Override
    public boolean isPlayable() {
        return true;
    }
}
