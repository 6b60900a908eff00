/*
 * Declares the injector subcomponent and its builder for VideoContactsFragment, together with an
 * abstract method that binds that builder as a b.b_2 for Fragment subtypes.
 */
package com.garvira.android.app.ebridge.features.livestreaming.fragment.videoContacts;

import androidx.fragment.app.Fragment;

import dagger.android.b;

public abstract class VideoContactsFragmentProvider_ProvideFragmentFactory {
  /**
   * The private constructor, together with abstract, means this class is never instantiated.
   */
  private VideoContactsFragmentProvider_ProvideFragmentFactory() {}

  /**
   * Provides the injector factory for {@link VideoContactsFragment}.
   */
  abstract b.b_2<? extends Fragment>
      bindAndroidInjectorFactory(VideoContactsFragmentSubcomponent.Builder builder);

  /**
   * Injector for {@link VideoContactsFragment}.
   */
  public interface VideoContactsFragmentSubcomponent extends b<VideoContactsFragment> {
    abstract class Builder extends b.a<VideoContactsFragment> {

    }
  }

}
