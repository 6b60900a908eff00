package com.garvira.android.app.ebridge.activities.login;

public interface LoginMvp {

    public interface LoginView { //View和Presenter的接口放在一个类中

        /**
         * Show errors or error messages
         */
        void showIncorrectUsernameAndPasswordError(int message);

        void showUsernameError(int message);

        void showPasswordError(int message);

        void startMainActivity();

        String getUsername();

        String getPassword();
    }

    public interface LoginPresenter {

        /**
         * Called when user tries to login with username and password
         */
        void onLoginClicked();
    }
}
