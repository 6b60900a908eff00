/*
 * Data for one event entry. It holds nested controls and custom fields, a display name, text and
 * an image id, and the actions tied to the entry: a metrics label, a notification, tracking and
 * visibility. It also keeps timestamps as strings, flags for new, removed and changed-timestamp
 * events, and the ids of the creating and last modifying devices. Every member is a plain getter
 * and setter, and the constructor only starts the controls and fields lists empty. The static
 * Companion instance and the TIMESTAMP constant belong to the class and are shared by all
 * instances.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CustomEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.g;
import kotlin.e.b.j;

public final class EventMenu {
    /**
     * controls holds Control objects, so an event can nest other controls, including EventControl,
     * which itself holds EventMenu lists.
     */
    private List<Control> controls;
    private String name;
    private String text;
    private Integer imageId;
    private AddMetricsLabel addMetricsLabel;
    private SendNotification sendNotification;
    private Tracking tracking;
    private String showOnEvent;
    private Visibility visibility;
    private String startMetrics;
    /**
     * dateTime and createdTime are strings, not Date objects as in AddMetricsLabel, so any parsing
     * or formatting happens outside this class.
     */
    private String dateTime;
    private List<CustomEvent.Field> fields;
    private String createdTime;
    /**
     * newEvent, removeEvent and timeStampChanged are primitive flags that start false; nothing
     * here sets one from another.
     */
    private boolean newEvent;
    private boolean removeEvent;
    private boolean timeStampChanged;
    private String notificationValue;
    /**
     * Device ids are boxed Long values, so null means not set, where a primitive would read 0.
     */
    private Long createdByDeviceId;
    private Long lastModifiedByDeviceId;
    private String parentControlName;
    /**
     * isReadOnly starts false and is only a stored flag; the setters in this class do not check
     * it, so a read-only entry can still be changed through them.
     */
    private boolean isReadOnly;
    /**
     * Built once when the class loads; null is passed because the Companion constructor ignores
     * its argument.
     */
    public static final EventMenu.Companion Companion = new EventMenu.Companion((g) null);
    public static final String TIMESTAMP = "TimeStamp";

    public final List<Control> getControls() {
        return this.controls;
    }

    public final void setControls(List<Control> value) {
        j.g(value, "<set-?>");
        this.controls = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    public final Integer getImageId() {
        return this.imageId;
    }

    public final void setImageId(Integer value) {
        this.imageId = value;
    }

    public final AddMetricsLabel getAddMetricsLabel() {
        return this.addMetricsLabel;
    }

    public final void setAddMetricsLabel(AddMetricsLabel value) {
        this.addMetricsLabel = value;
    }

    public final SendNotification getSendNotification() {
        return this.sendNotification;
    }

    public final void setSendNotification(SendNotification value) {
        this.sendNotification = value;
    }

    public final Tracking getTracking() {
        return this.tracking;
    }

    public final void setTracking(Tracking value) {
        this.tracking = value;
    }

    public final String getShowOnEvent() {
        return this.showOnEvent;
    }

    public final void setShowOnEvent(String value) {
        this.showOnEvent = value;
    }

    public final Visibility getVisibility() {
        return this.visibility;
    }

    public final void setVisibility(Visibility value) {
        this.visibility = value;
    }

    public final String getStartMetrics() {
        return this.startMetrics;
    }

    public final void setStartMetrics(String value) {
        this.startMetrics = value;
    }

    public final String getDateTime() {
        return this.dateTime;
    }

    public final void setDateTime(String value) {
        this.dateTime = value;
    }

    public final List<CustomEvent.Field> getFields() {
        return this.fields;
    }

    public final void setFields(List<CustomEvent.Field> value) {
        j.g(value, "<set-?>");
        this.fields = value;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(String value) {
        this.createdTime = value;
    }

    public final boolean getNewEvent() {
        return this.newEvent;
    }

    public final void setNewEvent(boolean value) {
        this.newEvent = value;
    }

    public final boolean getRemoveEvent() {
        return this.removeEvent;
    }

    public final void setRemoveEvent(boolean value) {
        this.removeEvent = value;
    }

    public final boolean getTimeStampChanged() {
        return this.timeStampChanged;
    }

    public final void setTimeStampChanged(boolean value) {
        this.timeStampChanged = value;
    }

    public final String getNotificationValue() {
        return this.notificationValue;
    }

    public final void setNotificationValue(String value) {
        this.notificationValue = value;
    }

    public final Long getCreatedByDeviceId() {
        return this.createdByDeviceId;
    }

    public final void setCreatedByDeviceId(Long value) {
        this.createdByDeviceId = value;
    }

    public final Long getLastModifiedByDeviceId() {
        return this.lastModifiedByDeviceId;
    }

    public final void setLastModifiedByDeviceId(Long value) {
        this.lastModifiedByDeviceId = value;
    }

    public final String getParentControlName() {
        return this.parentControlName;
    }

    public final void setParentControlName(String value) {
        this.parentControlName = value;
    }

    public final boolean isReadOnly() {
        return this.isReadOnly;
    }

    public final void setReadOnly(boolean value) {
        this.isReadOnly = value;
    }

    /**
     * Only controls and fields get initial lists; every other reference field, including
     * addMetricsLabel and visibility, stays null until set.
     */
    public EventMenu() {
        this.controls = (List) (new ArrayList());
        this.fields = (List) (new ArrayList());
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public constructor that forwards to the private one and ignores its parameter, so code
         * outside the class can create the shared instance.
         */
        public Companion(g marker) {
            this();
        }
    }
}
