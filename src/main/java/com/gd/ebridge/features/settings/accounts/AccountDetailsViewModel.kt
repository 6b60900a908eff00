/*
 * Holds the editable fields of a stored account for a settings screen. On creation it looks up the
 * user named by the saved-state key "userName", calls decrypt on it and copies its fields into the
 * state flows. areValuesValid checks the username and password fields and reports the first
 * problem through validityFlow. authenticateUser hands the loaded user to the sign-on manager with
 * a callback that saves it on success.
 */
package com.gd.ebridge.features.settings.accounts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.model.entity.User
import com.gd.remote.decrypt
import com.gd.utils.logInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AccountDetailsViewModel(
    val signOnManager: SignOnManager,
    val userManager: UserManager,
    savedStateHandle: SavedStateHandle
): ViewModel() {

    /**
     * These start empty or false and keep those values when no userName argument is given or no
     * matching user is found; loadedState then stays false.
     */
    val displayName = MutableStateFlow("")
    val username =  MutableStateFlow("")
    val password = MutableStateFlow("")
    val rememberPassword = MutableStateFlow(false)
    val enabled = MutableStateFlow(false)

    var user: User = User()

    /**
     * Keep the credentials as loaded, so edits can be compared against them; both stay null when
     * nothing was loaded.
     */
    var originalUsername: String? = null
    var originalPassword: String? = null

    private val loaded = MutableStateFlow(false)
    val loadedState = loaded.asStateFlow()

    private val validityEvents = MutableSharedFlow<String?>()

    val validityFlow = validityEvents

    init {
        // Both lookups are null-safe, so a missing argument or unknown username leaves the default
        // User in place.
        savedStateHandle.get<String>("userName")?.let {
            userManager.findUserByUsername(it)?.let {
                it.decrypt()
                user = it
                loaded.value = true
                displayName.value = it.displayName ?: ""
                username.value = it.username ?: ""
                password.value = it.password ?: ""
                rememberPassword.value = it.rememberPassword == true
                enabled.value = it.enabled == true
                originalUsername = it.username
                originalPassword = it.password
            }
        }

        // Each collect never returns, so each needs its own child coroutine; a StateFlow replays
        // its current value, so each logs once at start.
        viewModelScope.launch {
            launch {
                rememberPassword.collect {
                    logInfo(javaClass, "Remember password changed: ${rememberPassword.value}")
                }
            }
            launch {
                enabled.collect {
                    logInfo(javaClass, "Account enabled changed: ${enabled.value}")
                }
            }
        }
    }

    // Publishes the first validation message on validityFlow; returns true when nothing is missing
    fun areValuesValid(): Boolean {
        // Username is checked first, so when both fields are empty only the username message is
        // sent.
        val message = when {
            username.value.isEmpty() -> "Please enter a username."
            password.value.isEmpty() -> "Please enter a password."
            else -> return true
        }
        // emit suspends, so it runs in a coroutine; with no replay, a message emitted while
        // nothing collects validityFlow is dropped.
        viewModelScope.launch {
            validityEvents.emit(message)
        }
        return false
    }

    fun authenticateUser(onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Passes the stored user object, not the values in the edited flows.
        signOnManager.authenticate(AuthenticateUserCallback(this, onSuccess, onError), user)
    }
}
