package com.garvira.android.app.eNetMessenger.view.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Register Google Play Service (GCM) / Registration Id to send Push Notifications
 */


public class RegisterNotificationId {
    /**
     * Property of Registration Id of Google Play Service (GCM)
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Property of App version, if App version changes -> get new Registration Id
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code of the Google Play Services error dialog
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Variable of new Registration Id
     */
    public String newRegistrationId = "";

    GoogleCloudMessaging gcm;
    /**
     * Google Play Service: Sender app ID
     */
    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private eNetMessengerApp _eNetMessengerApp;
    /**
     * Static, so every new instance overwrites the context for all of them.
     */
    private static Context _context;

    public RegisterNotificationId(eNetMessengerApp eNetMessengerApp, Context context){
        _eNetMessengerApp = eNetMessengerApp;
        _context = context;
        registerNotificationId();
    }

    /**
     * Register Notification
     */
    private void registerNotificationId(){
        // Registration starts only when Play Services is available. A recoverable error shows the
        // dialog and still returns false.
        if(checkIfPlayServicesIsInstalled()) {
            String regid = getRegistrationId();
            // The cached id, possibly empty, is set before the background registration finishes
            // and replaces it.
            _eNetMessengerApp.setRegistrationId(regid);
            /** Create an online GCM client */
            gcm = GoogleCloudMessaging.getInstance(_context);
            // Try to register; if successful it will give us a registration ID:
            registerInBackground();
        } else {
            _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If it does not,
     * display a dialog that allows users to download the APK from the Google Play Store or
     * enable it in the device's system settings.
     */
    private boolean checkIfPlayServicesIsInstalled() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(_context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // The context is cast to Activity here, so a recoverable Play Services error needs
                // an Activity passed to the constructor. Any other context throws
                // ClassCastException.
                GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity)_context,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "This device is not supported.");
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Gets the current registration ID for the application from the shared preferences.
     *
     * @return the current registration ID or an empty String if there is none.
     */
    private String getRegistrationId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_eNetMessengerApp);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Registration not found.");
            return "";
        }
        //Check if the application was updated since the last time the user used it,
        // since the registration ID is tied to the app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        // Must equal appVersion in storeRegistrationId. A stored version that differs, or the
        // MIN_VALUE default when none was saved, yields an empty id.
        int currentVersion = 75;
        if (registeredVersion != currentVersion) {
            _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Registers the application with Google Play Service, Currently, GCM servers taking care of setting and retrieving a registration ID
     */
    private void registerInBackground() {
        // register() does network I/O, so it runs off the calling thread. The returned string is
        // never used; the result goes through storeRegistrationId.
        new AsyncTask<Void,Void,String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(_context);
                    }
                    /**	Try to register the device */
                    _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Checking for new Registration ID");
                    newRegistrationId = gcm.register(SENDER_ID);
                    //Persist the regID and send it to the server.
                    storeRegistrationId(newRegistrationId);
                } catch (IOException ex) {
                    /** Registration failed: log the error */
                    _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Registering to GCM: " + ex.getMessage(), GDLog.isDebugLogEnabled);
                }
                return "";
            }
        }.execute(null, null, null);
    }

    /**
     * Stores the registration ID and the app versionCode in the application's {@code SharedPreferences}.
     * @param regId registration ID
     */
    private void storeRegistrationId(String regId) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_eNetMessengerApp);
        // The id is set and sent to the server before it is written to preferences.
        _eNetMessengerApp.setRegistrationId(regId);
        _eNetMessengerApp.sendRegistrationIdToServer();
        int appVersion = 75;
        _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Saving registrationId and app version ");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // apply() writes to disk asynchronously without reporting failure.
        editor.apply();
    }
}
