/*
 * Pairs a presenter that only reacts to login clicks with a view that supplies trimmed
 * credentials, reports errors and starts the main screen.
 */
package com.garvira.android.app.eNetMessenger.activities.login;

public interface LoginMvp {
    interface LoginPresenter {
        void onLoginClicked();
    }

    interface LoginView {
        String getUsername();

        String getPassword();

        void showUsernameError(int errorCode);

        void showPasswordError(int errorCode);

        void showIncorrectUsernameAndPasswordError(int errorCode);

        void startMainActivity();

    }
}
