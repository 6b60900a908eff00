/*
 * Holds one custom event of a case: the caseEventId it belongs to, a type name and the list of
 * CustomEventField children. No string here is passed through GdUtils; only the values in
 * CustomEventFieldValue are.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

/**
 * This entity holds the details of a custom event of a Case
 * and its <see cref="CustomEventField"/> elements.
 */
public final class CustomEventDetail {
    public static final Companion Companion = new Companion(null);

    public static final String TABLE_NAME = "customEventDetails";

    public static final String ID = "id";

    public static final String CASE_EVENT_ID = "caseEventId";

    public static final String TYPE_NAME = "typeName";

    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }


    /**
     * Boxed Long, so a detail not yet tied to an event reports null rather than 0.
     */
    private Long caseEventId;

    public final Long getCaseEventId() {
        return this.caseEventId;
    }

    public final void setCaseEventId(Long caseEventId) {
        this.caseEventId = caseEventId;
    }


    private String typeName;

    public final String getTypeName() {
        return this.typeName;
    }

    public final void setTypeName(String typeName) {
        this.typeName = typeName;
    }


    private List<CustomEventField> fields;

    public final List<CustomEventField> getFields() {
        return this.fields;
    }

    public final void setFields(List<CustomEventField> fields) {
        i.g(fields, "<set-?>");
        this.fields = fields;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }
    { //init
        // The instance initializer gives every new detail an empty, mutable fields list, so
        // callers can add to getFields() without a null check.
        fields = new ArrayList<>();
    }
}
