/*
 * Holds the result of reporting a message as reviewed: whether the call succeeded, whether the
 * message counts as reviewed, and the reviewed time as raw text. Each is read from its own element
 * under RESULT_PATH. Simple binds each getter and setter pair to one element name, so mstrvsrb,
 * mstrvsrc and mstrvsrd must stay identical on both sides.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendMessageReviewedStatusById {

    public static final Companion Companion = new Companion();

    public static final String RESULT_PATH = "Body/uv1Response/uv1Result";

    /**
     * Both flags are primitives that default to false, so a missing element reads as false, while
     * a missing reviewedTime stays null.
     */
    public boolean isReviewed;

    public boolean isSucceeded;

    public String reviewedTime;

    @Element(name = "mstrvsrd", required = false)
    @Path(RESULT_PATH)
    public final String getReviewedTime() {
        return this.reviewedTime;
    }

    @Element(name = "mstrvsrb", required = false)
    @Path(RESULT_PATH)
    public final boolean isReviewed() {
        return this.isReviewed;
    }

    @Element(name = "mstrvsrc", required = false)
    @Path(RESULT_PATH)
    public final boolean isSucceeded() {
        return this.isSucceeded;
    }

    @Element(name = "mstrvsrb", required = false)
    @Path(RESULT_PATH)
    public final void setReviewed(boolean isReviewed) {
        this.isReviewed = isReviewed;
    }

    @Element(name = "mstrvsrd", required = false)
    @Path(RESULT_PATH)
    public final void setReviewedTime(String reviewedTime) {
        this.reviewedTime = reviewedTime;
    }

    @Element(name = "mstrvsrc", required = false)
    @Path(RESULT_PATH)
    public final void setSucceeded(boolean isSucceeded) {
        this.isSucceeded = isSucceeded;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
