/*
 * Holds an abstract binding from the nested MessengerAccountSettingFragmentSubcomponent.Builder to
 * a b.b_2 for Fragment subtypes. The private constructor blocks instances and subclasses outside
 * this class, and the nested interface extends b for MessengerAccountSettingFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountSetting;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class MessengerAccountSettingFragmentProvider_ProvideFragmentFactory {

  private MessengerAccountSettingFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<? extends Fragment>
      bindAndroidInjectorFactory(MessengerAccountSettingFragmentSubcomponent.Builder builder);

  public interface MessengerAccountSettingFragmentSubcomponent extends b<MessengerAccountSettingFragment> {

    abstract class Builder extends b.a<MessengerAccountSettingFragment> {}
  }
}
