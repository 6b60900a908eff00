/*
 * Holds one target of a quick message, a type string and an id string. It is mapped to XML as two
 * plain-text elements and linked to its parent by quickMessageId, which is set only from code.
 * encryptAllFields and decryptAllFields replace both strings in place. QuickMessage calls them for
 * each item in its destination list.
 */
package com.garvira.android.app.eNetMessenger.database.entity;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simpleframework.xml.Element;

public final class QuickMessageDestination {
    public static final String TABLE_NAME = "quickMessageDestinations";
    public static final String ID = "id";
    public static final String QUICK_MESSAGE_ID = "quickMessageId";
    public static final String DESTINATION_TYPE = "destinationType";
    public static final String DESTINATION_ID = "destinationId";
    public static final Companion Companion = new Companion(null);

    /**
     * id and quickMessageId are not annotated, so XML parsing leaves them at 0 until code sets
     * them.
     */
    private long id;
    private long quickMessageId;
    private String destinationType;
    private String destinationId;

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

    @Element(name = "hid0037", required = false)
    public final String getDestinationType() {
        return destinationType;
    }

    @Element(name = "hid0037", required = false)
    public final void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    @Element(name = "hid0038", required = false)
    public final String getDestinationId() {
        return destinationId;
    }

    @Element(name = "hid0038", required = false)
    public final void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * Both strings are decrypted and replaced. Running this twice would decrypt already decrypted
     * values.
     */
    public final void decryptAllFields(){
        String tmp = GdUtils.decryptString(this.destinationType);
        this.destinationType = tmp;

        tmp = GdUtils.decryptString(this.destinationId);
        this.destinationId = tmp;
    }

    /**
     * encryptStringV1 is applied to both strings, in the same order as decryptAllFields.
     */
    public final void encryptAllFields(){
        String tmp = GdUtils.encryptStringV1(this.destinationType);
        this.destinationType = tmp;

        tmp = GdUtils.encryptStringV1(this.destinationId);
        this.destinationId = tmp;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
