/*
 * Holds one case as a flat record: numeric ids and counters, creator names and device ids,
 * creation times as strings, template and status details, a caseStatus int and the list of its
 * CaseEvent objects. No method computes anything: each accessor reads or writes exactly one field.
 * As a result, eventCount, the events list and the id/name pairs stay consistent only if callers
 * keep them so. Most fields have a matching string constant; statusName, templateGuid,
 * templateRevision, createdTimeLocal, the two display names and events have none.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import com.garvira.android.app.ebridge.features.workflow.helpers.DataStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

public final class Case {
    public static final Companion Companion = new Companion(null);
    public static final String CASE_STATUS = "caseStatus";
    /**
     * CASE_TYPE's value is "caseType", whereas the field here is named type; the other constants'
     * values equal their field names.
     */
    public static final String CASE_TYPE = "caseType";
    public static final String CLIENT_ID = "clientId";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATED_BY_CHILD = "createdByChild";
    public static final String CREATED_BY_CHILD_DEVICE_ID = "createdByChildDeviceId";
    public static final String CREATED_BY_DEVICE_ID = "createdByDeviceId";
    public static final String CREATED_TIME = "createdTime";
    public static final String EVENT_COUNT = "eventCount";
    public static final String ID = "id";
    public static final String ORGANIZATION_ID = "organizationId";
    public static final String SCHEMA_VERSION = "schemaVersion";
    public static final String SEQUENCE_NUMBER = "sequenceNumber";
    public static final String STATUS_ID = "statusId";
    public static final String TABLE_NAME = "cases";
    /**
     * TABLE_NAME_NEW differs from TABLE_NAME only by the _new suffix; nothing in this class
     * chooses between them.
     */
    public static final String TABLE_NAME_NEW = "cases_new";
    public static final String TEMPLATE_ID = "templateId";
    public static final String USER_ID = "userId";
    private String clientId;
    /**
     * id, templateId and userId are primitive longs and read 0 until set.
     */
    private long id;
    /**
     * organizationId, schemaVersion, sequenceNumber and statusId are boxed Integers, so each can
     * be null.
     */
    private Integer organizationId;
    private Integer schemaVersion;
    private Integer sequenceNumber;
    private Integer statusId;
    /**
     * statusName is a separate string beside statusId; setting one never updates the other.
     */
    private String statusName;
    private String templateGuid;
    private long templateId;
    private String type;
    /**
     * eventCount is an independent int: setEvents does not change it, and adding to events does
     * not increase it, so it can differ from events.size().
     */
    private int eventCount;
    private String createdBy;
    /**
     * Creator device ids are boxed Longs and may be null; the child creator fields repeat the same
     * name-plus-device-id pattern.
     */
    private Long createdByDeviceId;
    private String createdByChild;
    private Long createdByChildDeviceId;
    /**
     * Times are kept as strings with no parsing here, so any format checks fall to callers;
     * createdTimeLocal is set independently of createdTime.
     */
    private String createdTime;
    private String createdTimeLocal;
    private String createdByDisplayName;
    private String createdByChildDisplayName;
    private int templateRevision;
    /**
     * Starts from DataStatus.Unknown's mask, so a new Case carries that status until setCaseStatus
     * replaces it.
     */
    private int caseStatus = DataStatus.Unknown.getMask();
    private long userId;
    /**
     * Starts as an empty ArrayList, so getEvents on a new Case returns a list rather than null;
     * getEvents hands out this same list, so changes made through it change the case.
     */
    private List<CaseEvent> events = new ArrayList();

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final Integer getSchemaVersion() {
        return this.schemaVersion;
    }

    public final void setSchemaVersion(Integer schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public final long getTemplateId() {
        return this.templateId;
    }

    public final void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public final String getTemplateGuid() {
        return this.templateGuid;
    }

    public final void setTemplateGuid(String templateGuid) {
        this.templateGuid = templateGuid;
    }

    public final int getTemplateRevision() {
        return this.templateRevision;
    }

    public final void setTemplateRevision(int templateRevision) {
        this.templateRevision = templateRevision;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final Integer getSequenceNumber() {
        return this.sequenceNumber;
    }

    public final void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public final Integer getOrganizationId() {
        return this.organizationId;
    }

    public final void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public final Integer getStatusId() {
        return this.statusId;
    }

    public final void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public final String getStatusName() {
        return this.statusName;
    }

    public final void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public final int getEventCount() {
        return this.eventCount;
    }

    public final void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public final String getCreatedBy() {
        return this.createdBy;
    }

    public final void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public final Long getCreatedByDeviceId() {
        return this.createdByDeviceId;
    }

    public final void setCreatedByDeviceId(Long createdByDeviceId) {
        this.createdByDeviceId = createdByDeviceId;
    }

    public final String getCreatedByChild() {
        return this.createdByChild;
    }

    public final void setCreatedByChild(String createdByChild) {
        this.createdByChild = createdByChild;
    }

    public final Long getCreatedByChildDeviceId() {
        return this.createdByChildDeviceId;
    }

    public final void setCreatedByChildDeviceId(Long createdByChildDeviceId) {
        this.createdByChildDeviceId = createdByChildDeviceId;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public final int getCaseStatus() {
        return this.caseStatus;
    }

    public final void setCaseStatus(int caseStatus) {
        this.caseStatus = caseStatus;
    }

    public final String getCreatedTimeLocal() {
        return this.createdTimeLocal;
    }

    public final void setCreatedTimeLocal(String createdTimeLocal) {
        this.createdTimeLocal = createdTimeLocal;
    }

    public final String getCreatedByDisplayName() {
        return this.createdByDisplayName;
    }

    public final void setCreatedByDisplayName(String createdByDisplayName) {
        this.createdByDisplayName = createdByDisplayName;
    }

    public final String getCreatedByChildDisplayName() {
        return this.createdByChildDisplayName;
    }

    public final void setCreatedByChildDisplayName(String createdByChildDisplayName) {
        this.createdByChildDisplayName = createdByChildDisplayName;
    }

    public final List<CaseEvent> getEvents() {
        return this.events;
    }

    /**
     * Replaces the list object itself; the previous list is no longer referenced by this case.
     */
    public final void setEvents(List<CaseEvent> events) {
        i.g(events, "<set-?>");
        this.events = events;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }
}
