/*
 * Records microphone audio into an .m4a file and lets the user play it back before returning its
 * path to the caller. The activity hands itself to a custom MediaController as its
 * MediaPlayerControl. Through that interface, startRecording and stopRecording toggle the
 * isRecording flag around a MediaRecorder, while startPlaying, pausePlaying and stopPlaying manage
 * a MediaPlayer and a Visualizer. During recording, a Handler loop feeds the visualizer view and a
 * CountDownTimer feeds the timer text. The toolbar arrow and the back key both lead to
 * askToDiscardAudioFile, which ends with RESULT_OK plus the AudioFilePath extra or with
 * RESULT_CANCELED.
 */
package com.garvira.android.app.eNetMessenger.activities;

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
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.c;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.CleanupApp;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioRecordingActivity
    extends AppCompatActivity
    implements com.garvira.android.app.eNetMessenger.custom.MediaController.MediaPlayerControl {
  private static final String LOG_TAG = "AudioRecordTest";
  /**
   * Delay in milliseconds between amplitude samples while recording, which gives about 25 readings
   * a second.
   */
  private static final int REPEAT_INTERVAL = 40;
  private MediaRecorder mediaRecorder = null;
  private String fileName;
  private TextView displayAudioFileName;
  private EditText audioFileName;
  private LinearLayout audioFileLayout;
  private TextView audioFileExtension;
  private String audioFileExtensionText = ".m4a";
  private TextView audioTimer;
  private TextView helpTextStartRecording;
  /**
   * Static, so the path is shared by every instance of this activity; the exists checks, the
   * recorder output and the result extra all read it.
   */
  private static String filePath;
  private com.garvira.android.app.eNetMessenger.custom.AudioVisualizerView audioVisualizerView;
  private com.garvira.android.app.eNetMessenger.custom.MediaController mediaController;
  private CountDownTimer countDownTimer;
  private Visualizer mVisualizer;
  private Handler visualizerHandler;
  public Toolbar toolbar;

  private MediaPlayer mediaPlayer = null;
  private RelativeLayout mainAudioView;

  private boolean isRecording = false;
  private boolean isPlaying = false;
  private boolean isPaused = false;

  /**
   * Serves both as the recorder's time limit and as the countdown length, so the timer text and
   * the recorder run out together.
   */
  private int MAX_RECORDING_DURATION = 300000; // 5 minute

  private Logger gdLog = (Logger) LoggerFactory.getLogger(getClass());


  /**
   * A null or empty name yields a generated name, AUD_ followed by the current time in
   * yyyyMMdd_HHmmss form. In both branches the path is HOME_DIRECTORY, a slash, the name and .m4a,
   * while fileName keeps the name without its extension.
   */
  private void setFilePath(String name) {
    if  (name==null || name.isEmpty()) {
      fileName = "AUD_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
      filePath = AppStatus.HOME_DIRECTORY + "/" + fileName + ".m4a";
    }
    else {
      fileName = name;
      filePath = AppStatus.HOME_DIRECTORY + "/" + fileName + ".m4a";
    }
  }

  /**
   * Runs before onCreate, so the name field can be filled with the generated default.
   */
  public AudioRecordingActivity () {
    // initialize a filename with a default value
    setFilePath(null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

    // The secure flag is applied before super.onCreate and before any content is set, whenever the
    // stored preference asks for it.
    if (SharedPreferencesHelper.getSecureFlagStatus(prefs)) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_audio_recording);

    // setup toolbar
    setupToolbar();

    displayAudioFileName = (TextView) findViewById(R.id.displayAudioFileName);
    audioFileName = (EditText) findViewById(R.id.audioFileName);
    audioFileLayout = (LinearLayout) findViewById(R.id.audioFileLayout);
    audioVisualizerView = (com.garvira.android.app.eNetMessenger.custom.AudioVisualizerView)findViewById(R.id.audioVisualizer);
    audioFileExtension = (TextView) findViewById(R.id.audioFileExtension);
    helpTextStartRecording = (TextView)findViewById(R.id.helpTextStartRecording);
    mainAudioView = (RelativeLayout) findViewById(R.id.mainAudioView);

    // The fixed name label stays hidden until recording starts; until then the editable name field
    // with its .m4a suffix is shown.
    displayAudioFileName.setVisibility(View.GONE);

    audioFileExtension.setText(audioFileExtensionText);
    audioFileName.setText(fileName);

    // A no-argument Handler binds to the current thread's looper, here the main thread, so the
    // visualizer Runnable runs on the UI thread; setupMediaController must follow setContentView
    // because it anchors on mainAudioView.
    visualizerHandler = new Handler();

    //initialize the media controller and hand it over to the audio controller
    setupMediaController();
  }

  private void setupToolbar() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener((View view) -> {
        this.askToDiscardAudioFile();

    });
  }

  public void onUserInteraction() {    // called whenever user interacts with screen
    super.onUserInteraction();
    AppStatus.startIdleTimer(getApplicationContext());
  }

  private void setupMediaController() {
    // hide is overridden to call show, so any request to hide the controller keeps it visible
    // instead.
    mediaController = new com.garvira.android.app.eNetMessenger.custom.MediaController(this) {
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
    // audioTimer comes from the controller, so this setup must run before any recording code
    // touches audioTimer.
    audioTimer = mediaController.getAudioTimerView();
    hideProgressBar();
  }

  /*
   * if audio was recorded, ask user to confirm whether to discard
   * the recorded audio before exiting the audio recording activity.
   */
  private void askToDiscardAudioFile() {
    // The YES callback runs CleanupApp and then cancels; the NO callback keeps the recording
    // through saveRecordingAndCloseActivity.
    c.a dialog = new c.a(this);
    dialog.x("Discard recorded audio?");
    dialog.a("YES", (DialogInterface dia, int id) -> {
                new CleanupApp(getApplicationContext());
                cancelAndFinishActivity();
              }
    );

    dialog.b("NO", (DialogInterface dia, int id) -> {
          saveRecordingAndCloseActivity();
        }
    );

    try {
      // With no recording file the activity finishes as cancelled without using the dialog; any
      // exception in this step is only traced to the log.
      if(audioFileExists()) {
        dialog.kk();
      }
      else {
        cancelAndFinishActivity();
      }
    }
    catch (Exception e) {
      gdLog.trace(android.util.Log.getStackTraceString(e));
    }
  }

  private void cancelAndFinishActivity() {
    setResult(RESULT_CANCELED, new Intent());
    finish();
  }

  /**
   * Despite its name, this shows the controller's progress bar while isPlaying is true and hides
   * it otherwise, so it is called after each change to that flag.
   */
  private void hideProgressBar() {
      if (isPlaying) {
        mediaController.displayProgressBar();
      }
      else {
        mediaController.hideProgressBar();
      }
  }

  private boolean audioFileExists() {
    return (filePath != null && new File(filePath).exists());
  }

  @Override
  public void startPlaying() {
    isPlaying = true;
    playAudio();
    hideProgressBar();
  }

  /**
   * Only isPaused changes; isPlaying stays true, so onPause and onDestroy still treat a paused
   * player as playing.
   */
  @Override
  public void pausePlaying() {
    mainAudioView.setKeepScreenOn(false);
    isPaused = true;
    if (mediaPlayer != null) {
      mediaPlayer.pause();
    }
  }

  @Override
  public void stopPlaying() {
    mainAudioView.setKeepScreenOn(false);
    isPlaying = false;
    // IllegalStateException from pause is ignored, so the player is still released and the
    // visualizer and progress bar are still reset below.
    try {
      if (mediaPlayer != null) {
        mediaPlayer.pause();
      } 
    }
    catch (IllegalStateException e) {}
    if (mediaPlayer != null) mediaPlayer.release();

    // The Visualizer is disabled, released and nulled, so the next playAudio builds a fresh one on
    // the new player's session.
    if (mVisualizer != null) {
      mVisualizer.setEnabled(false);
      mVisualizer.release();
      mVisualizer = null;
    }
    hideProgressBar();
  }

  @Override
  public void seekTo(int i) {
    if (mediaPlayer != null) {
      mediaPlayer.seekTo(i);
    }
  }

  /**
   * Returns the screen to its pre-recording layout: the editable field shows the last used name
   * again, the help text reappears and CleanupApp runs. isRecording is left unchanged.
   */
  @Override
  public void deleteRecording() {
    if (isPlaying) {
      stopPlaying();
    }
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
    // Returns RESULT_OK only if the file was actually written; the caller reads the path from the
    // AudioFilePath extra.
    if (audioFileExists()) {
      Intent returnFileName = new Intent();
      returnFileName.putExtra("AudioFilePath", filePath);
      setResult(RESULT_OK, returnFileName);
      finish();
    }
    else {
      cancelAndFinishActivity();
    }
  }

  @Override
  public void stopRecording() {
    mainAudioView.setKeepScreenOn(false);
    audioTimer.setVisibility(View.GONE);
    isRecording = !isRecording;
    if (mediaRecorder != null) {
      // release runs even if stop throws, and the exception then propagates out of stopRecording.
      try {
        mediaRecorder.stop();
      } finally {
        mediaRecorder.release();
      }
    }

    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    audioTimer.setText("");
    mediaRecorder = null;
    // Drops any pending visualizer tick, so no amplitude is read after the recorder is gone.
    visualizerHandler.removeCallbacks(updateRecordingVisualizer);
  }

  @Override
  public void startRecording() {

    // The orientation requested here is reset to unspecified in onDestroy.
    setRequestedOrientation(com.afollestad.materialcamera.a.b.o(this));

    helpTextStartRecording.setVisibility(View.GONE);
    // An empty field makes setFilePath generate a name and store it in fileName, so the label then
    // shows that generated name plus .m4a.
    fileName = audioFileName.getText().toString();
    setFilePath(fileName);
    audioFileLayout.setVisibility(View.GONE);
    displayAudioFileName.setVisibility(View.VISIBLE);
    String displayString = fileName + ".m4a";
    displayAudioFileName.setText(displayString);
    audioTimer.setVisibility(View.VISIBLE);
    // The flipped flag decides between starting a new recording and stopping the current one.
    isRecording = !isRecording;
    if (isRecording) {
      recordAudio();
    } else {
      stopRecording();
    }
  }

  private void recordAudio() {
    mainAudioView.setKeepScreenOn(true);
    mediaRecorder = new MediaRecorder();
    // MediaRecorder needs the audio source before the output format, the output file and encoder
    // after it, and prepare last; other orders make the recorder throw.
    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    mediaRecorder.setOutputFile(filePath);
    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    mediaRecorder.setMaxDuration(MAX_RECORDING_DURATION);
    // set the max Filesize to 8M
    mediaRecorder.setMaxFileSize(8000000);
    // The recorder reports whichever limit it hits first. Both the duration limit and the
    // 8000000-byte size limit lead to a toast and the same recordButtonPressed and
    // displayPlayControls calls.
    mediaRecorder.setOnInfoListener((MediaRecorder mr, int what, int extra) -> {
      switch (what) {
        case (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED):
          Toast.makeText(getApplicationContext(), "Recording time limit reached.", Toast.LENGTH_SHORT).show();
          mediaController.recordButtonPressed();
          mediaController.displayPlayControls();
          break;
        case (MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED):
          Toast.makeText(getApplicationContext(), "Recording file size limit reached.", Toast.LENGTH_SHORT).show();
          mediaController.recordButtonPressed();
          mediaController.displayPlayControls();
          break;

      } 
    });
    // A failed prepare() is logged and the recorder released; nothing is recorded.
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

    // The countdown and the visualizer loop start only after a successful start. The view is
    // cleared first, so old points don't mix with the new recording.
    audioVisualizerView.clear();
    visualizerHandler.post(updateRecordingVisualizer);
  }

  private void startCountDownTimer() {
    // Counts down from the recording limit in 1000 ms ticks, and onTick receives the time left.
    // For example, after 60 seconds about 240000 ms is formatted into the timer text.
    countDownTimer = new CountDownTimer(MAX_RECORDING_DURATION, 1000) {
      @Override
      public void onTick(long l) {
        audioTimer.setText(GdUtils.stringForTime(l)) ;
      }

      @Override
      public void onFinish() {
        audioTimer.setText("");
      }
    }.start();
  }

  /**
   * Reads the recorder's peak amplitude since the previous call every REPEAT_INTERVAL ms and
   * reposts itself. It stops rescheduling once isRecording is false or the recorder is null.
   */
  private Runnable updateRecordingVisualizer = new Runnable() {
    @Override
    public void run() {
      if (isRecording) {
        if (mediaRecorder == null)
          return;
        audioVisualizerView.addAmplitude(mediaRecorder.getMaxAmplitude()); // update the VisualizeView
        visualizerHandler.postDelayed(this, REPEAT_INTERVAL); 
      }
    }
  };

  /**
   * Resumes the existing player after pausePlaying; isPlaying was never cleared, so only isPaused
   * changes.
   */
  @Override
  public void reStartPlaying() {
    mainAudioView.setKeepScreenOn(true);
    isPaused = false;
    if (mediaPlayer != null) {
      mediaPlayer.start();
    }
  }

  /**
   * Reports 0 when there is no player or when the player throws IllegalStateException for this
   * query.
   */
  @Override
  public int getDuration() {
    if (mediaPlayer == null) {
      return 0;
    }
    try {
      return mediaPlayer.getDuration();
    }
    catch (IllegalStateException e) {
      return 0;
    }
  }

  @Override
  public int getCurrentPosition() {
    if (mediaPlayer == null) {
      return 0;
    }
    try {
      return mediaPlayer.getCurrentPosition();
    }
    catch (IllegalStateException e) {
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

  /**
   * Always 0, because playback reads a local file path.
   */
  @Override
  public int getBufferPercentage() {
    return 0;
  }

  @Override
  public boolean canPause() {
    return true;
  }

  @Override
  public boolean isPaused() {
    return isPaused;
  }


  private void playAudio() {
    mainAudioView.setKeepScreenOn(true);
    // Entering playback clears isRecording, which also ends any recording visualizer loop.
    isRecording = false;
    mediaPlayer = new MediaPlayer();
    try {
      mediaPlayer.setDataSource(filePath);
      // The visualizer is built on this player's audio session before prepare and is enabled
      // straight away.
      updatePlayingVisualizer(); // assign the on data capture listener and start the visualization
      mVisualizer.setEnabled(true); // enable visualization
      // When playback ends on its own, stopPlaying releases the player and the visualizer and
      // hides the progress bar.
      mediaPlayer.setOnCompletionListener((MediaPlayer mp) -> {
        stopPlaying();
      });

      mediaPlayer.prepare();
      mediaPlayer.start();
    }
    catch (IOException e) {
      gdLog.trace(android.util.Log.getStackTraceString(e));
      mediaPlayer.release();
      mediaPlayer = null;
      stopPlaying();
    }
  }

  private void updatePlayingVisualizer () {

    audioVisualizerView.clear(); // flush old points from visualizer

    if (mediaPlayer == null) {
      return;
    }

    // getCaptureSizeRange()[1] is the top of the supported range, and the Visualizer attaches to
    // this player's session id.
    mVisualizer = new Visualizer(mediaPlayer.getAudioSessionId());

    // use the largest supported capture size
    mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

    // Pass through Visualizer data to VisualizerView
    mVisualizer.setDataCaptureListener(

      new Visualizer.OnDataCaptureListener() {
        // Only waveform capture is requested by the true/false flags, so onFftDataCapture stays
        // empty. Each waveform buffer goes straight to the view at the maximum capture rate.
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
          audioVisualizerView.updateVisualizer(bytes);
        }
        public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        }
      }, Visualizer.getMaxCaptureRate(), true, false);
  }

  /* called when user presses the back button...
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed, so it goes through the same discard prompt as the toolbar arrow
    // instead of finishing directly.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      askToDiscardAudioFile();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

   /* If the Activity is paused, then we pause/stop the recording/play as required
    */
  @Override 
  public void onPause() {
    // Leaving the screen during a recording calls the controller's recordButtonPressed. During
    // playback, the player is paused and the controller's play/pause state is refreshed.
    if (isRecording) {
      mediaController.recordButtonPressed();
    }
    if (isPlaying) {
      pausePlaying();
      mediaController.updatePausePlay();
    }
    super.onPause();
  } 

  @Override
  protected void onDestroy() { 
    // Undoes the orientation requested in startRecording. The player and visualizer are released
    // if playback is still flagged as active, which includes a paused player.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    if (isPlaying) {
      stopPlaying();
    }
    super.onDestroy();
  }
}
