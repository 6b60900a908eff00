/*
 * Reads one attachment event detail object field by field into an AttachmentEventDetail, turning
 * the textual attachment type into its numeric code. It is registered in JsonHelper's Gson, so
 * CaseEventDeserializer reaches it through its context when an event's type is Attachment.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers.deserializer;

import com.garvira.android.app.ebridge.database.entity.workflow.AttachmentEventDetail;
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseAttachmentTypes;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class AttachmentEventDetailDeserializer implements JsonDeserializer<AttachmentEventDetail> {


    @Override
    public AttachmentEventDetail deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        AttachmentEventDetail entity = new AttachmentEventDetail();
        // A missing key yields Java null and leaves the field null; a key present with a JSON null
        // value is not treated as missing and is still passed to the getter.
        JsonElement controlName = jsonObject.get("controlName");
        entity.setControlName(controlName != null ? controlName.getAsString() : null);
        JsonElement fileId = jsonObject.get("fileId");
        entity.setFileId(fileId != null ? Integer.valueOf(fileId.getAsInt()) : null);
        JsonElement fileName = jsonObject.get("fileName");
        entity.setFileName(fileName != null ? fileName.getAsString() : null);
        JsonElement folderPath = jsonObject.get("folderPath");
        entity.setFolderPath(folderPath != null ? folderPath.getAsString() : null);
        // Type names must match a constant name exactly, e.g. "Video" gives type id 4; a missing
        // type falls back to Undefined (1), and an unknown name makes valueOf throw
        // IllegalArgumentException.
        JsonElement typeNameElem = jsonObject.get("type");
        String typeName = typeNameElem != null ? typeNameElem.getAsString() : null;
        if (typeName == null) {
            typeName = CaseAttachmentTypes.Undefined.name();
        }
        entity.setTypeId((long) CaseAttachmentTypes.valueOf(typeName).getMask());
        return entity;
    }
}
