/*
 * Cannot be instantiated, because the class is abstract and its only constructor is private. Its
 * abstract method takes the Builder of the nested VideoContactsFragmentSubcomponent, which is
 * typed to VideoContactsFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoContacts;

import android.support.v4.app.Fragment;

import dagger.android.b;

/**
 * Binds the injector factory for {@link VideoContactsFragment}.
 */
public abstract class VideoContactsFragmentProvider_ProvideFragmentFactory {

    private VideoContactsFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(VideoContactsFragmentSubcomponent.Builder builder);

    public interface VideoContactsFragmentSubcomponent extends b<VideoContactsFragment> {
        abstract class Builder extends b.a_2<VideoContactsFragment> {
        }
    }
}
