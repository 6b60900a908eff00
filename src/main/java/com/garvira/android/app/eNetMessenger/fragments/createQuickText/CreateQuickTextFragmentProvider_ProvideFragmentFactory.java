/*
 * Holds the subcomponent interface for CreateQuickTextFragment, its abstract Builder, and an
 * abstract binding from that Builder; the private constructor blocks direct instantiation.
 */
package com.garvira.android.app.eNetMessenger.fragments.createQuickText;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class CreateQuickTextFragmentProvider_ProvideFragmentFactory {

    private CreateQuickTextFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(CreateQuickTextFragmentSubcomponent.Builder builder);

    public interface CreateQuickTextFragmentSubcomponent extends b<CreateQuickTextFragment> {

        abstract class Builder extends b.a<CreateQuickTextFragment> {
        }
    }
}
