package com.garvira.android.app.ebridge.features.livestreaming.videoContacts;

/**
 * This module provides the fragment component.
 */
public abstract class VideoContactsFragmentProvider {
    /**
     * Declares the fragment type this module provides a component for.
     */
    public abstract VideoContactsFragment provideFragmentFactory();
}
