/*
 * Builds a Case from one case JSON object: it copies the scalar fields, parses the nested events
 * array with JsonHelper's Gson so each element goes through CaseEventDeserializer, and turns
 * statusName into a numeric status id. A missing required key gives a null element, and the getter
 * call on it throws, failing the whole case.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers.deserializer;

import com.garvira.android.app.ebridge.database.entity.workflow.Case;
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent;
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseStatusTypes;
import com.garvira.android.app.ebridge.features.workflow.helpers.JsonHelper;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class CaseDeserializer implements JsonDeserializer<Case> {

    @Override
    public Case deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        Case entity = new Case();
        JsonElement jsonElement = jsonObject.get("id");
        entity.setId(jsonElement.getAsLong());
        jsonElement = jsonObject.get("clientId");
        entity.setClientId(jsonElement.getAsString());
        jsonElement = jsonObject.get("schemaVersion");
        entity.setSchemaVersion(jsonElement.getAsInt());
        jsonElement = jsonObject.get("templateGuid");
        entity.setTemplateGuid( jsonElement.getAsString());
        jsonElement = jsonObject.get("templateRevision");
        entity.setTemplateRevision(jsonElement.getAsInt());
        jsonElement = jsonObject.get("type");
        entity.setType(jsonElement.getAsString());
        jsonElement = jsonObject.get("sequenceNumber");
        entity.setSequenceNumber(jsonElement.getAsInt());
        jsonElement = jsonObject.get("organizationId");
        entity.setOrganizationId(jsonElement.getAsInt());
        jsonElement = jsonObject.get("statusName");
        entity.setStatusName(jsonElement.getAsString());

        jsonElement = jsonObject.get("createdBy");
        entity.setCreatedBy(jsonElement.getAsString());

        jsonElement = jsonObject.get("createdByDeviceId");
        entity.setCreatedByDeviceId(jsonElement.getAsLong());

        // createdByChild and its device id are the only optional fields; absent keys or JSON null
        // leave them null.
        jsonElement = jsonObject.get("createdByChild");
        entity.setCreatedByChild(jsonElement != null && !jsonElement.isJsonNull() ? jsonElement.getAsString() : null);

        jsonElement = jsonObject.get("createdByChildDeviceId");
        entity.setCreatedByChildDeviceId(jsonElement != null && !jsonElement.isJsonNull() ? Long.valueOf(jsonElement.getAsLong()) : null);

        jsonElement = jsonObject.get("createdTime");
        entity.setCreatedTime(jsonElement.getAsString());


        // An anonymous TypeToken subclass captures the generic list type, which a plain class
        // literal cannot express, so Gson knows to build a list whose elements are CaseEvent.
        Type caseEventType = new TypeToken<List<? extends CaseEvent>>() {
        }.getType();
        // A fresh Gson from JsonHelper is used here rather than the passed context, so each event
        // is read by CaseEventDeserializer and its details by the adapters registered in
        // JsonHelper.
        Object toObject = JsonHelper.Companion.caseGson().fromJson(jsonObject.get("events"), caseEventType);
        // A missing "events" key gives null, which leaves the empty default list.
        if (toObject != null) {
            // The cast is unchecked; the elements are the CaseEvent objects produced by
            // CaseEventDeserializer.
            entity.setEvents((List<CaseEvent>) toObject);
        }


        // A null status name defaults to Opened. Each branch stores its own code, e.g. "Closed"
        // sets status id 2; a name matching no constant makes valueOf throw
        // IllegalArgumentException before the switch is reached.
        String statusName = entity.getStatusName();
        if (statusName == null) {
            statusName = CaseStatusTypes.Opened.name();
        }
        switch (CaseStatusTypes.valueOf(statusName)) {
            case Opened:
                entity.setStatusId(CaseStatusTypes.Opened.getMask());
                break;
            case Closed:
                entity.setStatusId(CaseStatusTypes.Closed.getMask());
                break;
            case Started:
                entity.setStatusId(CaseStatusTypes.Started.getMask());
                break;
        }
        return entity;
    }
}
