/*
 * Handles notification broadcasts. The dismiss action cancels notification id 3. The cancelled
 * action stops the shared Ring only when the cancelled notification's id matches the id Ring is
 * repeating. Intents with no action or no extras are ignored.
 */
package com.gd.ebridge.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.gd.utils.Ring

class BroadcastManager : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        if (intent.action == null) {
            return
        }
        // Extras are required even for the dismiss action, which does not read them.
        if (bundle == null) {
            return
        }
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        if (intent.action == "com.garvira.android.app.eNetMessenger.dismiss") {
            notificationManagerCompat.cancel(3)
        }
        if (intent.action == "com.garvira.android.app.eNetMessenger.notification_cancelled") {
            val bundle = intent.extras
            // getInt returns 0 when notificationId is absent, so an intent without it stops the
            // ring only if repeatIndex is 0.
            val notificationNumber = bundle?.getInt("notificationId")
            if (notificationNumber != null) {
                val ring = Ring.getInstance()
                if (ring.repeatIndex != null && notificationNumber == ring.repeatIndex) {
                    ring.stop()
                }
            }
        }
    }

    companion object
}
