/*
 * Plays a video file, passed in the FilePath extra, in an EasyVideoPlayer view with auto-play, and
 * reports back to the caller. The path handling matches the photo viewer: a found file sets result
 * code 5 with WasFileOpened true before playback starts. A missing path or file shows a toast,
 * sets the result with false and finishes. The activity registers itself as the player's callback,
 * but only onError does anything. The player is paused in onPause and released in onDestroy.
 */
package com.garvira.android.app.eNetMessenger.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.a_2;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.afollestad.materialdialogs.f;
import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;

import java.io.File;

public class VideoPlaybackActivity extends AppCompatActivity implements com.afollestad.easyvideoplayer.a {
    private EasyVideoPlayer mPlayer;
    private boolean wasFileOpened = false;
    private String filePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (SharedPreferencesHelper.getSecureFlagStatus(prefs)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playback);
        mPlayer = (EasyVideoPlayer) findViewById(R.id.playbackView);

        mPlayer.setCallback(this);

        mPlayer.setThemeColor(a_2.e(this, R.color.GdPrimaryLightBlue));

        /* Get the file path and hand it to the video player */
        Bundle extras = getIntent().getExtras();
        filePath = extras.getString("FilePath");
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                wasFileOpened = true;
                // The result is set before playback begins, so any later exit still reports the
                // file as opened.
                setResultIntent();
                Uri fileUri;
                // From API 24 on, the URI is obtained through FileProvider with the app's
                // authority string; older versions use a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.a(this,
                        "com.garvira.android.app.eNetMessenger.fileProvider",
                        file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                mPlayer.setSource(fileUri);
                mPlayer.setAutoPlay(true);
            }
            else {
                failedToOpenAttachment();
            }
        }
        else {
            failedToOpenAttachment();
        }
    }

    private void setResultIntent() {
        Intent result = new Intent();
        result.putExtra("WasFileOpened", wasFileOpened);
        if (filePath == null) {
            result.putExtra("FilePath", "");
        } else {
            result.putExtra("FilePath", filePath);
        }
        // Uses result code 5 with the same extras as the photo viewer; a null path becomes an
        // empty string.
        setResult(5, result);
    }

    private void failedToOpenAttachment() {
        Toast.makeText(this, "Failed to open attachment!", Toast.LENGTH_LONG).show();
        setResultIntent();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs the null check in case the player view was never assigned.
        if (mPlayer != null)
            mPlayer.release();
        mPlayer = null;
    }

    @Override
    public void onPause() {
        // Playback is only paused here. The player is kept so it can be used again on return,
        // and is released in onDestroy.
        super.onPause();
        if (mPlayer != null) {
            mPlayer.pause();
         };
    }

    public void onUserInteraction() {
        super.onUserInteraction();
        AppStatus.startIdleTimer(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen clears any orientation request left in place.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * This callback and the other empty ones below are required by the interface and do nothing
     * here.
     */
    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    /**
     * The exception's message, together with string resources, is passed to an f.a built on this
     * activity.
     */
    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
        new f.a(this)
            .fM(R.string.mcam_error)
            .E(e.getMessage())
            .fO(android.R.string.ok)
            .uv();
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

}
