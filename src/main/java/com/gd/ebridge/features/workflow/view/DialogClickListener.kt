package com.gd.ebridge.features.workflow.view

import android.content.DialogInterface
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerFragment
import com.gd.ebridge.features.messenger.accountmanager.PasswordCallback
import com.gd.model.entity.User
import com.google.android.material.textfield.TextInputEditText

/**
 * Save button of the update-credentials dialog: the edited values are read at click time and the
 * account signs in again with them; a failure comes back through PasswordCallback.
 */
class DialogClickListener(
    private val fragment: AccountManagerFragment,
    private val account: User,
    private val usernameEditText: TextInputEditText?,
    private val passwordEditText: TextInputEditText?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        account.username = usernameEditText?.text?.toString()
        account.password = passwordEditText?.text?.toString()
        fragment.loginViewModel.authenticate(account.username, account.password, PasswordCallback(fragment, account, 0))
    }
}
