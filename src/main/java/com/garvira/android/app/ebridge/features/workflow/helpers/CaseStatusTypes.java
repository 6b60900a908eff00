/*
 * Names case statuses with codes 1 to 3; CaseDeserializer maps statusName to one and stores its
 * code.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers;

public enum CaseStatusTypes {
    Opened(0x00000001),
    Closed(0x00000002),
    Started(0x00000003);

    private final int mask;

    CaseStatusTypes(int maskValue) {
        mask = maskValue;
    }

    public final int getMask() {
        return mask;
    }
}
