/*
 * Provides a Context for injection by returning the Context argument it receives.
 */
package com.garvira.android.app.eNetMessenger.fragments.about;

import android.content.Context;

import kotlin.e.b.j;

public final class AboutFragmentModule {

    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");
        return context;
    }

}
