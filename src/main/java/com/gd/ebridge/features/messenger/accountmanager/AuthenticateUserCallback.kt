/*
 * Sign-on listener for one user. On completion it applies the destination display name, saves the
 * user through the view model's userManager and then calls onSuccess. A sign-on message goes to
 * onError, with null turned into an empty string.
 */
package com.gd.ebridge.features.messenger.accountmanager

import com.gd.ebridge.retrofitapi.ebridge.SignOnInterface
import com.gd.model.entity.User

class AuthenticateUserCallback(
    private val viewModel: AccountManagerViewModel,
    private val user: User,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) : SignOnInterface {
    override fun onSignOnComplete() {
        viewModel.userManager.applyDestinationDisplayName(user)
        viewModel.userManager.saveUser(user)
        onSuccess()
    }

    override fun onSignOnMessage(message: String?) = onError(message ?: "")
}
