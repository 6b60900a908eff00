package app.callbacks

import android.app.Activity
import android.content.Intent
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.gd.ebridge.activities.navigation.MainActivity

/**
 * Runnable posted once a wait is over; [kind] selects what it finishes.
 */
class DelayedAction(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as CallbackToFutureAdapter.Completer<Any?>).set(null)
            else -> {
                // The splash screen hands on to the login gate and leaves the back stack.
                val activity = target as Activity
                val intent = Intent(activity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
