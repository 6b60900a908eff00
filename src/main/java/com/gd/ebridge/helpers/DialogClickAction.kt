/*
 * Dialog click listener where kind picks what a click does: kinds 0 to 9 run the optional action
 * if there is one, and any other kind passes the action, dialog and clicked button to
 * PhoneSettingCallForwardFragment.L6.
 */
package com.gd.ebridge.helpers

import android.content.DialogInterface
import com.belrozo.videobox.fragment.tablet.settings.PhoneSettingCallForwardFragment

/**
 * Class to do something on dialog click.
 */
class DialogClickAction(private val action: (() -> Unit)?, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            in 0..9 -> {
                action?.invoke()
            }
            else -> {
                PhoneSettingCallForwardFragment.L6(action, dialog, which)
            }
        }
    }

}
