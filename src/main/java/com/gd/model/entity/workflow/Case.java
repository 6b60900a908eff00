/*
 * Holds one workflow case as a Room row tied to a template row and a user row; deleting either
 * parent deletes the case through cascading foreign keys. Stored columns carry creator, time,
 * status and counters. Fields marked @Ignore, such as the event list, display names, template guid
 * and revision, cache id and local time, exist only in memory, and callers must fill them after
 * loading. The accessors only read and write fields, so none of them check or convert values.
 */
package com.gd.model.entity.workflow;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.gd.model.DataStatus;
import com.gd.model.entity.User;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = Case.TABLE_NAME,
		foreignKeys = {
				@ForeignKey(entity = CaseTemplateContent.class, parentColumns = "id",
						childColumns = Case.TEMPLATE_ID, onDelete = ForeignKey.CASCADE),
				@ForeignKey(entity = User.class, parentColumns = "id", childColumns = Case.USER_ID, onDelete = ForeignKey.CASCADE)
		}
)
public final class Case {
	// Column name constants used by the annotations below; renaming one changes the stored column
	// name and therefore the schema.
	public static final String ID = "id";
	public static final String STATUS_ID = "statusId";
	public static final String SCHEMA_VERSION = "schemaVersion";
	public static final String CREATED_BY_DEVICE_ID = "createdByDeviceId";
	public static final String CREATED_BY = "createdBy";
	public static final String CREATED_TIME = "createdTime";
	public static final String TEMPLATE_ID = "templateId";
	public static final String TABLE_NAME = "cases";
	// Differs from TABLE_NAME, which is the table this entity is mapped to.
	public static final String TABLE_NAME_NEW = "cases_new";
	public static final String CASE_TYPE = "caseType";
	public static final String SEQUENCE_NUMBER = "sequenceNumber";
	public static final String ORGANIZATION_ID = "organizationId";
	public static final String USER_ID = "userId";
	public static final String CASE_STATUS = "caseStatus";
	public static final String CREATED_BY_CHILD = "createdByChild";
	public static final String CREATED_BY_CHILD_DEVICE_ID = "createdByChildDeviceId";
	public static final String CLIENT_ID = "clientId";
	public static final String EVENT_COUNT = "eventCount";

	public static final Companion Companion = new Companion();

	public static final class Companion {}

	// Room assigns this on insert; 0 marks a case that has not been saved yet.
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = Case.ID, typeAffinity = ColumnInfo.INTEGER)
	public long id;

	// Indexed foreign key to the template row's id, so the case is deleted together with its
	// template.
	@ColumnInfo(name = Case.TEMPLATE_ID, typeAffinity = ColumnInfo.INTEGER, index = true)
	public long templateId;

	// Boxed so the column can hold NULL when no creating device is recorded.
	@ColumnInfo(name = Case.CREATED_BY_DEVICE_ID, typeAffinity = ColumnInfo.INTEGER)
	public Long createdByDeviceId;

	// Indexed foreign key to the user row; removing the user removes that user's cases.
	@ColumnInfo(name = Case.USER_ID, typeAffinity = ColumnInfo.INTEGER, index = true)
	public long userId;

	// The field name differs from its column name caseType, so SQL must use the CASE_TYPE column
	// name, not the field name.
	@ColumnInfo(name = Case.CASE_TYPE, typeAffinity = ColumnInfo.TEXT)
	public String type;

	@ColumnInfo(name = Case.CREATED_BY, typeAffinity = ColumnInfo.TEXT)
	public String createdBy;

	@ColumnInfo(name = Case.CREATED_BY_CHILD, typeAffinity = ColumnInfo.TEXT)
	public String createdByChild;

	// Stored as plain text; this class never parses it or derives createdTimeLocal from it.
	@ColumnInfo(name = Case.CREATED_TIME, typeAffinity = ColumnInfo.TEXT)
	public String createdTime;

	// Not a column, so a case loaded from Room starts with this empty list, and eventCount holds
	// the stored count instead.
	@Ignore
	public List<CaseEvent> events = new ArrayList<>();

	// Defaults to the DataStatus.Unknown mask, so a case whose status is never set is saved with
	// that mask rather than 0.
	@ColumnInfo(name = Case.CASE_STATUS, typeAffinity = ColumnInfo.INTEGER)
	public int caseStatus = DataStatus.Unknown.getMask();

	@ColumnInfo(name = Case.EVENT_COUNT, typeAffinity = ColumnInfo.INTEGER)
	public int eventCount;

	// These boxed Integer columns accept NULL, while the int columns default to 0.
	@ColumnInfo(name = Case.STATUS_ID, typeAffinity = ColumnInfo.INTEGER)
	public Integer statusId;

	@ColumnInfo(name = Case.SCHEMA_VERSION, typeAffinity = ColumnInfo.INTEGER)
	public Integer schemaVersion;

	@ColumnInfo(name = Case.SEQUENCE_NUMBER, typeAffinity = ColumnInfo.INTEGER)
	public Integer sequenceNumber;

	@ColumnInfo(name = Case.ORGANIZATION_ID, typeAffinity = ColumnInfo.INTEGER)
	public Integer organizationId;

	@ColumnInfo(name = Case.CLIENT_ID, typeAffinity = ColumnInfo.TEXT)
	public String clientId;

	@ColumnInfo(name = Case.CREATED_BY_CHILD_DEVICE_ID, typeAffinity = ColumnInfo.INTEGER)
	public Long createdByChildDeviceId;

	// Display names and status name are in-memory only and are null after a load until a caller
	// sets them.
	@Ignore
	public String createdByChildDisplayName;

	@Ignore
	public String statusName;

	@Ignore
	public String createdByDisplayName;

	@Ignore
	public String templateGuid;

	@Ignore
	public int templateRevision;

	/**
	 * Not persisted.
	 */
	@Ignore
	public long cacheId;

	@Ignore
	public String createdTimeLocal;


	public final long getCacheId() {
		return cacheId;
	}

	public final int getCaseStatus() {
		return caseStatus;
	}

	public final String getClientId() {
		return clientId;
	}

	public final String getCreatedBy() {
		return createdBy;
	}

	public final String getCreatedByChild() {
		return createdByChild;
	}

	public final Long getCreatedByChildDeviceId() {
		return createdByChildDeviceId;
	}

	public final String getCreatedByChildDisplayName() {
		return createdByChildDisplayName;
	}

	public final Long getCreatedByDeviceId() {
		return createdByDeviceId;
	}

	public final String getCreatedByDisplayName() {
		return createdByDisplayName;
	}

	public final String getCreatedTime() {
		return createdTime;
	}

	public final String getCreatedTimeLocal() {
		return createdTimeLocal;
	}

	public final int getEventCount() {
		return eventCount;
	}

	// Returns the live list, not a copy, so a caller's changes alter this case's events.
	public final List<CaseEvent> getEvents() {
		return events;
	}

	public final long getId() {
		return id;
	}

	public final Integer getOrganizationId() {
		return organizationId;
	}

	public final Integer getSchemaVersion() {
		return schemaVersion;
	}

	public final Integer getSequenceNumber() {
		return sequenceNumber;
	}

	public final Integer getStatusId() {
		return statusId;
	}

	public final String getStatusName() {
		return statusName;
	}

	public final String getTemplateGuid() {
		return templateGuid;
	}

	public final long getTemplateId() {
		return templateId;
	}

	public final int getTemplateRevision() {
		return templateRevision;
	}

	public final String getType() {
		return type;
	}

	public final long getUserId() {
		return userId;
	}

	public final void setCacheId( long cacheId ) {
		this.cacheId = cacheId;
	}

	// Accepts any int; there is no check that it is a valid DataStatus mask.
	public final void setCaseStatus( int caseStatus ) {
		this.caseStatus = caseStatus;
	}

	public final void setClientId( String clientId ) {
		this.clientId = clientId;
	}

	public final void setCreatedBy( String createdBy ) {
		this.createdBy = createdBy;
	}

	public final void setCreatedByChild( String createdByChild ) {
		this.createdByChild = createdByChild;
	}

	public final void setCreatedByChildDeviceId( Long createdByChildDeviceId ) {
		this.createdByChildDeviceId = createdByChildDeviceId;
	}

	public final void setCreatedByChildDisplayName( String createdByChildDisplayName ) {
		this.createdByChildDisplayName = createdByChildDisplayName;
	}

	public final void setCreatedByDeviceId( Long createdByDeviceId ) {
		this.createdByDeviceId = createdByDeviceId;
	}

	public final void setCreatedByDisplayName( String createdByDisplayName ) {
		this.createdByDisplayName = createdByDisplayName;
	}

	public final void setCreatedTime( String createdTime ) {
		this.createdTime = createdTime;
	}

	public final void setCreatedTimeLocal( String createdTimeLocal ) {
		this.createdTimeLocal = createdTimeLocal;
	}

	// Not tied to the events list; nothing here keeps the two in step.
	public final void setEventCount( int eventCount ) {
		this.eventCount = eventCount;
	}

	// Stores the reference as given; passing null makes getEvents return null instead of an empty
	// list.
	public final void setEvents( List<CaseEvent> events ) {
		this.events = events;
	}

	// A non-zero id set before insert is used by Room instead of a generated one.
	public final void setId( long id ) {
		this.id = id;
	}

	public final void setOrganizationId( Integer organizationId ) {
		this.organizationId = organizationId;
	}

	public final void setSchemaVersion( Integer schemaVersion ) {
		this.schemaVersion = schemaVersion;
	}

	public final void setSequenceNumber( Integer sequenceNumber ) {
		this.sequenceNumber = sequenceNumber;
	}

	public final void setStatusId( Integer statusId ) {
		this.statusId = statusId;
	}

	public final void setStatusName( String statusName ) {
		this.statusName = statusName;
	}

	public final void setTemplateGuid( String templateGuid ) {
		this.templateGuid = templateGuid;
	}

	// Must name an existing template row when the case is saved, or the foreign key check rejects
	// the write.
	public final void setTemplateId( long templateId ) {
		this.templateId = templateId;
	}

	public final void setTemplateRevision( int templateRevision ) {
		this.templateRevision = templateRevision;
	}

	public final void setType( String type ) {
		this.type = type;
	}

	// Must name an existing user row when the case is saved, or the foreign key check rejects the
	// write.
	public final void setUserId( long userId ) {
		this.userId = userId;
	}

}
