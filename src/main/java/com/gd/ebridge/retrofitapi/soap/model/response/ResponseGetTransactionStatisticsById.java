/*
 * Deserializes the statistics reply for a transaction into a list of TransactionStatistics, one
 * per mtsc entry under the wv1Result/mgtsbirb path. Each entry stores its four timestamps as the
 * raw reply text and its transaction id unchanged. The time getters pass the stored text through
 * DateUtils.formatDate on every read, so the formatted value is computed on demand and the fields
 * themselves never change.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import app.base.core.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class ResponseGetTransactionStatisticsById {

    /**
     * Starts empty, so callers get an empty list rather than null until the framework calls
     * setTransactionStatistics.
     */
    public List<TransactionStatistics> transactionStatistics = new ArrayList();

    @ElementList(entry = "mtsc", inline = true, required = false)
    @Path("Body/wv1Response/wv1Result/mgtsbirb")
    public final List<TransactionStatistics> getTransactionStatistics() {
        return this.transactionStatistics;
    }

    @ElementList(entry = "mtsc", inline = true, required = false)
    @Path("Body/wv1Response/wv1Result/mgtsbirb")
    public final void setTransactionStatistics(List<TransactionStatistics> transactionStatistics) {
        this.transactionStatistics = transactionStatistics;
    }

    /**
     * All five elements are optional and marked data = true, so Simple writes them as CDATA when
     * serializing. An element missing from the reply leaves its field null.
     */
    public static final class TransactionStatistics {

        public String createdTime;

        public String deliveredTime;

        public String openedTime;

        public String reviewedTime;

        public String transactionId;

        /**
         * The getter returns the formatted time while the field keeps the raw one, so
         * getCreatedTime and createdTime can hold different text. The same holds for the other
         * three times.
         */
        @Element(data = true, name = "mtsd4", required = false)
        public final String getCreatedTime() {
            return DateUtils.INSTANCE.formatDate(this.createdTime);
        }

        @Element(data = true, name = "mtsd2", required = false)
        public final String getDeliveredTime() {
            return DateUtils.INSTANCE.formatDate(this.deliveredTime);
        }

        @Element(data = true, name = "mtsd1", required = false)
        public final String getOpenedTime() {
            return DateUtils.INSTANCE.formatDate(this.openedTime);
        }

        @Element(data = true, name = "mtsd3", required = false)
        public final String getReviewedTime() {
            return DateUtils.INSTANCE.formatDate(this.reviewedTime);
        }

        /**
         * The transaction id is the one property returned exactly as stored, with no date
         * formatting.
         */
        @Element(data = true, name = "hid0109", required = false)
        public final String getTransactionId() {
            return this.transactionId;
        }

        /**
         * Setters store the raw reply text; formatting happens only in the matching getter.
         */
        @Element(data = true, name = "mtsd4", required = false)
        public final void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        @Element(data = true, name = "mtsd2", required = false)
        public final void setDeliveredTime(String deliveredTime) {
            this.deliveredTime = deliveredTime;
        }

        @Element(data = true, name = "mtsd1", required = false)
        public final void setOpenedTime(String openedTime) {
            this.openedTime = openedTime;
        }

        @Element(data = true, name = "mtsd3", required = false)
        public final void setReviewedTime(String reviewedTime) {
            this.reviewedTime = reviewedTime;
        }

        @Element(data = true, name = "hid0109", required = false)
        public final void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }
    }
}
