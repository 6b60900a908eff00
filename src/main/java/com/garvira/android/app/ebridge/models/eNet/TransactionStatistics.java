/*
 * Binds four timestamps through Simple method annotations: on read Simple passes each raw element
 * text to a setter, and on write it calls the matching getter, which returns
 * Utils.Companion.getGmtStatusDateTime of the stored text instead of the raw value. Elements are
 * written as CDATA, and mtsd1 to mtsd4 map to opened, delivered, reviewed and created time in that
 * order.
 */
package com.garvira.android.app.ebridge.models.eNet;

import com.garvira.android.app.ebridge.helpers.Utils;

import org.simpleframework.xml.Element;

public final class TransactionStatistics {
    private String createdTime;
    private String deliveredTime;
    private String openedTime;
    private String reviewedTime;

    /**
     * Simple joins each getter and setter into one property, so both must carry the same element
     * name and type.
     */
    @Element(data = true, name = "mtsd1", required = false)
    public final void setOpenedTime(String openedTime) {
        this.openedTime = openedTime;
    }

    @Element(data = true, name = "mtsd1", required = false)
    public final String getOpenedTime() {
        return Utils.Companion.getGmtStatusDateTime(this.openedTime);
    }

    @Element(data = true, name = "mtsd2", required = false)
    public final void setDeliveredTime(String deliveredTime) {
        this.deliveredTime = deliveredTime;
    }

    @Element(data = true, name = "mtsd2", required = false)
    public final String getDeliveredTime() {
        return Utils.Companion.getGmtStatusDateTime(this.deliveredTime);
    }

    @Element(data = true, name = "mtsd3", required = false)
    public final void setReviewedTime(String reviewedTime) {
        this.reviewedTime = reviewedTime;
    }

    @Element(data = true, name = "mtsd3", required = false)
    public final String getReviewedTime() {
        return Utils.Companion.getGmtStatusDateTime(this.reviewedTime);
    }

    @Element(data = true, name = "mtsd4", required = false)
    public final void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    @Element(data = true, name = "mtsd4", required = false)
    public final String getCreatedTime() {
        return Utils.Companion.getGmtStatusDateTime(this.createdTime);
    }
}
