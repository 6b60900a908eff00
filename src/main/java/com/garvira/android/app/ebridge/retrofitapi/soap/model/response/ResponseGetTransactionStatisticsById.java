/*
 * Maps the transaction-statistics SOAP reply into a list of TransactionStatistics, one for each
 * "mtsc" element under the wv1Result path. Each entry stores its four timestamps exactly as
 * received and runs them through getGmtStatusDateTime whenever a getter is called. Because of
 * this, no separate conversion pass is needed after parsing, unlike the message replies that
 * decrypt their fields in a loop. The transaction id is neither decrypted nor converted.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import com.garvira.android.app.ebridge.helpers.Utils;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class ResponseGetTransactionStatisticsById {

    /**
     * Starts empty, so callers get an empty list rather than null before parsing.
     */
    private List<ResponseGetTransactionStatisticsById.TransactionStatistics> transactionStatistics = new ArrayList<>();

    /**
     * inline = true means the "mtsc" entries sit directly under "mgtsbirb" with no list wrapper
     * element; required = false lets a reply without entries parse without error.
     */
    @Path("Body/wv1Response/wv1Result/mgtsbirb")
    @ElementList(entry = "mtsc", required = false, inline = true)
    public final List<TransactionStatistics> getTransactionStatistics() {
        return this.transactionStatistics;
    }

    @Path("Body/wv1Response/wv1Result/mgtsbirb")
    @ElementList(entry = "mtsc", required = false, inline = true)
    public final void setTransactionStatistics(List<TransactionStatistics> transactionStatistics) {
        i.g(transactionStatistics, "<set-?>");
        this.transactionStatistics = transactionStatistics;
    }

    /**
     * One statistics row: elements mtsd1 to mtsd4 fill the opened, delivered, reviewed and created
     * times in that order, and each of them, like the id, may be missing and then stays null.
     */
    public static final class TransactionStatistics {
        private String openedTime;
        private String deliveredTime;
        private String reviewedTime;
        private String createdTime;
        private String transactionId;

        /**
         * data = true only makes Simple write the value as a CDATA section when the object is
         * serialized; every field here is optional.
         */
        @Element(name = "mtsd1", required = false, data = true)
        public final String getOpenedTime() {
            // The conversion happens on read and never changes the stored field, which keeps the
            // raw server text.
            return Utils.Companion.getGmtStatusDateTime(this.openedTime);
        }
        @Element(name = "mtsd1", required = false, data = true)
        public final void setOpenedTime(String openedTime) {
            this.openedTime = openedTime;
        }
        @Element(name = "mtsd2", required = false, data = true)
        public final String getDeliveredTime() {
            return Utils.Companion.getGmtStatusDateTime(this.deliveredTime);
        }
        @Element(name = "mtsd2", required = false, data = true)
        public final void setDeliveredTime(String deliveredTime) {
            this.deliveredTime = deliveredTime;
        }
        @Element(name = "mtsd3", required = false, data = true)
        public final String getReviewedTime() {
            return Utils.Companion.getGmtStatusDateTime(this.reviewedTime);
        }
        @Element(name = "mtsd3", required = false, data = true)
        public final void setReviewedTime(String reviewedTime) {
            this.reviewedTime = reviewedTime;
        }
        @Element(name = "mtsd4", required = false, data = true)
        public final String getCreatedTime() {
            return Utils.Companion.getGmtStatusDateTime(this.createdTime);
        }
        @Element(name = "mtsd4", required = false, data = true)
        public final void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }
        /**
         * Returned exactly as received, with no decrypt and no date conversion.
         */
        @Element(name = "hid0109", required = false, data = true)
        public final String getTransactionId() {
            return this.transactionId;
        }

        @Element(name = "hid0109", required = false, data = true)
        public final void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }
    }

}
