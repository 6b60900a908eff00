/*
 * Supplies the LoginMvp.LoginView for the login screen by handing a LoginActivity to
 * LoginActivityModule.providesLoginView. The activity is fetched from loginActivityProvider only
 * when get() runs. The module's result is passed to g.c with a message about null returns from a
 * non-@Nullable @Provides method.
 */
package com.garvira.android.app.ebridge.activities.login;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class LoginActivityModule_ProvidesLoginViewFactory implements c<LoginMvp.LoginView> {
    private final LoginActivityModule module;

    /**
     * Queried once per get(), through provideInstance.
     */
    private final a<LoginActivity> loginActivityProvider;

    public LoginActivityModule_ProvidesLoginViewFactory(LoginActivityModule module, a<LoginActivity> loginActivityProvider) {
        this.module = module;
        this.loginActivityProvider = loginActivityProvider;
    }

    @Override
    public LoginMvp.LoginView get() {
        return provideInstance(module, loginActivityProvider);
    }

    public static LoginMvp.LoginView provideInstance(LoginActivityModule module, a<LoginActivity> loginActivityProvider) {
        return proxyProvidesLoginView(module, loginActivityProvider.get());
    }

    public static LoginActivityModule_ProvidesLoginViewFactory create(LoginActivityModule module, a<LoginActivity> loginActivityProvider) {
        return new LoginActivityModule_ProvidesLoginViewFactory(module, loginActivityProvider);
    }

    /**
     * Static form that takes an already resolved activity instead of a provider.
     */
    public static LoginMvp.LoginView proxyProvidesLoginView(LoginActivityModule instance, LoginActivity loginActivity) {
        return g.c(instance.providesLoginView(loginActivity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
