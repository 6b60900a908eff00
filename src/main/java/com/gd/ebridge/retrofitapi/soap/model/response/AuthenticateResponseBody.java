/*
 * Maps the authentication SOAP response under Body/av2Response/av2Result onto public fields, then
 * decrypts the string fields in place. Simple XML fills the fields through the annotated
 * getter/setter pairs: scalars come straight from av2Result, and roles and child devices come from
 * inline lists inside the hid0070 and hid0080 wrappers. After parsing, decryptAllFields must run
 * once, because it overwrites each decrypted field with the result of decryptString. The four
 * boolean flags and secureMessengerToken are left exactly as parsed.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import com.gd.model.entity.Role;

import app.core.base.data.remote.model.ChildDevice;
import com.gd.utils.EncryptionKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class AuthenticateResponseBody {
    public static final String PATH = "Body/av2Response/av2Result";

    public static final Companion Companion = new Companion();

    /**
     * Starts as an empty string so it is non-null when AS1u is missing (required = false);
     * decryptAllFields still passes it to decryptString.
     */
    public String deviceId = "";

    /**
     * Bound as a boolean from CYB1; decryptAllFields never touches this flag or the other three
     * booleans.
     */
    public boolean isDeviceLocked;

    public boolean isAuthenticated;

    /**
     * Starts empty so decryptAllFields can iterate it when the hid0070 wrapper is absent and the
     * setter is never called.
     */
    public List<Role> roles = new ArrayList<>();

    /**
     * Starts empty for the same reason as roles; each entry later has only its id and name
     * decrypted.
     */
    public List<ChildDevice> childDevices = new ArrayList<>();

    public boolean userExists;

    public boolean validPassword;

    /**
     * Decrypted without a null check, unlike the three password fields below that keep null as
     * null.
     */
    public String loginType;

    public String passwordRuleErrorMessage;

    public String passwordRuleErrorAction;

    public String timeToPasswordExpirationInSeconds;

    /**
     * decryptAllFields does not touch this token, so it stays exactly as received from hid0113.
     */
    public String secureMessengerToken;

    public static final class Companion {
        public Companion() {
        }

    }

    /**
     * Order of work: deviceId, then each role through FieldDecryptor.decryptRoleFields, then each
     * child device's id and name, then loginType, then the three optional password fields; every
     * decrypted field is replaced in place.
     */
    public final void decryptAllFields() {
        String decrypted = EncryptionKt.decryptString(deviceId);
        deviceId = decrypted;

        Iterator roleIterator = this.roles.iterator();

        while(roleIterator.hasNext()) {
            Role role = (Role)roleIterator.next();
            FieldDecryptor.decryptRoleFields(role);
        }

        // Only deviceId and deviceName of each child device are decrypted; its other fields stay
        // as parsed.
        Iterator childDeviceIterator = this.childDevices.iterator();

        while(childDeviceIterator.hasNext()) {
            ChildDevice childDevice = (ChildDevice)childDeviceIterator.next();
            childDevice.deviceId = EncryptionKt.decryptString(childDevice.deviceId);
            childDevice.deviceName = EncryptionKt.decryptString(childDevice.deviceName);
        }

        loginType = EncryptionKt.decryptString(loginType);
        // The local is reused as a temporary for each optional field below
        String passwordRuleErrorMessage;
        String encryptedMessage;
        // A missing element leaves the field null, and the guard keeps that null instead of
        // passing it to decryptString.
        if (this.passwordRuleErrorMessage != null) {
            encryptedMessage = this.passwordRuleErrorMessage;
            passwordRuleErrorMessage = EncryptionKt.decryptString(encryptedMessage);
        } else {
            passwordRuleErrorMessage = null;
        }
        this.passwordRuleErrorMessage = passwordRuleErrorMessage;
        String encryptedValue;
    	if (this.passwordRuleErrorAction != null) {
            encryptedValue = this.passwordRuleErrorAction;
            passwordRuleErrorMessage = EncryptionKt.decryptString(encryptedValue);
        } else {
            passwordRuleErrorMessage = null;
        }
        this.passwordRuleErrorAction = passwordRuleErrorMessage;
        // The expiration time stays a String after decryption; nothing here turns it into a
        // number.
        if (this.timeToPasswordExpirationInSeconds != null) {
            encryptedValue = this.timeToPasswordExpirationInSeconds;
            passwordRuleErrorMessage = EncryptionKt.decryptString(encryptedValue);
        } else {
            passwordRuleErrorMessage = null;
        }

        this.timeToPasswordExpirationInSeconds = passwordRuleErrorMessage;
    }

    /**
     * Getter and setter carry the same annotations so Simple XML binds them as one property;
     * change both together. With inline = true, each hid0071 entry sits directly inside hid0070.
     */
    @Path("Body/av2Response/av2Result/hid0070")
    @ElementList(entry = "hid0071", inline = true, required = false)
    public final List<Role> getRoles() {
        return this.roles;
    }

    @Path("Body/av2Response/av2Result/hid0070")
    @ElementList(entry = "hid0071", inline = true, required = false)
    public final void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    @Path("Body/av2Response/av2Result/hid0080")
    @ElementList(entry = "hid0081", inline = true, required = false)
    public final List<ChildDevice> getChildDevices() {
        return this.childDevices;
    }

    @Path("Body/av2Response/av2Result/hid0080")
    @ElementList(entry = "hid0081", inline = true, required = false)
    public final void setChildDevices(List<ChildDevice> childDevices) {
        this.childDevices = childDevices;
    }

    /**
     * data = true makes the value go through CDATA; required = false leaves the field at its
     * default when AS1u is absent.
     */
    @Path("Body/av2Response/av2Result")
    @Element(name = "AS1u", data = true, required = false)
    public final String getDeviceId() {
        return this.deviceId;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "AS1u", data = true, required = false)
    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "CYB1", data = true, required = false)
    public final boolean isDeviceLocked() {
        return this.isDeviceLocked;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "CYB1", data = true, required = false)
    public final void setDeviceLocked(boolean isDeviceLocked) {
        this.isDeviceLocked = isDeviceLocked;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "BB47", data = true, required = false)
    public final boolean isAuthenticated() {
        return this.isAuthenticated;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "BB47", data = true, required = false)
    public final void setAuthenticated(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "DAdd", data = true, required = false)
    public final boolean getUserExists() {
        return this.userExists;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "DAdd", data = true, required = false)
    public final void setUserExists(boolean userExists) {
        this.userExists = userExists;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "EFqf", data = true, required = false)
    public final boolean getValidPassword() {
        return this.validPassword;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "EFqf", data = true, required = false)
    public final void setValidPassword(boolean validPassword) {
        this.validPassword = validPassword;
    }

    @Path("Body/av2Response/av2Result")
    @Element(
            name = "hid0090",
            data = true,
            required = false
    )
    public final String getLoginType() {
        return this.loginType;
    }

    @Path("Body/av2Response/av2Result")
    @Element(
            name = "hid0090",
            data = true,
            required = false
    )
    public final void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "hid0110", data = true, required = false)
    public final String getPasswordRuleErrorMessage() {
        return this.passwordRuleErrorMessage;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "hid0110", data = true, required = false)
    public final void setPasswordRuleErrorMessage(String passwordRuleErrorMessage) {
        this.passwordRuleErrorMessage = passwordRuleErrorMessage;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "hid0111", data = true, required = false)
    public final String getPasswordRuleErrorAction() {
        return this.passwordRuleErrorAction;
    }

    @Path("Body/av2Response/av2Result")
    @Element(name = "hid0111", data = true, required = false)
    public final void setPasswordRuleErrorAction(String passwordRuleErrorAction) {
        this.passwordRuleErrorAction = passwordRuleErrorAction;
    }

    @Path("Body/av2Response/av2Result")
    @Element(
            name = "hid0112",
            data = true,
            required = false
    )
    public final String getTimeToPasswordExpirationInSeconds() {
        return this.timeToPasswordExpirationInSeconds;
    }

    @Path("Body/av2Response/av2Result")
    @Element(
            name = "hid0112",
            data = true,
            required = false
    )
    public final void setTimeToPasswordExpirationInSeconds(String timeToPasswordExpirationInSeconds) {
        this.timeToPasswordExpirationInSeconds = timeToPasswordExpirationInSeconds;
    }

    @Path("Body/av2Response/av2Result")
    @Element(
            name = "hid0113",
            data = true,
            required = false
    )
    public final String getSecureMessengerToken() {
        return this.secureMessengerToken;
    }

    @Path("Body/av2Response/av2Result")
    @Element(
            name = "hid0113",
            data = true,
            required = false
    )
    public final void setSecureMessengerToken(String secureMessengerToken) {
        this.secureMessengerToken = secureMessengerToken;
    }
}
