/*
 * Turns one JSON object describing a workflow case into a CaseInfo entity by reading caseId,
 * templateGuid, templateRevision, eventCount and status in that order and passing each to the
 * matching setter. Status arrives as text but is stored as the mask of the matching
 * CaseStatusTypes constant.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers.deserializer;

import com.garvira.android.app.ebridge.database.entity.workflow.CaseInfo;
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseStatusTypes;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.n;

import java.lang.reflect.Type;

import kotlin.e.b.i;

public final class CaseInfoDeserializer implements k<CaseInfo> {
    @Override
    public final CaseInfo deserialize(l json, Type type, j context) {
        i.g(json, "json");
        n jsonObject = json.Ar();
        CaseInfo info = new CaseInfo();
        i.f(jsonObject.cg("caseId"), "jsonObject.get(\"caseId\")");
        // caseId is read as a long, while the revision and event count below are read as ints, so
        // the setters receive values of those widths.
        info.setCaseId(jsonObject.cg("caseId").getAsLong());
        i.f(jsonObject.cg("templateGuid"), "jsonObject.get(\"templateGuid\")");
        info.setTemplateGuid(jsonObject.cg("templateGuid").Aq());
        i.f(jsonObject.cg("templateRevision"), "jsonObject.get(\"templateRevision\")");
        info.setTemplateRevision(jsonObject.cg("templateRevision").getAsInt());
        i.f(jsonObject.cg("eventCount"), "jsonObject.get(\"eventCount\")");
        info.setEventCount(jsonObject.cg("eventCount").getAsInt());
        i.f(jsonObject.cg("status"), "jsonObject.get(\"status\")");
        String status = jsonObject.cg("status").Aq();
        i.f(status, "status");
        // valueOf needs the exact, case-sensitive constant name; status text that names no
        // constant throws IllegalArgumentException, so the whole case fails rather than getting a
        // default status.
        switch (CaseStatusTypes.valueOf(status)) {
            case Started:
                info.setStatus(CaseStatusTypes.Started.getMask());
                break;
            case Opened:
                info.setStatus(CaseStatusTypes.Opened.getMask());
                break;
            case Closed:
                info.setStatus(CaseStatusTypes.Closed.getMask());
                break;
            // Any other constant leaves status at whatever value a new CaseInfo starts with.
            default:
                break;
        }

        return info;
    }
}
