/*
 * Models a configuration parsed from XML, holding its identifying strings and the action buttons
 * it owns. It also has id and userId fields with no XML mapping. Each string is its own CDATA
 * element, and the action buttons are read as inline entries under a single wrapper path.
 * encryptAllFields and decryptAllFields transform configId, name and version in place, then walk
 * the button list so every button and its nested objects are transformed in the same call.
 */
package com.garvira.android.app.eNetMessenger.database.entity;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class Config {
    public static final String TABLE_NAME = "configs";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String CONFIG_ID = "configId";
    public static final String NAME = "NAME";
    public static final String VERSION = "VERSION";
    public static final Companion Companion = new Companion(null);

    /**
     * id and userId carry no XML annotation, so they are set only from code and never parsed.
     */
    private long id;
    private long userId;
    private String configId;
    private String name;
    private String version;
    /**
     * The list starts empty, so the encrypt and decrypt loops run zero times when no buttons were
     * parsed. The setter must not pass null, because those loops would then throw.
     */
    private ArrayList<ActionButton> actionButtons = new ArrayList<>();

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getUserId() {
        return userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    @Element(name = "hid0051", required = false, data = true)
    public final String getConfigId() {
        return configId;
    }

    @Element(name = "hid0051", required = false, data = true)
    public final void setConfigId(String configId) {
        this.configId = configId;
    }

    @Element(name = "hid0021", required = false, data = true)
    public final String getName() {
        return name;
    }

    @Element(name = "hid0021", required = false, data = true)
    public final void setName(String name) {
        this.name = name;
    }

    @Element(name = "hid0020", required = false, data = true)
    public final String getVersion() {
        return version;
    }

    @Element(name = "hid0020", required = false, data = true)
    public final void setVersion(String version) {
        this.version = version;
    }

    @ElementList(entry = "hid0023", required = false, inline = true)
    @Path("hid0022")
    public final ArrayList<ActionButton> getActionButtons() {
        return actionButtons;
    }

    @ElementList(entry = "hid0023", required = false, inline = true)
    @Path("hid0022")
    public final void setActionButtons(ArrayList<ActionButton> actionButtons) {
        this.actionButtons = actionButtons;
    }

    /**
     * Each string field is replaced with its decrypted value independently, so the order of the
     * three steps does not matter. The buttons are handled afterwards.
     */
    public final void decryptAllFields(){

        String tmp = GdUtils.decryptString(this.configId);
        this.configId = tmp;

        tmp = GdUtils.decryptString(this.name);
        this.name = tmp;

        tmp = GdUtils.decryptString(this.version);
        this.version = tmp;

        // Each button decrypts its own text and then cascades to its quick message and case
        // template.
        for(ActionButton item : this.actionButtons){
            item.decryptAllFields();
        }
    }

    /**
     * This is the reverse of decryptAllFields, using encryptStringV1 on the same three strings and
     * the same loop over the buttons.
     */
    public final void encryptAllFields(){
        String tmp = GdUtils.encryptStringV1(this.configId);
        this.configId = tmp;

        tmp = GdUtils.encryptStringV1(this.name);
        this.name = tmp;

        tmp = GdUtils.encryptStringV1(this.version);
        this.version = tmp;

        for(ActionButton item : this.actionButtons){
            item.encryptAllFields();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
