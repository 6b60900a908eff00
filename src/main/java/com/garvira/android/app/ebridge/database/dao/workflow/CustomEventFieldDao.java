/*
 * Declares inserting a custom event field and listing the fields stored under one event detail id.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventField;

import java.util.List;

public interface CustomEventFieldDao {

    long insert(CustomEventField eventField);

    List<CustomEventField> get(final long eventDetailId);
}
