package com.garvira.android.app.ebridge.database.entity.workflow;

import kotlin.e.b.f;

/**
 * <p>
 * This entity contains summary information about an eBridge
 * Case as well as the <see cref="Case"/> element it belongs to.
 * </p>
 */
public final class CaseInfo {
    /**
     * Shared static instance of the nested Companion, which declares no members of its own.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * This is the name of the database table.
     */
    public static final String TABLE_NAME = "caseInfos";
    /**
     * The name of the ID column.
     */
    public static final String ID = "id";
    /**
     * The name of the CASE ID column.
     */
    public static final String CASE_ID = "caseId";

    /**
     * The name of the STATUS column.
     */
    public static final String STATUS = "status";

    /**
     * The name of the EVENTCOUNT column. This contains the number of Events associated with an eBridge Case.
     */
    public static final String EVENT_COUNT = "eventCount";

    /**
     * Every field starts at its default: the ids, status and event count at 0, and the template
     * fields and the Case at null. Only id, caseId, status and eventCount have column-name
     * constants above.
     */
    public CaseInfo() {
    }

    /**
     * ID
     */
    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * Case ID
     */
    private long caseId;

    public final long getCaseId() {
        return this.caseId;
    }

    public final void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    /**
     * Template GUID
     */
    private String templateGuid;

    public final String getTemplateGuid() {
        return this.templateGuid;
    }

    public final void setTemplateGuid(String templateGuid) {
        this.templateGuid = templateGuid;
    }

    /**
     * TemplateRevision
     */
    private Integer templateRevision;

    /**
     * Boxed, so a missing revision reads as null rather than 0, and unboxing it into an int
     * without a check throws. CaseTemplateContent and CaseTemplateEntity keep the revision as a
     * String instead.
     */
    public final Integer getTemplateRevision() {
        return this.templateRevision;
    }

    public final void setTemplateRevision(Integer templateRevision) {
        this.templateRevision = templateRevision;
    }

    /**
     * Status
     */
    private int status;

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Event Count
     */
    private int eventCount;

    public final int getEventCount() {
        return this.eventCount;
    }

    public final void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    /**
     * Case
     */
    private Case case_;

    /**
     * Null until setCase is called. Nothing in this class fills it from caseId or keeps the two in
     * step.
     */
    public final Case getCase() {
        return this.case_;
    }

    public final void setCase(Case case_) {
        this.case_ = case_;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }
}
