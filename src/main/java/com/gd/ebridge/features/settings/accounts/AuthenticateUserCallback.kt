/*
 * Receives the sign-on result for the account being edited. On completion it saves the view
 * model's user and reports success; otherwise it passes the message to onError.
 */
package com.gd.ebridge.features.settings.accounts

import com.gd.ebridge.retrofitapi.ebridge.SignOnInterface

class AuthenticateUserCallback(
    private val viewModel: AccountDetailsViewModel,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) : SignOnInterface {

    override fun onSignOnComplete() {
        viewModel.userManager.applyDestinationDisplayName(viewModel.user)
        viewModel.userManager.saveUser(viewModel.user)

        // The sign-on process restarts only for the parent account, and only after the user is
        // saved.
        val isParentUser = viewModel.userManager.parentUsername == viewModel.user.username
        if (isParentUser) {
            viewModel.signOnManager.startSignOnProcess()
        }

        onSuccess()
    }

    override fun onSignOnMessage(message: String?) {
        // A null message reaches onError as an empty string.
        onError(message ?: "")
    }
}
