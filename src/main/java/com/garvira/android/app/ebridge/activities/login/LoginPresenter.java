/*
 * Validates the credentials typed into the login view and, when they pass, records them on the
 * shared User instance and opens the main screen. The checks run in a fixed order and stop at the
 * first failure, so each click shows at most one error.
 */
package com.garvira.android.app.ebridge.activities.login;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.models.eNet.User;

import kotlin.e.b.j;

public final class LoginPresenter implements LoginMvp.LoginPresenter {

    private final LoginMvp.LoginView loginView;

    public LoginPresenter(LoginMvp.LoginView loginView) {
        j.h(loginView, "loginView");
        this.loginView = loginView;
    }

    @Override
    public void onLoginClicked() {
        // If getUsername() returned null, length() would throw NullPointerException; the same
        // holds for getPassword().
        String username = loginView.getUsername();
        boolean usernameValID = username.length() != 0;
        if (!usernameValID) {
            loginView.showUsernameError(R.string.username_error);
            return;
        }

        String password = loginView.getPassword();
        boolean passwordValID = password.length() != 0;
        if (!passwordValID) {
            loginView.showPasswordError(R.string.password_error);
            return;
        }
        // Only the length is tested here, not the content: "abc" (length 3) shows the
        // authentication error, while "abcd" (length 4) logs in.
        if (password.length() > 3) {
            //OK登录成功
            User user = User.getInstance();
            user.setUserName(username);
            user.setPassword(password);
            user.setUserEnabled(true);
            user.setRememberPassword(true);
            user.setCurrentLoggedInUser(true);
            loginView.startMainActivity();
        } else {
            loginView.showIncorrectUsernameAndPasswordError(R.string.error_authentication_failed_incorrect_password);
            return;
        }

    }
}
