/*
 * Stores one message as a Room row and derives its delivery flags from its timestamps. Plain
 * column properties are persisted, while @Ignore properties such as attachments, destinations and
 * location hold extra in-memory data. updateMessageStatus turns non-blank time strings into status
 * flags set to 1, and syncStatus is set to 1 only once delivery, and any requested
 * acknowledgement, are recorded. The companion object names the columns and the two direction
 * values that isOutgoing and isIncoming compare against.
 */
package com.gd.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
class EbridgeMessage {

    @Ignore
    var selectedDestinationAlias: String = ""

    @Ignore
    var selectedDestinationIds: String = ""

    @Ignore
    var attachments: MutableList<Attachment> = mutableListOf()

    @Ignore
    var senderDestination: Destination? = null

    @Ignore
    var receiverDestination: Destination? = null

    @PrimaryKey
    @ColumnInfo()
    var id: Long = 0

    /**
     * Holds DIRECTION_OUTGOING or DIRECTION_INCOMING; null or any other value makes both
     * isOutgoing and isIncoming return false.
     */
    @ColumnInfo()
    var direction: Int? = null

    @ColumnInfo()
    var openedTime: String? = null

    @ColumnInfo()
    var sentTime: String? = null

    /**
     * Status flags count as set only when equal to 1; null counts as not set.
     */
    @ColumnInfo()
    var sentTimeStatus: Int? = null

    @ColumnInfo()
    var openedTimeStatus: Int? = null

    @ColumnInfo()
    var deliveredTime: String? = null

    @ColumnInfo()
    var deliveredTimeStatus: Int? = null

    @ColumnInfo()
    var acknowledgeTimeStatus: Int? = null

    @ColumnInfo()
    var syncStatus: Int? = null

    @ColumnInfo()
    var receiverDeviceId: String? = null

    @ColumnInfo()
    var status: String? = null

    @ColumnInfo()
    var subject: String? = null

    @ColumnInfo()
    var body: String? = null

    @ColumnInfo()
    var priority: Int? = null

    @ColumnInfo()
    var acknowledgeTime: String? = null

    @ColumnInfo()
    var requestAcknowledge: Int? = null

    @ColumnInfo()
    var senderDeviceName: String? = null

    @ColumnInfo()
    var receiverDeviceName: String? = null

    @ColumnInfo()
    var senderDeviceId: String? = null

    @ColumnInfo()
    var createdTime: String? = null

    @ColumnInfo()
    var suppressAlert: Int? = null

    @ColumnInfo()
    var messageAcknowledged: Int? = null

    @ColumnInfo()
    var transactionId: String? = null

    @Ignore
    var textPartDownloaded: Boolean = false

    /**
     * Non-null with a default of 0, unlike most Int columns here.
     */
    @ColumnInfo()
    var enableTracking: Int = 0

    @ColumnInfo()
    var isTrackingActive: Int = 0

    @ColumnInfo()
    var receivingGroupId: String? = null

    @ColumnInfo()
    var totalRows: Int? = null

    @Ignore
    var currentSentRow: String? = null

    @Ignore
    var fileName: String? = null

    @Ignore
    var latitude: String = ""

    @Ignore
    var longitude: String = ""

    fun isOutgoing(): Boolean {
        return direction == DIRECTION_OUTGOING
    }

    fun isIncoming(): Boolean {
        return direction == DIRECTION_INCOMING
    }

    /**
     * Reads only the flag, not openedTime, so a message with an openedTime reports false until
     * updateMessageStatus has run.
     */
    fun isOpened(): Boolean {
        return openedTimeStatus == 1
    }

    /**
     * Has the same effect as assigning isTrackingActive directly.
     */
    fun setIsTrackingActive(isActive: Int) {
        this.isTrackingActive = isActive
    }

    /**
     * Only ever raises flags to 1 and never clears them, so calling it again is harmless. For
     * example, sentTime "x" with sentTimeStatus null sets sentTimeStatus to 1, while a blank
     * sentTime leaves it unchanged.
     */
    fun updateMessageStatus() {

        val hasValidSentTime = !sentTime.isNullOrBlank()
        val hasValidOpenedTime = !openedTime.isNullOrBlank()
        val hasValidDeliveredTime = !deliveredTime.isNullOrBlank()

        if (hasValidSentTime && (sentTimeStatus != 1)) {
            sentTimeStatus = 1
        }

        if (hasValidOpenedTime && (openedTimeStatus != 1)) {
            openedTimeStatus = 1
        }

        if (hasValidDeliveredTime && (deliveredTimeStatus != 1)) {
            deliveredTimeStatus = 1
        }


        // Without a delivered time, syncStatus is left as it is, even when sent and opened times
        // are set.
        if (hasValidDeliveredTime) {

            // A requested acknowledgement must be present and not yet synced before the sync status is set
            if (requestAcknowledge == 1) {
                // Example: deliveredTime set, requestAcknowledge 1 and acknowledgeTime blank
                // returns early with syncStatus untouched. With acknowledgeTime "x" and
                // acknowledgeTimeStatus null, both flags become 1.
                if (acknowledgeTime.isNullOrBlank() || acknowledgeTimeStatus == 1) {
                    return
                }
                acknowledgeTimeStatus = 1
            }

            if (syncStatus != 1) {
                syncStatus = 1
            }
        }
    }

    companion object {
        const val TABLE_NAME = "eBridgeMessages"
        const val TABLE_NAME_NEW = "eBridgeMessages_new"

        /**
         * The column-name strings match the property names that Room uses as column names.
         */
        const val ID = "id"
        const val DIRECTION = "direction"
        const val OPENED_TIME = "openedTime"
        const val OPENED_TIME_STATUS = "openedTimeStatus"
        const val SENT_TIME_STATUS = "sentTimeStatus"
        const val DELIVERED_TIME_STATUS = "deliveredTimeStatus"
        const val ACKNOWLEDGE_TIME_STATUS = "acknowledgeTimeStatus"
        const val SYNC_STATUS = "syncStatus"
        const val RECEIVER_DEVICE_ID = "receiverDeviceId"
        const val STATUS = "status"
        const val SUBJECT = "subject"
        const val BODY = "body"
        const val PRIORITY = "priority"
        const val REQUEST_ACKNOWLEDGE = "requestAcknowledge"
        const val ACKNOWLEDGE_TIME = "acknowledgeTime"
        const val SENDER_DEVICE_NAME = "senderDeviceName"
        const val RECEIVER_DEVICE_NAME = "receiverDeviceName"
        const val SENDER_DEVICE_ID = "senderDeviceId"
        const val CREATED_TIME = "createdTime"
        const val SUPPRESS_ALERT = "suppressAlert"
        const val MESSAGE_ACKNOWLEDGED = "messageAcknowledged"
        const val TRANSACTION_ID = "transactionId"
        const val SENT_TIME = "sentTime"
        const val DELIVERED_TIME = "deliveredTime"
        const val ENABLE_TRACKING = "enableTracking"
        const val IS_TRACKING_ACTIVE = "isTrackingActive"
        const val RECEIVING_GROUP_ID = "receivingGroupId"
        const val TOTAL_ROWS = "totalRows"

        /**
         * These are the only values isOutgoing and isIncoming recognise.
         */
        const val DIRECTION_OUTGOING = 0
        const val DIRECTION_INCOMING = 1
    }

}
