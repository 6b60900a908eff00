/*
 * Holds one case template entry whose five string fields (caseTemplateId, guid, revision, name and
 * type) are mapped to XML elements by the Simple XML framework. id and actionButtonId are set
 * separately, and the parsed template body is attached as a CaseTemplateResponse. encryptAllFields
 * and decryptAllFields rewrite those five fields in place through GdUtils.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.network.response.CaseTemplateResponse;

import org.simpleframework.xml.Element;

public final class CaseTemplateEntity {
    public static final String TABLE_NAME = "caseTemplates";
    public static final String ID = "id";
    public static final String ACTION_BUTTON_ID = "actionButtonId";
    public static final String CASE_TEMPLATE_ID = "caseTemplateId";
    public static final String GUID = "guid";
    public static final String REVISION = "revision";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final Companion Companion = new Companion();

    private long id;
    private long actionButtonId;
    private String caseTemplateId;
    private String guid;
    private String revision;
    private String name;
    private String type;

    /**
     * templateContent carries no annotation, so XML mapping does not touch it, and the encrypt and
     * decrypt methods leave it, id and actionButtonId unchanged.
     */
    private CaseTemplateResponse templateContent;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getActionButtonId() {
        return actionButtonId;
    }

    public void setActionButtonId(long actionButtonId) {
        this.actionButtonId = actionButtonId;
    }

    @Element(name = "hid0065", required = false)
    public String getCaseTemplateId() {
        return caseTemplateId;
    }

    @Element(name = "hid0065", required = false)
    public void setCaseTemplateId(String caseTemplateId) {
        this.caseTemplateId = caseTemplateId;
    }

    @Element(name = "hid0066", required = false)
    public String getGuid() {
        return guid;
    }

    @Element(name = "hid0066", required = false)
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Element(name = "hid0067", required = false)
    public String getRevision() {
        return revision;
    }

    @Element(name = "hid0067", required = false)
    public void setRevision(String revision) { this.revision = revision; }

    @Element(name = "hid0068", required = false)
    public String getName() {
        return name;
    }

    @Element(name = "hid0068", required = false)
    public void setName(String name) {
        this.name = name;
    }

    @Element(name = "hid0069", required = false)
    public String getType() {
        return type;
    }

    @Element(name = "hid0069", required = false)
    public void setType(String type) {
        this.type = type;
    }

    public CaseTemplateResponse getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(CaseTemplateResponse templateContent) {
        this.templateContent = templateContent;
    }

    /**
     * Replaces each of the five mapped fields with GdUtils.decryptString of its current value; no
     * flag records which form the fields are in, so calling it twice applies the transform twice.
     */
    public void decryptAllFields() {
        // decrypt all string fields
        this.caseTemplateId = GdUtils.decryptString(this.caseTemplateId);
        this.guid = GdUtils.decryptString(this.guid);
        this.revision = GdUtils.decryptString(this.revision);
        this.name = GdUtils.decryptString(this.name);
        this.type = GdUtils.decryptString(this.type);
    }

    /**
     * Replaces the same five fields with GdUtils.encryptStringV1 of their current values; the
     * method does not check whether they are already transformed, so the caller must track that.
     */
    public void encryptAllFields() {
        // encrypt all string fields
        this.caseTemplateId = GdUtils.encryptStringV1(this.caseTemplateId);
        this.guid = GdUtils.encryptStringV1(this.guid);
        this.revision = GdUtils.encryptStringV1(this.revision);
        this.name = GdUtils.encryptStringV1(this.name);
        this.type = GdUtils.encryptStringV1(this.type);
    }

    public static final class Companion {
        private Companion() {}
    }
}
