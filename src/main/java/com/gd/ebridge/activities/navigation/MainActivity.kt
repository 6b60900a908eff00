/*
 * Decides where the user goes when this activity is created: it may first secure the window, then
 * opens login if login isn't allowed or the app is locked, or else opens the main screen and
 * finishes itself.
 */
package com.gd.ebridge.activities.navigation

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.utils.sharedpreferences.AppSettings
import com.google.android.gms.common.GoogleApiAvailability
import org.koin.android.ext.android.inject

class MainActivity: AppCompatActivity()
{
    //region Property Members

    private val appSettings: AppSettings by inject()
    private val userManager: UserManager by inject()

    //endregion


    //region Lifecycle Overrides

    override fun onCreate(state: Bundle?)
    {
        // Setting the flag before super.onCreate applies it before the window shows any content;
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        if (appSettings.securitySettings.enableFlagSecure)
        {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        super.onCreate(state)

        if (!userManager.isLoginAllowed() || appSettings.appLocked)
        {
            //user needs to login
            val loginIntent = Intent(applicationContext, LoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // This branch does not call finish(), so this activity stays in the back stack beneath
            // the login screen.
            startActivity(loginIntent)
        }
        else
        {
            if (appSettings.securitySettings.checkPlayService)
            {
                // The call returns a Task that is not awaited here, so the activity goes on and
                // finishes right after asking.
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
            }
            // A signed-in user goes on to the main screen, which replaces this gate.
            startActivity(Intent(this, com.gd.ebridge.activities.main.MainActivity::class.java))
            finish()
        }
    }

    //endregion
}
