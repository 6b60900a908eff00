/*
 * Ties AccountManagerFragment to a subcomponent whose Builder is passed to
 * bindAndroidInjectorFactory. The class is abstract and its constructor private, so it is never
 * instantiated.
 */
package com.garvira.android.app.ebridge.features.messenger.accountmanager;

import dagger.android.b;

public abstract class AccountManagerFragmentProvider_ProvideFragmentFactory {
   private AccountManagerFragmentProvider_ProvideFragmentFactory() {
   }

   abstract b.b_2<?> bindAndroidInjectorFactory(AccountManagerFragmentProvider_ProvideFragmentFactory.AccountManagerFragmentSubcomponent.Builder builder);

    public interface AccountManagerFragmentSubcomponent extends b<AccountManagerFragment> {
        public abstract static class Builder extends b.a_2<AccountManagerFragment> {
            public Builder() {
            }
        }
    }
}
