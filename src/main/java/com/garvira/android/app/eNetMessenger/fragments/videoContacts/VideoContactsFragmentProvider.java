/*
 * Declares one abstract method that returns a VideoContactsFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoContacts;

public abstract class VideoContactsFragmentProvider {

    public abstract VideoContactsFragment provideFragmentFactory();
}
