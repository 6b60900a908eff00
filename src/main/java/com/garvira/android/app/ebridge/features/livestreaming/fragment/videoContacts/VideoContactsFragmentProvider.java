package com.garvira.android.app.ebridge.features.livestreaming.fragment.videoContacts;

/**
 * Declares the VideoContactsFragment to be injected.
 */
public abstract class VideoContactsFragmentProvider {

    /**
     * Abstract declaration that names VideoContactsFragment as a type to inject.
     */
    public abstract VideoContactsFragment provideFragmentFactory();

}
