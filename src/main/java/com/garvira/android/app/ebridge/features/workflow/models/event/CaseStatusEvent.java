/*
 * Carries a case-status workflow event as a CreateEvent subclass, holding only a list of sub-type
 * names.
 */
package com.garvira.android.app.ebridge.features.workflow.models.event;

import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class CaseStatusEvent extends CreateEvent {
    public final List<String> getSubTypeNames() {
        return this.subTypeNames;
    }

    public final void setSubTypeNames(List<String> subTypeNames) {
        i.g(subTypeNames, "<set-?>");
        this.subTypeNames = subTypeNames;
    }

    private List<String> subTypeNames;

    /**
     * Starting with an empty list means getSubTypeNames returns a list even when the setter is
     * never called.
     */
    public CaseStatusEvent() {
        this.subTypeNames = (List)(new ArrayList());
    }
}
