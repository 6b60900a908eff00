/*
 * Holds one event of a case as a mutable bean, linked to its case by caseId, with type and subtype
 * ids and names, creator data, two timestamps and a free-form details object. The string constants
 * name the caseEvents table and its columns. typeName, subTypeName, details and
 * createdUserDestination have no constant, and the Destination of the creating user is held in a
 * transient field set only through its setter.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.Destination;

public final class CaseEvent {
    public static final String TABLE_NAME = "caseEvents";
    public static final String ID = "id";
    public static final String CLIENT_ID = "clientId";
    public static final String CASE_ID = "caseId";
    public static final String TYPE_ID = "typeId";
    public static final String SUB_TYPE_ID = "subTypeId";
    public static final String IS_DEFAULT = "isDefault";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATED_BY_DEVICE_ID = "createdByDeviceId";
    public static final String CREATED_TIME = "createdTime";
    public static final String ADDED_TIME = "addedTime";
    public static final Companion Companion = new Companion();

    private long id;
    private String clientId;
    private long caseId;
    private String typeName;
    /**
     * typeId and subTypeId are boxed Integers paired with typeName and subTypeName; nothing here
     * keeps an id and its name in step, so each must be set separately.
     */
    private Integer typeId;
    private String subTypeName;
    private Integer subTypeId;
    private Integer isDefault;
    private String createdBy;
    private Long createdByDeviceId;
    private String createdTime;
    private String addedTime;
    /**
     * details is typed Object, so any kind of detail record can be held and callers must check its
     * type before casting.
     */
    private Object details;
    /**
     * Marked transient, so Java serialization, and any serializer that honours the modifier, skips
     * this field.
     */
    private transient Destination createdUserDestination;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public Integer getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(Integer subTypeId) {
        this.subTypeId = subTypeId;
    }

    /**
     * The isDefault flag is an Integer that stays null until set; setDefault and setIsDefault both
     * write it, so either setter gives the same result.
     */
    public Integer isDefault() {
        return isDefault;
    }

    public void setDefault(Integer isDefault) {
        this.isDefault = isDefault;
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

    public String getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(String addedTime) {
        this.addedTime = addedTime;
    }

    public Destination getCreatedUserDestination() {
        return createdUserDestination;
    }

    public void setCreatedUserDestination(Destination destination) {
        createdUserDestination = destination;
    }

    public Object getDetails() {
        return details;
    }

    public void setDetails(Object details) {
        this.details = details;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public static final class Companion {
        private Companion() {}
    }
}
