/*
 * Cannot be instantiated; its abstract method binds CaseChatFragmentSubcomponent.Builder to b.b_2,
 * so CaseChatFragment gets its own subcomponent whose builder extends b.a_2.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.chat;

import dagger.android.b;

public abstract class CaseChatFragmentProvider_ProvideFragmentFactory {
    private CaseChatFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<?> bindAndroidInjectorFactory(CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent.Builder builder);

    public interface CaseChatFragmentSubcomponent extends b<CaseChatFragment> {
        abstract class Builder extends b.a_2<CaseChatFragment> {
        }
    }
}
