/*
 * Declares one abstract method returning a CreateMessageFragment, with no body.
 */
package com.garvira.android.app.eNetMessenger.fragments.createMessage;

public abstract class CreateMessageFragmentProvider {

    public abstract CreateMessageFragment provideFragmentFactory();

}
