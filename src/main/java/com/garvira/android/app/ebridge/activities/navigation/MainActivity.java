/*
 * Entry screen that routes the user on creation. After injection it can mark its window secure. If
 * a user is logged in and the app is not locked, it runs a Play Services check that a security
 * setting gates. Otherwise it clears two timer flags in AppSettings and opens LoginActivity.
 * MainActivity_MembersInjector writes AppSettings and UserManager into its public fields.
 */
package com.garvira.android.app.ebridge.activities.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.e;

import com.garvira.android.app.ebridge.activities.login.LoginActivity;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.google.android.gms.common.c;

import javax.inject.Inject;

import dagger.android.support.DaggerAppCompatActivity;

public final class MainActivity extends DaggerAppCompatActivity {

    @Inject
    @SuppressWarnings("unused")
    public AppSettings appSettings;

    @Inject
    @SuppressWarnings("unused")
    public UserManager userManager;

    public final AppSettings getAppSettings() {
        return appSettings;
    }

    public final void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    public final UserManager getUserManager() {
        return userManager;
    }

    public final void setUserManager(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it runs before the injected fields are set.
        e.K();
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because DaggerAppCompatActivity injects the fields there and
        // setSecureFlag reads appSettings.
        setSecureFlag();

        if (userLoggedIn())
            checkGooglePlayService();
        else
            startLoginActivity();
    }

    private void setSecureFlag() {
        if (appSettings.getSecuritySettings().getSecureFlag()) {
            // FLAG_SECURE keeps the window's content out of screenshots and off non-secure
            // displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Check if a User is logged in.
     *
     * @return True if a User is logged in and the app is not locked.
     */
    private boolean userLoggedIn() {
        return (userManager.isLoggedIn() && !appSettings.getAppLocked());
    }

    private void checkGooglePlayService() {
        if (appSettings.getSecuritySettings().getCheckPlayService()) {
            c.pF().u(this);
        }
    }

    private void startLoginActivity() {
        appSettings.setAdminTimerAlive(false);
        appSettings.setFactoryTimerAlive(false);
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
