/*
 * Holds a case template body as raw bytes, keyed by guid and revision, and can store itself
 * through a DataManager.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

import com.garvira.android.app.eNetMessenger.data.DataManager;

public final class CaseTemplateContent {
    public static final String TABLE_NAME = "caseTemplateContents";
    public static final String ID = "id";
    public static final String GUID = "guid";
    public static final String REVISION = "revision";
    public static final String JSON = "json";
    public static final Companion Companion = new Companion();

    private long id;
    /**
     * guid and revision are public, so they can be changed directly as well as through their
     * setters.
     */
    public String guid;
    public String revision;
    private byte[] json;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's content.
     */
    public byte[] getJson() {
        return json;
    }

    public void setJson(byte[] json) {
        this.json = json;
    }

    /**
     * Passes this object to saveCaseTemplateContent and replaces id with the long it returns; a
     * null dataManager throws NullPointerException before id changes.
     */
    public void save(DataManager dataManager) {
        this.id = dataManager.saveCaseTemplateContent(this);
    }

    public static final class Companion {
        private Companion() {}
    }
}
