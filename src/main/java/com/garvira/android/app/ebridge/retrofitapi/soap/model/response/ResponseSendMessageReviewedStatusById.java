/*
 * Maps the reply to a reviewed-status update into two flags and a timestamp, all read from sibling
 * elements under RESULT_PATH. Every element is optional, so callers see default values for
 * anything the server leaves out.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import kotlin.e.b.f;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendMessageReviewedStatusById {

    public static final String RESULT_PATH = "Body/uv1Response/uv1Result";
    public static final Companion Companion = new Companion(null);

    /**
     * Filled from "mstrvsrb"; both booleans start as false, so an element that is absent reads the
     * same as an explicit false.
     */
    private boolean isReviewed;

    private boolean isSucceeded;

    /**
     * Kept as the raw string from "mstrvsrd" with no date conversion in this class, and null when
     * the element is missing.
     */
    private String reviewedTime;

    @Path(RESULT_PATH)
    @Element(name = "mstrvsrb", required = false)
    public final boolean isReviewed() {
        return this.isReviewed;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstrvsrb", required = false)
    public final void setReviewed(boolean isReviewed) {
        this.isReviewed = isReviewed;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstrvsrc", required = false)
    public final boolean isSucceeded() {
        return this.isSucceeded;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstrvsrc", required = false)
    public final void setSucceeded(boolean isSucceeded) {
        this.isSucceeded = isSucceeded;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstrvsrd", required = false)
    public final String getReviewedTime() {
        return this.reviewedTime;
    }

    @Path(RESULT_PATH)
    @Element(name = "mstrvsrd", required = false)
    public final void setReviewedTime(String reviewedTime) {
        this.reviewedTime = reviewedTime;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f defaultConstructorMarker) {
            this();
        }
    }
}
