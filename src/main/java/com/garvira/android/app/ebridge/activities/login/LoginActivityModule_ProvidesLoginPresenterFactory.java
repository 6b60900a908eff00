/*
 * Supplies the login presenter through LoginActivityModule.providesLoginPresenter, which needs the
 * LoginView as input. get() calls provideInstance, which resolves the view from loginViewProvider
 * at that moment rather than at construction. The module's result then goes to g.c with a message
 * about null returns from a non-@Nullable @Provides method.
 */
package com.garvira.android.app.ebridge.activities.login;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class LoginActivityModule_ProvidesLoginPresenterFactory implements c<LoginMvp.LoginPresenter> {
    private final LoginActivityModule module;

    /**
     * Stored unresolved, so constructing this factory or calling create() touches no view.
     */
    private final a<LoginMvp.LoginView> loginViewProvider;

    public LoginActivityModule_ProvidesLoginPresenterFactory(LoginActivityModule module, a<LoginMvp.LoginView> loginViewProvider) {
        this.module = module;
        this.loginViewProvider = loginViewProvider;
    }

    @Override
    public LoginMvp.LoginPresenter get() {
        return provideInstance(module, loginViewProvider);
    }

    public static LoginMvp.LoginPresenter provideInstance(LoginActivityModule module, a<LoginMvp.LoginView> loginViewProvider) {
        return proxyProvidesLoginPresenter(module, loginViewProvider.get());
    }

    public static LoginActivityModule_ProvidesLoginPresenterFactory create(LoginActivityModule module, a<LoginMvp.LoginView> loginViewProvider) {
        return new LoginActivityModule_ProvidesLoginPresenterFactory(module, loginViewProvider);
    }

    /**
     * Static form for callers that already have a resolved LoginView.
     */
    public static LoginMvp.LoginPresenter proxyProvidesLoginPresenter(LoginActivityModule instance, LoginMvp.LoginView loginView) {
        return g.c(instance.providesLoginPresenter(loginView), "Cannot return null from a non-@Nullable @Provides method");
    }
}
