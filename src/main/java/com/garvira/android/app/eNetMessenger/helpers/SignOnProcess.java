package com.garvira.android.app.eNetMessenger.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.content.c;
import android.text.TextUtils;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.interfaces.SignOnProcessListener;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.serverCalls.AuthenticateUser;
import com.google.firebase.iid.FirebaseInstanceId;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs sign-on in the background and, as a SignOnProcessListener itself, reacts to each step and
 * error before forwarding it to an optional nested listener.
 */
@SuppressWarnings("Convert2Lambda")
public class SignOnProcess implements SignOnProcessListener {
    private final DataManager dataManager;
    private final MainApplication mainApplication;
    private SignOnProcessListener signOnProcessListener;

    private Logger gdLog = LoggerFactory.getLogger(getClass());

    /**
     * This constructor starts sign-on at once; the three-argument one does not.
     */
    public SignOnProcess(MainApplication mainApplication, DataManager dataManager) {
        this.mainApplication = mainApplication;
        this.dataManager = dataManager;

        initializeSignOnProcess();
    }

    /**
     * Does not start sign-on; call initializeSignOnProcess after construction.
     */
    public SignOnProcess(MainApplication mainApplication, DataManager dataManager, SignOnProcessListener mSignOnProcessListener ) {
        this.mainApplication = mainApplication;
        this.dataManager = dataManager;
        signOnProcessListener = mSignOnProcessListener;
    }

    public void initializeSignOnProcess() {
        // start a thread that performs the sign on process
        new Thread(() -> {
            // The timer is started on every run, even when sign-on is skipped below.
            dataManager.startCaseServiceStatusCheckTimer();

            // acquire a wake lock
            PowerManager powerManager = (PowerManager) mainApplication.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock =
                    powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:SignOnProcess");
            try {
                    // Not reference-counted, so the single release in finally ends it however many
                    // acquires happened.
                    wakeLock.setReferenceCounted(false);
                    // The timeout (10 * 60 * 1000 = 600000 ms) bounds the lock if release is never
                    // reached; it is otherwise released as soon as startSignOnProcess returns or
                    // throws.
                    wakeLock.acquire(10 * 60 * 1000L /* 10 minutes */);

                // perform the sign on process
                startSignOnProcess(mainApplication);

            } catch (Exception ex) {
                // Failures here are logged only at trace level and are not reported to the
                // listener.
                gdLog.trace(Log.getStackTraceString(ex));
            } finally {
                // release the wake lock
                wakeLock.release();
            }
        }, "start-sign-on-process").start();
    }

    /**
     * Synchronized on this instance; the lock check and set below are also synchronized on the
     * class, so they cannot interleave between threads using any instance.
     */
    private synchronized void startSignOnProcess(final MainApplication mainApplication) {
        synchronized (SignOnProcess.class) {
            // if the sign on process is currently starting or running return
            if (mainApplication.getSignOnLock()) {
                // Another run holds the lock; leave it untouched so that run's callback releases it.
                return;
            }

            // set the sign on lock
            mainApplication.setSignOnLock(true);
        }

        //
        // if the user is logged in and the internet is available
        // sign on
        //

        if (!GdUtils.isEmpty(SharedPreferencesHelper.getSecureMessageUsername()) &&
                AppStatus.isNetworkConnectionAvailable(mainApplication)) {

            // start sign on process
            try {
                // mark the the device as offline
                MainApplication.setSecureMessageOnlineStatus(false);

                // update the status
                AppStatus.statusSignOn = "Secure Messaging connecting...";
                // statusSignOn is read back in OnComplete to avoid overwriting a "Sending
                // message..." status.
                AppStatus.sendSignOnBroadcastMessage(c.r(mainApplication), AppStatus.statusSignOn);

                // Authenticate the user using the current user credentials
                gdLog.info("Starting SignOnProcess");

                // start authentication
                new AuthenticateUser().authenticate(
                        mainApplication, User.getInstance(), this, dataManager);

            } catch (Exception ex) {
                // report error
                String errorMessage = mainApplication.getString(R.string.error_failed_to_start_sign_on_process);
                gdLog.error(errorMessage);
                gdLog.error(ex.getMessage());

                // update sync status
                AppStatus.sendSignOnBroadcastMessage(c.r(mainApplication), errorMessage);

                // log the error
                gdLog.trace(Log.getStackTraceString(ex));

                // release the sign on lock
                mainApplication.setSignOnLock(false);
            }

        } else {
            // release the sign on lock
            mainApplication.setSignOnLock(false);

            // if the internet connection is not available
            if (!AppStatus.isNetworkConnectionAvailable(mainApplication)) {
                // mark the the device as offline
                MainApplication.setSecureMessageOnlineStatus(false);

                // update sync status
                AppStatus.sendSignOnBroadcastMessage(
                        c.r(mainApplication), "No internet connection");
            }
        }
    }

    /**
     * The listener is notified first for every step; only step 2 does local work, and it is the
     * step that releases the sign-on lock.
     */
    @Override
    public void OnComplete(final int signOnProcessStep) {
        // send the complet status back
        if (signOnProcessListener != null) {
            signOnProcessListener.OnComplete(signOnProcessStep);
        }

        switch (signOnProcessStep) {
            case 2: {
                // get the dataManager's live streaming service setting
                dataManager.getLiveStreamingSetting();

                // get the settings and update the UI
                final SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(mainApplication);

                // mark the app as online
                MainApplication.setSecureMessageOnlineStatus(true);

                // if messenger s enabled get the list of destinations
                if (sharedPreferences.getBoolean("EnableMessenger", true)) {
                    // "EnableMessenger" defaults to true when the preference was never set.
                    Destinations.getSingletonInstance(mainApplication).getDestinations();

                    // update sync status
                    if (!AppStatus.statusSignOn.equals("Sending message...")) {
                        // Keeps a send-in-progress status visible rather than replacing it with
                        // the online status.
                        AppStatus.sendSignOnBroadcastMessage(c.r(mainApplication), "Secure Messaging online");
                    }

                    // The registration id is stored and sent only when the returned token is
                    // non-empty.
                    FirebaseInstanceId.IX().Jb().a(task -> {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String mFcmToken = task.getResult().Jo();

                        // if the token is not empty
                        if (!TextUtils.isEmpty(mFcmToken)) {
                            // set device registration id
                            mainApplication.setRegistrationId(mFcmToken);

                            // send registration id to server
                            mainApplication.sendRegistrationIdToServer();
                        }
                    });

                    // retry sending failed messages
                    mainApplication.retrySendingFailedMessages();

                    // start delete old messages timers
                    new DeleteOldMessagesFromDatabase(mainApplication)
                            .startTimer(0);

                    // A separate instance for each timer argument.
                    new DeleteOldMessagesFromDatabase(mainApplication)
                            .startTimer(1);

                    // get the list of pending messages
                    mainApplication.getListOfPendingMessages();
                }

                // Runs whether or not the messenger is enabled.
                if (SharedPreferencesHelper.getSecureMessageAuditTrailStatus(sharedPreferences)) {
                    // send a list of saved log messages to the server
                    mainApplication.sendLogMsgsToServer();
                }

                // get the list of cases
                new Thread(() -> dataManager.getCaseInfos(null)).start();

                // The lock is released without waiting for the case-list thread started above.
                gdLog.info("SignOn complete");

                // release sign on lock
                mainApplication.setSignOnLock(false);
            } break;

            default: {
                // do nothing
            } break;

        } // end switch
    }

    /**
     * The listener is notified before the message is built and before the sign-on lock is
     * released.
     */
    @Override
    public void OnError(final int errorCode) {
        // send the error back
        if (signOnProcessListener != null) {
            signOnProcessListener.OnError(errorCode);
        }

        // set errorMessage for screen display
        String errorMessage = "";

        // if the internet is available
        if (AppStatus.isNetworkConnectionAvailable(mainApplication)) {
            // Codes 7 to 16 map to messages; any other code leaves the message empty, so nothing
            // is broadcast or logged for it.
            switch (errorCode) {
                case 7: {
                    errorMessage = mainApplication.getString(R.string.error_authentication_failed);
                } break;

                case 8: {
                    errorMessage = mainApplication.getString(R.string.error_authentication_failed_user_does_not_exists);
                } break;

                case 9: {
                    errorMessage = mainApplication.getString(R.string.error_authentication_failed_incorrect_password);
                } break;

                case 10: {
                    errorMessage = mainApplication.getString(R.string.error_authentication_failed_user_locked);
                } break;

                case 11: {
                    errorMessage = mainApplication.getString(R.string.error_authentication_failed_unknown);
                } break;

                case 12: {
                    errorMessage = mainApplication.getString(R.string.error_failed_get_key);;
                } break;

                case 13: {
                    errorMessage = mainApplication.getString(R.string.error_get_facility_list_for_device);
                } break;

                case 14: {
                    errorMessage = mainApplication.getString(R.string.error_get_device_list_for_device);
                } break;

                case 15: {
                    errorMessage = mainApplication.getString(R.string.error_get_device_facility_link_list_for_device);
                } break;

                case 16: {
                    errorMessage = mainApplication.getString(R.string.error_update_device_facility_link);
                } break;

                default: {
                } break;
            }

        } else {
            // the internet is not available so set provide offline status
            errorMessage = "No internet connection";

            // set the online status
            MainApplication.setSecureMessageOnlineStatus(false);
        }

        // release sign on lock
        mainApplication.setSignOnLock(false);

        // log in screen should come up
        // user credentials were not authenticated
        if (errorCode > 7
                && errorCode < 11
                && AppStatus.isNetworkConnectionAvailable(mainApplication)) {

            // open the log in activity
            AppStatus.sendBroadcastMessageToMainActivity(
                    c.r(mainApplication.getApplicationContext()), "openLoginActivity", errorCode);

        } else {
            // update sync status
            if (!"".equals(errorMessage)) {
                // With no network this always carries "No internet connection", whatever the code
                // was.
                AppStatus.sendSignOnBroadcastMessage(c.r(mainApplication), errorMessage);
                gdLog.error(errorMessage);
            }
        }
    }

    /**
     * Passing null stops forwarding of steps and errors.
     */
    public void setSignOnProcessListener(SignOnProcessListener signOnProcessListener) {
        this.signOnProcessListener = signOnProcessListener;
    }
}
