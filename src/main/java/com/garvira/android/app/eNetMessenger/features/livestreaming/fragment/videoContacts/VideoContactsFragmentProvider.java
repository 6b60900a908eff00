/*
 * Abstract declaration whose single method returns a VideoContactsFragment.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts;

public abstract class VideoContactsFragmentProvider {
    public abstract VideoContactsFragment provideFragmentFactory();
}
