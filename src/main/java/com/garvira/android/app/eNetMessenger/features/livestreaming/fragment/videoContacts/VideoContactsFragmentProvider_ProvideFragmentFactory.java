/*
 * Abstract holder whose private constructor leaves it with no subclasses outside its own body. It
 * declares a subcomponent interface for VideoContactsFragment and an abstract method that takes
 * that subcomponent's Builder.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class VideoContactsFragmentProvider_ProvideFragmentFactory {

    private VideoContactsFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<? extends Fragment>
    bindAndroidInjectorFactory(VideoContactsFragmentSubcomponent.Builder builder);

    public interface VideoContactsFragmentSubcomponent extends b<VideoContactsFragment> {
        abstract class Builder extends b.a<VideoContactsFragment> {
        }
    }

}
