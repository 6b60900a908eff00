/*
 * Names data states with codes from 0 (Unknown) to 4 (Opened); unlike the other coded enums here,
 * its first code is zero.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers;

public enum  DataStatus {
    Unknown(0x00000000),
    PendingUpload(0x00000001),
    Uploaded(0x00000002),
    Downloaded(0x00000003),
    Opened(0x00000004);

    private final int mask;

    DataStatus(int maskValue) {
        mask = maskValue;
    }

    public final int getMask() {
        return mask;
    }
}
