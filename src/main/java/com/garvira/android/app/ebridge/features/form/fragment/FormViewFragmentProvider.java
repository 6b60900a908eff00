/*
 * Abstract declaration with a single method that yields a FormViewerFragment; it holds no state
 * and no body.
 */
package com.garvira.android.app.ebridge.features.form.fragment;

public abstract class FormViewFragmentProvider {

    public abstract FormViewerFragment provideFragmentFactory();

}
