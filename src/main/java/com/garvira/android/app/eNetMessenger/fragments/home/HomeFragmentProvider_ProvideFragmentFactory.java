/*
 * Pairs HomeFragment with the nested HomeFragmentSubcomponent and its Builder, which
 * bindAndroidInjectorFactory takes as its argument. The private constructor prevents instances.
 */
package com.garvira.android.app.eNetMessenger.fragments.home;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class HomeFragmentProvider_ProvideFragmentFactory{
    private HomeFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(HomeFragmentSubcomponent.Builder builder);

    public interface HomeFragmentSubcomponent extends b<HomeFragment> {
        public abstract class Builder extends b.a<HomeFragment> {
        }
    }
}
