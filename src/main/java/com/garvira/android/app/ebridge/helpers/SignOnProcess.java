/*
 * Runs the secure-messaging sign-on on a background thread under a partial wake lock, with a
 * sign-on flag on MainApplication that makes a new attempt return early while one is marked in
 * progress. startSignOnProcess passes this object to AuthenticateUser as its listener, so the
 * outcome is delivered to OnComplete or OnError. Each of those forwards to an optional outer
 * listener before acting. Message 2 marks the app online and starts the follow-up work:
 * destinations, push token, message retries and cleanup, audit logs and case infos. Errors become
 * status broadcasts or a request to reopen the login screen.
 */
package com.garvira.android.app.ebridge.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.interfaces.SignOnProcessListener;
import com.garvira.android.app.ebridge.models.eNet.User;
import com.garvira.android.app.ebridge.models.serverCalls.AuthenticateUser;
import com.google.firebase.iid.FirebaseInstanceId;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SignOnProcess implements SignOnProcessListener {
    private Logger gdLog = LoggerFactory.getLogger(this.getClass());
    /**
     * Used as the Context for system services, strings and broadcasts, and as the holder of the
     * shared sign-on flag.
     */
    private final MainApplication mainApplication;
    /**
     * Handed to AuthenticateUser and used again after completion for live streaming settings and
     * case infos.
     */
    private final DataManager dataManager;
    /**
     * Optional outer listener that receives every callback before this class acts on it; null when
     * built with the two-argument constructor unless set later.
     */
    private SignOnProcessListener signOnProcessListener;

    /**
     * Starts a sign-on on a background thread as soon as the object is built.
     */
    public SignOnProcess(MainApplication mainApplication, DataManager dataManager) {
        this.mainApplication = mainApplication;
        this.dataManager = dataManager;
        initializeSignOnProcess();
    }

    /**
     * Only stores its arguments and does not start sign-on, so the caller must call
     * initializeSignOnProcess.
     */
    public SignOnProcess(MainApplication mainApplication, DataManager dataManager, SignOnProcessListener signOnProcessListener) {
        this.mainApplication = mainApplication;
        this.dataManager = dataManager;
        this.signOnProcessListener = signOnProcessListener;
    }

    public void initializeSignOnProcess() {
        // The work runs on a separate named thread, so the caller returns immediately.
        new Thread(() -> {
            PowerManager mgr = (PowerManager) mainApplication.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock signOnProcessWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:SignOnProcess");
            try {
                // With reference counting off, the single release in the finally block frees the
                // lock however many times it was acquired.
                signOnProcessWakeLock.setReferenceCounted(false);
                // The timeout is 600000 ms, which is ten minutes, so the lock lapses by itself
                // even if release is never reached.
                signOnProcessWakeLock.acquire(600000);
                startSignOnProcess(mainApplication);
            } catch (Exception e) {
                // Failures here are logged only at trace level, and the finally block still
                // releases the wake lock.
                gdLog.trace(Log.getStackTraceString(e));
            } finally {
                // Released as soon as startSignOnProcess returns, whether or not it threw.
                signOnProcessWakeLock.release();
            }
        }, "start-sign-on-process").start();
    }

    /**
     * Synchronized on this instance only; the application-level flag is what makes a later call,
     * from this or another instance, return early.
     */
    private synchronized void startSignOnProcess(MainApplication mainApplication) {
        if (mainApplication.getSignOnLock()) {
            return;
        }

        // Set before any work. Each exit path either clears it here or leaves it for OnComplete or
        // OnError to clear.
        mainApplication.setSignOnLock(true);

        // Proceeds only when a secure-message username is stored and the network is up; otherwise
        // nothing is sent to the server.
        if (!GdUtils.isEmpty(SharedPreferencesHelper.getSecureMessageUsername()) && AppStatus.isNetworkConnectionAvailable(this.mainApplication)) {
            try {
                // Stays offline until OnComplete receives message 2 and sets it back to true.
                MainApplication.setSecureMessageOnlineStatus(false);
                AppStatus.statusSignOn = "Secure Messaging connecting...";
                AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(this.mainApplication), "Secure Messaging connecting...");
                gdLog.info("Starting SignOnProcess");
                // Passes this object as the listener, so the result arrives through OnComplete or
                // OnError; the sign-on flag stays set until then.
                new AuthenticateUser().authenticate(mainApplication, User.getInstance(), this, dataManager);
            } catch (Exception e) {
                // Clears the flag so that this failed start does not block a later call.
                mainApplication.setSignOnLock(false);
                String msg = mainApplication.getString(R.string.error_failed_to_start_sign_on_process);
                gdLog.error(msg);
                gdLog.error(e.getMessage());
                AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(this.mainApplication), msg);
                gdLog.trace(Log.getStackTraceString(e));
            }

        } else {
            // Cleared right away because no authentication was started. With a network but no
            // username, nothing is broadcast and the online status is left unchanged.
            mainApplication.setSignOnLock(false);
            if (!AppStatus.isNetworkConnectionAvailable(this.mainApplication)) {
                MainApplication.setSecureMessageOnlineStatus(false);
                AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(this.mainApplication), "No internet connection");
            }
        }
    }

    //startSignOnProcess onComplete
    @Override
    public void OnComplete(int messageId) {
        // The outer listener is told about every message ID, including ones other than 2, before
        // this method decides whether to continue.
        if (this.signOnProcessListener != null) this.signOnProcessListener.OnComplete(messageId);
        // 2 marks a completed sign-on
        if (messageId != 2) {
            return;
        }

        dataManager.getLiveStreamingSetting();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mainApplication);


        MainApplication.setSecureMessageOnlineStatus(true);
        // Messenger work is on unless the EnableMessenger preference is explicitly false.
        boolean enableMessenger = sharedPreferences.getBoolean("EnableMessenger", true);
        if (enableMessenger) {
            Destinations.getSingletonInstance(mainApplication).getDestinations();

            if(!AppStatus.statusSignOn.equals("Sending message...")) {
                //don't overwrite the status while a message is being sent
                AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(this.mainApplication), "Secure Messaging online");
            }

            //get the user's registration token
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        // The token is stored and sent to the server only when it is non-empty;
                        // otherwise the registration ID is not touched.
                        String token = task.getResult().getToken();
                        if(!TextUtils.isEmpty(token)) {
                            mainApplication.setRegistrationId(token);
                            //keep the user's registration token stored on the server
                            mainApplication.sendRegistrationIdToServer();
                        }
                    });

            // Resending failed messages, starting both cleanup timers and listing pending messages
            // all happen only while the messenger is enabled.
            mainApplication.retrySendingFailedMessages();
            new DeleteOldMessagesFromDatabase(mainApplication).startTimer(0);
            new DeleteOldMessagesFromDatabase(mainApplication).startTimer(1);

            //check if there are pending messages that need to be sent
            mainApplication.getListOfPendingMessages();
        }

        // Auditable Secure Messages
        if(SharedPreferencesHelper.getSecureMessageAuditTrailStatus(sharedPreferences)) {
            // Runs whether or not the messenger is enabled, as long as the audit trail setting is
            // on.
            mainApplication.sendLogMsgsToServer();
        }


        // Runs on its own thread so OnComplete does not wait for the case infos; null is passed
        // straight to getCaseInfos.
        new Thread(() -> dataManager.getCaseInfos(null)).start();


        gdLog.info("SignOn complete");
        // Cleared last, so a new sign-on cannot begin until all the follow-up work above has been
        // started.
        this.mainApplication.setSignOnLock(false);
    }

    //startSignOnProcess onError
    @Override
    public void OnError(int errorCode) {
        // Forwarded first, so the outer listener is told even when this method broadcasts nothing.
        if (this.signOnProcessListener != null) this.signOnProcessListener.OnError(errorCode);
        // Stays empty for code 17 and for any code outside 7 to 16, which suppresses the broadcast
        // below.
        String msg = "";
        // Code-specific text is used only while online; when offline, every code gives the same
        // no-connection message and marks messaging offline.
        if (AppStatus.isNetworkConnectionAvailable(mainApplication)) {
            switch (errorCode) {
                case 7:
                    msg = mainApplication.getString(R.string.error_authentication_failed);
                    break;
                case 8:
                    msg = mainApplication.getString(R.string.error_authentication_failed_user_does_not_exists);
                    break;
                case 9:
                    msg = mainApplication.getString(R.string.error_authentication_failed_incorrect_password);
                    break;
                case 10:
                    msg = mainApplication.getString(R.string.error_authentication_failed_user_locked);
                    break;
                case 11:
                    msg = mainApplication.getString(R.string.error_authentication_failed_unknown);
                    break;
                case 12:
                    msg = mainApplication.getString(R.string.error_failed_get_key);
                    break;
                case 13:
                    msg = mainApplication.getString(R.string.error_get_facility_list_for_device);
                    break;
                case 14:
                    msg = mainApplication.getString(R.string.error_get_device_list_for_device);
                    break;
                case 15:
                    msg = mainApplication.getString(R.string.error_get_device_facility_link_list_for_device);
                    break;
                case 16:
                    msg = mainApplication.getString(R.string.error_update_device_facility_link);
                    break;
                case 17:
                    msg = "";
                    break;
                default:
                    break;
            }
        } else {
            msg = "No internet connection";
            MainApplication.setSecureMessageOnlineStatus(false);
        }
        // Cleared on every error, so the next initializeSignOnProcess call is not turned away.
        this.mainApplication.setSignOnLock(false);
        // user does not exist, incorrect password or locked user: ask for a new login
        if (errorCode > 7 && errorCode < 11 && AppStatus.isNetworkConnectionAvailable(mainApplication)) {
            // For example, errorCode 9 while online sends openLoginActivity carrying 9 and skips
            // the message broadcast and the log. Code 7 instead broadcasts and logs the
            // authentication-failed text, and code 9 while offline broadcasts the no-connection
            // message.
            AppStatus.sendBroadcastMessageToMainActivity(LocalBroadcastManager.getInstance(this.mainApplication.getApplicationContext()), "openLoginActivity", errorCode);
        } else if (!"".equals(msg)) {
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(this.mainApplication), msg);
            gdLog.error(msg);
        }
    }

    /**
     * Replaces the outer listener used by both callbacks; passing null stops the forwarding.
     */
    public void setSignOnProcessListener(SignOnProcessListener signOnProcessListener) {
        this.signOnProcessListener = signOnProcessListener;
    }
}
