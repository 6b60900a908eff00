/*
 * Plays the video file named by the "FilePath" extra in an EasyVideoPlayer and reports whether it
 * could be opened. onCreate checks the path, sets result code 5 through returnResult, builds a
 * content or file URI and hands it to the player, which calls back into the PlaybackCallback
 * methods here. onPaused, onStarted and onPlaybackEnded maintain the paused and wasPlaying flags.
 * onSaveInstanceState stores those flags and onCreate restores them, so a recreated activity can
 * decide whether to resume playback.
 */
package com.gd.ebridge.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvira.android.app.eNetMessenger.R;

import common.app.core.settings.DisplaySettings;
import common.app.core.util.AppConfig;
import common.media.player.PlaybackCallback;

import java.io.File;

public class VideoPlaybackActivity extends AppCompatActivity implements PlaybackCallback {
    public EasyVideoPlayer videoPlayer;

    /**
     * Stays false on both early exits in onCreate, so the result sent then reports a failed open.
     */
    public boolean wasFileOpened = false;
    public String filePath = null;

    public boolean paused = false;
    /**
     * Set by onStarted and cleared by onPaused and onPlaybackEnded. Unlike paused, it is also
     * false after playback finishes by itself.
     */
    public boolean wasPlaying = false;

    public final void returnResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("WasFileOpened", wasFileOpened);

        // A null path is sent as an empty string, so the extra is always present.
        if(filePath == null) returnIntent.putExtra("FilePath", "");
        else returnIntent.putExtra("FilePath", filePath);

        // Called on both failure and success, so the caller gets a result even if the activity is
        // closed during playback.
        setResult(5, returnIntent);
    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
        MaterialDialog.a dialogBuilder = new MaterialDialog.a(this);
        dialogBuilder.d(R.string.mcam_error);
        dialogBuilder.a(e.getMessage());
        dialogBuilder.c(android.R.string.ok);
        dialogBuilder.a();
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {
        paused = true;
        wasPlaying = false;
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {
        paused = false;
        wasPlaying = true;
    }

    @Override
    public void onSourceChanged(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onPlaybackEnded(EasyVideoPlayer player) {
        wasPlaying = false;
    }

    @Override
    public void onSourceLoaded(EasyVideoPlayer easyVideoPlayer, Uri uri) {

    }

    @Override
    public void onReset(EasyVideoPlayer easyVideoPlayer) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(DisplaySettings.Companion.keepScreenOn(prefs))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playback);

        if(savedInstanceState != null) {
            // The keys match those written in onSaveInstanceState; on a fresh launch both flags
            // keep their false defaults.
            paused = savedInstanceState.getBoolean("IS_PAUSED");
            wasPlaying = savedInstanceState.getBoolean("WAS_PLAYING");
        }

        // Initialize the UI.
        videoPlayer = findViewById(R.id.playbackView);
        videoPlayer.setCallback(this);
        videoPlayer.setThemeColor(ContextCompat.getColor(this, R.color.GdPrimaryLightBlue));

        // Establish the filepath using the intent extras.
        Bundle extras = null;
        if(getIntent() != null) extras = getIntent().getExtras();
        if(extras != null) filePath = extras.getString("FilePath");

        // Verify activity should continue - if no path file exists do not attempt reading anything.
        if(filePath == null) {
            Toast.makeText(this, "Failed to open attachment!", Toast.LENGTH_LONG).show();

            returnResult();

            this.finish();
            return;
        }

        // Verify activity should continue - if the path does not exist, then don't display
        // anything.
        File inputFile = new File(filePath);
        if(!inputFile.exists()) {
            Toast.makeText(this, "Failed to open attachment!", Toast.LENGTH_LONG).show();

            returnResult();

            this.finish();
            return;
        }

        // File exists; parameterize result.
        wasFileOpened = true;

        // The success result is set before playback begins, so it stands whatever happens
        // afterwards.
        returnResult();

        Uri videoUri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUri = FileProvider.getUriForFile(this,
                    "com.garvira.android.app.eNetMessenger.fileProvider",
                    inputFile);
        }
        else {
            videoUri = Uri.fromFile(inputFile);
        }

        // Load the video into the player.
        videoPlayer.setSource(videoUri);

        // Start playback.
        if(savedInstanceState == null || wasPlaying) {
            // Autoplays on a fresh launch; after recreation, only when the video was playing, so a
            // video left paused stays paused.
            videoPlayer.setAutoPlay(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.h();
            videoPlayer.i();
            videoPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null && videoPlayer.e())
            videoPlayer.f();
    }

    @Override
    public void onResume() {
        super.onResume();
        // By the flags, this resumes unless the last playback callback was onPaused.
        if (videoPlayer != null && !videoPlayer.e() && (!paused || wasPlaying))
            videoPlayer.l();

        // Clears any requested orientation each time the activity resumes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flags are saved only while a player exists.
        if (videoPlayer != null) {
            outState.putBoolean("IS_PAUSED", paused);
            outState.putBoolean("WAS_PLAYING", wasPlaying);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        AppConfig.Companion.recordInteraction(getApplicationContext());
    }
}
