/*
 * Declares the subcomponent and Builder types for VideoContactsFragment, plus an abstract binding
 * method that takes that Builder. The private constructor keeps the class from being instantiated.
 */
package com.garvira.android.app.ebridge.features.livestreaming.videoContacts;

import dagger.android.b;

public abstract class VideoContactsFragmentProvider_ProvideFragmentFactory {
  private VideoContactsFragmentProvider_ProvideFragmentFactory() {
  }

  abstract b.b_2<?> bindAndroidInjectorFactory(
      VideoContactsFragmentSubcomponent.Builder builder);

  public interface VideoContactsFragmentSubcomponent extends b<VideoContactsFragment> {
    abstract class Builder extends b.a_2<VideoContactsFragment> {
    }
  }
}
