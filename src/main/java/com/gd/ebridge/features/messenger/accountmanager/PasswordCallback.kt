/*
 * Plays two roles, chosen by caseIndex. Any index but 0 treats the argument as an entered
 * password: when validatePassword rejects it, the callback only logs. Otherwise it stores the
 * password on the user and authenticates with a new PasswordCallback of case 0. Case 0 receives
 * what authenticate passes back, casts it to String and posts a DispatchTask with the fragment and
 * the user to the UI thread.
 */
package com.gd.ebridge.features.messenger.accountmanager

import androidx.camera.core.processing.DispatchTask
import com.gd.model.entity.User
import com.gd.utils.logInfo

class PasswordCallback (private val fragment: AccountManagerFragment, private val user: User, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(password: Any?) {
        when (caseIndex) {
            0 -> fragment.requireActivity().runOnUiThread(
                DispatchTask(fragment, password as String, 13, user)
            )
            else -> with (password as String?) {
                if (!fragment.loginViewModel.validatePassword(this)) {
                    logInfo(AccountManagerFragment::class.java, "Password is invalid.", null)
                } else {
                    // The password is stored before authenticate, so the call reads the new value,
                    // and it stays on the user whatever the outcome.
                    user.password = this
                    fragment.loginViewModel.authenticate(
                        user.username,
                        user.password,
                        PasswordCallback(fragment, user, 0)
                    )
                }
            }
        }
    }
}
