/*
 * Handles emissions for the account fragment. Case 0 acts on a Status by its viewStatus: toast and
 * snackbar statuses both go to showMessageInView with the payload, HideKeyboard hides the
 * keyboard, and two statuses open ChildLoginActivity or MainActivity through
 * checkPasswordAndStart. A null status is ignored. Any other index shows the value as a long
 * Toast.
 */
package com.gd.ebridge.features.messenger.accountmanager

import android.widget.Toast
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.features.messenger.childlogin.ChildLoginActivity
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.helpers.hideKeyboard
import com.gd.ebridge.helpers.showMessageInView

class StatusCallback(private val fragment: AccountManagerFragment, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(messageStatus: Any?) {
        when (caseIndex) {
            0 -> (messageStatus as Status?)?.run {
                // Authenticated and the statuses after StartMainActivity do nothing.
                when (viewStatus) {
                    ViewStatus.ToastMessage -> fragment.showMessageInView(payload)
                    ViewStatus.SnackBarMessage -> fragment.showMessageInView(payload)
                    // When the fragment has no activity, the keyboard call is skipped.
                    ViewStatus.HideKeyboard -> fragment.activity?.hideKeyboard()
                    ViewStatus.StartChildLoginActivity -> fragment.checkPasswordAndStart(ChildLoginActivity::class.java)
                    ViewStatus.StartMainActivity -> fragment.checkPasswordAndStart(MainActivity::class.java)
                    else -> Unit
                }
            }
            else -> Toast.makeText (fragment.requireContext(), (messageStatus as? String)!!, Toast.LENGTH_LONG).show()
        }
    }
}
