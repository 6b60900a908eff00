/*
 * Abstract declaration whose single method yields a CreateQuickTextFragment; it holds no logic.
 */
package com.garvira.android.app.ebridge.fragments.createQuickText;

public abstract class CreateQuickTextFragmentProvider {
    public abstract CreateQuickTextFragment provideFragmentFactory();
}
