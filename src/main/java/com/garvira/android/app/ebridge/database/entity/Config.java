/*
 * Holds a configuration record, its identifying strings and the ordered list of its action
 * buttons, bound to XML through Simple XML annotations on getter and setter pairs. id and userId
 * have no annotation and are set by other code. decryptAllFields and encryptAllFields transform
 * configId, name and version in place. They then walk the button list, so every button and its
 * nested payloads are handled in the same pass.
 */
package com.garvira.android.app.ebridge.database.entity;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

/**
 * Defines a configuration with its set of action buttons.
 */
public final class Config {
    /**
     * String keys naming the table and its columns; unlike the others, NAME and VERSION hold
     * upper-case values, so any lookup by these keys must use those exact spellings.
     */
    public static final String TABLE_NAME = "configs";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String CONFIG_ID = "configId";
    public static final String NAME = "NAME";
    public static final String VERSION = "VERSION";

    private long id;
    private long userId;
    /**
     * Kept as text here, whereas ActionButton stores its configId as a long.
     */
    private String configId;
    private String name;
    private String version;
    /**
     * Starts empty, so a document with no button elements still yields a usable list and both
     * loops below simply run zero times.
     */
    private ArrayList<ActionButton> actionButtons = new ArrayList<>();

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    @Element(name = "hid0051", data = true, required = false)
    public final String getConfigId() {
        return this.configId;
    }

    @Element(name = "hid0051", data = true, required = false)
    public final void setConfigId(String configId) {
        this.configId = configId;
    }

    @Element(name = "hid0021", data = true, required = false)
    public final String getName() {
        return this.name;
    }

    @Element(name = "hid0021", data = true, required = false)
    public final void setName(String name) {
        this.name = name;
    }

    @Element(name = "hid0020", data = true, required = false)
    public final String getVersion() {
        return this.version;
    }

    @Element(name = "hid0020", data = true, required = false)
    public final void setVersion(String version) {
        this.version = version;
    }

    @ElementList(entry = "hid0023",
            inline = true,
            required = false)
    @Path (value = "hid0022")
    public final ArrayList<ActionButton> getActionButtons() {
        return this.actionButtons;
    }

    @ElementList(entry = "hid0023",
            inline = true,
            required = false)
    @Path (value = "hid0022")
    public final void setActionButtons(ArrayList<ActionButton> actionButtons) {
        this.actionButtons = actionButtons;
    }

    /**
     * Decrypts all fields related information for this object and related
     * objects.
     */
    public final void decryptAllFields() {
        // The three strings are transformed before the buttons; none depends on another, so their
        // order among themselves does not matter.
        this.configId = GdUtils.decryptString(this.configId);
        this.name = GdUtils.decryptString(this.name);
        this.version = GdUtils.decryptString(this.version);

        // Each button cascades into its own message and template; the list itself must be non-null
        // here, so setActionButtons must not be given null before either method runs.
        for (ActionButton actionButton: this.actionButtons)
            actionButton.decryptAllFields();
    }

    /**
     * Encrypt all fields related information for this object and related
     * objects.
     */
    public final void encryptAllFields() {
        this.configId = GdUtils.encryptStringV1(this.configId);
        this.name = GdUtils.encryptStringV1(this.name);
        this.version = GdUtils.encryptStringV1(this.version);

        for (ActionButton actionButton: this.actionButtons)
            actionButton.encryptAllFields();
    }

    /**
     * Empty holder with a private constructor; its single instance is exposed as the static field
     * Companion and carries no state.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

}
