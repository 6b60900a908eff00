/*
 * Drives the child sign-in screen: the view binds username and password, calls login(), and
 * observes statusEvent for a toast or a request to open the main activity. login() serialises
 * attempts with a mutex and validates the input. It then makes sure the parent session exists
 * through makeSureParentIsLoggedIn(), stores the child credentials in userManager and
 * authenticates. A successful sign-on also unlocks the app in appSettings before asking for the
 * main activity.
 */
package com.gd.ebridge.features.messenger.childlogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gd.ebridge.custom.SingleLiveEvent
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.retrofitapi.ebridge.SignOnInterface
import com.gd.utils.applicationScope
import com.gd.utils.extension.setValueIfChanged
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ChildLoginViewModel(val signOnManager: SignOnManager
                          , val userManager: UserManager
                          , val appSettings: AppSettings) : ViewModel()
{

    // === Fields === //
    val username = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    /**
     * Held for the whole validate-and-sign-on sequence; login() also checks it so that taps are
     * dropped while an attempt is running.
     */
    private val loginMutex = Mutex()
    /**
     * Nullable because sendStatus() sets null right after each status, so observers must skip null
     * values.
     */
    val statusEvent = SingleLiveEvent<ChildLoginStatus?>()



    init {
        // Pre-populate the username field
        val parentUsername = userManager.parentUser.username
        // A null or blank parent username leaves the field empty for the user to fill in.
        if (parentUsername != null && parentUsername.isNotBlank())
        {
            username.setValueIfChanged(parentUsername)
        }
    }

    // Makes sure the parent user is logged in, running the sign on process if needed
    private suspend fun makeSureParentIsLoggedIn() : Boolean
    {
        // targetsParentUser() returning true is read as the parent not yet being signed in, hence
        // the negation here and in the returned value.
        val parentLoggedIn = userManager.targetsParentUser().not()
        logInfo(
            ChildLoginViewModel::class.java
            , "Parent logged in: $parentLoggedIn"
            , null)

        // If parent user is not logged in, execute sign on process to log in parent
        if (userManager.targetsParentUser())
        {
            logInfo(
                ChildLoginViewModel::class.java
                , "Parent user not logged in executing sign on process to login parent user"
                , null)

            // Child data and the session are cleared and the parent is reloaded from the database
            // before signing on, so the sign-on does not start from leftover child state.
            userManager.clearChildUser()
            userManager.clearSession(false)
            userManager.loadParentFromDatabase()

            signOnManager.executeSignOnProcess(null)
        }

        // Return the current status of parent user
        return !userManager.targetsParentUser()
    }

    private fun sendStatus(status: ChildLoginStatus)
    {
        // Update the LiveData property on the UI thread
        applicationScope.launch(Dispatchers.Main) {
            // Posted to Main because LiveData.value may only be set on that thread, while callers
            // include the login coroutine and the sign-on callbacks; the status is dispatched to
            // active observers before the reset to null.
            statusEvent.value = status

            // Reset the status back to null
            statusEvent.value = null
        }
    }

    fun login()
    {
        // A second tap while an attempt holds the lock returns here without logging or launching
        // anything.
        if (loginMutex.isLocked)
        {
            return
        }

        logInfo(
            ChildLoginViewModel::class.java
            , "Child login button clicked."
            , null)

        applicationScope.launch {
            loginMutex.withLock {
                val childUser = username.value
                val childPass = password.value

                // Username is checked first, so with both fields empty only the username toast is
                // shown.
                if (childUser.isNullOrBlank())
                {
                    ChildLoginStatus(
                        ChildLoginViewStatus.ToastMessage, "Please enter username")
                        .run { sendStatus(this) }
                }
                else if (childPass.isNullOrBlank())
                {
                    ChildLoginStatus(
                        ChildLoginViewStatus.ToastMessage, "Please enter password")
                        .run { sendStatus(this) }
                }
                else
                {
                    // makeSureParentIsLoggedIn() will return true when parent user is logged in
                    val loggedIn = makeSureParentIsLoggedIn()
                    // False means the parent is still not signed in after the sign-on process, so
                    // the child credentials are never set.
                    if (loggedIn)
                    {
                        // Load the child user credentials
                        userManager.setUsername(childUser)
                        // Credentials must be in userManager before authenticate(), which is
                        // called with loggingInChild = true.
                        userManager.setPassword(childPass)

                        // Attempt to sign-on child user
                        signOnManager.authenticate(object : SignOnInterface{
                            override fun onSignOnComplete()
                            {
                                logInfo(javaClass
                                    , "Successfully logged in child user", null)

                                // Unlock the application
                                appSettings.appLocked = false
                                // Saved before StartMainActivity is sent, so the unlocked flag is
                                // persisted by the time the main activity is requested.
                                appSettings.save()

                                // Send status
                                ChildLoginStatus(
                                    ChildLoginViewStatus.StartMainActivity, null)
                                    .run { sendStatus(this) }
                            }

                            // msg may be null and is passed unchanged as the toast text.
                            override fun onSignOnMessage(msg: String?)
                            {
                                logInfo(javaClass
                                    , "Error logging in child user: $msg", null)

                                // Send status
                                ChildLoginStatus(
                                    ChildLoginViewStatus.ToastMessage, msg)
                                    .run { sendStatus(this) }
                            }
                        }, loggingInChild = true)
                    }
                    else
                    {
                        logInfo(this.javaClass, "Sign on error! (GD-9)", null)

                        ChildLoginStatus(
                            ChildLoginViewStatus.ToastMessage, "Sign on error! (GD-9)")
                            .run { sendStatus(this) }
                    }
                }
            }
        }
    }
}
