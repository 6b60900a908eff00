/*
 * Lists the case event types, numbered 1 to 9 in declaration order; getMask returns the number
 * that CaseEventDeserializer stores as the type id.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers;

public enum CaseEventTypes {
    Undefined(1),
    Button(2),
    CaseStatus(3),
    FieldValue(4),
    Attachment(5),
    Custom(6),
    Metrics(7),
    Notification(8),
    Chat(9);

    private final int _mask;

    CaseEventTypes(int mask)
    {
        _mask = mask;
    }

    public final int getMask()
    {
        return _mask;
    }
}
