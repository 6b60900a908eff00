/*
 * Holds one workflow case as a mutable bean: its identifiers, template reference, status, creator
 * data and the list of its CaseEvent objects. Fields with a matching string constant line up with
 * named columns of the cases table, while templateGuid, templateRevision, statusName,
 * createdTimeLocal, createdByDisplayName and events have no constant here. No logic ties fields
 * together, so values such as eventCount and the events list are set independently by callers.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

import java.util.ArrayList;
import java.util.List;

public final class Case {
    public static final String TABLE_NAME = "cases";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String CLIENT_ID = "clientId";
    public static final String SCHEMA_VERSION = "schemaVersion";
    public static final String TEMPLATE_ID = "templateId";
    /**
     * The constant reads caseType while the backing field and accessors use type, so code that
     * maps columns to fields must pair them by hand.
     */
    public static final String CASE_TYPE = "caseType";
    public static final String SEQUENCE_NUMBER = "sequenceNumber";
    public static final String ORGANIZATION_ID = "organizationId";
    public static final String STATUS_ID = "statusId";
    public static final String EVENT_COUNT = "eventCount";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATED_BY_DEVICE_ID = "createdByDeviceId";
    public static final String CREATED_TIME = "createdTime";
    public static final Companion Companion = new Companion();

    /**
     * id, userId and templateId are primitive longs defaulting to 0, while the boxed Integer and
     * Long fields stay null until set, so unboxing them unchecked can throw NullPointerException.
     */
    private long id;
    private long userId;
    private String clientId;
    private Integer schemaVersion;
    private long templateId;
    private String templateGuid;
    private int templateRevision;
    private String type;
    private Integer sequenceNumber;
    private Integer organizationId;
    private Integer statusId;
    private String statusName;
    /**
     * eventCount is stored apart from events and nothing here keeps them equal: adding three
     * events through getEvents leaves eventCount at 0 until setEventCount(3) is called.
     */
    private int eventCount;
    private String createdBy;
    private Long createdByDeviceId;
    private String createdTime;

    /**
     * createdTimeLocal and createdByDisplayName sit beside createdTime and createdBy with no
     * column constant and are filled only through their setters.
     */
    private String createdTimeLocal;
    private String createdByDisplayName;

    /**
     * events starts as an empty ArrayList, so getEvents is non-null until setEvents(null) is
     * called.
     */
    private List<CaseEvent> events = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Integer getSchemaVersion() {
        return schemaVersion;
    }

    public void setSchemaVersion(Integer schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public String getTemplateGuid() {
        return templateGuid;
    }

    public void setTemplateGuid(String templateGuid) {
        this.templateGuid = templateGuid;
    }

    public int getTemplateRevision() {
        return templateRevision;
    }

    public void setTemplateRevision(int templateRevision) {
        this.templateRevision = templateRevision;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) { this.type = type; }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() { return statusName; }

    public void setStatusName(String statusName) { this.statusName = statusName; }

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Long getCreatedByDeviceId() {
        return createdByDeviceId;
    }

    public void setCreatedByDeviceId(Long createdByDeviceId) {
        this.createdByDeviceId = createdByDeviceId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTimeLocal() {
        return createdTimeLocal;
    }

    public void setCreatedTimeLocal(String createdTimeLocal) {
        this.createdTimeLocal = createdTimeLocal;
    }

    public String getCreatedByDisplayName() {
        return createdByDisplayName;
    }

    public void setCreatedByDisplayName(String createdByDisplayName) {
        this.createdByDisplayName = createdByDisplayName;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this case's events
     * directly.
     */
    public List<CaseEvent> getEvents() { return events; }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through this case.
     */
    public void setEvents(List<CaseEvent> events) {
        this.events = events;
    }

    public static final class Companion {
        private Companion() {}
    }
}
