/*
 * Holds the fields of one trip event message as plain strings: event type, transaction id,
 * receiving ids, destination id and a latitude and longitude pair. Callers fill it through the
 * setters and read it back through the getters, and no value is parsed or checked here, so
 * coordinates stay as the exact text that was set.
 */
package com.garvira.android.app.ebridge.models;

/**
 * Class to hold the trip event message data. <br></br>
 * The message contents are stored here.
 */
public final class TripEventMessage {

    private String eventType;
    private String transactionId;
    private String receivingIds;
    private String destinationId;
    private String latitude;
    private String longitude;

    /**
     * Every field starts as the empty string, so a getter returns "" rather than null for any
     * field never set; a setter given null still stores null.
     */
    public TripEventMessage() {
        eventType = "";
        transactionId = "";
        receivingIds = "";
        destinationId = "";
        latitude = "";
        longitude = "";
    }

    public final String getEventType() {
        return eventType;
    }

    public final void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public final String getTransactionId() {
        return transactionId;
    }

    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public final String getReceivingIds() {
        return receivingIds;
    }

    public final void setReceivingIds(String receivingIds) {
        this.receivingIds = receivingIds;
    }

    public final String getDestinationId() {
        return destinationId;
    }

    public final void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
