/*
 * Maps the configuration reply: an update flag sits directly in
 * Body/hid0018Response/hid0018Result, and version, id, name and an action-button list sit one
 * level deeper under hid0042. Every element is optional, so any value the reply omits is left
 * null.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import com.garvira.android.app.eNetMessenger.database.entity.ActionButton;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetConfigResponse {

    /**
     * Sits beside hid0042 rather than inside it, so it can be filled even when the configuration
     * block is absent.
     */
    @Element(name = "hid0041", data = true, required = false)
    @Path("Body/hid0018Response/hid0018Result/")
    private String wasConfigUpdated;

    public String getWasConfigUpdated() {
        return wasConfigUpdated;
    }

    public void setWasConfigUpdated(String wasConfigUpdated) {
        this.wasConfigUpdated = wasConfigUpdated;
    }


    @Element(name = "hid0020", data = true, required = false)
    @Path("Body/hid0018Response/hid0018Result/hid0042/")
    private String configVersion;

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }



    @Element(name = "hid0051", data = true, required = false)
    @Path("Body/hid0018Response/hid0018Result/hid0042/")
    private String configId;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }


    @Element(name = "hid0021", data = true, required = false)
    @Path("Body/hid0018Response/hid0018Result/hid0042/")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Each hid0023 element under hid0022 becomes one ActionButton. The list is null, not empty,
     * when hid0022 is missing, so callers must check it before iterating.
     */
    @ElementList(name = "hid0023", entry = "hid0023", inline = true, required = false)
    @Path("Body/hid0018Response/hid0018Result/hid0042/hid0022")
    private ArrayList<ActionButton> actionButtons;

    public ArrayList<ActionButton> getActionButtons() {
        return actionButtons;
    }

    public void setActionButtons(ArrayList<ActionButton> actionButtons) {
        this.actionButtons = actionButtons;
    }
}
