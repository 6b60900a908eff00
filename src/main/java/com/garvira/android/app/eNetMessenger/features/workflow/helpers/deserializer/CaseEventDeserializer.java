/*
 * Builds a CaseEvent from one JSON object in three steps. First, ten scalar members are copied,
 * each required through Objects.requireNonNull, so a missing one throws NullPointerException. Then
 * typeName picks a CaseEventTypes constant whose number becomes typeId and which decides the
 * detail class that the "details" member is read into through context. Last, subTypeName picks a
 * CaseEventSubTypes constant whose number becomes subTypeId.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.AttachmentEventDetail;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ButtonEventDetail;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDetail;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventDetail;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventDetail;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.MetricsEventDetail;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDetail;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.n;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * The context given to deserialize is used only for the "details" member; every other field is
 * read directly from the JSON object.
 */
public final class CaseEventDeserializer implements k<CaseEvent> {
    @Override
    public CaseEvent deserialize(l json, Type typeOfT, j context) {

        // All lookups use this n; "details" is looked up only inside the type switch, and only for
        // types that carry details.
        n jsonObject = json.JZ();

        CaseEvent caseEvent = new CaseEvent();

        l idElement = jsonObject.cm("id");
        caseEvent.setId(Objects.requireNonNull(idElement).getAsLong());

        l clientIdElement = jsonObject.cm("clientId");
        caseEvent.setClientId(Objects.requireNonNull(clientIdElement).JU());

        l caseIdElement = jsonObject.cm("caseId");
        caseEvent.setCaseId(Objects.requireNonNull(caseIdElement).getAsLong());

        l typeNameElement = jsonObject.cm("typeName");
        caseEvent.setTypeName(Objects.requireNonNull(typeNameElement).JU());

        l subTypeNameElement = jsonObject.cm("subTypeName");
        caseEvent.setSubTypeName(Objects.requireNonNull(subTypeNameElement).JU());

        l isDefaultElement = jsonObject.cm("isDefault");
        // The JSON boolean is stored as an int flag: true becomes 1, false becomes 0.
        caseEvent.setDefault(Objects.requireNonNull(isDefaultElement).getAsBoolean() ? 1 : 0);

        l createdByElement = jsonObject.cm("createdBy");
        caseEvent.setCreatedBy(Objects.requireNonNull(createdByElement).JU());

        l createdByDeviceIdElement = jsonObject.cm("createdByDeviceId");
        caseEvent.setCreatedByDeviceId(Objects.requireNonNull(createdByDeviceIdElement).getAsLong());

        l createdTimeElement = jsonObject.cm("createdTime");
        caseEvent.setCreatedTime(Objects.requireNonNull(createdTimeElement).JU());

        l addedTimeElement = jsonObject.cm("addedTime");
        caseEvent.setAddedTime(Objects.requireNonNull(addedTimeElement).JU());

        // Both switches read the names back through the getters, so setTypeName and setSubTypeName
        // above must run first.
        String typeName = caseEvent.getTypeName();
        // A null name falls back to Undefined; otherwise valueOf needs an exact constant name, so
        // "Chat" works but "chat" throws IllegalArgumentException and no event is returned.
        if (typeName == null) typeName = CaseEventTypes.Undefined.name();
        CaseEventTypes eventType = CaseEventTypes.valueOf(typeName);
        //noinspection SwitchStatementWithoutDefaultBranch
        switch (eventType)
        {
            // Undefined and CaseStatus store only typeId; setDetails is not called for them and
            // "details" is never looked up.
            case Undefined:
                caseEvent.setTypeId(CaseEventTypes.Undefined.getMask());
                break;
            // The other seven types read "details" through context.b with their own detail class;
            // for example typeName "Attachment" gives typeId 5 and an AttachmentEventDetail. Of
            // these classes, only AttachmentEventDetail and ChatEventDetail are passed to a in
            // JsonHelper.gsonBuilder.
            case Button:
                caseEvent.setTypeId(CaseEventTypes.Button.getMask());
                caseEvent.setDetails(context.b(jsonObject.cm("details"), ButtonEventDetail.class));
                break;
            case CaseStatus:
                caseEvent.setTypeId(CaseEventTypes.CaseStatus.getMask());
                break;
            case FieldValue:
                caseEvent.setTypeId(CaseEventTypes.FieldValue.getMask());
                caseEvent.setDetails(context.b(jsonObject.cm("details"), FieldValueEventDetail.class));
                break;
            case Attachment:
                caseEvent.setTypeId(CaseEventTypes.Attachment.getMask());
                caseEvent.setDetails(context.b(jsonObject.cm("details"), AttachmentEventDetail.class));
                break;
            case Custom:
                caseEvent.setTypeId(CaseEventTypes.Custom.getMask());
                caseEvent.setDetails(context.b(jsonObject.cm("details"), CustomEventDetail.class));
                break;
            case Metrics:
                caseEvent.setTypeId(CaseEventTypes.Metrics.getMask());
                caseEvent.setDetails(context.b(jsonObject.cm("details"), MetricsEventDetail.class));
                break;
            case Notification:
                caseEvent.setTypeId(CaseEventTypes.Notification.getMask());
                caseEvent.setDetails(context.b(jsonObject.cm("details"), NotificationEventDetail.class));
                break;
            case Chat:
                caseEvent.setTypeId(CaseEventTypes.Chat.getMask());
                caseEvent.setDetails(context.b(jsonObject.cm("details"), ChatEventDetail.class));
                break;
        }

        String subTypeName = caseEvent.getSubTypeName();
        // Same fallback and exact-name rule as for typeName; "Upload" gives subTypeId 13, and a
        // null name gives 1.
        if (subTypeName == null) subTypeName = CaseEventSubTypes.Undefined.name();
        CaseEventSubTypes caseEventSubType = CaseEventSubTypes.valueOf(subTypeName);
        //noinspection SwitchStatementWithoutDefaultBranch
        switch (caseEventSubType)
        {
            // Each branch stores the mask of the constant it matched, covering all 19 constants; a
            // new CaseEventSubTypes constant needs a branch here or setSubTypeId is skipped.
            case Undefined:
                caseEvent.setSubTypeId(CaseEventSubTypes.Undefined.getMask());
                break;
            case Add:
                caseEvent.setSubTypeId(CaseEventSubTypes.Add.getMask());
                break;
            case Remove:
                caseEvent.setSubTypeId(CaseEventSubTypes.Remove.getMask());
                break;
            case Set:
                caseEvent.setSubTypeId(CaseEventSubTypes.Set.getMask());
                break;
            case Clear:
                caseEvent.setSubTypeId(CaseEventSubTypes.Clear.getMask());
                break;
            case Click:
                caseEvent.setSubTypeId(CaseEventSubTypes.Click.getMask());
                break;
            case Press:
                caseEvent.setSubTypeId(CaseEventSubTypes.Press.getMask());
                break;
            case Release:
                caseEvent.setSubTypeId(CaseEventSubTypes.Release.getMask());
                break;
            case Start:
                caseEvent.setSubTypeId(CaseEventSubTypes.Start.getMask());
                break;
            case Stop:
                caseEvent.setSubTypeId(CaseEventSubTypes.Stop.getMask());
                break;
            case Pause:
                caseEvent.setSubTypeId(CaseEventSubTypes.Pause.getMask());
                break;
            case Resume:
                caseEvent.setSubTypeId(CaseEventSubTypes.Resume.getMask());
                break;
            case Upload:
                caseEvent.setSubTypeId(CaseEventSubTypes.Upload.getMask());
                break;
            case Send:
                caseEvent.setSubTypeId(CaseEventSubTypes.Send.getMask());
                break;
            case Open:
                caseEvent.setSubTypeId(CaseEventSubTypes.Open.getMask());
                break;
            case Close:
                caseEvent.setSubTypeId(CaseEventSubTypes.Close.getMask());
                break;
            case AddLabel:
                caseEvent.setSubTypeId(CaseEventSubTypes.AddLabel.getMask());
                break;
            case UpdateLabel:
                caseEvent.setSubTypeId(CaseEventSubTypes.UpdateLabel.getMask());
                break;
            case RemoveLabel:
                caseEvent.setSubTypeId(CaseEventSubTypes.RemoveLabel.getMask());
                break;
        }

        // typeId and subTypeId are both set on every return, since every constant of each enum has
        // a branch and unknown names have already thrown.
        return caseEvent;
    }
}
