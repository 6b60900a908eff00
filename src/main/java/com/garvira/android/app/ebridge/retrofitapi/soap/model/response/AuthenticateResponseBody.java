/*
 * Maps the XML body of an authentication reply onto a mutable bean, then decrypts its values in
 * place. The Simple XML framework fills each property through its annotated setter. Single values
 * come from elements under Body/av2Response/av2Result, and two lists come from wrapper elements
 * one level deeper. After parsing, a caller runs decryptAllFields once: it replaces the device id
 * and the optional string fields with decrypted text, and it hands each Role and ChildDevice to
 * its own decryptAllFields. Every mapping is marked not required, so fields absent from the reply
 * keep their initial values.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import com.garvira.android.app.ebridge.database.entity.Role;
import com.garvira.android.app.ebridge.features.messenger.models.ChildDevice;
import com.garvira.android.app.ebridge.helpers.ExtensionsKt;
import com.garvira.android.app.ebridge.helpers.GdUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class AuthenticateResponseBody {
    /**
     * Declared as a compile-time constant because annotation values must be constants. The scalar
     * mappings below use it directly, while the two list mappings spell out longer paths that
     * extend it.
     */
    private static final String PATH = "Body/av2Response/av2Result";

    /**
     * Starts empty rather than null, so getDeviceId and decryptAllFields still have a string when
     * the reply carries no AS1u element and no setter replaces it.
     */
    private String deviceId = "";

    private boolean isAuthenticated;

    private boolean isDeviceLocked;

    private boolean userExists;

    private boolean validPassword;

    /**
     * Both lists start empty, so when the reply has no matching entries and no setter replaces
     * them, the loops in decryptAllFields run zero times.
     */
    private List<Role> roles = new ArrayList<Role>();

    private List<ChildDevice> childDevices = new ArrayList<ChildDevice>();

    private String loginType;

    private String passwordRuleErrorMessage;

    private String passwordRuleErrorAction;

    private String timeToPasswordExpirationInSeconds;

    private String secureMessengerToken;

    public static final Companion Companion = new Companion(null);

    /**
     * A single shared instance is created when the class loads, and the public constructor taking
     * a marker delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        // Kotlin default-constructor marker
        public Companion(f marker) {
            this();
        }
    }

    public AuthenticateResponseBody() {
    }

    /**
     * Each property is annotated on both its getter and its setter with the same element name and
     * path, which is how Simple pairs the two methods, so changing one without the other breaks
     * the mapping. data = true marks the value as CDATA when serialized, and required = false lets
     * parsing continue when the element is absent.
     */
    @Element(name = "AS1u", data = true, required = false)
    @Path(PATH)
    public final String getDeviceId() {
        return this.deviceId;
    }

    @Element(name = "AS1u", data = true, required = false)
    @Path(PATH)
    public final void setDeviceId(String deviceId) {
        i.g((Object) deviceId, "<set-?>");
        this.deviceId = deviceId;
    }

    @Element(name = "BB47", data = true, required = false)
    @Path(PATH)
    public final boolean isAuthenticated() {
        return this.isAuthenticated;
    }

    @Element(name = "BB47", data = true, required = false)
    @Path(PATH)
    public final void setAuthenticated(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    @Element(name = "CYB1", data = true, required = false)
    @Path(PATH)
    public final boolean isDeviceLocked() {
        return this.isDeviceLocked;
    }

    @Element(name = "CYB1", data = true, required = false)
    @Path(PATH)
    public final void setDeviceLocked(boolean isDeviceLocked) {
        this.isDeviceLocked = isDeviceLocked;
    }

    @Element(name = "DAdd", data = true, required = false)
    @Path(PATH)
    public final boolean getUserExists() {
        return this.userExists;
    }

    @Element(name = "DAdd", data = true, required = false)
    @Path(PATH)
    public final void setUserExists(boolean userExists) {
        this.userExists = userExists;
    }

    @Element(name = "EFqf", data = true, required = false)
    @Path(PATH)
    public final boolean getValidPassword() {
        return this.validPassword;
    }

    @Element(name = "EFqf", data = true, required = false)
    @Path(PATH)
    public final void setValidPassword(boolean validPassword) {
        this.validPassword = validPassword;
    }

    /**
     * With inline = true, hid0071 entries sit directly inside the hid0070 element named by the
     * last path segment, with no further wrapper, and each entry becomes one Role.
     */
    @ElementList(entry = "hid0071", inline = true, required = false)
    @Path("Body/av2Response/av2Result/hid0070")
    public final List<Role> getRoles() {
        return this.roles;
    }

    @ElementList(entry = "hid0071", inline = true, required = false)
    @Path("Body/av2Response/av2Result/hid0070")
    public final void setRoles(List<Role> roles) {
        i.g((Object) roles, "<set-?>");
        this.roles = roles;
    }

    @ElementList(entry = "hid0081", inline = true, required = false)
    @Path("Body/av2Response/av2Result/hid0080")
    public final List<ChildDevice> getChildDevices() {
        return this.childDevices;
    }

    @ElementList(entry = "hid0081", inline = true, required = false)
    @Path("Body/av2Response/av2Result/hid0080")
    public final void setChildDevices(List<ChildDevice> childDevices) {
        i.g((Object) childDevices, "<set-?>");
        this.childDevices = childDevices;
    }

    @Element(name = "hid0090", data = true, required = false)
    @Path(PATH)
    public final String getLoginType() {
        return this.loginType;
    }

    @Element(name = "hid0090", data = true, required = false)
    @Path(PATH)
    public final void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Element(name = "hid0110", data = true, required = false)
    @Path(PATH)
    public final String getPasswordRuleErrorMessage() {
        return this.passwordRuleErrorMessage;
    }

    @Element(name = "hid0110", data = true, required = false)
    @Path(PATH)
    public final void setPasswordRuleErrorMessage(String passwordRuleErrorMessage) {
        this.passwordRuleErrorMessage = passwordRuleErrorMessage;
    }

    @Element(name = "hid0111", data = true, required = false)
    @Path(PATH)
    public final String getPasswordRuleErrorAction() {
        return this.passwordRuleErrorAction;
    }

    @Element(name = "hid0111", data = true, required = false)
    @Path(PATH)
    public final void setPasswordRuleErrorAction(String passwordRuleErrorAction) {
        this.passwordRuleErrorAction = passwordRuleErrorAction;
    }

    @Element(name = "hid0112", data = true, required = false)
    @Path(PATH)
    public final String getTimeToPasswordExpirationInSeconds() {
        return this.timeToPasswordExpirationInSeconds;
    }

    @Element(name = "hid0112", data = true, required = false)
    @Path(PATH)
    public final void setTimeToPasswordExpirationInSeconds(String timeToPasswordExpirationInSeconds) {
        this.timeToPasswordExpirationInSeconds = timeToPasswordExpirationInSeconds;
    }

    @Element(name = "hid0113", data = true, required = false)
    @Path(PATH)
    public final String getSecureMessengerToken() {
        return this.secureMessengerToken;
    }

    @Element(name = "hid0113", data = true, required = false)
    @Path(PATH)
    public final void setSecureMessengerToken(String secureMessengerToken) {
        this.secureMessengerToken = secureMessengerToken;
    }

    /**
     * Decrypts in place, so it should run once per parsed instance, because a second call would
     * feed already-decrypted text back into the decrypt helpers.
     */
    public final void decryptAllFields() {
        String decryptString = GdUtils.decryptString(this.deviceId);
        i.f(decryptString, "GdUtils.decryptString(deviceId)");
        this.deviceId = decryptString;
        // Nested objects decrypt their own fields, and no step here reads one value to decrypt
        // another, so this order against the scalar fields carries no dependency.
        for (Role role : this.roles) {
            role.decryptAllFields();
        }
        for (ChildDevice childDevice : this.childDevices) {
            childDevice.decryptAllFields();
        }
        this.loginType = GdUtils.decryptString(this.loginType);
        // The three password-rule fields are optional: a null value stays null and only present
        // strings go through ExtensionsKt.decrypt, so a reply without hid0110 leaves
        // passwordRuleErrorMessage null.
        String errorMessage = this.passwordRuleErrorMessage;
        this.passwordRuleErrorMessage = errorMessage != null ? ExtensionsKt.decrypt(errorMessage) : null;
        String errorAction = this.passwordRuleErrorAction;
        this.passwordRuleErrorAction = errorAction != null ? ExtensionsKt.decrypt(errorAction) : null;
        String expirationSeconds = this.timeToPasswordExpirationInSeconds;
        this.timeToPasswordExpirationInSeconds = expirationSeconds != null ? ExtensionsKt.decrypt(expirationSeconds) : null;
    }
}
