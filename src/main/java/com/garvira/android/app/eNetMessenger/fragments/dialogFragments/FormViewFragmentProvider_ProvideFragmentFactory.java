/*
 * With a private constructor, declares a binding from the nested FormViewerFragment subcomponent
 * Builder to an injector factory of type b.b_2 for Fragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.dialogFragments;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class FormViewFragmentProvider_ProvideFragmentFactory
{
    private FormViewFragmentProvider_ProvideFragmentFactory()
    {
    }

    abstract b.b_2<? extends Fragment>
    bindAndroidInjectorFactory(FormViewerFragmentSubcomponent.Builder builder);

    public interface FormViewerFragmentSubcomponent extends b<FormViewerFragment>
    {
        abstract class Builder extends b.a<FormViewerFragment>
        {
        }
    }
}
