/*
 * Names case event types with codes 1 to 9; CaseEventDeserializer matches typeName to a name here,
 * stores its code and picks the details class from it.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers;

public enum  CaseEventTypes {
    Undefined(0x00000001),
    Button(0x00000002),
    CaseStatus(0x00000003),
    FieldValue(0x00000004),
    Attachment(0x00000005),
    Custom(0x00000006),
    Metrics(0x00000007),
    Notification(0x00000008),
    Chat(0x00000009);


    private final int mask;

    CaseEventTypes(int maskValue) {
        mask = maskValue;
    }

    public final int getMask() {
        return mask;
    }
}
