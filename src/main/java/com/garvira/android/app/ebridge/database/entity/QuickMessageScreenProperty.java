/*
 * Holds one name/value string pair, its own id and a quickMessageScreenId. It is Serializable for
 * Java serialization, and Simple XML binds only name and value, as hid0093 and hid0094 elements.
 * encryptAllFields and decryptAllFields replace name and value with the output of the GdUtils
 * helpers; QuickMessageScreen calls them for each entry in its list.
 */
package com.garvira.android.app.ebridge.database.entity;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import java.io.Serializable;

import kotlin.e.b.f;

import org.simpleframework.xml.Element;

public final class QuickMessageScreenProperty implements Serializable {
    public static final Companion Companion = new Companion(null);
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String QUICK_MESSAGE_SCREEN_ID = "quickMessageScreenId";
    public static final String TABLE_NAME = "quickMessageScreenProperties";
    public static final String VALUE = "value";
    private long id;
    private String name;
    private long quickMessageScreenId;
    private String value;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getQuickMessageScreenId() {
        return this.quickMessageScreenId;
    }

    public final void setQuickMessageScreenId(long quickMessageScreenId) {
        this.quickMessageScreenId = quickMessageScreenId;
    }

    /**
     * Getter and setter carry the same annotation because Simple binds a property from a matching
     * getter/setter pair; renaming the element on only one side breaks that pair.
     */
    @Element(name = "hid0093", required = false)
    public final String getName() {
        return this.name;
    }

    @Element(name = "hid0093", required = false)
    public final void setName(String name) {
        this.name = name;
    }

    @Element(name = "hid0094", required = false)
    public final String getValue() {
        return this.value;
    }

    @Element(name = "hid0094", required = false)
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * name is rewritten before value, and neither id is touched, so the id values are unchanged
     * after an encrypt/decrypt round trip.
     */
    public final void decryptAllFields() {
        this.name = GdUtils.decryptString(this.name);
        this.value = GdUtils.decryptString(this.value);
    }

    public final void encryptAllFields() {
        this.name = GdUtils.encryptStringV1(this.name);
        this.value = GdUtils.encryptStringV1(this.value);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }
}
