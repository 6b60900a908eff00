/*
 * Holds a role with a server-side id string and a name, both parsed from XML as CDATA elements.
 * The local id and destinationId are plain ints that are set only from code. encryptAllFields and
 * decryptAllFields replace serverId and name in place, in that order.
 */
package com.garvira.android.app.eNetMessenger.database.entity;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simpleframework.xml.Element;

public final class Role {
    public static final String TABLE_NAME = "roles";
    public static final String ID = "id";
    public static final String DESTINATION_ID = "destinationId";
    public static final String SERVER_ID = "serverId";
    public static final String NAME = "name";
    public static final Companion Companion = new Companion(null);

    /**
     * These are int, unlike the long ids used by the other entities in this package.
     */
    private int id;
    private int destinationId;
    private String serverId;
    private String name;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getDestinationId() {
        return destinationId;
    }

    public final void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * The getter and setter share one element name, and data = true writes the value as CDATA.
     */
    @Element(name = "hid0072", required = false, data = true)
    public final String getServerId() {
        return serverId;
    }

    @Element(name = "hid0072", required = false, data = true)
    public final void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Element(name = "hid0073", required = false, data = true)
    public final String getName() {
        return name;
    }

    @Element(name = "hid0073", required = false, data = true)
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Both strings are decrypted in place, first serverId and then name.
     */
    public final void decryptAllFields(){
        String tmp = GdUtils.decryptString(this.serverId);
        this.serverId = tmp;

        tmp = GdUtils.decryptString(this.name);
        this.name = tmp;
    }

    /**
     * Both strings are replaced by their encryptStringV1 results, in the same order as
     * decryptAllFields.
     */
    public final void encryptAllFields(){
        String tmp = GdUtils.encryptStringV1(this.serverId);
        this.serverId = tmp;

        tmp = GdUtils.encryptStringV1(this.name);
        this.name = tmp;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
