/*
 * Runs a launching action inside its own activity, started only through requestDoingAction, which
 * packs an optional serializable callback and target class into one Bundle extra and starts a new
 * task without animation. onCreate reads the callback back from that bundle. The first onResume
 * handles the creating intent once, and later intents arrive through onNewIntent.
 * ACTION_SHOW_PREPARE shows a layout and keeps the activity open. A completed action finishes it,
 * either at once or on the next onResume. Back press notifies the callback and finishes.
 */
package us.zoom.uicommon.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable
import us.zoom.proguard.ActivityNavigator
import us.zoom.proguard.Logger2
import us.zoom.videomeetings.R

/**
 * Activity that carries out business-line launching actions.
 * Start it through [requestDoingAction].
 */

class ZMBLLaunchingActivity : ZMActivity() {

    /**
     * Set after the first onResume so the intent that created the activity is handled once, not on
     * every resume.
     */
    private var launchingIntentHandled = false
    /**
     * Set when onNewIntent completes an action while the activity is not active; the next onResume
     * finishes and clears it.
     */
    private var finishOnResume = false
    /**
     * Taken from the start bundle in onCreate; stays null when none was passed or the value is not
     * an ILaunchingCallback.
     */
    private var callback: ILaunchingCallback? = null

    /**
     * Returns true when the activity may finish; only ACTION_SHOW_PREPARE returns false, and a
     * null intent or unknown action returns true.
     */
    private fun handleAction(intent: Intent?): Boolean {
        return when (intent?.action) {
            ACTION_SHOW_PREPARE -> {
                handleShowPrepare()
            }
            ACTION_LAUNCH_BL_ACTIVITY -> {
                handleLaunchBLUI(intent)
            }
            else -> {
                true
            }
        }
    }

    private fun handleLaunchBLUI(intent: Intent?): Boolean {
        Logger2.a(TAG, "handleLaunchBLUI called")
        // The bundle is the one written by requestDoingAction; the safe cast yields null when the
        // extra is absent or not a Class.
        val args = intent?.getBundleExtra(ARG_EXTRA)
        val activity =
            args?.getSerializable(KEY_ACTIVITY_CLASS) as? Class<*>
        ActivityNavigator.c(this, Intent(this, activity))
        return true
    }

    private fun handleShowPrepare(): Boolean {
        Logger2.a(TAG, "handleShowPrepare called")
        setContentView(R.layout.zm_activity_business_line_launching)
        // False keeps the activity open so the prepare layout stays on screen.
        return false
    }

    override fun finish() {
        super.finish()
        // disable the closing animation
        overridePendingTransition(0,  0)
    }

    override fun onBackPressed() {
        Logger2.a(TAG, "onBackPressed called")
        // Fires before finish, and only when a callback was passed in the start bundle.
        callback?.onAbortLaunching()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableFinishActivityByGesture(true)
        // Only the callback is read here; the action itself is handled later, in onResume.
        intent?.getBundleExtra(ARG_EXTRA)?.apply {
            getSerializable(KEY_CALLBACK)?.let {
                if (it is ILaunchingCallback) {
                    callback = it
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        Logger2.a(TAG, "onNewIntent called")
        super.onNewIntent(intent)
        // Only a completed action closes the activity; a show-prepare intent leaves it open.
        if (handleAction(intent)) {
            if (isActive) {
                Logger2.a(TAG, "onNewIntent called, finish direactly")
                finish()
            } else {
                Logger2.a(TAG, "onNewIntent called, set finishOnResume flag")
                finishOnResume = true
            }
        }
    }

    override fun onResume() {
        Logger2.a(TAG, "onResume called")
        super.onResume()
        if (!launchingIntentHandled) {
            // The result is not used here, so a completed first action does not by itself finish
            // the activity.
            handleAction(intent)
            launchingIntentHandled = true
        }

        // Runs after the first-intent handling, so a finish requested by onNewIntent while
        // inactive happens as soon as the activity resumes.
        if (finishOnResume) {
            Logger2.a(TAG, "onResume called, finishOnResume")
            finish()
            finishOnResume = false
        }
    }

    /**
     * Extends Serializable because it travels inside the intent's bundle through putSerializable.
     */
    interface ILaunchingCallback : Serializable {
        fun onAbortLaunching()
    }


    companion object {
        private const val TAG = "ZMBLLaunchingActivity"
        const val ACTION_SHOW_PREPARE = "action_show_prepare"
        const val ACTION_LAUNCH_BL_ACTIVITY = "action_launch_bl_activity"

        /**
         * Key of the single Bundle extra that holds both the callback and the target class.
         */
        private const val ARG_EXTRA = "us.zoom.uicommon.activity.arg_extra"
        private const val KEY_CALLBACK = "key_callback"
        private const val KEY_ACTIVITY_CLASS = "key_activity_class"

        /**
         * Starts ZMBLLaunchingActivity to carry out the given launching action.
         *
         * @param context context used to start the activity.
         * @param action the action for ZMBLLaunchingActivity to handle.
         * @param callback notified when launching is aborted by pressing back.
         * @param targetActivity target activity for launching, only used for ACTION_LAUNCH_BL_ACTIVITY.
         */
        fun requestDoingAction(context: Context, action: String, callback: ILaunchingCallback? = null, targetActivity: Class<out Activity>? = null) {
            Logger2.a(TAG, "requestDoingAction called, action=${action}")
            val intent = Intent(context, ZMBLLaunchingActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and NO_ANIMATION
            // suppresses the enter transition to match the disabled exit in finish.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.action = action
            val args = Bundle()
            // A null callback or targetActivity is stored as a null entry, which the reading side
            // then sees as null.
            args.putSerializable(KEY_CALLBACK, callback)
            args.putSerializable(KEY_ACTIVITY_CLASS, targetActivity)
            intent.putExtra(ARG_EXTRA, args)
            ActivityNavigator.c(context, intent)
        }
    }
}
