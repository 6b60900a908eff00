/*
 * Runs the splash sequence. onStart checks storage permission, asking for it on Marshmallow and
 * later when it is missing, then arms a 1500 ms timer that opens the next activity only if
 * permission is held by then. A grant reported to onRequestPermissionsResult cancels the timer and
 * opens the activity at once, while a denial shows a dialog instead. The outcome is mirrored into
 * DataManager.
 */
package com.garvira.android.app.ebridge.activities.splashScreen;

import com.garvira.android.app.ebridge.data.DataManager;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SplashScreenPresenter implements SplashScreenMvp.SplashScreenPresenter{

    private final SplashScreenMvp.SplashScreenView splashScreenView;
    private final Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private final int storagePermission = 1;
    private final long spinnerTimer = 1500;

    private final DataManager dataManager;

    private Timer timer;

    public SplashScreenPresenter(SplashScreenMvp.SplashScreenView splashScreenView, DataManager dataManager) {
        this.splashScreenView = splashScreenView;
        this.dataManager = dataManager;
    }

    @Override
    public void onStart() {

        gdLog.info("Started activity");

        getPermissionToReadAndWriteStorage();

        startSplashScreenTimer();
    }

    private void startSplashScreenTimer() {
        // Cancels the timer from an earlier onStart so its pending task does not also open the
        // activity.
        if (timer != null)
            timer.cancel();
        final Timer splashTimer = new Timer();
        timer = splashTimer;
        // The task runs on the Timer's own background thread once the delay, in milliseconds, has
        // passed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside this one-shot task ends the timer's thread.
                splashTimer.cancel();
                if(splashScreenView.hasStoragePermission())
                    splashScreenView.openActivity();
            }
        }, spinnerTimer);
    }

    private void getPermissionToReadAndWriteStorage() {
        if (splashScreenView.isMarshmallowAndUp() && !splashScreenView.hasStoragePermission()) {
            // false is recorded before asking and changes only once a grant arrives.
            dataManager.saveStoragePermission(false);
            gdLog.info("Asking user for storage permission");
            splashScreenView.requestStoragePermissions(storagePermission);
        } else
            dataManager.saveStoragePermission(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, boolean grantResult) {

        if (requestCode == storagePermission) {
            if (grantResult) {

                dataManager.saveStoragePermission(true);

                splashScreenView.displayLongToast("Storage permission granted!!");

                splashScreenView.setupAppStatusModelClasses();

                gdLog.info("Storage permission granted");

                // Stops the pending timer task so the activity is not opened a second time.
                timer.cancel();

                splashScreenView.openActivity();
            } else {
                splashScreenView.displayLongToast("Storage permission denied!!");
                gdLog.info("Storage permission denied");
                splashScreenView.showStorageDeniedDialog();
            }
        }
    }
}
