/*
 * Immutable options passed to ICaseView.openChat: a control name, a list of device ids, a private
 * flag and a chat message. All four fields are final and set once in the four-argument
 * constructor, to which the mask constructor delegates.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.g;
import kotlin.e.b.j;

public final class ChatFilter {
    private final String chatMessage;
    private final String controlName;
    private final List<Integer> deviceIds;
    private final boolean isPrivate;

    /**
     * Has no members and exists only as the single static Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }
    }

    /**
     * Built with a null marker, which the public Companion constructor ignores by delegating to
     * the private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * String constants reached through the class itself, not through any instance.
     */
    public static final String CONTROL_NAME = "CONTROL_NAME";
    public static final String DEVICE_IDS = "DEVICE_IDS";
    public static final String GROUP_CHAT = "GroupChat";
    public static final String IS_PRIVATE = "IS_PRIVATE";
    public static final String NOTIFICATION_TEXT = "NOTIFICATION_TEXT";

    public ChatFilter(String controlName, List<Integer> deviceIds, boolean isPrivate, String chatMessage) {
        j.g(controlName, "controlName");
        j.g(deviceIds, "deviceIds");
        this.controlName = controlName;
        this.deviceIds = deviceIds;
        this.isPrivate = isPrivate;
        // chatMessage is stored as given, with no call made on it first, unlike controlName and
        // deviceIds.
        this.chatMessage = chatMessage;
    }

    // Default-argument constructor: bit 2 of the mask substitutes an empty device list
    public ChatFilter(String controlName, List deviceIds, boolean isPrivate, String chatMessage, int mask, g marker) {
        // With mask 2 the caller's deviceIds is dropped and getDeviceIds().isEmpty() is true. With
        // mask 0 the given list is kept.
        this(controlName, (mask & 2) != 0 ? (List) new ArrayList() : deviceIds, isPrivate, chatMessage);
    }

    public final String getChatMessage() {
        return this.chatMessage;
    }

    public final String getControlName() {
        return this.controlName;
    }

    /**
     * Returns the list given at construction, not a copy, so outside changes to it show in this
     * filter.
     */
    public final List<Integer> getDeviceIds() {
        return this.deviceIds;
    }

    public final boolean isPrivate() {
        return this.isPrivate;
    }
}
