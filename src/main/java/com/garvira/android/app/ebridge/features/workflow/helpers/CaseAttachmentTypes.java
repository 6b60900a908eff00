/*
 * Names the kinds of case attachment; each holds a sequential code from 1 to 8, which the
 * attachment deserializer stores as the type id.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers;

public enum  CaseAttachmentTypes {
    Undefined(0x00000001),
    CameraImage(0x00000002),
    AlbumImage(0x00000003),
    Video(0x00000004),
    Audio(0x00000005),
    MonitorData(0x00000006),
    Vitals(0x00000007),
    Form(0x00000008);

    private final int mask;

    CaseAttachmentTypes(int maskValue) {
        mask = maskValue;
    }

    public final int getMask() {
        return mask;
    }
}
