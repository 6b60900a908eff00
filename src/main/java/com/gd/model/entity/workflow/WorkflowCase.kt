/*
 * Defines the Room row for a workflow case: server and client ids, owning user, template,
 * organization, creator details, status, sequence number, event count, schema version and
 * per-group collapsed state. Room neither reads nor writes the @Ignore fields: the display names,
 * local time, template guid and revision, cache id and event list. A loaded case therefore gets
 * them back at their defaults. Column names sit in the companion object so that the annotations
 * and queries share them.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.gd.model.DataStatus

@Entity(tableName = WorkflowCase.TABLE_NAME)
class WorkflowCase {
    @Ignore
    var caseName: String? = null

    @Ignore
    var createdByDisplayName: String? = null

    @Ignore
    var createdByChildDisplayName: String? = null

    @Ignore
    var createdTimeLocal: String? = null

    @Ignore
    var statusName: String? = null

    @ColumnInfo(name = ID)
    @PrimaryKey
    var id: Long = 0

    @ColumnInfo(name = SERVER_CASE_ID)
    var serverCaseId: Long = 0

    @ColumnInfo(name = CLIENT_ID)
    var clientId: String? = null

    @Ignore
    var cacheId: Long = 0

    @ColumnInfo(name = USER_ID)
    var userId: Long = 0

    @ColumnInfo(name = CASE_TYPE)
    var type: String? = null

    @ColumnInfo(name = TEMPLATE_ID)
    var templateId: Long = 0

    @Ignore
    var templateGuid: String? = null

    @Ignore
    var templateRevision: Int = 0


    @ColumnInfo(name = ORGANIZATION_ID)
    var organizationId: Int? = null


    @ColumnInfo(name = CREATED_BY)
    var createdBy: String? = null


    @ColumnInfo(name = CREATED_BY_CHILD)
    var createdByChild: String? = null

    @ColumnInfo(name = CREATED_BY_DEVICE_ID)
    var createdByDeviceId: Long? = null

    @ColumnInfo(name = CREATED_BY_CHILD_DEVICE_ID)
    var createdByChildDeviceId: Long? = null

    @ColumnInfo(name = CREATED_TIME)
    var createdTime: String? = null

    /**
     * Stored as the integer mask of a DataStatus value; a new case starts at the Unknown mask.
     */
    @ColumnInfo(name = CASE_STATUS)
    var caseStatus: Int = DataStatus.Unknown.mask

    @ColumnInfo(name = SEQUENCE_NUMBER)
    var sequenceNumber: Int? = null

    @ColumnInfo(name = EVENT_COUNT)
    var eventCount: Int = 0

    @ColumnInfo(name = STATUS_ID)
    var statusId: Int? = null

    @ColumnInfo(name = SCHEMA_VERSION)
    var schemaVersion: Int? = null

    /**
     * Room cannot persist a Map directly, so this column relies on a type converter registered
     * with the database.
     */
    @ColumnInfo(name = GROUPS_COLLAPSED_STATE)
    var groupsCollapsedState: Map<String, Boolean>? = null

    @ColumnInfo(name = WAS_EPCR_MENU_SHOWN)
    var wasEpcrMenuShown: Int? = null

    /**
     * Room ignores this list, so a loaded case starts with it empty until events are added.
     * eventCount is stored separately and is not derived from this list.
     */
    @Ignore
    var events: MutableList<CaseEvent> = mutableListOf()

    companion object {
        @Suppress("unused")
        const val TABLE_NAME = "cases"

        @Suppress("unused")
        const val TABLE_NAME_NEW = "cases_new"

        const val ID = "id"
        const val SERVER_CASE_ID = "serverCaseId"
        const val CLIENT_ID = "clientId"
        const val USER_ID = "userId"
        const val CASE_TYPE = "caseType"
        const val ORGANIZATION_ID = "organizationId"

        const val TEMPLATE_ID = "templateId"
        const val CREATED_BY = "createdBy"
        const val CREATED_BY_CHILD = "createdByChild"
        const val CREATED_BY_DEVICE_ID = "createdByDeviceId"
        const val CREATED_BY_CHILD_DEVICE_ID = "createdByChildDeviceId"
        const val CREATED_TIME = "createdTime"
        const val CASE_STATUS = "caseStatus"
        const val SEQUENCE_NUMBER = "sequenceNumber"
        const val EVENT_COUNT = "eventCount"

        const val STATUS_ID = "statusId"
        const val SCHEMA_VERSION = "schemaVersion"
        const val GROUPS_COLLAPSED_STATE = "groupsCollapsedState"
        const val WAS_EPCR_MENU_SHOWN = "wasEpcrMenuShown"
    }
}
