/*
 * Builds a CaseEvent from one event JSON object: it copies the scalar fields, resolves typeName
 * and subTypeName to their enum codes, and for most types deserializes the details object into the
 * matching detail class. The details go through the supplied context, so adapters registered on
 * the calling Gson, such as the chat and attachment detail deserializers in JsonHelper, are
 * applied.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers.deserializer;

import com.garvira.android.app.ebridge.database.entity.workflow.AttachmentEventDetail;
import com.garvira.android.app.ebridge.database.entity.workflow.ButtonEventDetail;
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent;
import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDetail;
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventDetail;
import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventDetail;
import com.garvira.android.app.ebridge.database.entity.workflow.MetricsEventDetail;
import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDetail;
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes;
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class CaseEventDeserializer implements JsonDeserializer<CaseEvent> {

    @Override
    public CaseEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        CaseEvent entity = new CaseEvent();
        // JsonObject.get returns null for a missing key, so an absent required field throws
        // NullPointerException at its getter call, and a JSON null value throws from the getter as
        // well.
        JsonElement jsonElement = jsonObject.get("id");
        entity.setId(jsonElement.getAsLong());
        jsonElement = jsonObject.get("clientId");
        entity.setClientId(jsonElement.getAsString());
        jsonElement = jsonObject.get("caseId");
        entity.setCaseId(jsonElement.getAsLong());
        jsonElement = jsonObject.get("typeName");
        entity.setTypeName(jsonElement.getAsString());
        jsonElement = jsonObject.get("subTypeName");
        entity.setSubTypeName(jsonElement.getAsString());
        jsonElement = jsonObject.get("isDefault");
        // The boolean flag is stored as an integer, 1 for true and 0 for false.
        entity.setDefault(jsonElement.getAsBoolean() ? 1 : 0);
        jsonElement = jsonObject.get("createdBy");
        entity.setCreatedBy(jsonElement.getAsString());
        jsonElement = jsonObject.get("createdByDeviceId");
        entity.setCreatedByDeviceId(jsonElement.getAsLong());
        jsonElement = jsonObject.get("createdByChild");
        // Only the child creator fields may be absent or JSON null, giving null.
        entity.setCreatedByChild(jsonElement != null && !jsonElement.isJsonNull() ? jsonElement.getAsString() : null);

        jsonElement = jsonObject.get("createdByChildDeviceId");
        entity.setCreatedByChildDeviceId(jsonElement != null && !jsonElement.isJsonNull() ? Long.valueOf(jsonElement.getAsLong()) : null);
        // Both timestamps are kept as the raw strings from JSON; no date parsing happens here.
        jsonElement = jsonObject.get("createdTime");
        entity.setCreatedTime(jsonElement.getAsString());
        jsonElement = jsonObject.get("addedTime");
        entity.setAddedTime(jsonElement.getAsString());
        // A null type name is treated as Undefined; any name that is not an exact constant name
        // makes valueOf throw IllegalArgumentException, so a type unknown to CaseEventTypes fails
        // the whole event.
        String typeName = entity.getTypeName();
        if (typeName == null) {
            typeName = CaseEventTypes.Undefined.name();
        }
        // Each branch stores the matching code as the type id, e.g. "Chat" gives 9. Undefined and
        // CaseStatus set no details; every other type reads the "details" object as its own detail
        // class, so the shape expected for details depends on typeName.
        switch (CaseEventTypes.valueOf(typeName)) {
            case Undefined:
                entity.setTypeId(CaseEventTypes.Undefined.getMask());
                break;
            case Button:
                entity.setTypeId(CaseEventTypes.Button.getMask());
                // When the calling Gson is JsonHelper's, which registers no ButtonEventDetail
                // adapter, Gson's default reflective field mapping reads these details.
                entity.setDetails(context.deserialize(jsonObject.get("details"), ButtonEventDetail.class));
                break;
            case CaseStatus:
                entity.setTypeId(CaseEventTypes.CaseStatus.getMask());
                break;
            case FieldValue:
                entity.setTypeId(CaseEventTypes.FieldValue.getMask());
                entity.setDetails(context.deserialize(jsonObject.get("details"), FieldValueEventDetail.class));
                break;
            case Attachment:
                entity.setTypeId(CaseEventTypes.Attachment.getMask());
                // With JsonHelper's Gson, this reaches AttachmentEventDetailDeserializer, which
                // converts the attachment type name to its code.
                entity.setDetails(context.deserialize(jsonObject.get("details"), AttachmentEventDetail.class));
                break;
            case Custom:
                entity.setTypeId(CaseEventTypes.Custom.getMask());
                entity.setDetails(context.deserialize(jsonObject.get("details"), CustomEventDetail.class));
                break;
            case Metrics:
                entity.setTypeId(CaseEventTypes.Metrics.getMask());
                entity.setDetails(context.deserialize(jsonObject.get("details"), MetricsEventDetail.class));
                break;
            case Notification:
                entity.setTypeId(CaseEventTypes.Notification.getMask());
                entity.setDetails(context.deserialize(jsonObject.get("details"), NotificationEventDetail.class));
                break;
            case Chat:
                entity.setTypeId(CaseEventTypes.Chat.getMask());
                // With JsonHelper's Gson, ChatEventDetailDeserializer reads these details.
                entity.setDetails(context.deserialize(jsonObject.get("details"), ChatEventDetail.class));
                break;
        }
        // Subtype names follow the same rule as type names: null becomes Undefined, and an unknown
        // name throws IllegalArgumentException.
        String subTypeName = entity.getSubTypeName();
        if (subTypeName == null) {
            subTypeName = CaseEventSubTypes.Undefined.name();
        }
        // Each branch stores the code of the matched constant, the same value as
        // valueOf(subTypeName).getMask(); e.g. "Upload" gives 13 and "RemoveLabel" gives 19.
        // Subtypes, unlike types, never select details.
        switch (CaseEventSubTypes.valueOf(subTypeName)) {
            case Undefined:
                entity.setSubTypeId(CaseEventSubTypes.Undefined.getMask());
                break;
            case Add:
                entity.setSubTypeId(CaseEventSubTypes.Add.getMask());
                break;
            case Remove:
                entity.setSubTypeId(CaseEventSubTypes.Remove.getMask());
                break;
            case Set:
                entity.setSubTypeId(CaseEventSubTypes.Set.getMask());
                break;
            case Clear:
                entity.setSubTypeId(CaseEventSubTypes.Clear.getMask());
                break;
            case Click:
                entity.setSubTypeId(CaseEventSubTypes.Click.getMask());
                break;
            case Press:
                entity.setSubTypeId(CaseEventSubTypes.Press.getMask());
                break;
            case Release:
                entity.setSubTypeId(CaseEventSubTypes.Release.getMask());
                break;
            case Start:
                entity.setSubTypeId(CaseEventSubTypes.Start.getMask());
                break;
            case Stop:
                entity.setSubTypeId(CaseEventSubTypes.Stop.getMask());
                break;
            case Pause:
                entity.setSubTypeId(CaseEventSubTypes.Pause.getMask());
                break;
            case Resume:
                entity.setSubTypeId(CaseEventSubTypes.Resume.getMask());
                break;
            case Upload:
                entity.setSubTypeId(CaseEventSubTypes.Upload.getMask());
                break;
            case Send:
                entity.setSubTypeId(CaseEventSubTypes.Send.getMask());
                break;
            case Open:
                entity.setSubTypeId(CaseEventSubTypes.Open.getMask());
                break;
            case Close:
                entity.setSubTypeId(CaseEventSubTypes.Close.getMask());
                break;
            case AddLabel:
                entity.setSubTypeId(CaseEventSubTypes.AddLabel.getMask());
                break;
            case UpdateLabel:
                entity.setSubTypeId(CaseEventSubTypes.UpdateLabel.getMask());
                break;
            case RemoveLabel:
                entity.setSubTypeId(CaseEventSubTypes.RemoveLabel.getMask());
                break;
        }
        // The returned event carries typeId, subTypeId and, for detail-bearing types, details; its
        // caseId comes from the event's own JSON, not from the enclosing case.
        return entity;
    }
}
