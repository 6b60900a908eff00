/*
 * Declares one abstract method that returns a CaseChatFragment; it holds no body or state.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.chat;

public abstract class CaseChatFragmentProvider {
    public abstract CaseChatFragment provideFragmentFactory();
}
