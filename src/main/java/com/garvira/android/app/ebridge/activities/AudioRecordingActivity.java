/*
 * Records a voice note to an .m4a file, plays it back and returns its path to the calling
 * activity. The activity registers itself as the MediaPlayerControl of a MediaController anchored
 * over the main view, and implements that interface's record, playback, delete and save methods.
 * The flags isRecording, isPlaying and isPaused are shared by those methods, by onPause and by a
 * visualizer runnable that samples the recorder every 40 ms. filePath is fixed when recording
 * starts, and save, discard and playback all read it. The activity ends RESULT_OK with an
 * "AudioFilePath" extra only if that file exists, and RESULT_CANCELED otherwise.
 */
package com.garvira.android.app.ebridge.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.c;
import androidx.appcompat.widget.Toolbar;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.custom.AudioVisualizerView;
import com.garvira.android.app.ebridge.custom.MediaController;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.CleanupApp;
import com.garvira.android.app.ebridge.helpers.GdUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioRecordingActivity extends AppCompatActivity implements MediaController.MediaPlayerControl {

    private static final String LOG_TAG = "AudioRecordTest";
    /**
     * Delay in milliseconds between the amplitude samples that updateRecordingVisualizer takes
     * while recording.
     */
    private static final int REPEAT_INTERVAL = 40;
    public Toolbar toolbar;
    private String fileName, audioFileExtensionText;
    private MediaRecorder mediaRecorder = null;
    private MediaController mediaController;
    private RelativeLayout mainAudioView;
    private Visualizer mVisualizer;
    private CountDownTimer countDownTimer;
    private LinearLayout audioFileLayout;
    private AudioVisualizerView audioVisualizerView;
    private Handler visualizerHandler;
    /**
     * The field is static, so every instance of this activity shares the path; each constructor
     * call and each startRecording overwrites it.
     */
    private static String filePath;
    private TextView audioTimer, displayAudioFileName, audioFileExtension, helpTextStartRecording;
    private EditText audioFileName;
    private MediaPlayer mediaPlayer = null;
    private boolean isRecording = false, isPlaying = false, isPaused = false;
    /**
     * Recording limit in milliseconds: 300000 ms, or five minutes. It also sets the length of the
     * on-screen countdown.
     */
    private int MAX_RECORDING_DURATION = 300000;
    private Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * The extension is assigned before setFilePath runs because the path is built from it; in the
     * other order the path would end in "null". The call also gives the name field a default
     * timestamped value to show in onCreate.
     */
    public AudioRecordingActivity() {
        audioFileExtensionText = ".m4a";
        setFilePath(null);
    }

    private void setFilePath(String name) {
        // A null or empty name falls back to "AUD_" plus the current local time in yyyyMMdd_HHmmss
        // form; either way the path is HOME_DIRECTORY/<name>.m4a.
        if (name == null || name.isEmpty()) {
            fileName = "AUD_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            filePath = AppStatus.HOME_DIRECTORY + "/" + fileName + audioFileExtensionText;
        } else {
            fileName = name;
            filePath = AppStatus.HOME_DIRECTORY + "/" + fileName + audioFileExtensionText;
        }
    }

    /**
     * FLAG_SECURE is applied only when the stored secure-flag preference is on; it keeps the
     * window's content out of screenshots and off non-secure displays.
     */
    @Override
    public void onCreate(Bundle icicle) {
        if (SharedPreferencesHelper.getSecureFlagStatus(PreferenceManager.getDefaultSharedPreferences(this))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        super.onCreate(icicle);
        setContentView(R.layout.activity_audio_recording);
        setupToolbar();

        displayAudioFileName = findViewById(R.id.displayAudioFileName);
        audioFileName = findViewById(R.id.audioFileName);
        audioFileLayout = findViewById(R.id.audioFileLayout);
        audioVisualizerView = findViewById(R.id.audioVisualizer);
        audioFileExtension = findViewById(R.id.audioFileExtension);
        helpTextStartRecording = findViewById(R.id.helpTextStartRecording);
        mainAudioView = findViewById(R.id.mainAudioView);

        displayAudioFileName.setVisibility(View.GONE);
        audioFileExtension.setText(audioFileExtensionText);
        // Fills the editable name with the default from the constructor; startRecording reads this
        // field back as the file name.
        audioFileName.setText(fileName);

        visualizerHandler = new Handler();

        // Must run after the views are found and before any recording, because audioTimer is taken
        // from the controller here and both startRecording and stopRecording write to it.
        setupMediaController();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Add a Back button to the toolbar
        getSupportActionBar().q();

        // Add a custom back button instead of relying on the default back arrow
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The toolbar's back arrow goes through the same discard prompt as the hardware back key.
        toolbar.setNavigationOnClickListener(v -> askToDiscardAudioFile());
    }

    private void setupMediaController() {
        // hide() is overridden to call show() again, so the controller stays on screen instead of
        // hiding itself.
        mediaController = new MediaController(this) {
            @Override
            public void hide() {
                mediaController.show();
            }
        };
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(findViewById(R.id.mainAudioView));
        mediaController.setEnabled(true);
        mediaController.show(0);

        mediaController.getParent();

        audioTimer = mediaController.getAudioTimerView();
        hideProgressBar();

    }

    /**
     * If a recorded file exists, the YES handler runs CleanupApp and finishes cancelled, while the
     * NO handler keeps the file and returns its path. If there is no file, the activity finishes
     * cancelled at once. Any exception here is only logged at trace level.
     */
    private void askToDiscardAudioFile() {
        final c.a_2 builder;
        builder = new c.a_2(this);
        builder.b("Discard recorded audio?");
        builder.a("YES", (dialogInterface, i) -> {
            new CleanupApp(getApplicationContext());
            cancelAndFinishActivity();
        });
        builder.b("NO", (dialog, id) -> saveRecordingAndCloseActivity());

        try {
            if (audioFileExists()) {
                builder.G();
            } else {
                cancelAndFinishActivity();
            }
        } catch (Exception err) {
            gdLog.trace(Log.getStackTraceString(err));
        }
    }

    /**
     * Despite its name, this shows the controller's progress bar while isPlaying is true and hides
     * it otherwise, so callers invoke it after each change to isPlaying.
     */
    private void hideProgressBar() {
        if (isPlaying)
            mediaController.displayProgressBar();
        else
            mediaController.hideProgressBar();
    }

    private void cancelAndFinishActivity() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private boolean audioFileExists() {
        if (filePath == null) {
            return false;
        }
        return new File(filePath).exists();
    }

    @Override
    public void onDestroy() {
        // Release the orientation lock taken while recording
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (mVisualizer != null) mVisualizer.release();
        super.onDestroy();
    }

    // Handle the hardware 'back' button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not finish the
        // activity and the discard prompt decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            askToDiscardAudioFile();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key press restarts the app's idle timer.
        AppStatus.startIdleTimer(getApplicationContext());
    }

    @Override
    public void startPlaying() {
        // isPlaying is set before playAudio and hideProgressBar so that the progress bar is shown
        // for the new playback.
        isPlaying = true;
        playAudio();
        hideProgressBar();
    }

    @Override
    public void pausePlaying() {
        mainAudioView.setKeepScreenOn(false);

        // isPlaying stays true while paused; reStartPlaying clears isPaused and resumes the same
        // player.
        isPaused = true;
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    @Override
    public void stopPlaying() {
        mainAudioView.setKeepScreenOn(false);

        isPlaying = false;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException ed) {
            // pause() is not allowed in every player state
        }
        // The player is released once the pause has been tried. The visualizer is only disabled
        // here; it is released in onDestroy or when the next playback replaces it.
        if (mediaPlayer != null) mediaPlayer.release();
        if (mVisualizer != null) mVisualizer.setEnabled(false);
        hideProgressBar();
    }

    @Override
    public void seekTo(int pos) {
        if (mediaPlayer != null)
            mediaPlayer.seekTo(pos);
    }

    @Override
    public void deleteRecording() {
        // Stops playback first, then returns the UI to the name-entry state, with the last used
        // name and the start hint visible.
        if (isPlaying) stopPlaying();
        audioVisualizerView.clear();
        displayAudioFileName.setVisibility(View.GONE);
        audioFileLayout.setVisibility(View.VISIBLE);
        audioFileExtension.setText(audioFileExtensionText);
        audioFileName.setText(fileName);
        helpTextStartRecording.setVisibility(View.VISIBLE);
        new CleanupApp(getApplicationContext());
    }

    @Override
    public void saveRecordingAndCloseActivity() {
        // Only an existing file is reported back: RESULT_OK carries its path in the
        // "AudioFilePath" extra, and otherwise the activity ends RESULT_CANCELED.
        if (audioFileExists()) {
            Intent passedIntent = new Intent();
            passedIntent.putExtra("AudioFilePath", filePath);
            setResult(RESULT_OK, passedIntent);
            finish();
        } else {
            cancelAndFinishActivity();
        }
    }

    @Override
    public void stopRecording() {
        mainAudioView.setKeepScreenOn(false);
        audioTimer.setVisibility(View.GONE);
        // The flag is toggled, not cleared, so it ends false when this is entered during an active
        // recording; that also stops updateRecordingVisualizer at its next check.
        isRecording = !isRecording;
        RuntimeException stopFailure = null;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(LOG_TAG, "stop() failed");
                stopFailure = e;
            }
            // release() runs even when stop() failed. The timer, the recorder field and the
            // visualizer callbacks are all reset before the stored failure is rethrown.
            mediaRecorder.release();
        }
        if (countDownTimer != null) countDownTimer.cancel();
        audioTimer.setText("");
        mediaRecorder = null;
        visualizerHandler.removeCallbacks(updateRecordingVisualizer);
        // stop() throws when no audio was captured; the controller's catch then deletes the
        // unusable file
        if (stopFailure != null) throw stopFailure;
    }

    @Override
    public void startRecording() {
        // Lock the current screen orientation while recording
        setRequestedOrientation(com.afollestad.materialcamera.a.b.o(this));

        helpTextStartRecording.setVisibility(View.GONE);

        // The typed name becomes the file name; an empty field falls back to a new timestamped
        // name in setFilePath.
        fileName = audioFileName.getText().toString();

        setFilePath(fileName);

        audioFileLayout.setVisibility(View.GONE);
        displayAudioFileName.setVisibility(View.VISIBLE);
        String displayName = fileName + audioFileExtensionText;
        displayAudioFileName.setText(displayName);
        audioTimer.setVisibility(View.VISIBLE);

        // When the flag turns true a new recorder is started; otherwise the current one is
        // stopped.
        isRecording = !isRecording;
        if (isRecording)
            recordAudio();
        else
            stopRecording();
    }

    private void recordAudio() {
        mainAudioView.setKeepScreenOn(true);

        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the output file and
        // encoder, all before prepare(). MPEG_4 with AAC matches the .m4a extension.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(filePath);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setMaxDuration(MAX_RECORDING_DURATION);
        // Caps the file at 8,000,000 bytes; whichever limit is reached first fires the info
        // listener below.
        mediaRecorder.setMaxFileSize(8000000); // in bytes

        // On either limit, the controller's record-button handling runs as if the user had pressed
        // it, and then its play controls are shown.
        mediaRecorder.setOnInfoListener((mediaRecorder, what, extra) -> {
            switch (what) {
                case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                    Toast.makeText(getApplicationContext(), "Recording file size limit reached.", Toast.LENGTH_SHORT).show();
                    mediaController.recordButtonPressed();
                    mediaController.displayPlayControls();
                    break;
                case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                    Toast.makeText(getApplicationContext(), "Recording time limit reached.", Toast.LENGTH_SHORT).show();
                    mediaController.recordButtonPressed();
                    mediaController.displayPlayControls();
                    break;
            }
        });

        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
            mediaRecorder.release();
            mediaRecorder = null;
            mainAudioView.setKeepScreenOn(false);
            return;
        }

        mediaRecorder.start();
        startCountDownTimer();
        audioVisualizerView.clear();
        // Posts the first amplitude sample now; the runnable then reposts itself every
        // REPEAT_INTERVAL ms.
        visualizerHandler.post(updateRecordingVisualizer);
    }

    private void startCountDownTimer() {
        // Counts down from MAX_RECORDING_DURATION in one-second ticks and shows the time
        // remaining; stopRecording cancels it.
        countDownTimer = new CountDownTimer(MAX_RECORDING_DURATION, 1000) {
            public void onTick(long millisUntilFinished) {
                audioTimer.setText(GdUtils.stringForTime(millisUntilFinished));
            }

            public void onFinish() {
                audioTimer.setText("");
            }
        }.start();
    }

    /**
     * Each run adds the largest amplitude MediaRecorder has seen since the previous call and
     * schedules the next run 40 ms later. It stops rescheduling once isRecording is false or the
     * recorder has been cleared.
     */
    private Runnable updateRecordingVisualizer = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                if (mediaRecorder == null) {
                    return;
                }
                audioVisualizerView.addAmplitude(mediaRecorder.getMaxAmplitude());
                visualizerHandler.postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };


    @Override
    public void reStartPlaying() {
        mainAudioView.setKeepScreenOn(true);

        isPaused = false;
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    /**
     * Returns 0 when there is no player, or when the player is in a state where getDuration throws
     * IllegalStateException, such as after release.
     */
    @Override
    public int getDuration() {
        if(mediaPlayer == null) {
            return 0;
        }
        try {
            return mediaPlayer.getDuration();
        } catch(IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Uses the same guard as getDuration, for the playback position.
     */
    @Override
    public int getCurrentPosition() {
        if(mediaPlayer == null) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch(IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Clears isRecording so the recording visualizer stops, then prepares and starts playback of
     * filePath synchronously. The visualizer is attached to the player's audio session before
     * prepare. An IOException is only logged, and playback is then not started.
     */
    private void playAudio() {
        mainAudioView.setKeepScreenOn(true);

        isRecording = false;

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            updatePlayingVisualizer();
            mVisualizer.setEnabled(true);
            // Completion runs stopPlaying, which resets isPlaying, releases the player and hides
            // the progress bar.
            mediaPlayer.setOnCompletionListener(mp2 -> stopPlaying());
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            gdLog.trace(Log.getStackTraceString(e));
        }
    }

    private void updatePlayingVisualizer() {
        audioVisualizerView.clear();

        if (mediaPlayer == null) return;
        int audioSessionId = mediaPlayer.getAudioSessionId();
        // Any earlier Visualizer is released before a new one is created for this player's
        // session.
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(audioSessionId);
        // Uses the largest capture size the device allows and the maximum capture rate, with
        // waveform capture on and FFT capture off, so only onWaveFormDataCapture receives data.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                audioVisualizerView.updateVisualizer(bytes);
            }

            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate(), true, false);
    }

    @Override
    public void onPause() {
        // Leaving the screen ends an active recording through the controller, and pauses playback
        // while refreshing the controller's play/pause state.
        if (isRecording) mediaController.recordButtonPressed();
        if (isPlaying) {
            pausePlaying();
            mediaController.updatePausePlay();
        }
        super.onPause();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        // Always 0: playback reads a local file, so there is no buffering to report.
        return 0;
    }

}
