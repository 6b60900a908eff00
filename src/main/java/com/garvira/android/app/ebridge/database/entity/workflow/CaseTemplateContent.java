/*
 * Carries a template's stored content, identified by a guid and a revision string, with the
 * content itself kept as a raw byte array in json. Callers fill the fields through the setters and
 * then call save, which hands the whole object to a DataManager and keeps the id it returns.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import com.garvira.android.app.ebridge.data.DataManager;

import kotlin.e.b.f;
import kotlin.e.b.i;

/**
 * This entity contains the binary content of an eBridge
 * Template (Workflow).
 */
public final class CaseTemplateContent {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "caseTemplateContents";
    public static final String ID = "id";
    public static final String GUID = "guid";
    public static final String REVISION = "revision";
    public static final String JSON = "json";

    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }
    /**
     * guid and revision start out null and are public, so they can be assigned directly without
     * going through the setters; their getters pass a null value to i.cE before returning it.
     */
    public String guid;

    public String revision;

    private byte[] json;

    public final String getGuid() {
        String guid = this.guid;
        if(guid == null) {
            i.cE("guid");
        }

        return guid;
    }

    public final void setGuid(String guid) {
        i.g(guid, "<set-?>");
        this.guid = guid;
    }

    public final String getRevision() {
        String revision = this.revision;
        if(revision == null) {
            i.cE("revision");
        }

        return revision;
    }

    public final void setRevision(String revision) {
        i.g(revision, "<set-?>");
        this.revision = revision;
    }

    public final byte[] getJson() {
        return this.json;
    }

    public final void setJson(byte[] json) {
        this.json = json;
    }

    /**
     * Save it to the database.
     * @param dataManager the data manager used to store it
     */
    public final void save(DataManager dataManager) {
        i.g(dataManager, "dataManager");
        // Overwrites id with the value the save call returns, so after save the entity carries
        // that value instead of its earlier one.
        this.id = dataManager.saveCaseTemplateContent(this);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }
}
