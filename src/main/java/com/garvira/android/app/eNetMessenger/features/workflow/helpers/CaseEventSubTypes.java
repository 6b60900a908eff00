/*
 * Lists the case event subtypes, each holding a fixed integer from 1 to 19 in declaration order;
 * getMask returns it and CaseEventDeserializer stores it as the subtype id.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers;

public enum CaseEventSubTypes {
    Undefined(1),
    Add(2),
    Remove(3),
    Set(4),
    Clear(5),
    Click(6),
    Press(7),
    Release(8),
    Start(9),
    Stop(10),
    Pause(11),
    Resume(12),
    Upload(13),
    Send(14),
    Open(15),
    Close(16),
    AddLabel(17),
    UpdateLabel(18),
    RemoveLabel(19);

    private final int _mark;

    CaseEventSubTypes(int mark)
    {
        _mark =  mark;
    }

    public final int getMask()
    {
        return _mark;
    }
}
