/*
 * Checks, requests and records runtime permissions for storage, camera, microphone, video capture,
 * live streaming and GPS on behalf of the main view. Each getPermission method asks the view
 * whether the permissions are held. On API 23 and above, a missing permission is recorded as false
 * and requested with this class's request code; older versions treat it as granted, because those
 * versions grant permissions at install. Each answer must come back through
 * onRequestPermissionsResult, which matches the same code and, on a grant, writes the records
 * again and calls the view to continue the action. Records are kept twice: in SharedPreferences
 * and in static flags on MainActivity.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;

public class RequestPermissions {
    
    /**
     * Request codes 1 to 6 must stay distinct, because onRequestPermissionsResult tells requests
     * apart only by these values.
     */
    private static final int STORAGE_PERMISSION = 1;
    private static final int TAKE_PICTURE_PERMISSION = 2;
    private static final int RECORD_AUDIO_PERMISSION = 3;
    private static final int RECORD_VIDEO_PERMISSION = 4;
    private static final int STREAMING_VIDEO_PERMISSION = 5;
    /**
     * Public, and never used to request anything in this class, but its results are still handled
     * in onRequestPermissionsResult.
     */
    public static final int GPS_COORDINATES_PERMISSION = 6;
    private SharedPreferences preferences;
    private MainMvp.MainView view;
    
    RequestPermissions(MainMvp.MainView view, SharedPreferences preferences) {
        this.preferences = preferences;
        this.view = view;
    }

    /**
     * Needs both read and write storage. If either is missing, both are requested together, which
     * is why the result handler expects exactly two results.
     */
    void getPermissionToReadAndWriteStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(view.checkPermission(READ_EXTERNAL_STORAGE) && view.checkPermission(WRITE_EXTERNAL_STORAGE)){
              // The preference write runs on a new thread and may finish after this method
              // returns, while the static flag is set at once.
              new Thread(()->  SharedPreferencesHelper.saveStoragePermission(preferences, true)).start();
                MainActivity.hasPermissionToAccessStorage = true;
                return;
            }
            // Recording false before asking means the stored state stays false until a grant
            // arrives in onRequestPermissionsResult.
            SharedPreferencesHelper.saveStoragePermission(preferences, false);
            MainActivity.hasPermissionToAccessStorage = false;
            view.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
        }else{
          SharedPreferencesHelper.saveStoragePermission(preferences, true);
            MainActivity.hasPermissionToAccessStorage = true;
        }
    }

    /**
     * Checks the camera only. Its preference key is written directly rather than through
     * SharedPreferencesHelper.
     */
    void getPermissionToTakePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!view.checkPermission(CAMERA)){
                preferences.edit().putBoolean("hasTakePicturePermission",false).apply();
                MainActivity.hasPermissionToTakePicture = false;
                view.requestPermissions(new String[]{CAMERA}, TAKE_PICTURE_PERMISSION);
            }else{
                preferences.edit().putBoolean("hasTakePicturePermission",true).apply();
                MainActivity.hasPermissionToTakePicture = true;
            }
            
        }else {
            preferences.edit().putBoolean("hasTakePicturePermission",true).apply();
            MainActivity.hasPermissionToTakePicture = true;
        }
    }

    void getPermissionToRecordAudio() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!view.checkPermission(RECORD_AUDIO)){
                preferences.edit().putBoolean("hasRecordAudioPermission",false).apply();
                MainActivity.hasPermissionToRecordAudio = false;
                view.requestPermissions(new String[]{RECORD_AUDIO}, RECORD_AUDIO_PERMISSION);
            }else{
                preferences.edit().putBoolean("hasRecordAudioPermission",true).apply();
                MainActivity.hasPermissionToRecordAudio = true;
            }

        }else {
            preferences.edit().putBoolean("hasRecordAudioPermission",true).apply();
            MainActivity.hasPermissionToRecordAudio = true;
        }
    }

    /**
     * Shares its checks with live streaming. Only the request code differs (4 here, 5 there), and
     * with it the way the result is handled.
     */
    void getPermissionToRecordVideo() {
        getPermissionForAudioAndVideo(RECORD_VIDEO_PERMISSION);
    }

    /**
     * Checks camera and microphone as a pair and moves their flags together. If the microphone is
     * granted but the camera is not, both video and audio are stored as false and both are
     * requested.
     */
    private void getPermissionForAudioAndVideo(int streamingVideoPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (view.checkPermission(Manifest.permission.CAMERA) && view.checkPermission(Manifest.permission.RECORD_AUDIO)){
                preferences.edit().putBoolean("hasRecordVideoPermission",true).apply();
                preferences.edit().putBoolean("hasRecordAudioPermission",true).apply();
                MainActivity.hasPermissionToRecordVideo = true;
                MainActivity.hasPermissionToRecordAudio = true;
            }else{
                preferences.edit().putBoolean("hasRecordVideoPermission",false).apply();
                preferences.edit().putBoolean("hasRecordAudioPermission",false).apply();
                MainActivity.hasPermissionToRecordVideo = false;
                MainActivity.hasPermissionToRecordAudio = false;
                // Asking for camera then microphone yields two results, which matches the length-2
                // check for code 4.
                view.requestPermissions(new String[]{CAMERA, RECORD_AUDIO}, streamingVideoPermission);
            }

        }else {
            preferences.edit().putBoolean("hasRecordVideoPermission",true).apply();
            preferences.edit().putBoolean("hasRecordAudioPermission",true).apply();
            MainActivity.hasPermissionToRecordVideo = true;
            MainActivity.hasPermissionToRecordAudio = true;
        }
    }

    public void getPermissionForLiveStreaming() {
        getPermissionForAudioAndVideo(STREAMING_VIDEO_PERMISSION);
    }

    /**
     * Denials only show a toast and change no record, and an unrecognised request code does
     * nothing.
     */
    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if(requestCode == STORAGE_PERMISSION){
            // An empty array, as from an interrupted request, fails the length check and is
            // treated as denied.
            if(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                view.longToast("Storage permission granted!!");
                SharedPreferencesHelper.saveStoragePermission(preferences, true);
                MainActivity.hasPermissionToAccessStorage = true;
                view.storagePermissionGranted();
            }else{
                view.longToast("Storage permission denied!!");
            }
        }else if(requestCode == TAKE_PICTURE_PERMISSION){
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                view.longToast("Camera permission granted!!");
                preferences.edit()
                    .putBoolean("hasTakePicturePermission",true).apply();
                MainActivity.hasPermissionToTakePicture = true;
                // Continues the camera action that was waiting on the grant.
                view.takePicture();

            }else{
                view.longToast("Camera permission denied!!");
            }
        }else if(requestCode == RECORD_AUDIO_PERMISSION){
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                view.longToast("Microphone permission granted!!");
                preferences.edit()
                    .putBoolean("hasRecordAudioPermission",true).apply();
                MainActivity.hasPermissionToRecordAudio = true;
                view.recordAudio();

            }else{
                view.longToast("Microphone permission denied!!");
            }
        }else if(requestCode == RECORD_VIDEO_PERMISSION){
            // For example, {GRANTED, DENIED} fails on the microphone result, so
            // hasRecordVideoPermission and hasRecordAudioPermission stay false, as they were
            // written when the request was made.
            if(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                view.longToast("Video and Microphone permission granted!!");
                preferences.edit()
                    .putBoolean("hasRecordVideoPermission",true).apply();
                preferences.edit()
                    .putBoolean("hasRecordAudioPermission",true).apply();
                MainActivity.hasPermissionToRecordVideo = true;
                MainActivity.hasPermissionToRecordAudio = true;
                view.captureVideo();
            }else{
                view.longToast("Video and Microphone permission denied!!");
            }
        }else if(requestCode == STREAMING_VIDEO_PERMISSION){
            // All results must be granted, and an empty result array (an interrupted request)
            // counts as a denial. The first denial unregisters streaming and skips the grant
            // bookkeeping below.
            for(int result : grantResults.length > 0 ? grantResults : new int[]{PackageManager.PERMISSION_DENIED}){
                if(result != PackageManager.PERMISSION_GRANTED) {
                    view.longToast("Live Streaming cannot work without the permissions that were denied!!");
                    view.unRegisterLiveStreaming();
                    return;
                }
            }
            // Reached only when every result was granted. Both permissions are recorded before
            // streaming is registered.
            preferences.edit()
                .putBoolean("hasRecordVideoPermission",true).apply();
            preferences.edit()
                .putBoolean("hasRecordAudioPermission",true).apply();
            MainActivity.hasPermissionToRecordVideo = true;
            MainActivity.hasPermissionToRecordAudio = true;
            view.registerLiveStreaming();
        }else if(requestCode == GPS_COORDINATES_PERMISSION){
            // GPS is also handled as a pair of results. Unlike the camera and microphone records,
            // its grant is saved through SharedPreferencesHelper.
            if(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                view.longToast("GPS Coordinates permission granted!!");
                SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, true);
                MainActivity.hasPermissionForGpsCoordinates = true;
                view.gpsPermissionGranted();
            }else{
                view.longToast("GPS Coordinates permission denied!!");
            }
        }
    }
}
