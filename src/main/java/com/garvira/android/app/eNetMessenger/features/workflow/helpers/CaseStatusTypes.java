/*
 * Case statuses Opened, Closed and Started carry 1, 2 and 3, which getMask returns.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers;

public enum CaseStatusTypes {
    Opened(1),
    Closed(2),
    Started(3);

    private final int _mark;

    CaseStatusTypes(int mark)
    {
        _mark = mark;
    }

    public final int getMask()
    {
        return _mark;
    }
}
