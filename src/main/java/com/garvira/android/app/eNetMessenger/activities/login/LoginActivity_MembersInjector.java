/*
 * Fills a LoginActivity's dependencies from five providers held in final fields. injectMembers
 * asks each provider once, in a fixed order: the two fragment injectors are handed on through the
 * b helpers, then the presenter, input method manager and data manager are written straight into
 * the activity's package-private fields. The static inject methods set one field each and can be
 * used alone. Injection has to finish before the activity uses loginPresenter, inputMethodManager
 * or dataManager, since those fields are null until then.
 */
package com.garvira.android.app.eNetMessenger.activities.login;

import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.b;

import javax.a.a;

public final class LoginActivity_MembersInjector implements a_2<LoginActivity> {
  private final a<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final a<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final a<LoginPresenter> loginPresenterProvider;

  private final a<InputMethodManager> inputMethodManagerProvider;

  private final a<DataManager> dataManagerProvider;

  public LoginActivity_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      a<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      a<LoginPresenter> loginPresenterProvider,
      a<InputMethodManager> inputMethodManagerProvider,
      a<DataManager> dataManagerProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.loginPresenterProvider = loginPresenterProvider;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static a_2<LoginActivity> create(
      a<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      a<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      a<LoginPresenter> loginPresenterProvider,
      a<InputMethodManager> inputMethodManagerProvider,
      a<DataManager> dataManagerProvider) {
    return new LoginActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        loginPresenterProvider,
        inputMethodManagerProvider,
        dataManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each get() is called on every injectMembers call, so whatever a provider returns at that
    // time is what the activity keeps.
    b.a(instance, supportFragmentInjectorProvider.get());
    b.b(instance, frameworkFragmentInjectorProvider.get());
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectInputMethodManager(instance, inputMethodManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectLoginPresenter(
      LoginActivity instance, LoginPresenter loginPresenter) {
    // A plain field write with no null check, so a null from the provider leaves the field null.
    instance.loginPresenter = loginPresenter;
  }

  public static void injectInputMethodManager(
      LoginActivity instance, InputMethodManager inputMethodManager) {
    instance.inputMethodManager = inputMethodManager;
  }

  public static void injectDataManager(LoginActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
