/*
 * Runs a login screen: it checks typed or stored credentials, runs sign-on through the sign-on
 * manager, and reports each outcome to the view as a Status event. Both authenticate overloads
 * share one Mutex, so a request arriving while another holds it returns at once. A failed check
 * posts a snackbar event and ends the coroutine. Typed credentials go through startSignOnProcess,
 * which picks the next screen by whether the user can have children. A stored User goes through
 * authenticateUser, which saves it and reruns sign-on only when it matches the current username.
 */
package com.garvira.android.app.ebridge.features.messenger.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.garvira.android.app.ebridge.custom.SingleLiveEvent
import com.garvira.android.app.ebridge.database.Database
import com.garvira.android.app.ebridge.database.entity.User
import com.garvira.android.app.ebridge.features.messenger.models.DisplayMessage
import com.garvira.android.app.ebridge.features.messenger.models.Status
import com.garvira.android.app.ebridge.features.messenger.models.ViewStatus
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.garvira.android.app.ebridge.retrofitapi.soap.SignOnInterface
import com.garvira.android.app.ebridge.utils.Ktx
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LoginFragmentViewModel(
        private val userManager: UserManager,
        private val signOnManager: SignOnManager,
        database: Database) : ViewModel() {

    /**
     * Starts the query when the view model is built; callers await it to learn whether any
     * non-disabled user exists.
     */
    val hasEnabledUsers: Deferred<Boolean> = Ktx.async {
        database.users().getNonDisabledUsers().isNotEmpty()
    }
    /**
     * Lazy, so the paged query is built only on first access.
     */
    val pagedUsers: LiveData<PagedList<User>> by lazy {
        LivePagedListBuilder(database.users().getObservableNonDisabledUsers()).build()
    }

    val username = MutableLiveData<String>()

    val password = MutableLiveData<String>()

    /**
     * Written only through sendViewStatus, which sets it on the main dispatcher.
     */
    val status = SingleLiveEvent<Status>()

    private val loginLock = Mutex()

    fun login() = authenticate(username.value, password.value)

    /**
     * Returning from launch inside withLock still unlocks, because withLock releases the mutex in
     * a finally block. The isNullOrBlank checks after each validate call are reached only with
     * non-blank values and let the compiler smart-cast to String.
     */
    fun authenticate(username: String?, password: String?) = Ktx.launch {
        if (loginLock.isLocked) return@launch
        loginLock.withLock {
            if (!validateUser(username)) return@launch
            if (username.isNullOrBlank()) return@withLock
            if (!validatePassword(password)) return@launch
            if (password.isNullOrBlank()) return@withLock
            // These values are stored before sign-on starts and stay set if sign-on later reports
            // an error.
            userManager.username = username
            userManager.password = password
            userManager.isEnabled = true
            userManager.rememberPassword = true
            userManager.isLoggedIn = true

            sendViewStatus(Status(ViewStatus.HideKeyboard))

            startSignOnProcess()
        }
    }

    fun authenticate(user: User?) = Ktx.launch {
        if (loginLock.isLocked) return@launch
        loginLock.withLock {
            if (user == null) return@launch
            val username = user.username
            val password = user.password
            if (!validateUser(username)) return@launch
            if (username.isNullOrBlank()) return@withLock
            if (!validatePassword(password)) return@launch
            if (password.isNullOrBlank()) return@withLock
            sendViewStatus(Status(ViewStatus.HideKeyboard))
            authenticateUser(user)
        }
    }

    /**
     * Awaiting keeps the login lock held until the sign-on callbacks have run.
     */
    private suspend fun authenticateUser(user: User) {
        signOnManager.authenticateAsync(object : SignOnInterface {
            override fun onSuccess() {
                userManager.setDisplayName(user)
                userManager.saveUserIntoDatabase(user)
                // Sign-on is rerun only when the authenticated user is the one already held by the
                // user manager.
                if (userManager.username == user.username) {
                    signOnManager.executeSignOnProcess(null)
                }
                sendViewStatus(Status(ViewStatus.Authenticated))
            }

            override fun onError(message: String) {
                val displayMessage = DisplayMessage(message, Snackbar.LENGTH_INDEFINITE)
                sendViewStatus(Status(ViewStatus.SnackBarMessage, displayMessage))
            }
        }, user = user).await()
    }

    /**
     * Posts the username snackbar and returns false for null, empty or whitespace-only input.
     */
    private fun validateUser(username: String?): Boolean {
        return if (username.isNullOrBlank()) {
            val displayMessage = DisplayMessage(USERNAME_ERROR, Snackbar.LENGTH_INDEFINITE)
            sendViewStatus(Status(ViewStatus.SnackBarMessage, displayMessage))
            false
        } else
            true
    }

    /**
     * Requires at least four characters: "abc" (length 3) posts INVALID_PASSWORD and returns
     * false, while "abcd" passes.
     */
    fun validatePassword(password: String?): Boolean {
        when {
            password.isNullOrBlank() -> {
                val displayMessage = DisplayMessage(PASSWORD_ERROR, Snackbar.LENGTH_INDEFINITE)
                sendViewStatus(Status(ViewStatus.SnackBarMessage, displayMessage))
                return false
            }
            // Reached only when the password is non-null and non-blank.
            password!!.length <= 3 -> {
                val displayMessage = DisplayMessage(INVALID_PASSWORD, Snackbar.LENGTH_INDEFINITE)
                sendViewStatus(Status(ViewStatus.SnackBarMessage, displayMessage))
                return false
            }
        }
        return true
    }


    private suspend fun startSignOnProcess() {
        signOnManager.executeSignOnProcessAsync(object : SignOnInterface {
            override fun onSuccess() {
                // A user who can have children goes to child login; any other user goes to the
                // main screen.
                if (isParentUser())
                    sendViewStatus(Status(ViewStatus.StartChildLoginActivity))
                else
                    sendViewStatus(Status(ViewStatus.StartMainActivity))
            }

            override fun onError(message: String) {
                val displayMessage = DisplayMessage(message, Snackbar.LENGTH_INDEFINITE)
                sendViewStatus(Status(ViewStatus.SnackBarMessage, displayMessage))
            }
        }).await()
    }

    /**
     * Launched on the main dispatcher so that sign-on callbacks can call it from any thread; the
     * returned job is not awaited.
     */
    private fun sendViewStatus(viewStatus: Status) = Ktx.launch(Ktx.mainDispatcher) {
        status.value = viewStatus
        status.call()
    }

    fun isParentUser(): Boolean = userManager.canHaveChildren()

    /**
     * Returns the user manager's password error message when login is blocked, otherwise null.
     */
    fun preventLogin() = if (userManager.preventLogin()) userManager.passwordErrorMessage else null

    /**
     * Same shape as preventLogin, driven by nagLogin.
     */
    fun nagLogin() = if (userManager.nagLogin()) userManager.passwordErrorMessage else null

    companion object {
        const val PASSWORD_ERROR_TITLE = "Password Error"
        const val INVALID_PASSWORD = "Invalid username/password! (GD-5)"
        const val PASSWORD_ERROR = "Please enter password"
        const val USERNAME_ERROR = "Please enter username"
    }
}
