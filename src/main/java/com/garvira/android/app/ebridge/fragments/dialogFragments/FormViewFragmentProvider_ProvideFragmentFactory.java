/*
 * Holds an abstract class with a private constructor, so it is never instantiated, whose abstract
 * method maps a FormViewerFragmentSubcomponent.Builder to a fragment-typed b.b_2.
 */
package com.garvira.android.app.ebridge.fragments.dialogFragments;

import androidx.fragment.app.Fragment;

import dagger.android.b;

public abstract class FormViewFragmentProvider_ProvideFragmentFactory {
    private FormViewFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(FormViewerFragmentSubcomponent.Builder builder);

    public interface FormViewerFragmentSubcomponent extends b<FormViewerFragment> {
        abstract class Builder extends b.a<FormViewerFragment> {
            public Builder() {
            }
        }
    }
}
