/*
 * Holds one notification event of a case: the caseEventId it belongs to, text, a control name, a
 * sound name and the NotificationEventDestination rows it targets. Unlike ChatEventDetail it has
 * no encrypt or decrypt method, so text is stored exactly as set. The destinations list starts
 * empty from the instance initializer.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

public final class NotificationEventDetail {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "notificationEventDetails";
    public static final String ID = "id";
    public static final String CASE_EVENT_ID = "caseEventId";
    public static final String TEXT = "text";

    public NotificationEventDetail() {
    }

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

    private String text;

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    private String controlName;

    public final String getControlName() {
        return this.controlName;
    }

    public final void setControlName(String controlName) {
        this.controlName = controlName;
    }

    private String soundName;

    public final String getSoundName() {
        return this.soundName;
    }

    public final void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    /**
     * Each destination links back by notificationEventDetailId; adding one to this list does not
     * set that id.
     */
    private List<NotificationEventDestination> destinations;

    public final List<NotificationEventDestination> getDestinations() {
        return this.destinations;
    }

    public final void setDestinations(List<NotificationEventDestination> destinations) {
        i.g(destinations, "<set-?>");
        this.destinations = destinations;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }

    { //init
        // Runs on every construction, including through the explicit no-arg constructor above, so
        // a new detail always has a mutable, empty destinations list.
        destinations = new ArrayList<>();
    }
}
