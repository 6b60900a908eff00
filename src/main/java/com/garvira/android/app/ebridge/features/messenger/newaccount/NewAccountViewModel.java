package com.garvira.android.app.ebridge.features.messenger.newaccount;

import androidx.lifecycle.q;
import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.database.entity.User;
import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import kotlin.e.b.i;

/**
 * The View Model class for new account fragment.
 * Keeps the track of all the value specified in the UI by the user as LiveData.
 */
public final class NewAccountViewModel extends x {

    // User details
    private final q<String> displayName = new q<>();
    /**
     * Each form field is its own `q`, read back only when the back button is pressed.
     */
    private final q<String> username = new q<>();
    private final q<String> password = new q<>();
    private final q<Boolean> rememberPassword = new q<>();
    private final q<Boolean> accountEnabled = new q<>();
    // Reference to User entity
    private User user = new User();

    // Default values
    {
        // Runs at construction, so both switches hold a value before any UI reads them.
        ExtensionsKt.setValueIfNew(rememberPassword, true);
        ExtensionsKt.setValueIfNew(accountEnabled, true);
    }

    public final q<String> getDisplayName() {
        return this.displayName;
    }

    public final q<String> getUsername() {
        return this.username;
    }

    public final q<String> getPassword() {
        return this.password;
    }

    public final q<Boolean> getRememberPassword() {
        return this.rememberPassword;
    }

    public final q<Boolean> getAccountEnabled() {
        return this.accountEnabled;
    }

    /**
     * Copies the form into the single User held here and returns that same object. A later call
     * overwrites what an earlier caller received. The flags are written as the ints 1 or 0.
     */
    public final User handleBackButtonPressed() {
        user.setDisplayName(displayName.getValue());
        user.setUsername(username.getValue());
        user.setPassword(password.getValue());

        // Set the remember password and enable/disable account fields
        user.setRememberPassword(i.r(rememberPassword.getValue(), Boolean.TRUE) ? 1 : 0);
        user.setEnabled(i.r(accountEnabled.getValue(), Boolean.TRUE) ? 1 : 0);

        return user;
    }

}
