/*
 * Maps the configuration reply onto mutable fields: an update indicator at result level, plus the
 * version, id, name and action button list nested one element deeper under hid0042. Every element
 * is optional. A reply without the nested block leaves those fields null, and the list stays null
 * rather than empty because it has no initializer.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.database.entity.ActionButton;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetConfigResponse {

    /**
     * Kept as raw text rather than converted to a boolean, so callers compare the string
     * themselves.
     */
    @Path("Body/hid0018Response/hid0018Result/")
    @Element(name = "hid0041", required = false, data = true)
    private String wasConfigUpdated;

    @Path("Body/hid0018Response/hid0018Result/hid0042/")
    @Element(name = "hid0020", required = false, data = true)
    private String configVersion;

    @Path("Body/hid0018Response/hid0018Result/hid0042/")
    @Element(name = "hid0051", required = false, data = true)
    private String configId;

    @Path("Body/hid0018Response/hid0018Result/hid0042/")
    @Element(name = "hid0021", required = false, data = true)
    private String name;

    /**
     * Entries are read inline from the hid0022 element, each hid0023 child becoming one
     * ActionButton in document order.
     */
    @Path("Body/hid0018Response/hid0018Result/hid0042/hid0022")
    @ElementList(entry = "hid0023", name = "hid0023",inline = true, required = false)
    private ArrayList<ActionButton> actionButtons;

    public String getWasConfigUpdated() {
        return this.wasConfigUpdated;
    }
    public void setWasConfigUpdated(String value) {
        this.wasConfigUpdated = value;
    }

    public String getConfigVersion() {
        return this.configVersion;
    }
    public void setConfigVersion(String value) {
        this.configVersion = value;
    }

    public String getConfigId() {
        return this.configId;
    }
    public void setConfigId(String value) {
        this.configId = value;
    }

    public String getName() {
        return this.name;
    }
    public void setName(String value) {
        this.name = value;
    }

    public ArrayList<ActionButton> getActionButtons() {
        return this.actionButtons;
    }
    public void setActionButtons(ArrayList<ActionButton> value) {
        this.actionButtons = value;
    }

}
