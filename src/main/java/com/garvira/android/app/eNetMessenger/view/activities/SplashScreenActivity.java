package com.garvira.android.app.eNetMessenger.view.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen shown while the application object sets up its model classes. It moves on to
 * MainActivity only after both the minimum display time and the setup wait have finished.
 */
public class SplashScreenActivity extends AppCompatActivity {
    private static Intent intent;
    private eNetMessengerApp _eNetMessengerApp;
    private Context eNetMessengerContext;
    private boolean timerCompleted = false;
    private boolean threadCompleted = false;
    private boolean hasPermissionToAccessStorage = false;
    private SharedPreferences preferences;
    private static final int STORAGE_PERMISSION = 2;
    /**
     * Minimum time the splash stays up, in ms. With 1500 it shows for at least 1.5 seconds, even
     * if setup finishes at once.
     */
    long SPINNER_TIMER = 1500;//time in ms to wait until the transition is made

    /**
     * On-Create
     * Sets up the layout
     * Starts the time and set up threads
     * Opens the activity at the end, regardless of errors */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash_screen);
        initialSetup();
        //retrieve the stored storage permission flag
        preferences = PreferenceManager.getDefaultSharedPreferences(eNetMessengerContext);//THIS HAS TO BE AFTER INITIAL SETUP
        hasPermissionToAccessStorage = preferences.getBoolean("hasStoragePermission", false);
        // Must run after preferences is assigned, because it writes the permission flag there. It
        // must also run before the timer and thread start, because both read
        // hasPermissionToAccessStorage.
        getPermissionToReadAndWriteStorage();//THIS NEEDS TO BE RIGHT HERE AND NOWHERE ELSE
        intent = new Intent(this, MainActivity.class);

        //Timer to keep spinner on the screen for a set amount of time
        Timer timer = new Timer();
        // Runs once on the Timer's own thread after SPINNER_TIMER. Whichever of this task and the
        // setup thread finishes second opens the next activity.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timerCompleted = true;
                reInitializeENetMessengerApp();//we make the call here and in the thread since there is a problem where when coming back from the permissions alert, the eNetMessengerApp was never reinitialized
                // Opens only if the setup thread has already set its flag; otherwise that thread
                // opens the activity when it finishes.
                if (threadCompleted)
                    openActivity();
            }
        };
        timer.schedule(timerTask, SPINNER_TIMER);
        // The polling wait runs on its own thread so the UI thread is never blocked by the sleep
        // loop.
        new Thread(new Runnable() {
            @Override
            public void run() {
                reInitializeENetMessengerApp();
                // Polls every 500 ms until every one of the application's model getters is set,
                // before marking setup as done.
                while (_eNetMessengerApp.getMsgDBInstance() == null || _eNetMessengerApp.getLog() == null
                        || _eNetMessengerApp.getConfig() == null || _eNetMessengerApp.getEnetMsgHandler() == null)
                    try {
                        Thread.sleep(500);//small pause before continuus checking for successful assign
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the pause short; the loop condition is checked
                        // again.
                        e.printStackTrace();
                    }
                // The flag is set before the timer flag is read, so at least one of the two paths
                // sees both flags set.
                threadCompleted = true;
                if (timerCompleted) {
                    openActivity();
                    GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_INFO, "Splash Screen thread was slower than the timer");
                }
            }
        }).start();
    }

    /**
     * reInitializeENetMessengerApp
     * Used to start the initializing process again
     * This time it is OK if we initialize it because we have already gotten permission to access the storage folders*/
    private void reInitializeENetMessengerApp() {
        // setupModelClasses is posted to the UI thread, so calls from the timer and setup threads
        // are queued there rather than run on those threads.
        this.runOnUiThread(new Runnable() {//ENSURING THAT THIS METHOD IS CALLED ONLY FROM THE UI THREAD OF THE APP
            @Override
            public void run() {
                // Without storage permission nothing is set up here. onRequestPermissionsResult
                // calls setupModelClasses itself once access is granted.
                if (hasPermissionToAccessStorage)
                    _eNetMessengerApp.setupModelClasses();
            }
        });
    }

    /**
     * openActivity
     * Should be used to diverge from this container to the actual start of the eBridge
     * Called if the threads have finished first, the timer has finished first or both*/
    private void openActivity() {
        // startActivity and finish are posted to the UI thread because callers run on the timer or
        // setup thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If MainActivity already sits in the task, the activities above it are closed
                // instead of another instance being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();//just to be a little cleaner since at this point, the splash screen activity will never be used again
            }
        });
    }

    /**
     * getPermissionToReadAndWriteStorage
     * Gets permission from the user to read and write from the content store
     * of their phone, requesting it if it has not been granted yet. */
    public void getPermissionToReadAndWriteStorage() {
        // Runtime permission checks exist only from Marshmallow (API 23). Earlier versions grant
        // the manifest permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Read and write must both be granted; if either is missing, both are requested.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)) {
                //user has given permission
                preferences.edit().putBoolean("hasStoragePermission", true).apply();// we store the app permissions first
                hasPermissionToAccessStorage = true;

            } else {//user has not given permission
                // Stored as false before asking, so a true from an earlier run is not kept while
                // the request is pending.
                preferences.edit().putBoolean("hasStoragePermission", false).apply();// we store the app permissions first
                hasPermissionToAccessStorage = false;
                // Asynchronous: the answer arrives in onRequestPermissionsResult with
                // STORAGE_PERMISSION, while onCreate goes on to start the timer and thread.
                requestPermissions(
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        STORAGE_PERMISSION);
            }
        } else {//OS is version before Marshmallow so permissions are allowed by default
            preferences.edit().putBoolean("hasStoragePermission", true).apply();// we store the app permissions first
            hasPermissionToAccessStorage = true;
        }
    }

    /**
     * onRequestPermissionsResult
     * Handles the result of calling requestPermissions method.
     * Used to determine wether or not the user has
     * given the permission requested or if they denied it.
     * Completed a request for storage access
     * @param requestCode -> used to solve a specific request
     * @param permissions -> permissions requested
     * @param grantResults -> results of each permission request*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == STORAGE_PERMISSION) {
            // Counts as granted only when exactly two results come back and both are granted. An
            // empty array, such as from an interrupted request, takes the denied path.
            if ((grantResults.length == 2)
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                //permission granted
                Toast.makeText(this, "Storage permission granted!!", Toast.LENGTH_LONG).show();
                preferences.edit().putBoolean("hasStoragePermission", true).apply();// we store the app permissions first
                // Sets up the model classes directly. This method does not change
                // hasPermissionToAccessStorage.
                _eNetMessengerApp.setupModelClasses();//we setup all of the model classes
            } else {//permission denied
                Toast.makeText(this, "Storage permission denied!!", Toast.LENGTH_LONG).show();
                showStorageDeniedDialog();//ask the users to restart the app and grant the permissions
            }
        }
    }

    /**
     * showStorageDeniedDialog
     * In the event that the "photos, media and files" permission is denied
     * We then as the user to reboot the app and allow them for the functions
     * To run completely */
    private void showStorageDeniedDialog(){
        // Both the Ok button and cancelling the dialog (back key or touching outside) finish the
        // activity, so the user cannot go on past a denial.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Storage Permission Denied");
        alert.setMessage("e-Bridge cannot function without the \"photos, media, and files\" permission. Please restart the app and allow the \"photos, media, and files\" permission.");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        alert.show();
    }

    /**
     * initialSetup
     * initializes the eNetMessengerApp object
     * allowing it to run the eBridge
     * Sets context
     * Sets the app */
    private void initialSetup() {
        // getApplication is cast to eNetMessengerApp, so the application class must be that type
        // or a ClassCastException is thrown.
        _eNetMessengerApp = ((eNetMessengerApp)getApplication());
        // Must be set before onCreate builds the preferences from this context.
        eNetMessengerContext = _eNetMessengerApp.getApplicationContext();//the order is crucial
    }
}
