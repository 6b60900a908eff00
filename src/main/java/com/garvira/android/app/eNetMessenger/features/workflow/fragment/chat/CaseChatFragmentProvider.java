/*
 * Declares the abstract hook that supplies a CaseChatFragment.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.chat;

public abstract class CaseChatFragmentProvider {
    public abstract CaseChatFragment provideFragmentFactory();
}
