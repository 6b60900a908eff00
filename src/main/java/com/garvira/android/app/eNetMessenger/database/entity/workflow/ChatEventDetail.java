/*
 * Holds one chat detail row tied to a case event by caseEventId, with column-name constants for
 * its table and a list of ChatEventDestination objects that has no column of its own. The text
 * field is switched in place between forms by encrypt and decrypt through GdUtils, so callers must
 * track which form the object holds; calling either one twice applies its transform twice. The two
 * Integer flags are stored as given, and each has two setters that write the same field.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChatEventDetail {

    /**
     * Primitive id reads 0 until set, unlike caseEventId, which is a Long and stays null until
     * assigned.
     */
    private long id;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Long getCaseEventId() {
        return caseEventId;
    }

    public final void setCaseEventId(Long caseEventId) {
        this.caseEventId = caseEventId;
    }

    private Long caseEventId;

    public final String getControlName() {
        return controlName;
    }

    public final void setControlName(String controlName) {
        this.controlName = controlName;
    }

    private String controlName;

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    private String text;

    /**
     * Returns the stored Integer as is, which may be null; it is not turned into a boolean here.
     */
    public final Integer isViewed() {
        return isViewed;
    }

    public final void setViewed(Integer viewed) {
        isViewed = viewed;
    }

    private Integer isViewed;

    public final Integer isPrivate() {
        return isPrivate;
    }

    public final void setPrivate(Integer aPrivate) {
        isPrivate = aPrivate;
    }

    private Integer isPrivate;

    /**
     * Same assignment as setViewed, so either setter leaves the object in the same state.
     */
    public final void setIsViewed(Integer isViewed) {
        this.isViewed = isViewed;
    }

    public final void setIsPrivate(Integer isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Replaces text with the output of GdUtils.encryptStringV1; the previous value is not kept
     * anywhere in this object.
     */
    public final void encrypt() {
        text = GdUtils.encryptStringV1(text);
    }

    /**
     * Replaces text with the output of GdUtils.decryptString, again overwriting the stored value.
     */
    public final void decrypt() {

        text = GdUtils.decryptString(text);
    }

    public final List<ChatEventDestination> getDestinations() {
        return destinations;
    }

    public final void setDestinations(List<ChatEventDestination> destinations) {
        this.destinations = destinations;
    }

    /**
     * Starts as an empty list, so getDestinations is non-null until setDestinations stores another
     * reference, which may be null.
     */
    private List<ChatEventDestination> destinations = new ArrayList<ChatEventDestination>();

    public static final String TABLE_NAME = "chatEventDetails";
    public static final String ID = "id";
    public static final String CASE_EVENT_ID = "caseEventId";
    public static final String CONTROL_NAME = "controlName";
    public static final String TEXT = "text";
    public static final String IS_VIEWED = "isViewed";
    public static final String IS_PRIVATE = "isPrivate";
}
