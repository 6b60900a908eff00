/*
 * Validates a typed username and password, stores them in the user manager and runs an
 * asynchronous sign-on, then reports the outcome as a one-shot status event. The work runs on a
 * background coroutine under a mutex. Every result is posted back on the main dispatcher through
 * sendStatus. The other members pass through user manager values for the screen.
 */
package com.garvira.android.app.ebridge.features.messenger.childlogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvira.android.app.ebridge.custom.SingleLiveEvent
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.garvira.android.app.ebridge.retrofitapi.soap.SignOnInterface
import com.garvira.android.app.ebridge.utils.Ktx
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ChildLoginViewModel(
    internal val signOnManager: SignOnManager,
    internal val userManager: UserManager
) : ViewModel() {
    val username = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    /**
     * Held for the whole attempt, including the awaited authentication, so a second tap made
     * during sign-on returns early.
     */
    internal val loginLock: Mutex = Mutex()

    val status: SingleLiveEvent<ChildLoginStatus> = SingleLiveEvent()

    fun login() {
        // Ignore if a login is already in progress
        if (loginLock.isLocked)
            return
        Ktx.launch(block = {
            loginLock.withLock {
                // Both fields are read once under the lock, so edits made after this point do not
                // change the current attempt.
                val username = username.value
                val password = password.value

                // Username is checked first, so if both fields are blank only "Please enter
                // username" is shown.
                when {
                    username.isNullOrBlank() ->
                        sendStatus(
                            ChildLoginStatus(
                                ChildLoginViewStatus.ToastMessage,
                                "Please enter username"
                            )
                        )

                    password.isNullOrBlank() ->
                        sendStatus(
                            ChildLoginStatus(
                                ChildLoginViewStatus.ToastMessage,
                                "Please enter password"
                            )
                        )
                    else -> {
                        // The credentials are stored before sign-on starts and are not cleared
                        // here if it fails.
                        userManager.setUsername(username)
                        userManager.setPassword(password)

                        // The await keeps the mutex held until sign-on completes; each callback
                        // only posts a status, with the offline-mode flag passed as true.
                        signOnManager.authenticateAsync(object : SignOnInterface {
                            override fun onSuccess() {
                                sendStatus(
                                    ChildLoginStatus(
                                        ChildLoginViewStatus.StartMainActivity
                                    )
                                )
                            }

                            override fun onError(message: String) {
                                sendStatus(
                                    ChildLoginStatus(
                                        ChildLoginViewStatus.ToastMessage,
                                        message
                                    )
                                )
                            }
                        }, switchToOfflineModeOnFailure = true).await()
                    }
                }
            }
        }
        )
    }

    /**
     * LiveData.value may only be set on the main thread, so callbacks from any thread go through
     * here.
     */
    internal fun sendStatus(childLoginStatus: ChildLoginStatus): Job =
        Ktx.launch(Ktx.mainDispatcher) {
            status.value = childLoginStatus
            status.call()
        }

    val parentDisplayName: String
        get() = userManager.parentDisplayName

    /**
     * Returns the password error message only when the user manager reports that login is
     * prevented, otherwise null.
     */
    fun preventLogin(): String? =
        if (userManager.preventLogin()) userManager.passwordErrorMessage else null

    /**
     * Same pattern as preventLogin, but driven by the nag check.
     */
    fun nagLogin(): String? = if (userManager.nagLogin()) userManager.passwordErrorMessage else null
}
