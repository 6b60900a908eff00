/*
 * Builds a CaseInfo entity from one JSON object by copying the caseId, templateGuid,
 * templateRevision and eventCount values into its setters, then turning the status text into a
 * CaseStatusTypes mask. The fields are read in a fixed order, and the status step runs last.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseInfo;
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseStatusTypes;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.n;

import java.lang.reflect.Type;

public final class CaseInfoDeserializer implements k<CaseInfo> {
    @Override
    public CaseInfo deserialize(l json, Type typeOfT, j context) {
        kotlin.e.b.j.g(json, "json");
        n jsonObject = json.JZ();
        CaseInfo caseInfo = new CaseInfo();
        // Read case id
        l caseIdl = jsonObject.cm("caseId");
        kotlin.e.b.j.f(caseIdl, "jsonObject.get(\"caseId\")");
        // caseId is stored as a long, while templateRevision and eventCount below are read as int.
        caseInfo.setCaseId(caseIdl.getAsLong());
        // Read template guid
        l templateGuidl = jsonObject.cm("templateGuid");
        kotlin.e.b.j.f(templateGuidl, "jsonObject.get(\"templateGuid\")");
        caseInfo.setTemplateGuid(templateGuidl.JU());
        // Read template revision
        l templateRevisionl = jsonObject.cm("templateRevision");
        kotlin.e.b.j.f(templateRevisionl, "jsonObject.get(\"templateRevision\")");
        caseInfo.setTemplateRevision(templateRevisionl.getAsInt());
        // Read Event count exists in whole case
        l EventCountl = jsonObject.cm("eventCount");
        kotlin.e.b.j.f(EventCountl, "jsonObject.get(\"eventCount\")");
        caseInfo.setEventCount(EventCountl.getAsInt());
        // Read Status
        l statusl = jsonObject.cm("status");
        kotlin.e.b.j.f(statusl, "jsonObject.get(\"status\")");
        String status = statusl.JU();
        kotlin.e.b.j.f(status, "status");
        // valueOf matches the status text exactly, case included. "Opened" maps to Opened, while
        // "opened" or an unknown name throws IllegalArgumentException, so no CaseInfo is returned.
        CaseStatusTypes caseStatusTypes = CaseStatusTypes.valueOf(status);

        // Only Started, Opened and Closed set a status, and what is stored is the constant's mask,
        // not its name. Any other constant leaves the status as the new CaseInfo had it.
        switch (caseStatusTypes) {
            case Started:
                caseInfo.setStatus(CaseStatusTypes.Started.getMask());
                break;
            case Opened:
                caseInfo.setStatus(CaseStatusTypes.Opened.getMask());
                break;
            case Closed:
                caseInfo.setStatus(CaseStatusTypes.Closed.getMask());
                break;
            default:
                break;
        }

        return caseInfo;
    }
}
