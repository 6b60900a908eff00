/*
 * Declares the subcomponent type for MessageLogFragment and an abstract binding that takes its
 * Builder. The private constructor means only classes nested here can extend this class.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class MessageLogFragmentProvider_ProvideFragmentFactory
{
  private MessageLogFragmentProvider_ProvideFragmentFactory() {}
  
  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(MessageLogFragmentSubcomponent.Builder builder);
  
  public interface MessageLogFragmentSubcomponent
    extends b<MessageLogFragment>
  {
    abstract class Builder
      extends b.a<MessageLogFragment>
    {
    }
  }
}
