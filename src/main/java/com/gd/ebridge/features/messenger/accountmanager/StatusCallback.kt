package com.gd.ebridge.features.messenger.accountmanager

import android.widget.Toast
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.features.messenger.childlogin.ChildLoginActivity
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.helpers.hideKeyboard
import com.gd.ebridge.helpers.showMessageInView

class StatusCallback(private val fragment: AccountManagerFragment, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(messageStatus: Any?) {
        when (caseIndex) {
            0 -> (messageStatus as Status?)?.run {
                // Dispatch depends on the ordinal order of viewStatus, so reordering that enum
                // changes which action runs. Ordinal 0 and ordinals above 5 do nothing.
                when (viewStatus.ordinal) {
                    1 -> fragment.showMessageInView(payload)
                    2 -> fragment.showMessageInView(payload)
                    3 -> fragment.activity?.hideKeyboard()
                    4 -> fragment.checkPasswordAndStart(ChildLoginActivity::class.java)
                    5 -> fragment.checkPasswordAndStart(MainActivity::class.java)
                    else -> Unit
                }
            }
            else -> Toast.makeText (fragment.requireContext(), (messageStatus as? String)!!, Toast.LENGTH_LONG).show()
        }
    }
}
