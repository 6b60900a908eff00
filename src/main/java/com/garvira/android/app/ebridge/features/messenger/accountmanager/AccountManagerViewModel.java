/*
 * Account manager view model whose only operation, saveUser, hands the given user to
 * UserManager.saveUserIntoDatabase. The UserManager is supplied at construction and kept for the
 * model's lifetime.
 */
package com.garvira.android.app.ebridge.features.messenger.accountmanager;

import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.database.entity.User;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import kotlin.e.b.i;

public final class AccountManagerViewModel extends x {

    private final UserManager userManager;

    public final void saveUser(User user) {
        i.g(user, "user");
        userManager.saveUserIntoDatabase(user);
    }

    public AccountManagerViewModel(UserManager userManager) {
        super();

        i.g(userManager, "userManager");
        this.userManager = userManager;
    }

}
