/*
 * Supplies an InputMethodManager for the login screen by delegating to
 * LoginActivityModule.providesInputMethodManager. get() goes through provideInstance, which pulls
 * a LoginActivity from loginActivityProvider and hands it, together with the module, to
 * proxyProvidesInputMethodManager. That method passes the module's result on to g.c, along with a
 * message about null returns from a non-@Nullable @Provides method.
 */
package com.garvira.android.app.ebridge.activities.login;

import android.view.inputmethod.InputMethodManager;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class LoginActivityModule_ProvidesInputMethodManagerFactory implements c<InputMethodManager> {
    private final LoginActivityModule module;

    /**
     * Only the provider is stored, and provideInstance asks it for the activity again on every
     * get().
     */
    private final a<LoginActivity> loginActivityProvider;

    public LoginActivityModule_ProvidesInputMethodManagerFactory(LoginActivityModule module, a<LoginActivity> loginActivityProvider) {
        this.module = module;
        this.loginActivityProvider = loginActivityProvider;
    }

    @Override
    public InputMethodManager get() {
        return provideInstance(module, loginActivityProvider);
    }

    public static InputMethodManager provideInstance(LoginActivityModule module, a<LoginActivity> loginActivityProvider) {
        return proxyProvidesInputMethodManager(module, loginActivityProvider.get());
    }

    public static LoginActivityModule_ProvidesInputMethodManagerFactory create(LoginActivityModule module, a<LoginActivity> loginActivityProvider) {
        return new LoginActivityModule_ProvidesInputMethodManagerFactory(module, loginActivityProvider);
    }

    /**
     * Static entry point for callers that already hold the activity, so no provider is involved.
     */
    public static InputMethodManager proxyProvidesInputMethodManager(LoginActivityModule instance, LoginActivity loginActivity) {
        return g.c(instance.providesInputMethodManager(loginActivity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
