package com.garvira.android.app.ebridge.fragments.messageHome;

import dagger.android.b;

public abstract class MessageHomeFragmentProvider_ProvideFragmentFactory {
  /**
   * Private constructor on an abstract class, so no instance of it can be created; only the nested
   * types are used.
   */
  private MessageHomeFragmentProvider_ProvideFragmentFactory() {}

  /**
   * This is the subcomponent where work is to be defined. We then get Dagger to generate all the
   * implementation details for us.
   */
  public interface MessageHomeFragmentSubcomponent extends b<MessageHomeFragment> {
    abstract class Builder extends b.a_2<MessageHomeFragment> {
    }
  }

  abstract b.b_2<?> bindAndroidInjectorFactory(MessageHomeFragmentSubcomponent.Builder builder);
}
