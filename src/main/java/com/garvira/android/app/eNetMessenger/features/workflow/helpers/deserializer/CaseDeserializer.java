/*
 * Builds a Case from one JSON object. Twelve scalar members, from "id" to "createdTime", are
 * required: each lookup passes through Objects.requireNonNull, so a missing one throws
 * NullPointerException and the whole case fails. The "events" member goes to a freshly built
 * caseGson, whose builder was given CaseEventDeserializer, and the resulting list is stored as is.
 * Last, statusName is matched against CaseStatusTypes to set statusId.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseStatusTypes;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.JsonHelper;
import com.google.gson.c.a;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.n;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent;

public final class CaseDeserializer implements k<Case> {
    @Override
    public Case deserialize(l json, Type typeOfT, j context) {

        n jsonObject = json.JZ();

        Case caseModel = new Case();

        l idElement = jsonObject.cm("id");
        // Setter order matters only for statusName, which must be set before the status switch
        // below reads it back through getStatusName.
        caseModel.setId(Objects.requireNonNull(idElement).getAsLong());

        l clientIdElement = jsonObject.cm("clientId");
        caseModel.setClientId(Objects.requireNonNull(clientIdElement).JU());

        l schemaVersionElement = jsonObject.cm("schemaVersion");
        caseModel.setSchemaVersion(Objects.requireNonNull(schemaVersionElement).getAsInt());

        l templateGuidElement = jsonObject.cm("templateGuid");
        caseModel.setTemplateGuid(Objects.requireNonNull(templateGuidElement).JU());

        l templateRevisionElement = jsonObject.cm("templateRevision");
        caseModel.setTemplateRevision(Objects.requireNonNull(templateRevisionElement).getAsInt());

        l typeElement = jsonObject.cm("type");
        caseModel.setType(Objects.requireNonNull(typeElement).JU());

        l sequenceNumberElement = jsonObject.cm("sequenceNumber");
        caseModel.setSequenceNumber(Objects.requireNonNull(sequenceNumberElement).getAsInt());

        l organizationIdElement = jsonObject.cm("organizationId");
        caseModel.setOrganizationId(Objects.requireNonNull(organizationIdElement).getAsInt());

        l statusNameElement = jsonObject.cm("statusName");
        caseModel.setStatusName(Objects.requireNonNull(statusNameElement).JU());

        l createdByElement = jsonObject.cm("createdBy");
        caseModel.setCreatedBy(Objects.requireNonNull(createdByElement).JU());

        l createdByDeviceIdElement = jsonObject.cm("createdByDeviceId");
        caseModel.setCreatedByDeviceId(Objects.requireNonNull(createdByDeviceIdElement).getAsLong());

        l createdTimeElement = jsonObject.cm("createdTime");
        caseModel.setCreatedTime(Objects.requireNonNull(createdTimeElement).JU());

        // The anonymous subclass of a exists so getType can be called on it, giving the
        // parameterized List<CaseEvent> type for the a call below.
        Type caseEventType = new a<List<CaseEvent>>(){}.getType();
        // Events are read with a new f from caseGson rather than with context, so each case builds
        // another g and its six deserializers.
        List<CaseEvent> eventList = JsonHelper.Companion.caseGson().a(jsonObject.cm("events"), caseEventType);

        caseModel.setEvents(eventList);

        String statusName = caseModel.getStatusName();
        // The fallback to Opened applies only when JU gave null for statusName; an unknown name
        // makes valueOf throw IllegalArgumentException, so "Started" gives statusId 3 but
        // "started" throws.
        if (statusName == null) statusName = CaseStatusTypes.Opened.name();
        CaseStatusTypes caseStatusTypes = CaseStatusTypes.valueOf(statusName);

        //noinspection SwitchStatementWithoutDefaultBranch
        switch (caseStatusTypes)
        {
            case Opened:
                caseModel.setStatusId(CaseStatusTypes.Opened.getMask());
                break;
            case Closed:
                caseModel.setStatusId(CaseStatusTypes.Closed.getMask());
                break;
            case Started:
                caseModel.setStatusId(CaseStatusTypes.Started.getMask());
                break;
        }

        // statusId is set on every return, as each of the three constants has a branch.
        return caseModel;
    }
}
