/*
 * Holds one chat event of a case: the owning caseEventId, a control name, message text, viewed and
 * private flags, and the ChatEventDestination rows it goes to. Only text is passed through GdUtils
 * by encrypt and decrypt; the flags, control name and destinations stay as they are. destinations
 * starts as an empty list from the instance initializer.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

/**
 * This entity holds the details of a chat event of a Case
 * and its <see cref="ChatEventDestination"/> elements.
 */
public final class ChatEventDetail {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "chatEventDetails";
    public static final String ID = "id";
    public static final String CASE_EVENT_ID = "caseEventId";
    public static final String TEXT = "text";
    public static final String IS_VIEWED = "isViewed";
    public static final String IS_PRIVATE = "isPrivate";
    public static final String CONTROL_NAME = "controlName";

    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    private Long caseEventId;

    public final Long getCaseEventId() {
        return this.caseEventId;
    }

    public final void setCaseEventId(Long caseEventId) {
        this.caseEventId = caseEventId;
    }

    private String controlName;

    public final String getControlName() {
        return this.controlName;
    }

    public final void setControlName(String controlName) {
        this.controlName = controlName;
    }

    private String text;

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    /**
     * Is Viewed
     */
    private Integer isViewed;

    /**
     * setViewed and setIsViewed both write isViewed, with no difference between them.
     */
    public final void setViewed(Integer isViewed) {
        this.isViewed = isViewed;
    }

    public final void setIsViewed(Integer isViewed) {
        this.isViewed = isViewed;
    }

    /**
     * Returns the boxed Integer, so the value is null until a setter runs; a caller unboxing it to
     * int would throw NullPointerException in that case.
     */
    public final Integer isViewed() {
        return this.isViewed;
    }

    /**
     * Is Private
     */
    private Integer isPrivate;

    /**
     * Same pairing as the viewed flag: setPrivate and setIsPrivate are interchangeable, and
     * isPrivate can return null.
     */
    public final void setPrivate(Integer isPrivate) {
        this.isPrivate = isPrivate;
    }

    public final void setIsPrivate(Integer isPrivate) {
        this.isPrivate = isPrivate;
    }

    public final Integer isPrivate() {
        return this.isPrivate;
    }

    /**
     * Destinations
     */
    private List<ChatEventDestination> destinations;

    public final List<ChatEventDestination> getDestinations() {
        return this.destinations;
    }

    public final void setDestinations(List<ChatEventDestination> destinations) {
        i.g(destinations, "<set-?>");
        this.destinations = destinations;
    }

    /**
     * Encrypt the fields
     */
    public final void encrypt() {
        // Replaces text in place, so calling encrypt twice applies encryptStringV1 to its own
        // output; decrypt is the matching step back.
        this.text = GdUtils.encryptStringV1(this.text);
    }

    /**
     * Decrypt the fields
     */
    public final void decrypt() {
        this.text = GdUtils.decryptString(this.text);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }

    { //init
        // Runs for every instance on construction, so getDestinations returns a non-null empty
        // list until it is replaced.
        destinations = new ArrayList<>();
    }
}
