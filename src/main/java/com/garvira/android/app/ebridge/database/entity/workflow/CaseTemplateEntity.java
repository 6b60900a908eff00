/*
 * Describes one template as both a table row and an XML element. id and actionButtonId are plain
 * fields, while caseTemplateId, guid, revision, name and type are bound through Simple XML
 * annotations on their accessors. Those same five string fields are the ones decryptAllFields and
 * encryptAllFields rewrite in place through GdUtils, so the object holds either transformed or
 * plain values depending on which of the two ran last.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.network.response.CaseTemplateResponse;

import kotlin.e.b.f;

import org.simpleframework.xml.Element;

/**
 * <p>
 * This entity contains information about an eBridge Template (Workflow).
 * </p>
 */
public final class CaseTemplateEntity {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "caseTemplates";
    public static final String ID = "id";
    public static final String ACTION_BUTTON_ID = "actionButtonId";
    public static final String CASE_TEMPLATE_ID = "caseTemplateId";
    public static final String GUID = "guid";
    public static final String REVISION = "revision";
    public static final String NAME = "name";
    public static final String TYPE = "type";

    public CaseTemplateEntity() {
    }

    private long id;
    /**
     * Not annotated, so Simple XML leaves it untouched when reading or writing this object; like
     * id it changes only through its setter.
     */
    private long actionButtonId;
    private String caseTemplateId;
    private String guid;
    private String revision;
    private String name;
    private String type;

    /**
     * Held alongside the row data but not annotated, and not touched by encryptAllFields or
     * decryptAllFields.
     */
    private CaseTemplateResponse templateContent;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getActionButtonId() {
        return this.actionButtonId;
    }

    public final void setActionButtonId(long actionButtonId) {
        this.actionButtonId = actionButtonId;
    }

    /**
     * Getter and setter carry the same element name so Simple XML treats them as one property;
     * required = false lets the element be missing, which leaves the field null.
     */
    @Element(name = "hid0065",required = false)
    public final String getCaseTemplateId() {
        return this.caseTemplateId;
    }

    @Element(name = "hid0065",required = false)
    public final void setCaseTemplateId(String caseTemplateId) {
        this.caseTemplateId = caseTemplateId;
    }

    @Element(name = "hid0066",required = false)
    public final String getGuid() {
        return this.guid;
    }

    @Element(name = "hid0066",required = false)
    public final void setGuid(String guid) {
        this.guid = guid;
    }

    @Element(name = "hid0067",required = false)
    public final String getRevision() {
        return this.revision;
    }

    @Element(name = "hid0067",required = false)
    public final void setRevision(String revision) {
        this.revision = revision;
    }

    @Element(name = "hid0068",required = false)
    public final String getName() {
        return this.name;
    }

    @Element(name = "hid0068",required = false)
    public final void setName(String name) {
        this.name = name;
    }

    @Element(name = "hid0069",required = false)
    public final String getType() {
        return this.type;
    }

    @Element(name = "hid0069",required = false)
    public final void setType(String type) {
        this.type = type;
    }

    public final CaseTemplateResponse getTemplateContent() {
        return this.templateContent;
    }

    public final void setTemplateContent( CaseTemplateResponse templateContent) {
        this.templateContent = templateContent;
    }

    /**
     * This function decrypts all fields.
     * See <see cref="GdUtils.decryptString"/>.
     */
    public final void decryptAllFields() {
        // Each field is replaced by the result, so a second call without an encrypt in between
        // runs decryptString on values it has already returned.
        this.caseTemplateId = GdUtils.decryptString(this.caseTemplateId);
        this.guid = GdUtils.decryptString(this.guid);
        this.revision = GdUtils.decryptString(this.revision);
        this.name = GdUtils.decryptString(this.name);
        this.type = GdUtils.decryptString(this.type);
    }

    /**
     * This function encrypts all fields.
     * See <see cref="GdUtils.encryptStringV1"/>.
     */
    public final void encryptAllFields() {
        // Covers the same five fields as decryptAllFields, in the same order, and replaces each in
        // place with the encryptStringV1 result.
        this.caseTemplateId = GdUtils.encryptStringV1(this.caseTemplateId);
        this.guid = GdUtils.encryptStringV1(this.guid);
        this.revision = GdUtils.encryptStringV1(this.revision);
        this.name = GdUtils.encryptStringV1(this.name);
        this.type = GdUtils.encryptStringV1(this.type);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }
}
