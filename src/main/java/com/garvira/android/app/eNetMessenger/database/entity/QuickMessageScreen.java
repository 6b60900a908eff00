/*
 * Holds one screen type string for a quick message, linked to its parent by quickMessageId, and
 * implements Serializable. Only screenType maps to XML. encryptAllFields and decryptAllFields
 * replace screenType in place and are called by QuickMessage for each item in its screen list.
 */
package com.garvira.android.app.eNetMessenger.database.entity;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simpleframework.xml.Element;

public final class QuickMessageScreen implements Serializable {
    public static final String TABLE_NAME = "quickMessageScreens";
    public static final String ID = "id";
    public static final String QUICK_MESSAGE_ID = "quickMessageId";
    public static final String SCREEN_TYPE = "screenType";
    /**
     * This is a static field, so Java serialization of a QuickMessageScreen does not write it.
     */
    public static final Companion Companion = new Companion(null);

    private long id;
    private long quickMessageId;
    /**
     * screenType is the only field that is read from XML and transformed by the encrypt and
     * decrypt methods.
     */
    private String screenType;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getQuickMessageId() {
        return quickMessageId;
    }

    public final void setQuickMessageId(long quickMessageId) {
        this.quickMessageId = quickMessageId;
    }

    @Element(name = "hid0040", required = false)
    public final String getScreenType() {
        return screenType;
    }

    @Element(name = "hid0040", required = false)
    public final void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    /**
     * screenType is replaced with its decrypted form.
     */
    public final void decryptAllFields(){
        String tmp = GdUtils.decryptString(this.screenType);
        this.screenType = tmp;
    }

    /**
     * screenType is replaced with its encryptStringV1 form.
     */
    public final void encryptAllFields(){
        String tmp = GdUtils.encryptStringV1(this.screenType);
        this.screenType = tmp;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
