/*
 * Declares one abstract method returning a FormViewerFragment; subclasses supply the instance.
 */
package com.garvira.android.app.ebridge.fragments.dialogFragments;

public abstract class FormViewFragmentProvider {
    public abstract FormViewerFragment provideFragmentFactory();
}
