/*
 * Validates the login input from the view. If it passes, the presenter stores the credentials on
 * the User singleton and opens the main screen. Otherwise it sends the view a string resource id
 * for the error.
 */
package com.garvira.android.app.eNetMessenger.presenter;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.interfaces.LoginViewListener;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

public class LoginPresenter {

    private LoginViewListener view;

    public LoginPresenter(LoginViewListener view){
        this.view = view;
    }


    /**
     * Checks run in order and stop at the first failure: an empty username, then an empty
     * password, then a password of three characters or fewer. For example, "abc" fails and "abcd"
     * passes. No server check is made here.
     */
    public void onLoginClicked(){
        String username=view.getUsername();
        if (username.isEmpty())
        {
            view.showUsernameError(R.string.username_error);
        }
        else
        {
            String password = view.getPassword();if (password.isEmpty()){
                view.showPasswordError(R.string.password_error);
            } else {
                if (password.length() > 3){
                    User.getInstance().setUserName(username);
                    User.getInstance().setPassword(password);
                    User.getInstance().setUserEnabled(true);
                    User.getInstance().setRememberPassword(true);
                    User.getInstance().setCurrentLoggedInUser(true);
                    view.startMainActivity();
                } else {
                    view.showIncorrectUsernameAndPasswordError(R.string.error_authentication_failed_incorrect_password);
                }
            }
        }
    }
}
