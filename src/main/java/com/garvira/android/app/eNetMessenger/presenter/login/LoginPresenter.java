/*
 * Presenter for the login screen that checks the username and password read from a
 * LoginViewInterface and tells the view which error to show or to continue. On valid input it has
 * the view encrypt both values, save them, then start the main activity, in that order. It also
 * toggles password visibility, storing whatever visibility the view reports back.
 */
package com.garvira.android.app.eNetMessenger.presenter.login;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.view.login.LoginViewInterface;

public class LoginPresenter {
    private LoginViewInterface view;
    public LoginPresenter(LoginViewInterface view) { this.view = view; }

    // Check for field validation
    public void onLoginClicked()
    {
        String username = view.getUsername();
        // isEmpty does not trim, so a username of only spaces passes this check.
        if(username.isEmpty()) {
            view.showUsernameError(R.string.username_error);
        } else {
            String password = view.getPassword();
            if(password.isEmpty()) {
                view.showPasswordError(R.string.password_error);
            } else if(password.length() <=3){
                view.showIncorrectUsernameAndPasswordError(R.string.incorrect_username_and_password);
            } else {
                String encryptedUsername = view.encryptUsername(username);
                String encryptedPassword = view.encryptPassword(password);
                view.saveUsernameAndPassword(encryptedUsername, encryptedPassword);
                view.startMainActivity();
            }
        }
    }

    // Handle show password logic
    public void onShowPasswordClicked() {
        // The new visibility flag is the value returned by hidePassword or showPassword, so the
        // stored state is whatever the view reports rather than a plain negation.
        if(view.getIsPasswordVisible()) {
            view.setIsPasswordVisible(view.hidePassword());
        } else {
            view.setIsPasswordVisible(view.showPassword());
        }
    }
}
