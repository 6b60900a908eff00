/*
 * Mutable carrier for one trip event's identifiers and position, with every value kept as a
 * String. Each field starts as an empty string, so a getter returns a non-null value even before
 * its setter runs. Each setter passes its argument to j.g with the label "<set-?>" before
 * assigning it.
 */
package com.garvira.android.app.eNetMessenger.models;

import kotlin.e.b.j;

import org.jetbrains.annotations.NotNull;

public final class TripEventMessage {
    @NotNull
    private String eventType = "";
    @NotNull
    private String transactionId = "";
    /**
     * Held as a single String; this class applies no splitting or format to it.
     */
    @NotNull
    private String receivingIds = "";
    @NotNull
    private String destinationId = "";
    /**
     * Coordinates are kept as text exactly as set; nothing here parses or range-checks them, so
     * callers needing numbers convert them themselves.
     */
    @NotNull
    private String latitude = "";
    @NotNull
    private String longitude = "";

    @NotNull
    public final String getEventType() {
        return this.eventType;
    }

    public final void setEventType(@NotNull String eventType) {
        j.g(eventType, "<set-?>");
        this.eventType = eventType;
    }

    @NotNull
    public final String getTransactionId() {
        return this.transactionId;
    }

    public final void setTransactionId(@NotNull String transactionId) {
        j.g(transactionId, "<set-?>");
        this.transactionId = transactionId;
    }

    @NotNull
    public final String getReceivingIds() {
        return this.receivingIds;
    }

    public final void setReceivingIds(@NotNull String receivingIds) {
        j.g(receivingIds, "<set-?>");
        this.receivingIds = receivingIds;
    }

    @NotNull
    public final String getDestinationId() {
        return this.destinationId;
    }

    public final void setDestinationId(@NotNull String destinationId) {
        j.g(destinationId, "<set-?>");
        this.destinationId = destinationId;
    }

    @NotNull
    public final String getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(@NotNull String latitude) {
        j.g(latitude, "<set-?>");
        this.latitude = latitude;
    }

    @NotNull
    public final String getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(@NotNull String longitude) {
        j.g(longitude, "<set-?>");
        this.longitude = longitude;
    }
}
