/*
 * Tells Gson which fields to leave out. shouldSkipField tests a field's declared name with i.r
 * against thirteen fixed names and returns true at the first one accepted. shouldSkipClass never
 * excludes a whole class. The decision uses the name alone and not the declaring class, so a field
 * with any of these names is skipped in every class Gson reaches through this strategy, nested
 * objects included.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers.serializer;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import kotlin.e.b.i;

/**
 * Skips identifier and status fields when a case event is serialized.
 */
public final class CaseEventExclusion implements ExclusionStrategy {

    @Override
    public final boolean shouldSkipField(FieldAttributes fieldAttributes) {

        // A null FieldAttributes or a null name becomes an empty string, so the i.r calls below
        // always receive a non-null name.
        String name = fieldAttributes != null ? fieldAttributes.getName() : null;
        if (name == null) {
            name = "";
        }
        if (i.r(name, "id")) {
            return true;
        }
        if (i.r(name, "caseEventId")) {
            return true;
        }
        if (i.r(name, "fieldValueEventDetailId")) {
            return true;
        }
        if (i.r(name, "subTypeId")) {
            return true;
        }
        if (i.r(name, "typeId")) {
            return true;
        }
        if (i.r(name, "templateId")) {
            return true;
        }
        if (i.r(name, "caseStatus")) {
            return true;
        }
        if (i.r(name, "eventCount")) {
            return true;
        }
        if (i.r(name, "statusId")) {
            return true;
        }
        if (i.r(name, "eventStatus")) {
            return true;
        }
        if (i.r(name, "userId")) {
            return true;
        }
        if (i.r(name, "fieldId")) {
            return true;
        }
        if (i.r(name, "customEventDetailId")) {
            return true;
        }

        return false;

    }

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
