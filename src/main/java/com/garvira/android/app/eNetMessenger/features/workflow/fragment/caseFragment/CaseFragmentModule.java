/*
 * Returns the Context it receives unchanged, after first passing it to j.g.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment;

import android.content.Context;

import kotlin.e.b.j;

public final class CaseFragmentModule {

  public final Context providesFragmentContext(Context context) {
    j.g(context, "context");

    return context;
  }
}
