/*
 * Sits between CustomEventDetail and CustomEventFieldValue. Each field row points back to its
 * detail through customEventDetailId, has a fieldName, and owns a list of value rows. The list
 * starts empty, and the setter passes its argument to i.g before replacing it.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

/**
 * This entity holds a field of a <see cref="CustomEventDetail"/>
 * and its <see cref="CustomEventFieldValue"/> elements.
 */
public final class CustomEventField {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "customEventFields";
    public static final String ID = "id";
    public static final String CUSTOM_EVENT_DETAIL_ID = "customEventDetailId";
    public static final String FIELD_NAME = "fieldName";

    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }


    /**
     * Holds the id of the owning CustomEventDetail; the detail's fields list and this id are
     * separate, so setting one does not update the other.
     */
    private Long customEventDetailId;

    public final Long getCustomEventDetailId() {
        return this.customEventDetailId;
    }

    public final void setCustomEventDetailId(Long customEventDetailId) {
        this.customEventDetailId = customEventDetailId;
    }


    private String fieldName;

    public final String getFieldName() {
        return this.fieldName;
    }

    public final void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }


    private List<CustomEventFieldValue> fieldValues;

    public final List<CustomEventFieldValue> getFieldValues() {
        return this.fieldValues;
    }

    public final void setFieldValues(List<CustomEventFieldValue> fieldValues) {
        i.g(fieldValues, "<set-?>");
        this.fieldValues = fieldValues;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }
    { //init
        // Every instance starts with its own empty ArrayList, so value lists are never shared
        // between fields unless setFieldValues passes the same list to both.
        fieldValues = new ArrayList<>();
    }
}
