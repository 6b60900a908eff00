/*
 * Checks the login form the view supplies and, when the checks pass, fills in the User from
 * getInstance() and asks the view to open the main screen. Each check returns at the first
 * failure, so one click shows at most one error.
 */
package com.garvira.android.app.eNetMessenger.activities.login;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

public final class LoginPresenter implements LoginMvp.LoginPresenter {

    private final LoginMvp.LoginView loginView;

    public LoginPresenter(LoginMvp.LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onLoginClicked() {
        String username = loginView.getUsername();

        if (username.isEmpty()) {
            loginView.showUsernameError(R.string.username_error);
            return;
        }

        // The password is read only after the username passes, so an empty username never reaches
        // the password checks.
        String password = loginView.getPassword();

        if (password.isEmpty()) {
            loginView.showPasswordError(R.string.password_error);
            return;
        }

        // wrong password
        if (password.length() <= 3) {
            // For example, "abc" shows this error, while "abcd" moves on to the else branch.
            loginView.showIncorrectUsernameAndPasswordError(R.string.error_authentication_failed_incorrect_password);
        } else {
            // The values are written to the object returned by getInstance(), so any code that
            // reads that same object sees this user as enabled and logged in.
            User user = User.getInstance();

            user.setUserName(username);
            user.setPassword(password);

            user.setUserEnabled(true);
            user.setRememberPassword(true);
            user.setCurrentLoggedInUser(true);

            loginView.startMainActivity();
        }

    }
}
