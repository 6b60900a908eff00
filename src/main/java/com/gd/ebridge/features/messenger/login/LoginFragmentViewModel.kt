/*
 * Runs the login screen. It checks the entered credentials, marks the targeted parent or child
 * user as enabled, remembered and logged in, then starts sign-on and reports each outcome as a
 * Status event. Both entry points share authMutex, so only one authentication runs at a time.
 * Validation failures post a snackbar status and stop the call. authenticateAccount adds another
 * account: it authenticates the account on the IO dispatcher, saves it on success, and runs
 * sign-on again when the account is the parent user.
 */
package com.gd.ebridge.features.messenger.login

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gd.ebridge.custom.SingleLiveEvent
import com.gd.ebridge.features.messenger.models.DisplayMessage
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.retrofitapi.ebridge.SignOnInterface
import com.gd.local.Database
import com.gd.model.entity.User
import com.gd.utils.extension.setValueIfChanged
import com.gd.utils.logInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LoginFragmentViewModel(
    val signOnManager: SignOnManager,
    val userManager: UserManager,
    database: Database
    ) : ViewModel() {

    /**
     * Wrapped in lazy, so the user table is queried only when value is first read, and that answer
     * is reused afterwards.
     */
    val hasLocalUsers: Lazy<Boolean> = lazy(NonEmptyDatabaseCheck(database))

    val usernameLiveData : MutableLiveData<String?> = MutableLiveData()
    val passwordLiveData = MutableLiveData<String?>()

    /**
     * Starts hidden; authenticate shows it after validation passes and hides it again once
     * executeSignOnProcess returns.
     */
    val progressVisibility = MutableLiveData(View.GONE)

    val statusEvent: SingleLiveEvent<Status?> = SingleLiveEvent()

    /**
     * Shared by authenticate and authenticateAccount so that their work never overlaps.
     */
    val authMutex = Mutex()

    private fun validateUsername(username: String?): Boolean {
        return if(username == null || username.isBlank()) {
            sendViewStatus(Status(ViewStatus.SnackBarMessage, DisplayMessage("Please enter username")))
            logInfo(LoginFragmentViewModel::class.java, "Username is null or blank.", null)
            false
        } else {
            true
        }
    }

    fun validatePassword(password: String?): Boolean {
        return if(password == null || password.isBlank()) {
            sendViewStatus(Status(ViewStatus.SnackBarMessage, DisplayMessage("Please enter password")))
            logInfo(LoginFragmentViewModel::class.java, "Password is null or blank.", null)
            false
        } else if(password.length <= 3) {
            sendViewStatus(Status(ViewStatus.SnackBarMessage, DisplayMessage("Invalid username/password! (GD-5)")))
            logInfo(LoginFragmentViewModel::class.java, "Password is less than 4 symbols.", null)
            false
        } else {
            true
        }
    }

    fun authenticate(username: String?, password: String?, callback: ((String) -> Unit)?) : Job {
        return viewModelScope.launch {

            // A call made while another authentication holds the lock is dropped rather than
            // queued.
            if(authMutex.isLocked) {
                return@launch
            }
            authMutex.withLock {

                // The extra null-or-blank test repeats what validation checked, but it lets the
                // compiler treat username as non-null below.
                if (!validateUsername(username) || username.isNullOrBlank()) return@launch
                if (!validatePassword(password) || password.isNullOrBlank()) return@launch

                progressVisibility.setValueIfChanged(View.VISIBLE)

                userManager.setUsername(username)
                userManager.setPassword(password)

                // Each of the three flags below goes to the parent user when targetsParentUser is
                // true, otherwise to the child user, and is skipped when childUser is null.
                val targetsParentUser = userManager.targetsParentUser()
                val parentUser = userManager.parentUser

                if (targetsParentUser) {
                    parentUser.enabled = true
                } else {
                    userManager.childUser?.enabled = true
                }

                if (userManager.targetsParentUser()) {
                    parentUser.rememberPassword = true
                } else {
                    userManager.childUser?.rememberPassword = true
                }

                if (userManager.targetsParentUser()) {
                    parentUser.loggedIn = true
                } else {
                    userManager.childUser?.loggedIn = true
                }

                sendViewStatus(Status(ViewStatus.HideKeyboard, null))

                // On completion a parent login goes on to child selection and any other login goes
                // to the main screen.
                signOnManager.executeSignOnProcess(object : SignOnInterface {

                    override fun onSignOnComplete() {
                        if (userManager.isParentLoginType) {
                            logInfo(this::class.java, "This is parent user, starting ChildLoginActivity.", null)
                            sendViewStatus(Status(ViewStatus.StartChildLoginActivity, null))
                        } else {
                            sendViewStatus(Status(ViewStatus.StartMainActivity, null))
                        }
                    }

                    override fun onSignOnMessage(message: String?) {
                        // The callback receives every sign-on message, with null passed on as an
                        // empty string, while a snackbar is shown only when login is prevented.
                        callback?.invoke(message ?: "")
                        if (userManager.isLoginPrevented) {
                            sendViewStatus(
                                Status(ViewStatus.SnackBarMessage, DisplayMessage(message ?: ""))
                            )
                        }
                    }
                })

                progressVisibility.setValueIfChanged(View.GONE)
            }
        }
    }

    //This is used to add new user in addition to already set up users.
    fun authenticateAccount(user: User?) {
        viewModelScope.launch {

            if(authMutex.isLocked) {
                return@launch
            }

            authMutex.withLock {

                logInfo(this::class.java, "Authenticating new account.", null)

                // A null user ends the call without posting any status.
                if(user == null) return@launch
                val username = user.username
                val password = user.password

                if (!validateUsername(username) || username.isNullOrBlank()) return@launch
                if (!validatePassword(password) || password.isNullOrBlank()) return@launch

                sendViewStatus(Status(ViewStatus.HideKeyboard, null))

                // The authentication request runs on the IO dispatcher while the lock is still
                // held.
                withContext(Dispatchers.IO) {
                    signOnManager.authenticate(object : SignOnInterface {

                        override fun onSignOnComplete() {

                            userManager.applyDestinationDisplayName(user)
                            userManager.saveUser(user)

                            // When the saved account is the parent user, the full sign-on process
                            // is launched again in viewModelScope with no listener.
                            if (userManager.parentUsername == user.username) {
                                viewModelScope.launch {
                                    signOnManager.executeSignOnProcess(null)
                                }
                            }
                            sendViewStatus(Status(ViewStatus.Authenticated, null))
                        }

                        override fun onSignOnMessage(message: String?) {
                            sendViewStatus(Status(ViewStatus.SnackBarMessage, DisplayMessage(message ?: "")))
                        }
                    }, user)
                }
            }
        }
    }

    /**
     * Posts the status on the main dispatcher and then resets it to null, so statusEvent is left
     * empty after each status is delivered.
     */
    fun sendViewStatus(status: Status?) : Job {
        return viewModelScope.launch(Dispatchers.Main) {
            statusEvent.value = status
            statusEvent.value = null
        }
    }
}
