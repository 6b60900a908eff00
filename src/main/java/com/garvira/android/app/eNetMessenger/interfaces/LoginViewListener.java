/*
 * View contract that LoginPresenter drives: it supplies the typed credentials, shows errors given
 * as string resource ids, and opens the main screen.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

public interface LoginViewListener {

    void showUsernameError(int errorMessage);
    void showPasswordError(int errorMessage);
    void showIncorrectUsernameAndPasswordError(int errorMessage);
    void startMainActivity();
    String getUsername();
    String getPassword();
}
