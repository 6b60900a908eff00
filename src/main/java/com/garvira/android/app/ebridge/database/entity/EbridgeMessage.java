/*
 * Holds one bridge message that is stored locally and also read from or written to XML through
 * Simple's annotations, with string constants that name its table and columns. Each XML property
 * is a getter and setter pair that carries the same short element name. The unannotated fields,
 * such as the receiver, delivery and status values, are left alone by the XML mapping.
 * encryptAllFields and decryptAllFields pass the subject and body through GdUtils. populateFields
 * fills the sender and receiver Destination objects and the attachment list from a DataManager,
 * and updateMessageStatus turns the timestamps that are present into status flags and decides
 * whether to mark the message for sync.
 */
package com.garvira.android.app.ebridge.database.entity;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;

import java.util.ArrayList;
import java.util.List;

import kotlin.a.l;
import kotlin.e.b.f;
import kotlin.e.b.i;
import kotlin.j.n;

import org.simpleframework.xml.Element;

/**
 * Every field is mutable and setters and getters hand the same objects in and out without copying,
 * so callers share the lists and Destination objects held here.
 */
public final class EbridgeMessage {

    /**
     * Holds no state of its own and exists only as a static instance.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Column-name constants use the same spelling as the matching Java fields; for example,
     * SENT_TIME is "sentTime" for the sentTime field.
     */
    public static final String ACKNOWLEDGE_TIME = "acknowledgeTime";

    public static final String ACKNOWLEDGE_TIME_STATUS = "acknowledgeTimeStatus";

    public static final String BODY = "body";

    public static final String DELIVERED_TIME = "deliveredTime";

    public static final String DELIVERED_TIME_STATUS = "deliveredTimeStatus";

    public static final String DIRECTION = "direction";

    public static final String ENABLE_TRACKING = "enableTracking";

    public static final String ID = "id";

    public static final String IS_TRACKING_ACTIVE = "isTrackingActive";

    public static final String MESSAGE_ACKNOWLEDGED = "messageAcknowledged";

    public static final String OPENED_TIME = "openedTime";

    public static final String OPENED_TIME_STATUS = "openedTimeStatus";

    public static final String PRIORITY = "priority";

    public static final String RECEIVER_DEVICE_ID = "receiverDeviceId";

    public static final String RECEIVER_DEVICE_NAME = "receiverDeviceName";

    public static final String REQUEST_ACKNOWLEDGE = "requestAcknowledge";

    public static final String SENDER_DEVICE_ID = "senderDeviceId";

    public static final String SENDER_DEVICE_NAME = "senderDeviceName";

    public static final String SENT_TIME = "sentTime";

    public static final String SENT_TIME_STATUS = "sentTimeStatus";

    public static final String STATUS = "status";

    public static final String SUBJECT = "subject";

    public static final String SYNC_STATUS = "syncStatus";

    public static final String TABLE_NAME = "eBridgeMessages";

    public static final String TABLE_NAME_NEW = "eBridgeMessages_new";

    /**
     * "totalRows" names the Integer value, while the XML side carries the count as the separate
     * string totalRowsString, and nothing in this class converts between the two.
     */
    public static final String TOTAL_ROWS = "totalRows";

    public static final String TRANSACTION_ID = "transactionId";


    /**
     * Each stage (sent, delivered, opened, acknowledged) has a time string and an Integer status;
     * updateMessageStatus treats status 1 as reached and null or any other value as not reached.
     */
    private String acknowledgeTime;

    private Integer acknowledgeTimeStatus;

    private List<? extends ENET_ATTACHMENT> attachmentList;

    private String body;

    private String checksum;

    private String currentSentRow;

    private String deliveredTime;

    private Integer deliveredTimeStatus;

    /**
     * Boxed, so it stays null until set; DIRECTION_INCOMING is 1 and DIRECTION_OUTGOING is 0.
     */
    private Integer direction;

    /**
     * Primitive flag, so an unset value reads as 0 rather than null, unlike the boxed status
     * fields.
     */
    private int enableTracking;

    private String fileContent;

    private String fileExtension;

    private String fileName;

    /**
     * Local key; populateFields looks attachments up by it, so it must be assigned before that
     * call or the lookup runs with 0.
     */
    private long id;

    private int isTrackingActive;

    private Integer messageAcknowledged;

    private String openedTime;

    private Integer openedTimeStatus;

    private Integer priority;

    private String priorityString;

    /**
     * Filled lazily from receiverDeviceId by populateDestination and kept once non-null, so a
     * later change to the device id does not refresh it.
     */
    private Destination receiverDestination;

    private String receiverDeviceId;

    private String receiverDeviceName;

    private Integer requestAcknowledge;

    private String requestAcknowledgeString;

    private Destination senderDestination;

    private String senderDeviceId;

    private String senderDeviceName;

    private String sentTime;

    private Integer sentTimeStatus;

    private String serverFileName;

    private String status;

    private String subject;

    private Integer syncStatus;

    private Integer totalRows;

    private String totalRowsString;

    private String transactionId;

    private String transactionType;

    /**
     * These four strings start empty instead of null, so readers get "" before any value is
     * assigned.
     */
    private String selectedDestinationAlias = "";

    private String selectedDestinationIds = "";

    private String latitude = "";

    private String longitude = "";

    public static final int DIRECTION_INCOMING = 1;

    public static final int DIRECTION_OUTGOING = 0;

    /**
     * Starts as an empty list, so getAttachments does not return null before populateFields or
     * setAttachments replaces it.
     */
    private List<Attachment> attachments = new ArrayList<Attachment>();

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * Simple maps this property to element "mtc1". data = true writes the value as CDATA, and
     * required = false lets a document without the element be read, leaving the field at its
     * default null. The setter below carries the same element name so that Simple pairs the two as
     * one property.
     */
    @Element(
            data = true,
            name = "mtc1",
            required = false
    )
    public final String getTransactionId() {
        return transactionId;
    }

    @Element(
            data = true,
            name = "mtc1",
            required = false
    )
    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Element(
            data = true,
            name = "mtc2",
            required = false
    )
    public final String getCurrentSentRow() {
        return currentSentRow;
    }

    @Element(
            data = true,
            name = "mtc2",
            required = false
    )
    public final void setCurrentSentRow(String currentSentRow) {
        this.currentSentRow = currentSentRow;
    }

    @Element(
            data = true,
            name = "mtc3",
            required = false
    )
    public final String getTransactionType() {
        return transactionType;
    }

    @Element(
            data = true,
            name = "mtc3",
            required = false
    )
    public final void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    @Element(
            data = true,
            name = "mtc8",
            required = false
    )
    public final String getSubject() {
        return subject;
    }

    @Element(
            data = true,
            name = "mtc8",
            required = false
    )
    public final void setSubject(String subject) {
        this.subject = subject;
    }

    @Element(
            data = true,
            name = "mttd",
            required = false
    )
    public final String getBody() {
        return body;
    }

    @Element(
            data = true,
            name = "mttd",
            required = false
    )
    public final void setBody(String body) {
        this.body = body;
    }

    @Element(
            data = true,
            name = "mtc10",
            required = false
    )
    public final String getSenderDeviceName() {
        return senderDeviceName;
    }

    @Element(
            data = true,
            name = "mtc10",
            required = false
    )
    public final void setSenderDeviceName(String senderDeviceName) {
        this.senderDeviceName = senderDeviceName;
    }

    @Element(
            data = true,
            name = "mtc7",
            required = false
    )
    public final String getSenderDeviceId() {
        return senderDeviceId;
    }

    @Element(
            data = true,
            name = "mtc7",
            required = false
    )
    public final void setSenderDeviceId(String senderDeviceId) {
        this.senderDeviceId = senderDeviceId;
    }

    /**
     * Receiver name and id carry no annotation, so reading XML leaves them untouched;
     * receiverDeviceId drives the lookup in populateDestination.
     */
    public final String getReceiverDeviceName() {
        return receiverDeviceName;
    }

    public final void setReceiverDeviceName(String receiverDeviceName) {
        this.receiverDeviceName = receiverDeviceName;
    }

    public final String getReceiverDeviceId() {
        return receiverDeviceId;
    }

    public final void setReceiverDeviceId(String receiverDeviceId) {
        this.receiverDeviceId = receiverDeviceId;
    }

    @Element(
            data = true,
            name = "mtc5",
            required = false
    )
    public final String getTotalRowsString() {
        return totalRowsString;
    }

    @Element(
            data = true,
            name = "mtc5",
            required = false
    )
    public final void setTotalRowsString(String totalRowsString) {
        this.totalRowsString = totalRowsString;
    }

    /**
     * Integer counterpart of totalRowsString; it is not XML-bound and is not derived from the
     * string here.
     */
    public final Integer getTotalRows() {
        return totalRows;
    }

    public final void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    @Element(
            data = true,
            name = "mtc6",
            required = false
    )
    public final String getSentTime() {
        return sentTime;
    }

    @Element(
            data = true,
            name = "mtc6",
            required = false
    )
    public final void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    /**
     * Delivered, opened and acknowledge times are not XML-bound, unlike sentTime;
     * updateMessageStatus reads all four.
     */
    public final String getDeliveredTime() {
        return deliveredTime;
    }

    public final void setDeliveredTime(String deliveredTime) {
        this.deliveredTime = deliveredTime;
    }

    public final String getOpenedTime() {
        return openedTime;
    }

    public final void setOpenedTime(String openedTime) {
        this.openedTime = openedTime;
    }

    public final String getAcknowledgeTime() {
        return acknowledgeTime;
    }

    public final void setAcknowledgeTime(String acknowledgeTime) {
        this.acknowledgeTime = acknowledgeTime;
    }

    public final Integer getDirection() {
        return direction;
    }

    public final void setDirection(Integer direction) {
        this.direction = direction;
    }

    public final Integer getSentTimeStatus() {
        return sentTimeStatus;
    }

    public final void setSentTimeStatus(Integer sentTimeStatus) {
        this.sentTimeStatus = sentTimeStatus;
    }

    public final Integer getDeliveredTimeStatus() {
        return deliveredTimeStatus;
    }

    public final void setDeliveredTimeStatus(Integer deliveredTimeStatus) {
        this.deliveredTimeStatus = deliveredTimeStatus;
    }

    public final Integer getOpenedTimeStatus() {
        return openedTimeStatus;
    }

    public final void setOpenedTimeStatus(Integer openedTimeStatus) {
        this.openedTimeStatus = openedTimeStatus;
    }

    public final Integer getAcknowledgeTimeStatus() {
        return acknowledgeTimeStatus;
    }

    public final void setAcknowledgeTimeStatus(Integer acknowledgeTimeStatus) {
        this.acknowledgeTimeStatus = acknowledgeTimeStatus;
    }

    /**
     * XML carries priority as this string; the Integer priority below is a separate field and is
     * not filled from it here.
     */
    @Element(
            data = true,
            name = "mtc4",
            required = false
    )
    public final String getPriorityString() {
        return priorityString;
    }

    @Element(
            data = true,
            name = "mtc4",
            required = false
    )
    public final void setPriorityString(String priorityString) {
        this.priorityString = priorityString;
    }

    public final Integer getPriority() {
        return priority;
    }

    public final void setPriority(Integer priority) {
        this.priority = priority;
    }

    public final Integer getMessageAcknowledged() {
        return messageAcknowledged;
    }

    public final void setMessageAcknowledged(Integer messageAcknowledged) {
        this.messageAcknowledged = messageAcknowledged;
    }

    /**
     * updateMessageStatus reads only the Integer requestAcknowledge, so a value that arrives only
     * in this string does not affect the sync decision.
     */
    @Element(
            data = true,
            name = "mtc9",
            required = false
    )
    public final String getRequestAcknowledgeString() {
        return requestAcknowledgeString;
    }

    @Element(
            data = true,
            name = "mtc9",
            required = false
    )
    public final void setRequestAcknowledgeString(String requestAcknowledgeString) {
        this.requestAcknowledgeString = requestAcknowledgeString;
    }

    public final Integer getRequestAcknowledge() {
        return requestAcknowledge;
    }

    public final void setRequestAcknowledge(Integer requestAcknowledge) {
        this.requestAcknowledge = requestAcknowledge;
    }

    public final Integer getSyncStatus() {
        return syncStatus;
    }

    public final void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final int getEnableTracking() {
        return enableTracking;
    }

    public final void setEnableTracking(int enableTracking) {
        this.enableTracking = enableTracking;
    }

    /**
     * Returns an int flag rather than a boolean; both setTrackingActive and setIsTrackingActive
     * write this same field.
     */
    public final int isTrackingActive() {
        return isTrackingActive;
    }

    public final void setTrackingActive(int isTrackingActive) {
        this.isTrackingActive = isTrackingActive;
    }

    /**
     * File name, checksum, content, extension and server name map to mftd1 through mftd5, with the
     * content held as a String; encryptAllFields and decryptAllFields leave all five untouched.
     */
    @Element(
            data = true,
            name = "mftd1",
            required = false
    )
    public final String getFileName() {
        return fileName;
    }

    @Element(
            data = true,
            name = "mftd1",
            required = false
    )
    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Element(
            data = true,
            name = "mftd2",
            required = false
    )
    public final String getChecksum() {
        return checksum;
    }

    @Element(
            data = true,
            name = "mftd2",
            required = false
    )
    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Element(
            data = true,
            name = "mftd3",
            required = false
    )
    public final String getFileContent() {
        return fileContent;
    }

    @Element(
            data = true,
            name = "mftd3",
            required = false
    )
    public final void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    @Element(
            data = true,
            name = "mftd4",
            required = false
    )
    public final String getFileExtension() {
        return fileExtension;
    }

    @Element(
            data = true,
            name = "mftd4",
            required = false
    )
    public final void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    @Element(
            data = true,
            name = "mftd5",
            required = false
    )
    public final String getServerFileName() {
        return serverFileName;
    }

    @Element(
            data = true,
            name = "mftd5",
            required = false
    )
    public final void setServerFileName(String serverFileName) {
        this.serverFileName = serverFileName;
    }

    public final void setIsTrackingActive(int isTrackingActive) {
        this.isTrackingActive = isTrackingActive;
    }

    public final String getSelectedDestinationAlias() {
        return selectedDestinationAlias;
    }

    public final void setSelectedDestinationAlias(String selectedDestinationAlias) {
        i.g((Object) selectedDestinationAlias, "<set-?>");
        this.selectedDestinationAlias = selectedDestinationAlias;
    }

    public final String getSelectedDestinationIds() {
        return selectedDestinationIds;
    }

    public final void setSelectedDestinationIds(String selectedDestinationIds) {
        i.g((Object) selectedDestinationIds, "<set-?>");
        this.selectedDestinationIds = selectedDestinationIds;
    }

    /**
     * The stored wildcard list is cast unchecked to List<ENET_ATTACHMENT> and returned as the same
     * instance, not a copy.
     */
    public final List<ENET_ATTACHMENT> getAttachmentList() {
        return (List<ENET_ATTACHMENT>) attachmentList;
    }

    public final void setAttachmentList(List<? extends ENET_ATTACHMENT> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final void setLatitude(String latitude) {
        i.g((Object) latitude, "<set-?>");
        this.latitude = latitude;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final void setLongitude(String longitude) {
        i.g((Object) longitude, "<set-?>");
        this.longitude = longitude;
    }

    public final Destination getSenderDestination() {
        return senderDestination;
    }

    public final void setSenderDestination(Destination destination) {
        this.senderDestination = destination;
    }

    public final Destination getReceiverDestination() {
        return receiverDestination;
    }

    public final void setReceiverDestination(Destination destination) {
        this.receiverDestination = destination;
    }

    /**
     * Returns the live list, so changes a caller makes to it are seen by this message.
     */
    public final List<Attachment> getAttachments() {
        return this.attachments;
    }

    public final void setAttachments(List<Attachment> attachments) {
        i.g(attachments, "<set-?>");
        this.attachments = attachments;
    }

    /**
     * The subject goes through decryptSubject and the body through GdUtils.decryptString, and no
     * other field is converted. Nothing records whether the values are already decrypted, so each
     * call converts whatever is currently held.
     */
    public final void decryptAllFields() {
        this.decryptSubject();
        this.body = GdUtils.decryptString(this.body);
    }

    /**
     * Reads only openedTimeStatus: 1 gives true, and null or any other value gives false. A
     * message whose openedTime is set but whose status is still null reports false until
     * updateMessageStatus has run.
     */
    public final boolean isOpened() {
        Integer openedTimeStatus = this.openedTimeStatus;
        if (openedTimeStatus != null && openedTimeStatus == 1) {
            return true;
        }
        return false;
    }

    /**
     * Converts only the subject and body, with encryptStringV1. No flag marks the state, so a
     * second call converts the already-converted values again.
     */
    public final void encryptAllFields() {
        this.subject = GdUtils.encryptStringV1(this.subject);
        this.body = GdUtils.encryptStringV1(this.body);
    }

    /**
     * Fills destinations before attachments. The attachment list is replaced outright, so any
     * attachments added to this object beforehand are dropped.
     */
    public final void populateFields(DataManager dataManager) {
        i.g(dataManager, "dataManager");
        this.populateDestination(dataManager);
        List<Attachment> attachments = dataManager.getAttachments(this.id);
        // copy into a mutable list, or start empty when none are stored
        this.attachments = attachments != null ? l.g(attachments) : new ArrayList<Attachment>();
    }

    /**
     * The receiver is resolved before the sender. Each side is looked up only when its Destination
     * is still null and its device id is non-null.
     */
    public final void populateDestination(DataManager dataManager) {
        i.g(dataManager, "dataManager");
        this.getReceiverDestination(dataManager);
        this.getSenderDestination(dataManager);
    }

    /**
     * Private overload that shares the getter's name; it returns nothing and only fills the cached
     * field.
     */
    private final void getReceiverDestination(DataManager dataManager) {
        // Keeps an existing destination, so a value given through setReceiverDestination is never
        // overwritten here.
        if (this.receiverDestination != null) {
            return;
        }
        String receiverDeviceId = this.receiverDeviceId;
        // Whatever getDestination returns is stored; if that is null, the next populate call
        // queries again.
        if (receiverDeviceId != null) {
            this.receiverDestination = dataManager.getDestination(receiverDeviceId);
        }
    }

    /**
     * Same rules as the receiver lookup, applied to senderDeviceId and senderDestination.
     */
    private final void getSenderDestination(DataManager dataManager) {
        if (this.senderDestination != null) {
            return;
        }
        String senderDeviceId = this.senderDeviceId;
        if (senderDeviceId != null) {
            this.senderDestination = dataManager.getDestination(senderDeviceId);
        }
    }

    /**
     * Public so the subject alone can be decrypted; decryptAllFields reuses it for its subject
     * step.
     */
    public final void decryptSubject() {
        this.subject = GdUtils.decryptString(this.subject);
    }

    /**
     * Marks each stage whose time is set (not blank) as reached. Once delivered, the message is
     * flagged for sync unless an acknowledgement was requested and is not newly recorded.
     */
    public final void updateMessageStatus() {
        // The sent and opened stages set only their own flags and never affect syncStatus.
        String sentTime = this.sentTime;
        if (sentTime != null && !n.H(sentTime)) {
            Integer sentTimeStatus = this.sentTimeStatus;
            if (sentTimeStatus == null || sentTimeStatus != 1) {
                this.sentTimeStatus = 1;
            }
        }
        String openedTime = this.openedTime;
        if (openedTime != null && !n.H(openedTime)) {
            Integer openedTimeStatus = this.openedTimeStatus;
            if (openedTimeStatus == null || openedTimeStatus != 1) {
                this.openedTimeStatus = 1;
            }
        }
        // The acknowledgement is examined only inside this delivered branch, so an acknowledgeTime
        // on an undelivered message leaves acknowledgeTimeStatus unchanged.
        String deliveredTime = this.deliveredTime;
        if (deliveredTime != null && !n.H(deliveredTime)) {
            Integer deliveredTimeStatus = this.deliveredTimeStatus;
            if (deliveredTimeStatus == null || deliveredTimeStatus != 1) {
                this.deliveredTimeStatus = 1;
            }
            // With requestAcknowledge null or 0, shouldSync becomes true at once. With
            // requestAcknowledge 1 and a blank acknowledgeTime, it stays false. With
            // requestAcknowledge 1, acknowledgeTime set and acknowledgeTimeStatus null, that
            // status becomes 1 and shouldSync becomes true; if the status was already 1,
            // shouldSync stays false and syncStatus keeps its old value.
            boolean shouldSync = false;
            Integer requestAcknowledge = this.requestAcknowledge;
            if (requestAcknowledge == null || requestAcknowledge != 1) {
                shouldSync = true;
            } else {
                String acknowledgeTime = this.acknowledgeTime;
                if (acknowledgeTime != null && !n.H(acknowledgeTime)) {
                    Integer acknowledgeTimeStatus = this.acknowledgeTimeStatus;
                    if (acknowledgeTimeStatus == null || acknowledgeTimeStatus != 1) {
                        this.acknowledgeTimeStatus = 1;
                        shouldSync = true;
                    }
                }
            }
            // Only ever raises syncStatus to 1; no method in this class lowers it again.
            if (shouldSync) {
                Integer syncStatus = this.syncStatus;
                if (syncStatus == null || syncStatus != 1) {
                    this.syncStatus = 1;
                }
            }
        }
    }

    /**
     * The public constructor ignores its argument and delegates to the private one, and the class
     * holds no state.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(f f2) {
            this();
        }
    }

}
