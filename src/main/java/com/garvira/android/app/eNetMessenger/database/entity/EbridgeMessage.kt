/*
 * Holds one eBridge message as a mutable record, with the column names its table uses defined in
 * the companion. Subject and body are encrypted or decrypted in place through GdUtils, so a caller
 * must track which state they are in. populateFields fills the related objects through
 * DataManager: first the receiver and then the sender Destination, each looked up by device id,
 * and after that the attachment list by message id.
 */
package com.garvira.android.app.eNetMessenger.database.entity

import com.garvira.android.app.eNetMessenger.data.DataManager
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT

class EbridgeMessage {
    var id: Long = 0
    var transactionId: String? = null
    var subject: String? = null
    var body: String? = null
    var senderDeviceName: String? = null
    var senderDeviceId: String? = null
    var receiverDeviceName: String? = null
    var receiverDeviceId: String? = null
    var totalRows: Int? = null
    var sentTime: String? = null
    var deliveredTime: String? = null
    var openedTime: String? = null
    var acknowledgeTime: String? = null
    var direction: Int? = null
    var sentTimeStatus: Int? = null
    var deliveredTimeStatus: Int? = null
    var openedTimeStatus: Int? = null
    var acknowledgeTimeStatus: Int? = null
    var priority: Int? = null
    var messageAcknowledged: Int? = null
    var requestAcknowledge: Int? = null
    var syncStatus: Int? = null
    var status: String? = null
    var enableTracking: Int = 0

    /**
     * Kept private behind an explicit getter and two setters; setTrackingActive and
     * setIsTrackingActive have the same effect.
     */
    private var isTrackingActive: Int = 0

    var selectedDestinationAlias: String = ""
    var selectedDestinationIds: String = ""
    /**
     * Only attachments, not attachmentList, is filled by populateFields.
     */
    var attachmentList: List<ENET_ATTACHMENT>? = null
    var latitude = ""
    var longitude = ""

    var senderDestination: Destination? = null
    var receiverDestination: Destination? = null
    var attachments: ArrayList<Attachment>? = null

    fun isTrackingActive(): Int {
        return isTrackingActive
    }

    fun setTrackingActive(trackingActive: Int) {
        isTrackingActive = trackingActive
    }

    fun setIsTrackingActive(isTrackingActive: Int) {
        this.isTrackingActive = isTrackingActive
    }

    /**
     * Decrypts only subject and body, the same two fields that encryptAllFields encrypts.
     */
    fun decryptAllFields() {
        decryptSubject()
        body = GdUtils.decryptString(body)
    }

    /**
     * A null status counts as opened: null gives true, 1 gives true, and 0 or any other value
     * gives false.
     */
    val isOpened: Boolean
        get() = openedTimeStatus == null || openedTimeStatus == 1


    fun encryptAllFields() {
        subject = GdUtils.encryptStringV1(subject)
        body = GdUtils.encryptStringV1(body)
    }

    fun populateFields(dataManager: DataManager) {
        populateDestination(dataManager)
        // The as ArrayList cast needs getAttachments to return an ArrayList at runtime; any other
        // List type throws ClassCastException.
        attachments = dataManager.getAttachments(id) as ArrayList<Attachment>
    }

    fun populateDestination(dataManager: DataManager) {
        getReceiverDestination(dataManager)
        getSenderDestination(dataManager)
    }

    /**
     * If a destination is already set, the lookup is skipped, so repeated populate calls do not
     * query again. A null receiverDeviceId leaves receiverDestination null.
     */
    private fun getReceiverDestination(manager: DataManager) {
        if (receiverDestination != null) return
        if (receiverDeviceId != null) {
            // The !! is needed because a mutable property cannot be smart-cast after the null
            // check.
            receiverDestination = manager.getDestination(receiverDeviceId!!)
        }
    }

    private fun getSenderDestination(manager: DataManager) {
        // Has the same rule as the receiver: an existing senderDestination is kept, and a null
        // senderDeviceId leaves it null.
        if (senderDestination != null) return
        if (senderDeviceId != null) {
            senderDestination = manager.getDestination(senderDeviceId!!)
        }
    }

    fun decryptSubject() {
        subject = GdUtils.decryptString(subject)
    }

    companion object {
        // Database table name
        const val TABLE_NAME = "eBridgeMessages"
        const val TABLE_NAME_NEW = "eBridgeMessages_new"
        // Database column names
        const val ID = "id"
        const val TRANSACTION_ID = "transactionId"
        const val SUBJECT = "subject"
        const val BODY = "body"
        const val SENDER_DEVICE_NAME = "senderDeviceName"
        const val SENDER_DEVICE_ID = "senderDeviceId"
        const val RECEIVER_DEVICE_NAME = "receiverDeviceName"
        const val RECEIVER_DEVICE_ID = "receiverDeviceId"
        const val TOTAL_ROWS = "totalRows"
        const val SENT_TIME = "sentTime"
        const val DELIVERED_TIME = "deliveredTime"
        const val OPENED_TIME = "openedTime"
        const val ACKNOWLEDGE_TIME = "acknowledgeTime"
        const val SENT_TIME_STATUS = "sentTimeStatus"
        const val DELIVERED_TIME_STATUS = "deliveredTimeStatus"
        const val OPENED_TIME_STATUS = "openedTimeStatus"
        const val ACKNOWLEDGE_TIME_STATUS = "acknowledgeTimeStatus"
        const val DIRECTION = "direction"
        const val PRIORITY = "priority"
        const val MESSAGE_ACKNOWLEDGED = "messageAcknowledged"
        const val REQUEST_ACKNOWLEDGE = "requestAcknowledge"
        const val SYNC_STATUS = "syncStatus"
        const val STATUS = "status"
        const val ENABLE_TRACKING = "enableTracking"
        const val IS_TRACKING_ACTIVE = "isTrackingActive"

        // Message direction
        const val DIRECTION_OUTGOING = 0
        const val DIRECTION_INCOMING = 1
    }
}
