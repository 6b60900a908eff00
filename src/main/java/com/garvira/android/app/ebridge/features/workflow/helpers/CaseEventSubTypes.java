/*
 * Names case event subtypes, each with a sequential code from 1 (Undefined) to 19 (RemoveLabel)
 * rather than a combinable bit; CaseEventDeserializer matches subTypeName against these names and
 * stores the code.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers;

public enum CaseEventSubTypes {
    Undefined(0x00000001),
    Add(0x00000002),
    Remove(0x00000003),
    Set(0x00000004),
    Clear(0x00000005),
    Click(0x00000006),
    Press(0x00000007),
    Release(0x00000008),
    Start(0x00000009),
    Stop(0x0000000A),
    Pause(0x0000000B),
    Resume(0x0000000C),
    Upload(0x0000000D),
    Send(0x0000000E),
    Open(0x0000000F),
    Close(0x00000010),
    AddLabel(0x00000011),
    UpdateLabel(0x00000012),
    RemoveLabel(0x00000013);

    private final int mask;

    CaseEventSubTypes(int maskValue) {
        mask = maskValue;
    }

    public final int getMask() {
        return mask;
    }
}
