/*
 * A mutable model for one event entry. It holds a name, text and image id, nested controls and
 * custom-event fields, and optional label, notification, tracking and visibility settings. It also
 * holds timestamps kept as strings, device ids and state flags. Every member is a plain getter and
 * setter with no validation, so any consistency between fields is up to callers. The two lists
 * start empty and are returned without copying, and a static Companion instance and the TIMESTAMP
 * constant are the only static members.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

public final class EventMenu {

    private String name;
    private String text;
    private Integer imageId;
    /**
     * Starts empty, so a new menu never returns null here. setControls replaces the whole list
     * rather than merging into it.
     */
    private List<Control> controls = (List)new ArrayList();
    private AddMetricsLabel addMetricsLabel;
    private SendNotification sendNotification;
    private Tracking tracking;
    private String showOnEvent;
    private Visibility visibility;
    private String startMetrics;
    /**
     * dateTime and createdTime are raw strings, unlike the Date fields in AddMetricsLabel, and no
     * parsing or format check happens here.
     */
    private String dateTime;
    private List<CustomEvent.Field> fields = (List)new ArrayList();
    private String createdTime;
    /**
     * newEvent, removeEvent and timeStampChanged all start false and are independent, so nothing
     * prevents newEvent and removeEvent from both being true.
     */
    private boolean newEvent;
    private boolean removeEvent;
    private boolean timeStampChanged;
    private String notificationValue;
    /**
     * Device ids are Long here while Device.deviceId is an Integer, so moving a value between them
     * needs an explicit conversion. A null must be handled before unboxing.
     */
    private Long createdByDeviceId;
    private Long lastModifiedByDeviceId;
    private String parentControlName;
    /**
     * Defaults to false. No setter here checks it, so a read-only menu can still be changed
     * through its setters.
     */
    private boolean isReadOnly;
    private String childDisplayName;
    /**
     * A compile-time constant, so classes that use it get the value copied in when they are
     * compiled and must be recompiled if it changes.
     */
    public static final String TIMESTAMP = "TimeStamp";
    /**
     * Created once when the class loads, through the marker constructor with a null argument.
     * Companion has no members beyond its constructors.
     */
    public static final EventMenu.Companion Companion = new EventMenu.Companion(null);

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText( String value) {
        this.text = value;
    }

    public final Integer getImageId() {
        return this.imageId;
    }

    public final void setImageId(Integer value) {
        this.imageId = value;
    }

    public final List<Control> getControls() {
        return this.controls;
    }

    /**
     * The list passed in is stored as is, not copied, so later changes made by the caller show up
     * here.
     */
    public final void setControls(List<Control> value) {
        i.g(value, "<set-?>");
        this.controls = value;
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

    public final void setShowOnEvent( String value) {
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

    public final void setStartMetrics( String value) {
        this.startMetrics = value;
    }

    public final String getDateTime() {
        return this.dateTime;
    }

    public final void setDateTime( String value) {
        this.dateTime = value;
    }

    public final List<CustomEvent.Field> getFields() {
        return this.fields;
    }

    public final void setFields(List<CustomEvent.Field> value) {
        i.g(value, "<set-?>");
        this.fields = value;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime( String value) {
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

    public final void setCreatedByDeviceId( Long value) {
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

    public final void setParentControlName( String value) {
        this.parentControlName = value;
    }

    public final boolean isReadOnly() {
        return this.isReadOnly;
    }

    public final void setReadOnly(boolean value) {
        this.isReadOnly = value;
    }

    public final String getChildDisplayName() {
        return this.childDisplayName;
    }

    public final void setChildDisplayName(String value) {
        this.childDisplayName = value;
    }

    public static final class Companion {
        /**
         * Private, so code outside Companion reaches it only through the public marker constructor
         * below.
         */
        private Companion() {
        }

        // Kotlin's synthetic constructor; the marker argument is unused.
        public Companion(f marker) {
            this();
        }
    }
}
