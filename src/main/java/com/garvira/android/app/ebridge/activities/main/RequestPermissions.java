/*
 * Checks and requests the runtime permissions the main screen needs, and handles the answers. Each
 * getPermission method checks the current grant through the view. When a permission is missing, it
 * records false in SharedPreferences and in a static flag on MainActivity, then asks the view to
 * request it with a request code; when present, it records true. The system's answer must later be
 * passed to onRequestPermissionsResult, which matches the request code, records true on a full
 * grant and calls the matching view action. Below Android 6.0 every check is skipped and the
 * permission is recorded as granted.
 */
package com.garvira.android.app.ebridge.activities.main;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;

public class RequestPermissions {

    /**
     * This is the only public request code, yet no method here sends a request with it; this class
     * only handles the answer for it.
     */
    public static final int GPS_COORDINATES_PERMISSION = 6;
    /**
     * The request codes must stay distinct, because onRequestPermissionsResult tells requests
     * apart by this value alone.
     */
    private static final int STORAGE_PERMISSION = 1;
    private static final int TAKE_PICTURE_PERMISSION = 2;
    private static final int RECORD_AUDIO_PERMISSION = 3;
    private static final int RECORD_VIDEO_PERMISSION = 4;
    private static final int STREAMING_VIDEO_PERMISSION = 5;

    /**
     * Both fields come in through the package-private constructor and are never replaced
     * afterwards.
     */
    private SharedPreferences preferences;
    private MainMvp.MainView view;

    RequestPermissions(MainMvp.MainView view, SharedPreferences preferences) {
        this.preferences = preferences;
        this.view = view;
    }

    void getPermissionToReadAndWriteStorage() {
        // API level 23 is Android 6.0, the first level with runtime permission prompts; below it
        // the manifest grant is taken as given.
        if (Build.VERSION.SDK_INT >= 23) {
            // Storage counts as granted only when both read and write are held. If either is
            // missing, both are requested together, which is why the result handler expects
            // exactly two entries.
            if (view.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    view.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new Thread(() -> SharedPreferencesHelper.saveStoragePermission(preferences, true)).start();
                MainActivity.hasPermissionToAccessStorage = true;
            } else {
                SharedPreferencesHelper.saveStoragePermission(preferences, false);
                MainActivity.hasPermissionToAccessStorage = false;
                view.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
            }
        } else {
            SharedPreferencesHelper.saveStoragePermission(preferences, true);
            MainActivity.hasPermissionToAccessStorage = true;
        }
    }

    void getPermissionToTakePicture() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!view.checkPermission(Manifest.permission.CAMERA)) {
                // False is written before the prompt, so the stored state matches reality while
                // the answer is pending. A later denial leaves it false, because the result
                // handler writes nothing on denial.
                preferences.edit().putBoolean("hasTakePicturePermission", false).apply();
                MainActivity.hasPermissionToTakePicture = false;
                view.requestPermissions(new String[]{Manifest.permission.CAMERA}, TAKE_PICTURE_PERMISSION);
            } else {
                preferences.edit().putBoolean("hasTakePicturePermission", true).apply();
                MainActivity.hasPermissionToTakePicture = true;
            }
        } else {
            preferences.edit().putBoolean("hasTakePicturePermission", true).apply();
            MainActivity.hasPermissionToTakePicture = true;
        }
    }

    void getPermissionToRecordAudio() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!view.checkPermission(Manifest.permission.RECORD_AUDIO)) {
                preferences.edit().putBoolean("hasRecordAudioPermission", false).apply();
                MainActivity.hasPermissionToRecordAudio = false;
                view.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION);
            } else {
                preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
                MainActivity.hasPermissionToRecordAudio = true;
            }
        } else {
            preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
            MainActivity.hasPermissionToRecordAudio = true;
        }
    }

    void getPermissionToRecordVideo() {
        getPermissionForAudioAndVideo(RECORD_VIDEO_PERMISSION);
    }

    /**
     * This helper is shared by video recording (code 4) and live streaming (code 5): the same
     * camera and microphone pair is checked and requested, and only the request code tells the two
     * answers apart. Missing either permission clears both the video and audio flags and asks for
     * both, even if one was already held.
     */
    private void getPermissionForAudioAndVideo(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!view.checkPermission(Manifest.permission.CAMERA) ||
                    !view.checkPermission(Manifest.permission.RECORD_AUDIO)) {
                preferences.edit().putBoolean("hasRecordVideoPermission", false).apply();
                preferences.edit().putBoolean("hasRecordAudioPermission", false).apply();
                MainActivity.hasPermissionToRecordVideo = false;
                MainActivity.hasPermissionToRecordAudio = false;
                view.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, requestCode);
            } else {
                preferences.edit().putBoolean("hasRecordVideoPermission", true).apply();
                preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
                MainActivity.hasPermissionToRecordVideo = true;
                MainActivity.hasPermissionToRecordAudio = true;
            }
        } else {
            preferences.edit().putBoolean("hasRecordVideoPermission", true).apply();
            preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
            MainActivity.hasPermissionToRecordVideo = true;
            MainActivity.hasPermissionToRecordAudio = true;
        }
    }

    public void getPermissionForLiveStreaming() {
        getPermissionForAudioAndVideo(STREAMING_VIDEO_PERMISSION);
    }

    /**
     * grantResults holds one entry per permission in the request, in the same order. An empty
     * array, which the system returns when the prompt is interrupted, fails the length test of
     * every branch, so it counts as a denial.
     */
    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION) {
            // Example: the answer {GRANTED, DENIED} fails the second test, so only the denial
            // toast shows and the false stored when the request was made stays.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                view.longToast("Storage permission granted!!");
                SharedPreferencesHelper.saveStoragePermission(preferences, true);
                MainActivity.hasPermissionToAccessStorage = true;
                view.storagePermissionGranted();
            } else {
                view.longToast("Storage permission denied!!");
            }
        } else if (requestCode == TAKE_PICTURE_PERMISSION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                view.longToast("Camera permission granted!!");
                preferences.edit().putBoolean("hasTakePicturePermission", true).apply();
                MainActivity.hasPermissionToTakePicture = true;
                // The camera action starts right after the grant is recorded, so the flag is
                // already true when it runs.
                view.takePicture();
            } else {
                view.longToast("Camera permission denied!!");
            }
        } else if (requestCode == RECORD_AUDIO_PERMISSION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                view.longToast("Microphone permission granted!!");
                preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
                MainActivity.hasPermissionToRecordAudio = true;
                view.recordAudio();
            } else {
                view.longToast("Microphone permission denied!!");
            }
        } else if (requestCode == RECORD_VIDEO_PERMISSION) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                view.longToast("Video and Microphone permission granted!!");
                preferences.edit().putBoolean("hasRecordVideoPermission", true).apply();
                preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
                MainActivity.hasPermissionToRecordVideo = true;
                MainActivity.hasPermissionToRecordAudio = true;
                view.captureVideo();
            } else {
                view.longToast("Video and Microphone permission denied!!");
            }
        } else if (requestCode == STREAMING_VIDEO_PERMISSION) {
            // An empty result array or any single denied entry stops live streaming and
            // unregisters it, and the flags stay false as set before the request.
            if (grantResults.length == 0) {
                view.longToast("Live Streaming cannot work without the permissions that were denied!!");
                view.unRegisterLiveStreaming();
                return;
            }
            // Unlike the fixed-length checks above, any number of entries is accepted here as long
            // as each one is granted.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    view.longToast("Live Streaming cannot work without the permissions that were denied!!");
                    view.unRegisterLiveStreaming();
                    return;
                }
            }
            // Both flags are set only after every entry has passed, so registerLiveStreaming
            // always runs with them true.
            preferences.edit().putBoolean("hasRecordVideoPermission", true).apply();
            preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
            MainActivity.hasPermissionToRecordVideo = true;
            MainActivity.hasPermissionToRecordAudio = true;
            view.registerLiveStreaming();
        } else if (requestCode == GPS_COORDINATES_PERMISSION) {
            // The GPS branch expects exactly two entries and stores its grant through
            // SharedPreferencesHelper. Unlike the other branches, it sets no static flag on
            // MainActivity.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                view.longToast("GPS Coordinates permission granted!!");
                SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, true);
                view.gpsPermissionGranted();
            } else {
                view.longToast("GPS Coordinates permission denied!!");
            }
        }
    }
}
