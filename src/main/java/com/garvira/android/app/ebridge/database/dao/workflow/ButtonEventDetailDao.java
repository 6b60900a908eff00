/*
 * Declares storing button event details, fetching one by case event id, and finding one by button,
 * case, template and group.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.ButtonEventDetail;

public interface ButtonEventDetailDao {

    long insert(ButtonEventDetail buttonEvent);

    ButtonEventDetail get(long eventId);

    ButtonEventDetail getButtonEvent(String buttonName, long caseId, int templateId, int buttonGroupId);

}
