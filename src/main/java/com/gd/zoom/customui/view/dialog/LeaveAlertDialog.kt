/*
 * Both buttons are set in init, so confirmAction and cancelAction may be assigned at any time
 * before the user answers.
 */
package com.gd.zoom.customui.view.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.garvira.android.app.eNetMessenger.R

/**
 * Asks whether to leave the call: confirming runs [confirmAction], cancelling [cancelAction].
 */
class LeaveAlertDialog(context: Context) : AlertDialog(context) {

    var confirmAction: (() -> Unit)? = null
    var cancelAction: (() -> Unit)? = null

    init {
        setTitle(R.string.zm_btn_leave_meeting)
        setMessage("Leave the call?")
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.zm_btn_leave_meeting)) { _, _ ->
            confirmAction?.invoke()
        }
        // The negative button cancels instead of dismissing, so cancelAction runs for it and for a
        // back press alike. The positive button's dismissal does not trigger it.
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.zm_btn_cancel)) { dialog, _ ->
            dialog.cancel()
        }
        setOnCancelListener { cancelAction?.invoke() }
    }
}
