/*
 * Supplies the case log fragment's Context by returning its argument unchanged.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog;

import android.content.Context;

public final class CaseLogFragmentModule {
    public final Context providesFragmentContext(Context context) {
        return context;
    }
}
