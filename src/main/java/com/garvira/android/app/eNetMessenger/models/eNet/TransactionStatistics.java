/*
 * Maps four status times to XML elements mtsd1 to mtsd4 through annotated getter and setter pairs,
 * and data = true writes each value as CDATA. Setters store the string unchanged. Each getter
 * passes it through Utils.Companion.getGmtStatusDateTime, so serialisation writes the getter's
 * result while a value read from XML is stored raw.
 */
package com.garvira.android.app.eNetMessenger.models.eNet;

import com.garvira.android.app.eNetMessenger.helpers.Utils;

import org.simpleframework.xml.Element;

public final class TransactionStatistics
{
    @Element(name = "mtsd1", required = false, data = true)
    public final String getOpenedTime()
    { return Utils.Companion.getGmtStatusDateTime(openedTime); }

    @Element(name = "mtsd2", required = false, data = true)
    public final String getDeliveredTime()
    { return Utils.Companion.getGmtStatusDateTime(deliveredTime); }

    @Element(name = "mtsd3", required = false, data = true)
    public final String getReviewedTime()
    { return Utils.Companion.getGmtStatusDateTime(reviewedTime); }

    @Element(name = "mtsd4", required = false, data = true)
    public final String getCreatedTime()
    { return Utils.Companion.getGmtStatusDateTime(createdTime); }

    /**
     * Simple XML pairs this setter with getOpenedTime by the shared element name mtsd1. Each
     * getter and setter pair must keep matching names.
     */
    @Element(name = "mtsd1", required = false, data = true)
    public final void setOpenedTime(String value)
    { this.openedTime = value; }

    @Element(name = "mtsd2", required = false, data = true)
    public final void setDeliveredTime(String value)
    { this.deliveredTime = value; }

    @Element(name = "mtsd3", required = false, data = true)
    public final void setReviewedTime(String value)
    { this.reviewedTime = value; }

    @Element(name = "mtsd4", required = false, data = true)
    public final void setCreatedTime(String value)
    { this.createdTime = value; }

    private String openedTime;

    private String deliveredTime;

    private String reviewedTime;

    private String createdTime;
}
