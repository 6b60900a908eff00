/*
 * Maps the authentication reply onto four flags, a device id and a role list, all read by Simple
 * XML from under Body/av1Response/av1Result.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import com.garvira.android.app.eNetMessenger.database.entity.Role;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class AuthenticateUserResponse {

    /**
     * BB47, CYB1, DAdd and EFqf keep the default required=true, so a reply missing any of them
     * makes the read fail instead of yielding false.
     */
    @Element(name = "BB47", data = true)
    @Path("Body/av1Response/av1Result")
    private boolean isAuthenticated;

    /**
     * This element is optional, so when AS1u is absent the field keeps its initial value.
     */
    @Element(name = "AS1u", required = false, data = true)
    @Path("Body/av1Response/av1Result")
    private String deviceId= "";

    @Element(name = "CYB1", data = true)
    @Path("Body/av1Response/av1Result")
    private boolean isDeviceLocked;

    @Element(name = "DAdd", data = true)
    @Path("Body/av1Response/av1Result")
    private boolean userExists;

    @Element(name = "EFqf", data = true)
    @Path("Body/av1Response/av1Result")
    private boolean invalidPassword;

    /**
     * Entries are hid0071 elements placed directly inside hid0070. The field has no initializer,
     * so roles stays null when hid0070 is missing.
     */
    @ElementList(entry = "hid0071", inline = true, required = false)
    @Path("Body/av1Response/av1Result/hid0070")
    private ArrayList<Role> roles;

    public String getDeviceId() {
        return deviceId;
    }

    public boolean getIsAuthenticated() {
        return isAuthenticated;
    }

    public boolean getIsDeviceLocked() {
        return isDeviceLocked;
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
