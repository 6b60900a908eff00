/*
 * Shows the splash layout and, 1500 ms after each onStart, calls onSplashTimeout, which runs a
 * DelayedAction on the UI thread. Before the layout is set, onCreate can block screenshots and
 * starts a security provider update in a coroutine. The activity owns one Timer at a time, and
 * onStop cancels it. The timer task reaches the activity through the presenter's view reference.
 */
package com.gd.ebridge.activities.splashScreen

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.callbacks.DelayedAction
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.utils.applicationScope
import com.gd.utils.logDebug
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import com.google.android.gms.security.ProviderInstaller
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.util.Timer
import java.util.TimerTask

class SplashScreenActivity : AppCompatActivity(), SplashScreenMvp.SplashScreenView {
    /**
     * The presenter gets this activity as its view, so the timer task in onStart calls back into
     * onSplashTimeout.
     */
    private val presenter = SplashScreenPresenter(this)
    private val signOnManager: SignOnManager by inject()
    private val appSettings: AppSettings by inject()
    /**
     * Holds the pending timer so onStart and onStop can cancel it. It is null after onStop.
     */
    private var timer: Timer? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * TimerTask.run executes on the Timer's own background thread, so the action is posted to the
     * UI thread.
     */
    override fun onSplashTimeout() {
        runOnUiThread(
            DelayedAction(
                this@SplashScreenActivity,
                18
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate and setContentView, so no content is drawn without
        // it.
        if (appSettings.securitySettings.enableFlagSecure) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // Must be enabled before super.onCreate and before the layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)

        applicationScope.launch {
            // Every Throwable is caught, so a failed provider update never ends the coroutine with
            // an error.
            try {
                ProviderInstaller.installIfNeeded(applicationContext)
            } catch (t: Throwable) {
                // Failure to update the security provider is ignored
            }
        }
        setContentView(R.layout.activity_splash_screen)
    }

    override fun onStart() {
        logDebug(javaClass, "Start splash screen timer", null)
        presenter.apply {
            logInfo(javaClass, "Started activity", null)
            // Each onStart cancels any earlier Timer and makes a new one, so only the latest start
            // schedules the timeout 1500 ms later. The timer ends itself once it has fired.
            timer?.cancel()
            val splashTimer = Timer()
            timer = splashTimer
            splashTimer.schedule(object : TimerTask() {
                override fun run() {
                    splashTimer.cancel()
                    view.onSplashTimeout()
                }
            }, 1500) //SPLASH DELAY
        }
        super.onStart()
    }

    override fun onStop() {
        // onStart schedules a fresh timeout when the screen returns.
        timer?.cancel()
        timer = null
        super.onStop()
    }
}
