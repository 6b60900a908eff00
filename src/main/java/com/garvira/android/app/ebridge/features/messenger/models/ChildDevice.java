/*
 * Holds a child device's username and display name. Simple XML reads and writes them through
 * annotated accessor pairs as optional CDATA elements hid0082 and hid0083, so a missing element
 * leaves its field null.
 */
package com.garvira.android.app.ebridge.features.messenger.models;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import org.simpleframework.xml.Element;

/**
 * ChildDevice class contains the information of the child device.
 */
public final class ChildDevice {

    private String username;

    private String displayName;

    @Element(name = "hid0082", data = true, required = false)
    public final String getUsername() {
        return username;
    }

    @Element(name = "hid0082", data = true, required = false)
    public final void setUsername(String username) {
        this.username = username;
    }

    @Element(name = "hid0083", data = true, required = false)
    public final String getDisplayName() {
        return displayName;
    }

    @Element(name = "hid0083", data = true, required = false)
    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The setters store the element text as given, so this must run after parsing to replace both
     * fields with GdUtils.decryptString results.
     */
    public final void decryptAllFields() {
        this.username = GdUtils.decryptString(this.username);
        this.displayName = GdUtils.decryptString(this.displayName);
    }
}
