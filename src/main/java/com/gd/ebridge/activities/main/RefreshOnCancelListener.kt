/*
 * When a dialog is cancelled, broadcasts the "refreshMessage" log message through the activity's
 * local broadcast manager.
 */
package com.gd.ebridge.activities.main

import android.content.DialogInterface
import com.gd.ebridge.helpers.AppStatus

class RefreshOnCancelListener(
    val activity: MainActivity
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        val lbm = activity.localBroadcastManager.value
        AppStatus.broadcastMessageLog(lbm, "refreshMessage")
    }
}
