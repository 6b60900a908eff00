/*
 * Declares one abstract method that yields a FormViewerFragment for subclasses to implement.
 */
package com.garvira.android.app.eNetMessenger.fragments.dialogFragments;

public abstract class FormViewFragmentProvider
{
    public abstract FormViewerFragment provideFragmentFactory();
}
