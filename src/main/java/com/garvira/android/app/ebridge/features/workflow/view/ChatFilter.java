/*
 * Immutable filter for a chat: the control it belongs to, the device ids involved, a private flag
 * and an optional message. It also holds string constants shared with other code. The device list
 * is stored without copying, so later changes to the caller's list show through getDeviceIds. The
 * Companion object carries no members.
 */
package com.garvira.android.app.ebridge.features.workflow.view;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

public final class ChatFilter {
    @NotNull
    private final String controlName;
    @NotNull
    private final List<Integer> deviceIds;
    @Nullable
    private final String chatMessage;
    private final boolean isPrivate;
    /**
     * No code in this class reads these constants. CONTROL_NAME through IS_CASE_CLOSED, except
     * GROUP_CHAT, use the key text as their own value.
     */
    @NotNull
    public static final String CONTROL_NAME = "CONTROL_NAME";
    @NotNull
    public static final String DEVICE_IDS = "DEVICE_IDS";
    @NotNull
    public static final String IS_PRIVATE = "IS_PRIVATE";
    @NotNull
    public static final String NOTIFICATION_TEXT = "NOTIFICATION_TEXT";
    /**
     * Unlike its neighbours, the value "GroupChat" differs from the constant's name.
     */
    @NotNull
    public static final String GROUP_CHAT = "GroupChat";
    @NotNull
    public static final String IS_CASE_CLOSED = "IS_CASE_CLOSED";
    /**
     * Built through the constructor taking a marker parameter, passed null; the class defines no
     * fields or methods.
     */
    public static final Companion Companion = new Companion((f) null);


    @Nullable
    public final String getChatMessage() {
        return this.chatMessage;
    }

    @NotNull
    public final String getControlName() {
        return this.controlName;
    }

    @NotNull
    public final List<Integer> getDeviceIds() {
        return this.deviceIds;
    }

    public final boolean isPrivate() {
        return this.isPrivate;
    }

    /**
     * Only chatMessage may be null. The list reference is stored as given, so a caller that keeps
     * and edits it changes this filter's device ids.
     */
    public ChatFilter(@NotNull String controlName, @NotNull List<Integer> deviceIds, boolean isPrivate, @Nullable String chatMessage) {
        i.g(controlName, "controlName");
        i.g(deviceIds, "deviceIds");
        this.controlName = controlName;
        this.deviceIds = deviceIds;
        this.isPrivate = isPrivate;
        this.chatMessage = chatMessage;
    }

    // Default-argument constructor: bit 2 of the mask substitutes an empty device list.
    public ChatFilter(String controlName, List deviceIds, boolean isPrivate, String chatMessage, int defaultsMask, f marker) {
        // Example: a mask of 2 ignores the deviceIds argument and stores a new empty ArrayList; a
        // mask of 0 keeps the caller's list.
        this(controlName, (defaultsMask & 2) != 0 ? (List)(new ArrayList()) : deviceIds, isPrivate, chatMessage);
    }
    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }
}
