/*
 * Plays a video file, whose path arrives in the launching intent, with EasyVideoPlayer and tells
 * the caller whether the file existed. onCreate restores the isPaused and wasPlaying flags from
 * saved state, builds the URI and sets the player source. The player's onStarted, onPaused and
 * onCompletion callbacks keep those flags current, and onSaveInstanceState, onResume and the
 * autoplay check read them to decide whether playback resumes after recreation or on return to the
 * foreground. Failure paths share failedToOpenAttachment, which shows a toast, sets the result and
 * finishes, while onDestroy releases the player and clears the reference that the other lifecycle
 * methods check for null.
 */
package com.garvira.android.app.ebridge.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.materialdialogs.f;
import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.helpers.AppStatus;

import java.io.File;

public class VideoPlaybackActivity extends AppCompatActivity implements com.afollestad.easyvideoplayer.a_2 {
    private static final String FILE_PATH = "FilePath";
    /**
     * Saved-state keys; the two flags together tell a user pause apart from a video that finished
     * or never started.
     */
    private static final String IS_PAUSED = "IS_PAUSED";
    private static final String WAS_PLAYING = "WAS_PLAYING";
    private EasyVideoPlayer mPlayer;
    private boolean wasFileOpened = false;
    private String filePath = null;
    /**
     * isPaused becomes true only in onPaused; wasPlaying is true from onStarted until onPaused or
     * onCompletion.
     */
    private boolean isPaused = false;
    private boolean wasPlaying = false;

    public void onCreate(Bundle savedInstanceState) {
        if (SharedPreferencesHelper.getSecureFlagStatus(PreferenceManager.getDefaultSharedPreferences(this))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playback);
        // Restored before the player is looked up, so the autoplay decision further down can use
        // them.
        if (savedInstanceState != null) {
            this.isPaused = savedInstanceState.getBoolean(IS_PAUSED);
            this.wasPlaying = savedInstanceState.getBoolean(WAS_PLAYING);
        }
        this.mPlayer = (EasyVideoPlayer) findViewById(R.id.playbackView);
        // Registers this activity for the player callbacks that update isPaused and wasPlaying.
        this.mPlayer.setCallback(this);
        this.mPlayer.setThemeColor(androidx.core.content.a_2.m(this, R.color.GdPrimaryLightBlue));
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            this.filePath = bundle.getString(FILE_PATH);
        }
        String path = this.filePath;
        // Only null is rejected here; an empty path is left to the exists check below.
        if (path == null) {
            failedToOpenAttachment();
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            // Set before setResultIntent so the result sent back reports that the file was opened.
            this.wasFileOpened = true;
            setResultIntent();
            Uri fromFile;
            if (Build.VERSION.SDK_INT >= 24) {
                fromFile = FileProvider.a(this, "com.garvira.android.app.eNetMessenger.fileProvider", file);
            } else {
                fromFile = Uri.fromFile(file);
            }
            this.mPlayer.setSource(fromFile);
            // A fresh launch always autoplays; after recreation it autoplays only if the video was
            // playing when state was saved, so a video rotated while paused stays paused.
            if (savedInstanceState == null || this.wasPlaying) {
                this.mPlayer.setAutoPlay(true);
            }
            return;
        }
        failedToOpenAttachment();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flags are written only while mPlayer is non-null; if nothing is written, a later
        // restore reads false for both.
        if (this.mPlayer != null) {
            outState.putBoolean(IS_PAUSED, this.isPaused);
            outState.putBoolean(WAS_PLAYING, this.wasPlaying);
        }
    }

    private void setResultIntent() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("WasFileOpened", this.wasFileOpened);
        String path = this.filePath;
        if (path == null) {
            returnIntent.putExtra(FILE_PATH, "");
        } else {
            returnIntent.putExtra(FILE_PATH, path);
        }
        setResult(5, returnIntent);
    }

    private void failedToOpenAttachment() {
        Toast.makeText(this, "Failed to open attachment!", 1).show();
        setResultIntent();
        finish();
    }

    public void onDestroy() {
        super.onDestroy();
        // Release, reset and clearing the field happen only once, because the null check skips
        // them on any later call.
        EasyVideoPlayer easyVideoPlayer = this.mPlayer;
        if (easyVideoPlayer != null) {
            easyVideoPlayer.release();
            this.mPlayer.reset();
            this.mPlayer = null;
        }
    }

    public void onPause() {
        super.onPause();
        EasyVideoPlayer easyVideoPlayer = this.mPlayer;
        // Only a video that is currently playing is paused.
        if (easyVideoPlayer != null && easyVideoPlayer.isPlaying()) {
            this.mPlayer.pause();
        }
    }

    public void onResume() {
        super.onResume();
        EasyVideoPlayer easyVideoPlayer = this.mPlayer;
        // Starts playback when it is not already playing and either no user pause is recorded or
        // it was playing; after onCompletion, isPaused is false, so playback starts again, while
        // after a user pause isPaused is true and wasPlaying false, so it stays paused.
        if (easyVideoPlayer != null && !easyVideoPlayer.isPlaying() && (!this.isPaused || this.wasPlaying)) {
            this.mPlayer.start();
        }
        setRequestedOrientation(-1);
    }

    public void onUserInteraction() {
        super.onUserInteraction();
        AppStatus.startIdleTimer(getApplicationContext());
    }

    public void onStarted(EasyVideoPlayer player) {
        this.isPaused = false;
        this.wasPlaying = true;
    }

    public void onPaused(EasyVideoPlayer player) {
        this.isPaused = true;
        this.wasPlaying = false;
    }

    public void onPreparing(EasyVideoPlayer player) {
    }

    public void onPrepared(EasyVideoPlayer player) {
    }

    public void onBuffering(int percent) {
    }

    /**
     * Shows a dialog with the error title string and the exception's message.
     */
    public void onError(EasyVideoPlayer player, Exception e) {
        new f.a_2(this).cJ(R.string.mcam_error).t(e.getMessage()).cM(17039370).ml();
    }

    /**
     * Only wasPlaying is cleared; isPaused keeps its value, which is what onResume checks.
     */
    public void onCompletion(EasyVideoPlayer player) {
        this.wasPlaying = false;
    }

    public void onRetry(EasyVideoPlayer player, Uri source) {
    }

    public void onSubmit(EasyVideoPlayer player, Uri source) {
    }
}
