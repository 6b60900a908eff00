/*
 * Holds one action button that Simple XML reads from and writes to XML, together with the quick
 * message and case template it can carry; id and configId are not mapped to XML. Each annotated
 * getter/setter pair uses one element name for both reading and writing, and data = true makes
 * Simple XML write the strings as CDATA. encryptAllFields and decryptAllFields rewrite text in
 * place and then cascade into the nested quick message and case template. Calling either one twice
 * on the same instance applies the transformation twice.
 */
package com.garvira.android.app.eNetMessenger.database.entity;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseTemplateEntity;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simpleframework.xml.Element;

public final class ActionButton {

    public static final String TABLE_NAME = "actionButtons";
    public static final String ID = "id";
    public static final String CONFIG_ID = "configId";
    public static final String IMAGE_ID = "imageId";
    public static final String TEXT = "text";
    public static final String BACKGROUND_COLOR = "backgroundColor";
    /**
     * The companion instance holds no state. It is created with a null marker through the public
     * constructor, which delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    private long id;
    private long configId;
    private String imageId;
    private String text;
    private String backgroundColor;
    /**
     * Both nested objects start out non-null. The encrypt and decrypt cascades call into them
     * without checking, so neither may be null when those methods run.
     */
    private QuickMessage quickMessage = new QuickMessage();
    private CaseTemplateEntity caseTemplateEntity = new CaseTemplateEntity();

    private boolean isQuickMessage;
    private boolean isCaseTemplate;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getConfigId() {
        return configId;
    }

    public final void setConfigId(long configId) {
        this.configId = configId;
    }

    /**
     * The same annotation and name appear on both the getter and the setter, which Simple XML
     * needs to treat the pair as one property.
     */
    @Element(name = "hid0024", required = false, data = true)
    public final String getImageId() {
        return imageId;
    }

    @Element(name = "hid0024", required = false, data = true)
    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Element(name = "hid0025", required = false, data = true)
    public final String getText() {
        return text;
    }

    @Element(name = "hid0025", required = false, data = true)
    public final void setText(String text) {
        this.text = text;
    }

    @Element(name = "hid0026", required = false, data = true)
    public final String getBackgroundColor() {
        return backgroundColor;
    }

    @Element(name = "hid0026", required = false, data = true)
    public final void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * The nested QuickMessage is read and written as a child element under this name. Its own
     * annotations decide its inner layout.
     */
    @Element(name = "hid0027", required = false, data = true)
    public final QuickMessage getQuickMessage() {
        return quickMessage;
    }

    @Element(name = "hid0027", required = false, data = true)
    public final void setQuickMessage(QuickMessage quickMessage) {
        this.quickMessage = quickMessage;
    }

    /**
     * The nested CaseTemplateEntity is mapped the same way, as a child element.
     */
    @Element(name = "hid0063", required = false, data = true)
    public final CaseTemplateEntity getCaseTemplateEntity() {
        return caseTemplateEntity;
    }

    @Element(name = "hid0063", required = false, data = true)
    public final void setCaseTemplateEntity(CaseTemplateEntity caseTemplateEntity) {
        this.caseTemplateEntity = caseTemplateEntity;
    }

    public final boolean isQuickMessage() {
        return isQuickMessage;
    }

    /**
     * This overload takes a boolean. It sets only the isQuickMessage flag and leaves the
     * quickMessage object untouched, so check the argument type when calling setQuickMessage.
     */
    public final void setQuickMessage(boolean quickMessage) {
        isQuickMessage = quickMessage;
    }

    public final boolean isCaseTemplate() {
        return isCaseTemplate;
    }

    public final void setCaseTemplate(boolean caseTemplate) {
        isCaseTemplate = caseTemplate;
    }

    /**
     * Only text is decrypted here, and imageId and backgroundColor are left as they are. The
     * nested objects then decrypt their own fields.
     */
    public final void decryptAllFields(){
        String tmp = GdUtils.decryptString(this.text);
        this.text = tmp;

        this.quickMessage.decryptAllFields();
        this.caseTemplateEntity.decryptAllFields();
    }

    /**
     * Mirrors decryptAllFields. It applies encryptStringV1 to text, then cascades into the quick
     * message and the case template.
     */
    public final void encryptAllFields(){
        String tmp = GdUtils.encryptStringV1(this.text);
        this.text = tmp;

        this.quickMessage.encryptAllFields();
        this.caseTemplateEntity.encryptAllFields();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
