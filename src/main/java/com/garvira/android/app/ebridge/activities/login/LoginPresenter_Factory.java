/*
 * Builds LoginPresenter objects directly through its constructor, taking the LoginView from
 * loginViewProvider. get() resolves the view on each call, so every call yields a new presenter.
 * newLoginPresenter does the same for a view the caller already holds.
 */
package com.garvira.android.app.ebridge.activities.login;

import dagger.a.c;

import javax.a.a;

public final class LoginPresenter_Factory implements c<LoginPresenter> {

    private final a<LoginMvp.LoginView> loginViewProvider;

    public LoginPresenter_Factory(a<LoginMvp.LoginView> loginViewProvider) {
        this.loginViewProvider = loginViewProvider;
    }

    @Override
    public LoginPresenter get() {
        return provideInstance(this.loginViewProvider);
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
