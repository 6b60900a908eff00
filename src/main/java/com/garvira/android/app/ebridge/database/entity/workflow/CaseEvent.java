/*
 * Holds one event of a case: its caseId, a client id, type and sub type ids with their names, and
 * an Integer default flag. It also carries creator names and device ids, creation and added times
 * as strings, an eventStatus int, an untyped details object and a Destination for the creating
 * user. Each accessor reads or writes exactly one field, and nothing is derived.
 * createdUserDestination, typeName, subTypeName and details have no matching string constant.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import com.garvira.android.app.ebridge.database.entity.Destination;
import com.garvira.android.app.ebridge.features.workflow.helpers.DataStatus;

import kotlin.e.b.f;

public final class CaseEvent {
    public static final Companion Companion = new Companion(null);
    public static final String ADDED_TIME = "addedTime";
    public static final String CASE_ID = "caseId";
    public static final String CLIENT_ID = "clientId";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATED_BY_CHILD = "createdByChild";
    public static final String CREATED_BY_CHILD_DEVICE_ID = "createdByChildDeviceId";
    public static final String CREATED_BY_DEVICE_ID = "createdByDeviceId";
    public static final String CREATED_TIME = "createdTime";
    public static final String EVENT_STATUS = "eventStatus";
    public static final String ID = "id";
    public static final String IS_DEFAULT = "isDefault";
    public static final String SUB_TYPE_ID = "subTypeId";
    public static final String TABLE_NAME = "caseEvents";
    public static final String TABLE_NAME_NEW = "caseEvents_new";
    public static final String TYPE_ID = "typeId";
    private String addedTime;
    /**
     * A primitive long that reads 0 until set; this class does not check it against any Case.
     */
    private long caseId;
    private String clientId;
    private String createdBy;
    private String createdByChild;
    private Long createdByChildDeviceId;
    private Long createdByDeviceId;
    private String createdTime;
    /**
     * transient keeps this Destination out of Java serialization and out of any serializer that
     * honours the modifier; only setCreatedUserDestination assigns it.
     */
    private transient Destination createdUserDestination;
    /**
     * Typed as Object, so any value can be stored; readers must check its runtime type before
     * casting.
     */
    private Object details;
    private long id;
    /**
     * A boxed Integer, so null is possible as well as any int value.
     */
    private Integer isDefault;
    private Integer subTypeId;
    /**
     * subTypeName and typeName are kept apart from subTypeId and typeId; setting an id never
     * updates its name.
     */
    private String subTypeName;
    private Integer typeId;
    private String typeName;
    /**
     * Starts from DataStatus.Unknown's mask, the same starting value as Case.caseStatus.
     */
    private int eventStatus = DataStatus.Unknown.getMask();

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final long getCaseId() {
        return this.caseId;
    }

    public final void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public final String getTypeName() {
        return this.typeName;
    }

    public final void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public final Integer getTypeId() {
        return this.typeId;
    }

    public final void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public final String getSubTypeName() {
        return this.subTypeName;
    }

    public final void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public final Integer getSubTypeId() {
        return this.subTypeId;
    }

    public final void setSubTypeId(Integer subTypeId) {
        this.subTypeId = subTypeId;
    }

    /**
     * A getter named isDefault that returns an Integer; it pairs with both setDefault and
     * setIsDefault, which write the same field.
     */
    public final Integer isDefault() {
        return this.isDefault;
    }

    public final void setDefault(Integer isDefault) {
        this.isDefault = isDefault;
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

    public final String getAddedTime() {
        return this.addedTime;
    }

    public final void setAddedTime(String addedTime) {
        this.addedTime = addedTime;
    }

    public final int getEventStatus() {
        return this.eventStatus;
    }

    public final void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }

    public final Destination getCreatedUserDestination() {
        return this.createdUserDestination;
    }

    public final void setCreatedUserDestination(Destination destination) {
        this.createdUserDestination = destination;
    }

    public final Object getDetails() {
        return this.details;
    }

    public final void setDetails(Object details) {
        this.details = details;
    }

    /**
     * A second setter for isDefault, identical to setDefault, so either name can be used and the
     * later call wins.
     */
    public final void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }
}
