/*
 * Enumerates attachment kinds, each bound to a fixed integer, 1 through 8 in declaration order,
 * which getMask returns.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers;

public enum CaseAttachmentTypes {
    Undefined(1),
    CameraImage(2),
    AlbumImage(3),
    Video(4),
    Audio(5),
    MonitorData(6),
    Vitals(7),
    Form(8);

    private final int _mask;
    CaseAttachmentTypes(int mask)
    {
        _mask = mask;
    }

    public final int getMask()
    {
        return _mask;
    }
}
