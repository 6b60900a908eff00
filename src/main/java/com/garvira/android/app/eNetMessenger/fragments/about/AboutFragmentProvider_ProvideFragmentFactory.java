/*
 * A class that cannot be instantiated. It groups an abstract bindAndroidInjectorFactory method,
 * which takes the AboutFragmentSubcomponent builder, with that subcomponent interface and its
 * abstract Builder, both typed on AboutFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.about;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class AboutFragmentProvider_ProvideFragmentFactory {

    private AboutFragmentProvider_ProvideFragmentFactory() {}

    abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(AboutFragmentSubcomponent.Builder builder);

    public interface AboutFragmentSubcomponent extends b<AboutFragment> {
        abstract class Builder extends b.a<AboutFragment> {
        }
    }
}
