package com.garvira.android.app.eNetMessenger.fragments.createQuickText;

/**
 * This will provide the fragment for creating a quick text
 */
public abstract class CreateQuickTextFragmentProvider {

    /**
     * Abstract; the fragment it returns is supplied outside this class.
     */
    public abstract CreateQuickTextFragment provideFragmentFactory();
}
