/*
 * Holds a summary row for one case: its status, event count and template reference, with string
 * constants naming the caseInfos table and its columns. It can also carry the full Case object
 * through getCase and setCase.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

public final class CaseInfo {
    public static final String TABLE_NAME = "caseInfos";
    public static final String ID = "id";
    public static final String CASE_ID = "caseId";
    public static final String STATUS = "status";
    public static final String EVENT_COUNT = "eventCount";
    public static final Companion Companion = new Companion();

    private long id;
    /**
     * caseId and caseEntity are set independently, so nothing ensures caseId equals
     * caseEntity.getId(); a CaseInfo given caseId 5 and no Case returns null from getCase.
     */
    private long caseId;
    private String templateGuid;
    /**
     * templateRevision is a boxed Integer here and can be null, whereas status and eventCount are
     * primitives defaulting to 0.
     */
    private Integer templateRevision;
    private int status;
    private int eventCount;
    private Case caseEntity;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public String getTemplateGuid() {
        return templateGuid;
    }

    public void setTemplateGuid(String templateGuid) {
        this.templateGuid = templateGuid;
    }

    public Integer getTemplateRevision() {
        return templateRevision;
    }

    public void setTemplateRevision(Integer templateRevision) {
        this.templateRevision = templateRevision;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public Case getCase() {
        return caseEntity;
    }

    public void setCase(Case caseEntity) {
        this.caseEntity = caseEntity;
    }

    public static final class Companion {
        private Companion() {}
    }
}
