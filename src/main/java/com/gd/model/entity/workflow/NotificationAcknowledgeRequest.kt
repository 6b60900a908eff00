/*
 * Room row for one notification acknowledge request on a case, with the request body kept as raw
 * bytes and device ids, timing and a name alongside.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Workflow Entity: Notification Message Acknowledge Request.
 */
@Entity(tableName = NotificationAcknowledgeRequest.TABLE_NAME)
class NotificationAcknowledgeRequest {

    companion object {
        const val TABLE_NAME = "notificationAcknowledgeRequest"
        const val ID = "id"
        const val WORKER_UUID = "workerUuid"
        const val CASE_ID = "caseId"
        const val ACKNOWLEDGE_REQUEST = "acknowledgeRequest"
        const val REQUESTED_DEVICE_IDS = "requestedDeviceIds"
        const val TIME_TO_ACKNOWLEDGE = "timeToAcknowledge"
        const val CREATED_AT = "createdAt"
        const val NAME = "name"
    }

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = WORKER_UUID)
    var workerUuid: String? = null

    @ColumnInfo(name = CASE_ID)
    var caseId: Long = 0

    /**
     * Stored as a BLOB; Room writes the bytes as given and does not parse them.
     */
    @ColumnInfo(name = ACKNOWLEDGE_REQUEST)
    var acknowledgeRequest: ByteArray? = null

    /**
     * All requested device ids share this one text column; this class does not split or join them.
     */
    @ColumnInfo(name = REQUESTED_DEVICE_IDS)
    var requestedDeviceIds: String? = null

    /**
     * A non-null Long defaulting to 0, like createdAt; the entity fixes no time unit for either.
     */
    @ColumnInfo(name = TIME_TO_ACKNOWLEDGE)
    var timeToAcknowledge: Long = 0

    @ColumnInfo(name = CREATED_AT)
    var createdAt: Long = 0

    @ColumnInfo(name = NAME)
    var name: String? = null

}
