/*
 * Room row for one event in a workflow case, linked to the case by a nullable server case id and a
 * required local case id, and ordered by itemOrder. It records who created it on the parent and
 * child devices and stores a status mask per row. Type names, details and the creator destination
 * live only in memory.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.gd.model.DataStatus
import com.gd.model.entity.Destination

@Entity
class CaseEvent {

    @PrimaryKey
    @ColumnInfo
    var id: Long = 0

    @ColumnInfo
    var serverEventId: Long = 0

    /**
     * Nullable but defaults to 0, unlike localCaseId, which can never be null.
     */
    @ColumnInfo
    var caseId: Long? = 0

    @ColumnInfo
    var localCaseId: Long = 0

    @ColumnInfo
    var subTypeId: Int? = null

    @ColumnInfo
    var typeId: Int? = null

    /**
     * Private, so Room reads and writes it through the isDefault() getter and the setter methods
     * below.
     */
    @ColumnInfo
    private var isDefault: Int? = null

    @ColumnInfo
    var itemOrder: Int = 0

    @ColumnInfo
    var createdTime: String? = null

    @ColumnInfo
    var addedTime: String? = null

    @ColumnInfo
    var createdByChild: String? = null // child device name/id

    @ColumnInfo
    var createdByChildDeviceId: Long? = null // child device id

    @ColumnInfo
    var createdBy: String? = null // parent device name/id

    @ColumnInfo
    var createdByDeviceId: Long? = null // parent device id

    @ColumnInfo
    var clientId: String? = null

    @Ignore
    var subTypeName: String? = null

    @Ignore
    var typeName: String? = null

    @Ignore
    var details: Any? = null

    @Ignore
    @Transient
    var createdUserDestination: Destination? = null

    @ColumnInfo
    var eventStatus = DataStatus.Unknown.mask

    fun isDefault(): Int? {
        return isDefault
    }

    /**
     * setDefault and setIsDefault both assign the same field, so either name can be used.
     */
    fun setDefault(`is`: Int?) {
        isDefault = `is`
    }

    fun setIsDefault(`is`: Int?) {
        isDefault = `is`
    }

    companion object {
        const val TABLE_NAME = "caseEvents"
        const val TABLE_NAME_NEW = "caseEvents_new"
        const val ID = "id"
        const val CASE_ID = "caseId"
        const val LOCAL_CASE_ID = "localCaseId"
        const val SERVER_EVENT_ID = "serverEventId"
        const val SUB_TYPE_ID = "subTypeId"
        const val TYPE_ID = "typeId"
        const val IS_DEFAULT = "isDefault"
        const val ITEM_ORDER = "itemOrder"
        const val CREATED_TIME = "createdTime"
        const val ADDED_TIME = "addedTime"
        const val CREATED_BY_CHILD = "createdByChild"
        const val CREATED_BY_CHILD_DEVICE_ID = "createdByChildDeviceId"
        const val CREATED_BY = "createdBy"
        const val CREATED_BY_DEVICE_ID = "createdByDeviceId"
        const val CLIENT_ID = "clientId"
        const val EVENT_STATUS = "eventStatus"
    }
}
