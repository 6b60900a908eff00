/*
 * A Gson exclusion strategy with the same name checks as CaseEventExclusion plus "caseId",
 * fourteen names in all. shouldSkipField returns true as soon as i.r accepts the field's name
 * against one of them, and false otherwise. shouldSkipClass always returns false, so only
 * individual fields are dropped.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers.serializer;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import kotlin.e.b.i;

/**
 * Skips identifier and status fields when a case is serialized.
 */
public final class CaseExclusion implements ExclusionStrategy {

    @Override
    public final boolean shouldSkipField(FieldAttributes fieldAttributes)
    {
        // getName gives the declared Java field name, not any @SerializedName override. The list
        // must therefore track Java field names, and renaming a field can quietly stop it being
        // skipped.
        String name = fieldAttributes != null ? fieldAttributes.getName() : null;
        if(name == null) {
            name = "";
        }

        // Only the bare name is tested, so a field called id in any class reached during
        // serialization is skipped too.
        if(i.r(name, "id")) {
            return true;
        }
        if(i.r(name, "caseId")) {
            return true;
        }
        if(i.r(name, "caseEventId")) {
            return true;
        }
        if(i.r(name, "fieldValueEventDetailId")) {
            return true;
        }
        if(i.r(name, "subTypeId")) {
            return true;
        }
        if(i.r(name, "typeId")) {
            return true;
        }
        if(i.r(name, "templateId")) {
            return true;
        }
        if(i.r(name, "caseStatus")) {
            return true;
        }
        if(i.r(name, "eventCount")) {
            return true;
        }
        if(i.r(name, "statusId")) {
            return true;
        }
        if(i.r(name, "eventStatus")) {
            return true;
        }
        if(i.r(name, "userId")) {
            return true;
        }
        if(i.r(name, "fieldId")) {
            return true;
        }
        if(i.r(name, "customEventDetailId")) {
            return true;
        }

        return false;

    }

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
