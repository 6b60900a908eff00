/*
 * Pairs a SwipeReadMessageFragment subcomponent and its Builder with an abstract method that maps
 * that Builder to b.b_2. The private constructor stops outside subclassing or instantiation.
 */
package com.garvira.android.app.ebridge.fragments.swipeReadMessage;

import dagger.android.b;

/**
 * This is used to provide {@link SwipeReadMessageFragment}
 * with {@link dagger.android.AndroidInjector}
 */
public abstract class SwipeReadMessageFragmentProvider_ProvideFragmentFactory {
  private SwipeReadMessageFragmentProvider_ProvideFragmentFactory() {
  }

  abstract b.b_2<?> bindAndroidInjectorFactory(
      SwipeReadMessageFragmentSubcomponent.Builder builder);

  public interface SwipeReadMessageFragmentSubcomponent extends b<SwipeReadMessageFragment> {
    abstract class Builder extends b.a_2<SwipeReadMessageFragment> {
    }
  }
}
