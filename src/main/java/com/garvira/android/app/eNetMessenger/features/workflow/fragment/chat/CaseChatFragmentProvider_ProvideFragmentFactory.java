/*
 * Pairs the CaseChatFragment subcomponent Builder with the bindAndroidInjectorFactory binding; the
 * private constructor keeps this holder from being instantiated elsewhere.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.chat;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class CaseChatFragmentProvider_ProvideFragmentFactory {
    private CaseChatFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(CaseChatFragmentSubcomponent.Builder builder);

    public interface CaseChatFragmentSubcomponent extends b<CaseChatFragment> {
        abstract class Builder extends b.a<CaseChatFragment> {
        }
    }
}
