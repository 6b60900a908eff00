/*
 * Stores a role with two int ids and two strings, serverId and name. Simple XML reads and writes
 * those two strings as CDATA elements hid0072 and hid0073. encryptAllFields and decryptAllFields
 * rewrite only those two strings through the GdUtils helpers. id and destinationId are left as
 * they are and are not bound to XML.
 */
package com.garvira.android.app.ebridge.database.entity;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import kotlin.e.b.f;

import org.simpleframework.xml.Element;

public final class Role {
    public static final Companion Companion = new Companion(null);
    public static final String DESTINATION_ID = "destinationId";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String SERVER_ID = "serverId";
    public static final String TABLE_NAME = "roles";
    /**
     * Plain ints, so an unset value reads as 0 rather than null.
     */
    private int destinationId;
    private int id;
    private String name;
    private String serverId;

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getDestinationId() {
        return this.destinationId;
    }

    public final void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * data = true writes the text inside a CDATA section, so characters such as < and & are kept
     * without escaping; required = false lets the element be missing on read.
     */
    @Element(data = true, name = "hid0072", required = false)
    public final String getServerId() {
        return this.serverId;
    }

    @Element(data = true, name = "hid0072", required = false)
    public final void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Element(data = true, name = "hid0073", required = false)
    public final String getName() {
        return this.name;
    }

    @Element(data = true, name = "hid0073", required = false)
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * serverId is rewritten before name; encryptAllFields uses the same order.
     */
    public final void decryptAllFields() {
        this.serverId = GdUtils.decryptString(this.serverId);
        this.name = GdUtils.decryptString(this.name);
    }

    public final void encryptAllFields() {
        this.serverId = GdUtils.encryptStringV1(this.serverId);
        this.name = GdUtils.encryptStringV1(this.name);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }
}
