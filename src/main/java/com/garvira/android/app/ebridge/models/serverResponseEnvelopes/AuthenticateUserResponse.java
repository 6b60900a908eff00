/*
 * Maps the authentication reply envelope onto plain fields that callers read through getters.
 * Simple XML fills every field from elements under Body/av1Response/av1Result. Because the root is
 * not strict, elements with no matching field are ignored.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.database.entity.Role;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class AuthenticateUserResponse {

    /**
     * None of the four flags has required=false, so unlike roles and deviceId they are required
     * elements. Their text is converted to a boolean.
     */
    @Path("Body/av1Response/av1Result")
    @Element(name = "BB47", data = true)
    private boolean isAuthenticated;

    @Path("Body/av1Response/av1Result")
    @Element(name = "CYB1", data = true)
    private boolean isDeviceLocked;

    @Path("Body/av1Response/av1Result")
    @Element(name = "DAdd", data = true)
    private boolean userExists;

    @Path("Body/av1Response/av1Result")
    @Element(name = "EFqf", data = true)
    private boolean invalidPassword;

    @Path("Body/av1Response/av1Result/hid0070")
    @ElementList(entry = "hid0071",inline = true, required = false)
    private ArrayList<Role> roles;

    /**
     * Optional. When the element is absent the empty-string default stays, so callers get ""
     * rather than null. Roles, by contrast, stays null when absent.
     */
    @Path("Body/av1Response/av1Result")
    @Element(name = "AS1u", data = true, required = false)
    private String deviceId = "";

    public String getDeviceId() {
        return this.deviceId;
    }
    public boolean getIsAuthenticated() {
        return this.isAuthenticated;
    }
    public boolean getIsDeviceLocked() {
        return this.isDeviceLocked;
    }
    public boolean getUserExists() {
        return userExists;
    }
    public boolean getInvalidPassword() {
        return invalidPassword;
    }
    public ArrayList<Role> getRoles() {
        return roles;
    }

}
