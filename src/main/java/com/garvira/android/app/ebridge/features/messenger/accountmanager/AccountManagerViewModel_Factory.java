/*
 * Produces AccountManagerViewModel instances for injection. Each get call takes a UserManager from
 * the stored provider and builds a new view model through newAccountManagerViewModel. create is a
 * static shortcut for the constructor, which only stores the provider.
 */
package com.garvira.android.app.ebridge.features.messenger.accountmanager;

import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.a.c;

import javax.a.a_2;

public final class AccountManagerViewModel_Factory implements c<AccountManagerViewModel> {
   private final a_2<UserManager> userManagerProvider;

   @Override
   public final AccountManagerViewModel get() {
      return newAccountManagerViewModel((UserManager)this.userManagerProvider.get());
   }

   public AccountManagerViewModel_Factory(a_2<UserManager> userManagerProvider) {
      this.userManagerProvider = userManagerProvider;
   }

   public static AccountManagerViewModel_Factory create(a_2<UserManager> userManagerProvider) {
      return new AccountManagerViewModel_Factory(userManagerProvider);
   }

   /**
    * Builds a view model straight from a UserManager, with no provider involved.
    */
   public static AccountManagerViewModel newAccountManagerViewModel(UserManager userManager) {
      return new AccountManagerViewModel(userManager);
   }
}
