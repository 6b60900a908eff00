/*
 * Creates LoginPresenter objects from a holder of the login view. get() and provideInstance() ask
 * the holder for the view on every call and build a new presenter each time, while
 * newLoginPresenter() takes a view directly.
 */
package com.garvira.android.app.eNetMessenger.activities.login;

import dagger.a.c;

import javax.a.a;

public final class LoginPresenter_Factory implements c<LoginPresenter> {

    /**
     * The holder is asked again on each get(), so this factory keeps no view of its own.
     */
    private final a<LoginMvp.LoginView> loginViewProvider;

    public LoginPresenter_Factory(a<LoginMvp.LoginView> loginViewProvider) {
        this.loginViewProvider = loginViewProvider;
    }

    @Override
    public LoginPresenter get() {
        return provideInstance(loginViewProvider);
    }

    public static LoginPresenter provideInstance(a<LoginMvp.LoginView> loginViewProvider) {
        return new LoginPresenter(loginViewProvider.get());
    }

    public static LoginPresenter_Factory create(a<LoginMvp.LoginView> loginViewProvider) {
        return new LoginPresenter_Factory(loginViewProvider);
    }

    public static LoginPresenter newLoginPresenter(LoginMvp.LoginView loginView) {
        return new LoginPresenter(loginView);
    }
}
