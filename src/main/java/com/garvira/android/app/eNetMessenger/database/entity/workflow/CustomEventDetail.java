/*
 * Describes a custom event attached to a case event through caseEventId, naming its type and
 * owning a list of CustomEventField children. Column-name constants cover id, caseEventId and
 * typeName; the field list is held only in memory here, while CustomEventField carries its own
 * customEventDetailId.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

import java.util.ArrayList;
import java.util.List;

public final class CustomEventDetail {

    private long id;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Long getCaseEventId() {
        return caseEventId;
    }

    public final void setCaseEventId(Long caseEventId) {
        this.caseEventId = caseEventId;
    }

    private Long caseEventId;

    public final String getTypeName() {
        return typeName;
    }

    public final void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    private String typeName;

    public final List<CustomEventField> getFields() {
        return fields;
    }

    public final void setFields(List<CustomEventField> fields) {
        this.fields = fields;
    }

    /**
     * Empty by default, so getFields is non-null until setFields is called; setFields stores the
     * given list itself rather than a copy.
     */
    private List<CustomEventField> fields = new ArrayList<CustomEventField>();

    public static final String TABLE_NAME = "customEventDetails";
    public static final String ID = "id";
    public static final String CASE_EVENT_ID = "caseEventId";
    public static final String TYPE_NAME = "typeName";
}
