/*
 * Holds the form fields for a new account and turns them into a User on demand. Text fields start
 * empty, while both flags start true. createUser reads whatever values the fields hold when it is
 * called, so it should run after the user finishes editing.
 */
package com.gd.ebridge.features.messenger.newaccount

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gd.model.entity.User
import com.gd.utils.logInfo
import com.gd.utils.extension.setValueIfChanged

class NewAccountViewModel : ViewModel() {

    val displayName     = MutableLiveData<String>()
    val username        = MutableLiveData<String>()
    val password        = MutableLiveData<String>()
    val rememberPassword= MutableLiveData<Boolean>()
    val enabled         = MutableLiveData<Boolean>()

    init {
        // New accounts are remembered and enabled by default unless the user clears these flags.
        rememberPassword.setValueIfChanged(true)
        enabled.        setValueIfChanged(true)
    }

    fun createUser() : User {
        // Only the display name and the flags are logged, while the username and password stay out
        // of the log.
        logInfo(NewAccountViewModel::class.java,
            "Creating new account: " +
            "displayName: ${displayName.value}, " +
            "rememberPassword: ${rememberPassword.value}, " +
            "enabled: ${enabled.value}")
        return User().apply {
            this.displayName        = this@NewAccountViewModel.  displayName.value
            this.username           = this@NewAccountViewModel.     username.value
            this.password           = this@NewAccountViewModel.     password.value
            // A null flag becomes false here, whereas null text fields pass into User unchanged.
            this.rememberPassword   = this@NewAccountViewModel.rememberPassword.value == true
            this.enabled            = this@NewAccountViewModel.        enabled.value == true
        }
    }
}
