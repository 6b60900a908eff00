/*
 * CreateEvent subtype carrying a list of sub-type names.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models.event;

import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class CaseStatusEvent extends CreateEvent {
    /**
     * Starts as an empty list, so getSubTypeNames gives a list and not null on a fresh event.
     * setSubTypeNames swaps in the caller's list object, so that list is shared.
     */
    private List<String> subTypeNames = new ArrayList();

    public final List<String> getSubTypeNames() {
        return this.subTypeNames;
    }

    public final void setSubTypeNames(List<String> subTypeNames) {
        j.g(subTypeNames, "<set-?>");
        this.subTypeNames = subTypeNames;
    }
}
