/*
 * Dagger module for the login screen: the activity itself serves as the view, the presenter is
 * built on that view, and the input method manager comes from the activity's system services.
 */
package com.garvira.android.app.eNetMessenger.activities.login

import android.content.Context
import android.view.inputmethod.InputMethodManager

import dagger.Module
import dagger.Provides

@Module
class LoginActivityModule {

    @Provides
    fun providesLoginView(loginActivity: LoginActivity): LoginMvp.LoginView {
        return loginActivity
    }

    @Provides
    fun providesLoginPresenter(loginView: LoginMvp.LoginView): LoginMvp.LoginPresenter {
        return LoginPresenter(loginView)
    }

    @Provides
    fun providesInputMethodManager(loginActivity: LoginActivity): InputMethodManager {
        return loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
