/*
 * Runs the splash screen: on start it records whether storage access is held, asks for it if
 * needed, and schedules a delayed task that opens the next screen once access exists. The timer
 * field is shared by onStart, that task and onRequestPermissionsResult. A grant cancels the timer
 * and opens the screen at once; a refusal leaves the task to find no permission and do nothing,
 * while the view shows a denial dialog.
 */
package com.garvira.android.app.eNetMessenger.activities.splashScreen;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.e.b.j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SplashScreenPresenter implements SplashScreenMvp.SplashScreenPresenter {
  private final DataManager dataManager;

  private final Logger gdLog;

  /**
   * Delay in milliseconds before the timer task runs: 1500 gives 1.5 seconds.
   */
  private final long spinnerTimer;

  /**
   * Request code sent with the permission request; results with any other code are ignored.
   */
  private final int storagePermission;

  private final SplashScreenMvp.SplashScreenView splashScreenView;

  private Timer timer;

  public SplashScreenPresenter(SplashScreenMvp.SplashScreenView splashScreenView, DataManager dataManager) {
    j.g(splashScreenView, "splashScreenView");
    j.g(dataManager, "dataManager");
    this.splashScreenView = splashScreenView;
    this.dataManager = dataManager;
    this.storagePermission = 1;
    this.spinnerTimer = 1500L;
    this.gdLog = LoggerFactory.getLogger(this.getClass());
  }

  public void onStart() {
    this.getPermissionToReadAndWriteStorage();
    this.startSplashScreenTimer();
  }

  private final void startSplashScreenTimer() {
    // Each onStart cancels any earlier Timer and makes a new one, so the cancel after a grant
    // reaches the latest one.
    if(this.timer != null) {
      this.timer.cancel();
    }
    this.timer = new Timer();
    final Timer splashTimer = this.timer;
    if(splashTimer==null){
      j.cT("timer");
    }
    // Opens the next screen after the spinner delay, once storage access is available
    splashTimer.schedule((TimerTask)(new TimerTask() {
      public void run() {
        // Runs on the Timer's own thread; cancelling here ends the Timer after its single task so
        // its thread does not linger.
        splashTimer.cancel();
        if(splashScreenView.hasStoragePermission()) {
          splashScreenView.openActivity();
        }

      }
    }), spinnerTimer);
  }

  private final void getPermissionToReadAndWriteStorage() {
    // Below Marshmallow, or with access already held, no request is made and storage permission is
    // saved as true.
    if(this.splashScreenView.isMarshmallowAndUp() && !this.splashScreenView.hasStoragePermission()) {
      this.dataManager.saveStoragePermission(false);
      this.gdLog.info("Asking user for storage permission");
      this.splashScreenView.requestStoragePermissions(this.storagePermission);
    } else {
      this.dataManager.saveStoragePermission(true);
    }

  }

  public void onRequestPermissionsResult(int requestCode, boolean permissionGranted) {
    if(requestCode == this.storagePermission) {
      if(permissionGranted) {
        this.splashScreenView.setupAppStatusModelClasses();
        this.splashScreenView.displayLongToast("Storage permission granted!!");
        this.dataManager.saveStoragePermission(true);
        this.gdLog.info("Storage permission granted");
        Timer splashTimer = this.timer;
        if(splashTimer==null){
          j.cT("timer");
        }

        // Cancelling first keeps the scheduled task from opening the screen a second time if it
        // has not run yet.
        splashTimer.cancel();
        this.splashScreenView.openActivity();
      } else {
        this.splashScreenView.displayLongToast("Storage permission denied!!");
        this.gdLog.info("Storage permission denied");
        this.splashScreenView.showStorageDeniedDialog();
      }
    }

  }
}
