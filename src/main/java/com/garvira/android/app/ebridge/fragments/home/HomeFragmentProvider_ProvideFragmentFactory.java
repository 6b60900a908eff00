/*
 * Holds the HomeFragmentSubcomponent interface, typed on b for HomeFragment with an empty abstract
 * Builder, plus an abstract method that takes that Builder. The private constructor blocks
 * instances.
 */
package com.garvira.android.app.ebridge.fragments.home;

import dagger.android.b;

public abstract class HomeFragmentProvider_ProvideFragmentFactory {
    private HomeFragmentProvider_ProvideFragmentFactory() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(HomeFragmentSubcomponent.Builder builder);

    public interface HomeFragmentSubcomponent extends b<com.garvira.android.app.ebridge.fragments.home.HomeFragment> {

        abstract class Builder extends b.a_2<com.garvira.android.app.ebridge.fragments.home.HomeFragment> {

        }
    }
}
