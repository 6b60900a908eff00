package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.ButtonEventDetail;

public interface ButtonEventDetailDao {

    long insert(ButtonEventDetail buttonEventDetail);

    ButtonEventDetail get(long caseEventId);

    /**
     * Returns the newest matching button event for the case, or null.
     */
    ButtonEventDetail getButtonEvent(String buttonName, long caseId, int typeId, int subTypeId);
}
