/*
 * Hosts the fragment with id navigationFragment from activity_login and, when the security setting
 * asks for it, hides the window from screenshots. The system back action goes first to the host's
 * current child fragment, and then to its navigation controller.
 */
package com.gd.ebridge.activities.login

import android.os.Bundle
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import com.gd.ebridge.features.BaseFragmentInterface
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R

import org.koin.android.ext.android.inject

class LoginActivity : AppCompatActivity(){

    private val appSettings: AppSettings by inject()
    private var navigationFragment: Fragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Kept so the back callback can reach the host's children. If it is null, back presses do
        // nothing, because the callback stays enabled.
        navigationFragment = supportFragmentManager.findFragmentById(R.id.navigationFragment)

        if(appSettings.securitySettings.enableFlagSecure){
            // FLAG_SECURE keeps the window's content out of screenshots and off non-secure
            // displays.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Registered for this activity's lifecycle and enabled from the start, so it replaces the
        // default finish-on-back behaviour.
        onBackPressedDispatcher.addCallback(this,object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                val fragment = navigationFragment?.childFragmentManager?.fragments?.firstOrNull()
                // A BaseFragmentInterface fragment that returns true consumes the event. Otherwise
                // the nav controller from the fragment's view navigates up.
                if (fragment is BaseFragmentInterface && fragment.onBackPressed()) return
                fragment?.view?.let { Navigation.findNavController(it).navigateUp() }
            }
        })
    }
}
