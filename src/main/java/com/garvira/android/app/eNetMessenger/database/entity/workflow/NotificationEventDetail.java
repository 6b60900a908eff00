/*
 * Describes a notification for a case event, with its text, control name, sound name and a list of
 * NotificationEventDestination targets. Constants give the table name and the id, caseEventId and
 * text columns. Unlike ChatEventDetail, this text has no encrypt or decrypt step, so it is stored
 * and returned exactly as set.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

import java.util.ArrayList;
import java.util.List;

public final class NotificationEventDetail {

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

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    private String text;

    public final String getControlName() {
        return controlName;
    }

    public final void setControlName(String controlName) {
        this.controlName = controlName;
    }

    private String controlName;

    public final String getSoundName() {
        return soundName;
    }

    public final void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    private String soundName;

    public final List<NotificationEventDestination> getDestinations() {
        return destinations;
    }

    public final void setDestinations(List<NotificationEventDestination> destinations) {
        this.destinations = destinations;
    }

    /**
     * Empty list by default, so callers can add destinations without first calling
     * setDestinations; each NotificationEventDestination carries its own
     * notificationEventDetailId.
     */
    private List<NotificationEventDestination> destinations = new ArrayList<NotificationEventDestination>();

    public static final String TABLE_NAME = "notificationEventDetails";
    public static final String ID = "id";
    public static final String CASE_EVENT_ID = "caseEventId";
    public static final String TEXT = "text";
}
