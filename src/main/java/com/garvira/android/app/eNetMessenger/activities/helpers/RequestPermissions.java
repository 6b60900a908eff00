/*
 * Checks the storage, camera, microphone and video permissions at runtime and keeps the answer in
 * two places: the default shared preferences and static flags on MainActivity. On API 23 and
 * later, a missing permission is first recorded as false and then requested through the activity
 * with a fixed request code (2 for storage, 3 for camera, 4 for microphone, 5 for video). On older
 * versions every check records true, because permissions are granted at install time there. The
 * activity hands the result back to onRequestPermissionsResult. That method matches the code, sets
 * the same preference and flag to true once every grant succeeded, and resumes the action that
 * needed the permission; it also handles code 6 for location.
 */
package com.garvira.android.app.eNetMessenger.activities.helpers;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.a_2;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.fragments.CreateMessageFragment;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.GpsTracker;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;

/**
 *
 * Responsible for obtaining permissions at runtime.
 *
 */

public class RequestPermissions {
    /**
     * Default shared preferences of the given context; the permission outcomes are stored here.
     */
    private SharedPreferences preferences;
    private MainActivity mainActivity;
    private Context context;

    /**
     * Initialize preferences class variable and mainActivity.
     * @param context
     */
    public RequestPermissions(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The constructor requires the context to be a MainActivity; any other context fails this
        // cast with a ClassCastException.
        mainActivity = (MainActivity) context;
        this.context = context;
    }

    /**
     * Requests access to SD card storage.
     */
    public void getPermissionToReadAndWriteStorage() {
        // Runtime permission checks exist only from API 23; below that, access is recorded as
        // granted without asking.
        if (Build.VERSION.SDK_INT >= 23) {
            // Access counts as granted only when both the read and the write checks succeed; if
            // either fails, both permissions are requested together.
            if (a_2.b(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && a_2.b(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                GDConfig.saveStoragePermission(preferences, true);
                MainActivity.hasPermissionToAccessStorage = true;
            } else {
                GDConfig.saveStoragePermission(preferences, false);
                MainActivity.hasPermissionToAccessStorage = false;
                // Request code 2 is what onRequestPermissionsResult matches to handle the storage
                // result, so the two must stay in step.
                mainActivity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            GDConfig.saveStoragePermission(preferences, true);
            MainActivity.hasPermissionToAccessStorage = true;
        }
    }

    /**
     * Request access to device camera.
     */
    public void getPermissionToTakePicture() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (a_2.b(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The camera flag is stored under its own preference key. Storage goes through
                // GDConfig instead, so these keys must match wherever they are read.
                preferences.edit().putBoolean("hasTakePicturePermission", false).apply();
                MainActivity.hasPermissionToTakePicture = false;
                // Request code 3 ties this camera request to the camera branch of
                // onRequestPermissionsResult.
                mainActivity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        3);
            } else {
                preferences.edit().putBoolean("hasTakePicturePermission", true).apply();
                MainActivity.hasPermissionToTakePicture = true;
            }
        } else {
            preferences.edit().putBoolean("hasTakePicturePermission", true).apply();
            MainActivity.hasPermissionToTakePicture = true;
        }
    }

    /**
     * Requests access to audio recording for video and audio purpose.
     */
    public void getPermissionToRecordAudio() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (a_2.b(context, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                preferences.edit().putBoolean("hasRecordAudioPermission", false).apply();
                MainActivity.hasPermissionToRecordAudio = false;
                // Request code 4 ties this microphone request to the microphone branch of
                // onRequestPermissionsResult.
                mainActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        4);
            } else {
                preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
                MainActivity.hasPermissionToRecordAudio = true;
            }
        } else {
            preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
            MainActivity.hasPermissionToRecordAudio = true;
        }
    }

    /**
     * Requests access to camera and audio recording.
     */
    public void getPermissionToRecordVideo() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Video needs both camera and microphone. If either is missing, both flags are cleared
            // and both permissions are requested together under code 5.
            if (a_2.b(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED ||
                    a_2.b(context, Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                preferences.edit().putBoolean("hasRecordVideoPermission", false).apply();
                // The audio flag is written alongside the video flag because the video request
                // covers RECORD_AUDIO as well.
                preferences.edit().putBoolean("hasRecordAudioPermission", false).apply();
                MainActivity.hasPermissionToRecordVideo = false;
                MainActivity.hasPermissionToRecordAudio = false;
                mainActivity.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                        5);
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

    /**
     *
     * Display the results of requesting permissions.
     * @param requestCode
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Each branch accepts only the exact number of results its request asked for, all granted.
        // An empty or shorter array, as returned when the request is cancelled, falls into the
        // denied branch.
        if (requestCode == 2) {
            if (grantResults.length == 2 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Storage permission granted!!", Toast.LENGTH_LONG).show();

                GDConfig.saveStoragePermission(preferences, true);
                MainActivity.hasPermissionToAccessStorage = true;

                // After storage is granted, the model classes are set up before the activity runs
                // its initial setup and opens the screen chosen by its configuration. On denial,
                // only a toast is shown and the false value recorded at request time remains.
                AppStatus.setupModelClasses(context);
                mainActivity.initialSetup();
                mainActivity.openActivityBasedOnConfig();
            } else {
                Toast.makeText(context, "Storage permission denied!!", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 3) {
            if (grantResults.length == 1 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Camera permission granted!!", Toast.LENGTH_LONG).show();

                preferences.edit().putBoolean("hasTakePicturePermission", true).apply();
                MainActivity.hasPermissionToTakePicture = true;

                // A listener may be absent; then the permission is recorded but no capture
                // activity starts.
                if (mainActivity.getAttachmentPermissionListener() != null) {
                    mainActivity.getAttachmentPermissionListener().startTakePictureActivity();
                }
            } else {
                Toast.makeText(context, "Camera permission denied!!", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 4) {
            if (grantResults.length == 1 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Microphone permission granted!!", Toast.LENGTH_LONG).show();

                preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
                MainActivity.hasPermissionToRecordAudio = true;

                if (mainActivity.getAttachmentPermissionListener() != null) {
                    mainActivity.getAttachmentPermissionListener().startAudioCaptureActivity();
                }
            } else {
                Toast.makeText(context, "Microphone permission denied!!", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 5) {
            // Video succeeds only when both camera and microphone are granted, and then sets both
            // video and audio flags before starting capture.
            if (grantResults.length == 2 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Video and Microphone permission granted!!", Toast.LENGTH_LONG).show();

                preferences.edit().putBoolean("hasRecordVideoPermission", true).apply();
                preferences.edit().putBoolean("hasRecordAudioPermission", true).apply();
                MainActivity.hasPermissionToRecordVideo = true;
                MainActivity.hasPermissionToRecordAudio = true;

                if(mainActivity.getAttachmentPermissionListener() != null) {
                    mainActivity.getAttachmentPermissionListener().startVideoCaptureActivity();
                }
            } else {
                Toast.makeText(context, "Video and Microphone permission denied!!", Toast.LENGTH_LONG).show();
            }
        } else if(requestCode == 6) {
            // Location needs both requested grants; the permission is saved through GDConfig and
            // the static flag is set.
            if (grantResults.length == 2 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "GPS Coordinates permission granted!!", Toast.LENGTH_LONG).show();

                GDConfig.saveGpsCoordinatesPermission(preferences, true);
                MainActivity.hasPermissionForGpsCoordinates = true;

                CreateMessageFragment createMsgFragment =
                        (CreateMessageFragment) mainActivity.getSupportFragmentManager().g("CREATE_MESSAGE");
                // When the message-creation fragment is present and has no tracker, a new
                // GpsTracker is created. An existing tracker refreshes its location only if
                // canGetLocation allows it.
                if (createMsgFragment != null) {
                    if (createMsgFragment.gpsTracker == null) {
                        createMsgFragment.gpsTracker = new GpsTracker(context);
                    }  else {
                        if (createMsgFragment.gpsTracker.canGetLocation()) {
                            createMsgFragment.gpsTracker.getLocation();
                        }
                    }
                }
            } else {
                Toast.makeText(context, "GPS Coordinates permission denied!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
