/*
 * Holds one destination of a quick message: a type string and an id string bound to XML, plus a
 * local id and a quickMessageId that links the row to its parent. QuickMessage calls
 * decryptAllFields and encryptAllFields on each item, and these convert both strings together
 * through GdUtils.
 */
package com.garvira.android.app.ebridge.database.entity;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import kotlin.e.b.f;

import org.simpleframework.xml.Element;

public final class QuickMessageDestination {

    public static final Companion Companion = new Companion(null);

    public static final String DESTINATION_ID = "destinationId";

    public static final String DESTINATION_TYPE = "destinationType";

    public static final String ID = "id";

    public static final String QUICK_MESSAGE_ID = "quickMessageId";

    public static final String TABLE_NAME = "quickMessageDestinations";



    private String destinationId;

    private String destinationType;

    private long id;

    /**
     * Not XML-bound, so after XML is read it stays 0 until code assigns the parent's id.
     */
    private long quickMessageId;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getQuickMessageId() {
        return this.quickMessageId;
    }

    public final void setQuickMessageId(long quickMessageId) {
        this.quickMessageId = quickMessageId;
    }

    @Element(name = "hid0037", required = false)
    public final String getDestinationType() {
        return this.destinationType;
    }

    @Element(name = "hid0037", required = false)
    public final void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    @Element(name = "hid0038", required = false)
    public final String getDestinationId() {
        return this.destinationId;
    }

    @Element(name = "hid0038", required = false)
    public final void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * The type is converted before the id, both through GdUtils.decryptString; encryptAllFields
     * below does the reverse with encryptStringV1.
     */
    public final void decryptAllFields() {
        this.destinationType = GdUtils.decryptString(this.destinationType);
        this.destinationId = GdUtils.decryptString(this.destinationId);
    }

    public final void encryptAllFields() {
        this.destinationType = GdUtils.encryptStringV1(this.destinationType);
        this.destinationId = GdUtils.encryptStringV1(this.destinationId);
    }

    /**
     * The public constructor ignores its argument and delegates to the private one, and the class
     * holds no state.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(f f2) {
            this();
        }
    }
}
