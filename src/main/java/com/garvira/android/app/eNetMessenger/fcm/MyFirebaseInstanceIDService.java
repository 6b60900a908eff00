package com.garvira.android.app.eNetMessenger.fcm;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private Logger gdLog;

    public MyFirebaseInstanceIDService() {
        gdLog = LoggerFactory.getLogger(getClass());
    }

    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated so this is where the token is retrieved.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        gdLog.debug("Refreshed token: " + refreshedToken);

        // A null token is not forwarded; this method waits for a later refresh instead.
        if (refreshedToken != null) {
            sendRegistrationToServer(refreshedToken);
        }

        // The base handler runs only after the token has been handed on.
        super.onTokenRefresh();
    }

    /**
     * Hands the token to the application, sends it to the server and persists it
     * together with the app version.
     *
     * @param refreshedToken The new token, save this into preferences and send to server.
     */
    private void sendRegistrationToServer( String refreshedToken) {
        // An empty token skips everything, so the stored token and version stay as they were.
        if (!refreshedToken.isEmpty()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // The cast needs the application class to be MainApplication, or it throws
            // ClassCastException.
            MainApplication mainApplication = (MainApplication) getApplication();
            mainApplication.setRegistrationId(refreshedToken);
            // The token is sent before it is persisted. A send that throws leaves the old stored
            // token.
            mainApplication.sendRegistrationIdToServer();

            gdLog.info("Saving registrationId and app version.");
            //------------------------------------------------------
            //  Persist the regID - no need to register again.
            //------------------------------------------------------
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PROPERTY_REG_ID, refreshedToken);
            // The version is a fixed value, not read from the package.
            editor.putInt(PROPERTY_APP_VERSION, 193);
            // apply() writes in the background and does not report failure.
            editor.apply();
        }
    }
}
