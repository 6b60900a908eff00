/*
 * Builds ChildLoginViewModel instances from a SignOnManager provider and a UserManager provider
 * that are stored at construction.
 */
package com.garvira.android.app.ebridge.features.messenger.childlogin;

import com.garvira.android.app.ebridge.retrofitapi.SignOnManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ChildLoginViewModel_Factory implements Factory<ChildLoginViewModel> {
  private final Provider<SignOnManager> signOnManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public ChildLoginViewModel_Factory(Provider<SignOnManager> signOnManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.signOnManagerProvider = signOnManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Both providers are called on every get, and a new view model is constructed each time, so two
   * calls never return the same object.
   */
  @Override
  public ChildLoginViewModel get() {
    return new ChildLoginViewModel(signOnManagerProvider.get(), userManagerProvider.get());
  }

  public static ChildLoginViewModel_Factory create(Provider<SignOnManager> signOnManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new ChildLoginViewModel_Factory(signOnManagerProvider, userManagerProvider);
  }

  /**
   * Builds a view model directly from values already in hand, without going through any provider.
   */
  public static ChildLoginViewModel newChildLoginViewModel(SignOnManager signOnManager,
      UserManager userManager) {
    return new ChildLoginViewModel(signOnManager, userManager);
  }
}
