/*
 * Holds one configurable button: its image reference, label, colour, and either a quick message or
 * a case template payload, plus two flags for which of these applies. Simple XML reads and writes
 * each annotated getter and setter pair under one shared element name. id, configId and the two
 * flags carry no annotation, so other code must fill them. decryptAllFields and encryptAllFields
 * transform the label and then cascade into the nested message and template, so one call handles
 * the whole button.
 */
package com.garvira.android.app.ebridge.database.entity;

import com.garvira.android.app.ebridge.database.entity.workflow.CaseTemplateEntity;
import com.garvira.android.app.ebridge.helpers.GdUtils;

import org.simpleframework.xml.Element;

/**
 * Defines an action button of a configuration and the quick message or
 * case template it carries.
 */
public final class ActionButton {
    /**
     * String keys naming a table and its columns; no code in this class reads them.
     */
    public static final String TABLE_NAME = "actionButtons";
    public static final String ID = "id";
    public static final String CONFIG_ID = "configId";
    public static final String IMAGE_ID = "imageId";
    public static final String TEXT = "text";
    public static final String BACKGROUND_COLOR = "backgroundColor";

    private long id;
    private long configId;
    private String imageId;
    private String text;
    private String backgroundColor;
    /**
     * Both nested objects start as fresh instances, and required = false leaves these defaults in
     * place when the XML lacks their elements, so the cascading encrypt and decrypt calls have an
     * object to work on; passing null to either setter removes that default.
     */
    private QuickMessage quickMessage = new QuickMessage();
    private CaseTemplateEntity caseTemplateEntity = new CaseTemplateEntity();

    /**
     * Flags with no XML annotation; no code in this class ties them to whether quickMessage or
     * caseTemplateEntity holds data.
     */
    private boolean isQuickMessage;
    private boolean isCaseTemplate;

    public final long getId() {
        return this.id;
    }

    public final void setId(long quMessageId) {
        this.id = quMessageId;
    }

    public final long getConfigId() {
        return this.configId;
    }

    public final void setConfigId(long configId) {
        this.configId = configId;
    }

    /**
     * data = true makes Simple XML write the value as a CDATA section; required = false lets a
     * document without this element still load, leaving the field null.
     */
    @Element(name = "hid0024", data = true, required = false)
    public final String getImageId() {
        return this.imageId;
    }

    @Element(name = "hid0024", data = true, required = false)
    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Element(name = "hid0025", data = true, required = false)
    public final String getText() {
        return this.text;
    }

    @Element(name = "hid0025", data = true, required = false)
    public final void setText(String text) {
        this.text = text;
    }

    @Element(name = "hid0026", data = true, required = false)
    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    @Element(name = "hid0026", data = true, required = false)
    public final void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Element(name = "hid0027", data = true, required = false)
    public final QuickMessage getQuickMessage() {
        return this.quickMessage;
    }

    /**
     * This overload takes the message object and is the one bound to XML; setQuickMessage(boolean)
     * below shares the name but only sets the flag, and Java picks between them by argument type.
     */
    @Element(name = "hid0027", data = true, required = false)
    public final void setQuickMessage(QuickMessage quickMessage) {
        this.quickMessage = quickMessage;
    }

    @Element(name = "hid0063", data = true, required = false)
    public final CaseTemplateEntity getCaseTemplateEntity() {
        return this.caseTemplateEntity;
    }

    @Element(name = "hid0063", data = true, required = false)
    public final void setCaseTemplateEntity(CaseTemplateEntity caseTemplateEntity) {
        this.caseTemplateEntity = caseTemplateEntity;
    }

    public final boolean isQuickMessage() {
        return this.isQuickMessage;
    }

    public final void setQuickMessage(boolean isQuickMessage) {
        this.isQuickMessage = isQuickMessage;
    }

    public final boolean isCaseTemplate() {
        return this.isCaseTemplate;
    }

    public final void setCaseTemplate(boolean isCaseTemplate) {
        this.isCaseTemplate = isCaseTemplate;
    }

    /**
     * Decrypts all fields related information for this object and related
     * objects.
     */
    public final void decryptAllFields() {
        // Of this object's own strings only text is transformed; imageId and backgroundColor keep
        // whatever form they were read or set in.
        this.text = GdUtils.decryptString(this.text);
        this.quickMessage.decryptAllFields();
        this.caseTemplateEntity.decryptAllFields();
    }

    /**
     * Encrypt all fields related information for this object and related
     * objects.
     */
    public final void encryptAllFields() {
        // The encrypt side calls encryptStringV1 while the decrypt side calls decryptString, so a
        // change to either GdUtils call must still let a value encrypted here be decrypted there.
        this.text = GdUtils.encryptStringV1(this.text);
        this.quickMessage.encryptAllFields();
        this.caseTemplateEntity.encryptAllFields();

    }

    /**
     * Empty holder with a private constructor; its single instance is exposed as the static field
     * Companion and carries no state or behaviour.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
