/*
 * Holds one destination device as read from XML: device, facility, organisation and location text,
 * a list of roles, and nullable integer flags for local state. decryptAllFields decrypts each
 * non-null annotated string in place, except liveStreamingEnabled, which is read only to set
 * sipEnabled. It then refreshes loginType through setLoginTypeString and cascades into each role.
 * Unannotated fields, such as id, userDeviceId and the favourite, checked and collapsed flags,
 * change only through their setters. organizationId and loginType are numeric partners of text
 * fields, but only loginType is recomputed when its text changes.
 */
package com.garvira.android.app.ebridge.database.entity;

import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.j.n;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

/**
 * Definition of a destination device with its facility, organization and roles.
 */
public final class Destination {
    /**
     * String keys for two table names and their columns; no code in this class reads them.
     */
    public static final String TABLE_NAME = "destinations";
    public static final String TABLE_NAME_NEW = "destinations_new";
    public static final String ID = "id";
    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_NAME = "deviceName";
    public static final String SECOND_DEVICE_NAME = "secondDeviceName";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String MESSAGE_FACILITY_COLLAPSED = "facilityCollapsed";
    public static final String VIDEO_FACILITY_COLLAPSED = "videoFacilityCollapsed";
    public static final String IS_DESTINATION_CHECKED = "isDestinationChecked";
    public static final String IS_VIDEO_CONTACT_FAVORITE = "isVideoContactFavorite";
    public static final String IS_DESTINATION_FAVORITE = "isDestinationFavorite";
    public static final String FACILITY_ID = "facilityId";
    public static final String FACILITY_NAME = "facilityName";
    public static final String ORGANIZATION_ID = "organizationId";
    public static final String ORGANIZATION_NAME = "organizationName";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String USER_DEVICE_ID = "userDeviceId";
    public static final String SIP_ADDRESS = "sipAddress";
    public static final String ARRIVED_RADIUS_IN_FEET = "arrivedRadiusInFeet";
    public static final String IS_SIP_ENABLED = "isSipEnabled";
    public static final String LOGIN_TYPE = "loginType";

    private int id;
    private String userDeviceId;

    private String deviceId;
    private String deviceName;
    private String deviceType;
    private String secondDeviceName;
    private String facilityId;
    private String facilityName;
    private String organizationName;
    private String latitude;
    private String longitude;
    private String sipAddress;
    private String organizationIdString;
    private String arrivedRadiusInFeet;
    private String liveStreamingEnabled;
    private String loginTypeString;

    /**
     * Nullable Integer values rather than booleans, so null, 0 and 1 are distinct states; apart
     * from their setters, only loginType, sipEnabled and organizationId are assigned by code in
     * this class.
     */
    private Integer loginType;
    private Integer sipEnabled;
    private Integer isDestinationChecked;
    private Integer isDestinationFavorite;
    private Integer isVideoContactFavorite;
    private Integer messageFacilityCollapsed;
    private Integer videoFacilityCollapsed;
    private Integer organizationId;

    private List<Role> roles;

    public Destination() {
        // Field initialisers have run and nothing has set organizationIdString yet, so it is still
        // null here and organizationId always starts null. setOrganizationIdString does not
        // recompute it, so only setOrganizationId fills it.
        this.organizationId = this.organizationIdString != null ? Integer.parseInt(this.organizationIdString) : null;
        // Roles start as an empty list, so decryptAllFields can loop over them even when the XML
        // has no role elements.
        this.roles = new ArrayList<>();
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getUserDeviceId() {
        return this.userDeviceId;
    }

    public final void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    /**
     * No data = true here, so unlike ActionButton and Config these values are written as plain
     * element text rather than CDATA; required = false leaves the field null when the element is
     * absent.
     */
    @Element(name = "hid0003", required = false)
    public final String getDeviceId() {
        return this.deviceId;
    }

    @Element(name = "hid0003", required = false)
    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Element(name = "hid0004", required = false)
    public final String getDeviceName() {
        return this.deviceName;
    }

    @Element(name = "hid0004", required = false)
    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Element(name = "hid0006", required = false)
    public final String getDeviceType() {
        return this.deviceType;
    }

    @Element(name = "hid0006", required = false)
    public final void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Element(name = "hid0005", required = false)
    public final String getSecondDeviceName() {
        return this.secondDeviceName;
    }

    @Element(name = "hid0005", required = false)
    public final void setSecondDeviceName(String secondDeviceName) {
        this.secondDeviceName = secondDeviceName;
    }

    @Element(name = "hid0007", required = false)
    public final String getFacilityId() {
        return this.facilityId;
    }

    @Element(name = "hid0007", required = false)
    public final void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    @Element(name = "hid0008", required = false)
    public final String getFacilityName() {
        return this.facilityName;
    }

    @Element(name = "hid0008", required = false)
    public final void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    /**
     * The collapsed, checked and favourite values have no XML element, so deserialisation never
     * touches them and they stay null until a setter runs.
     */
    public final Integer getMessageFacilityCollapsed() {
        return this.messageFacilityCollapsed;
    }

    public final void setMessageFacilityCollapsed(Integer messageFacilityCollapsed) {
        this.messageFacilityCollapsed = messageFacilityCollapsed;
    }

    public final Integer getVideoFacilityCollapsed() {
        return this.videoFacilityCollapsed;
    }

    public final void setVideoFacilityCollapsed(Integer videoFacilityCollapsed) {
        this.videoFacilityCollapsed = videoFacilityCollapsed;
    }

    /**
     * Returns an Integer despite the is prefix, so callers must handle null as well as numeric
     * values.
     */
    public final Integer isDestinationChecked() {
        return this.isDestinationChecked;
    }

    /**
     * This and setIsDestinationChecked both write the same field, as do the paired setters for the
     * two favourite values.
     */
    public final void setDestinationChecked(Integer isDestinationChecked) {
        this.isDestinationChecked = isDestinationChecked;
    }

    @Element(name = "hid0052", required = false)
    public final String getSipAddress() {
        return this.sipAddress;
    }

    @Element(name = "hid0052", required = false)
    public final void setSipAddress(String sipAddress) {
        this.sipAddress = sipAddress;
    }

    public final Integer isVideoContactFavorite() {
        return this.isVideoContactFavorite;
    }

    public final void setVideoContactFavorite(Integer isVideoContactFavorite) {
        this.isVideoContactFavorite = isVideoContactFavorite;
    }

    public final Integer isDestinationFavorite() {
        return this.isDestinationFavorite;
    }

    public final void setDestinationFavorite(Integer isDestinationFavorite) {
        this.isDestinationFavorite = isDestinationFavorite;
    }

    @Element(name = "hid0009", required = false)
    public final String getLatitude() {
        return this.latitude;
    }

    @Element(name = "hid0009", required = false)
    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Element(name = "hid0010", required = false)
    public final String getLongitude() {
        return this.longitude;
    }

    @Element(name = "hid0010", required = false)
    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Element(name = "hid0049", required = false)
    public final String getOrganizationIdString() {
        return this.organizationIdString;
    }

    @Element(name = "hid0049", required = false)
    public final void setOrganizationIdString(String organizationIdString) {
        this.organizationIdString = organizationIdString;
    }

    public final Integer getOrganizationId() {
        return this.organizationId;
    }

    public final void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    @Element(name = "hid0050", required = false)
    public final String getOrganizationName() {
        return this.organizationName;
    }

    @Element(name = "hid0050", required = false)
    public final void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * Each role is a repeated hid0071 element inside one hid0070 wrapper, the same layout Config
     * uses for its buttons.
     */
    @ElementList(inline = true,
            entry = "hid0071",
            required = false)
    @Path (value = "hid0070")
    public final List<Role> getRoles() {
        return this.roles;
    }

    @ElementList(inline = true,
            entry = "hid0071",
            required = false)
    @Path (value = "hid0070")
    public final void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    @Element(name = "hid0074", required = false)
    public final String getArrivedRadiusInFeet() {
        return this.arrivedRadiusInFeet;
    }

    @Element(name = "hid0074", required = false)
    public final void setArrivedRadiusInFeet(String arrivedRadiusInFeet) {
        this.arrivedRadiusInFeet = arrivedRadiusInFeet;
    }

    /**
     * decryptAllFields reads this text to derive sipEnabled but never decrypts the field itself,
     * so its stored form is unchanged afterwards.
     */
    @Element(name = "hid0075", required = false)
    public final String getLiveStreamingEnabled() {
        return this.liveStreamingEnabled;
    }

    @Element(name = "hid0075", required = false)
    public final void setLiveStreamingEnabled(String liveStreamingEnabled) {
        this.liveStreamingEnabled = liveStreamingEnabled;
    }

    /**
     * Not bound to XML; its value comes from setSipEnabled or from decryptAllFields, which derives
     * it from liveStreamingEnabled.
     */
    public final Integer getSipEnabled() {
        return this.sipEnabled;
    }

    public final void setSipEnabled(Integer sipEnabled) {
        this.sipEnabled = sipEnabled;
    }

    @Element(name = "hid0089", required = false)
    public final String getLoginTypeString() {
        return this.loginTypeString;
    }

    /**
     * Stores the login type text and its parsed value; text that is not a
     * number gives a null login type.
     */
    @Element(name = "hid0089", required = false)
    public final void setLoginTypeString(String loginTypeString) {
        this.loginTypeString = loginTypeString;
        // This setter always rewrites loginType, so a value set earlier through setLoginType is
        // replaced, and null text clears both fields.
        this.loginType = loginTypeString != null ? n.cG(loginTypeString) : null;
    }

    public final Integer getLoginType() {
        return this.loginType;
    }

    public final void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public final void setIsDestinationChecked(Integer isDestinationChecked) {
        this.isDestinationChecked = isDestinationChecked;
    }

    public final void setIsVideoContactFavorite(Integer isVideoContactFavorite) {
        this.isVideoContactFavorite = isVideoContactFavorite;
    }

    public final void setIsDestinationFavorite(Integer isDestinationFavorite) {
        this.isDestinationFavorite = isDestinationFavorite;
    }

    /**
     * Decrypts all fields related information for this object and related
     * objects.
     */
    public final void decryptAllFields() {
        // Each string is decrypted only when non-null, so absent elements stay null instead of
        // being passed to ExtensionsKt.decrypt.
        this.deviceId = this.deviceId != null ? ExtensionsKt.decrypt(this.deviceId) : null;
        this.deviceName = this.deviceName != null ? ExtensionsKt.decrypt(this.deviceName) : null;
        this.secondDeviceName = this.secondDeviceName != null ? ExtensionsKt.decrypt(this.secondDeviceName) : null;
        this.deviceType = this.deviceType != null ? ExtensionsKt.decrypt(this.deviceType) : null;

        this.facilityId = this.facilityId != null ? ExtensionsKt.decrypt(this.facilityId) : null;
        this.facilityName = this.facilityName != null ? ExtensionsKt.decrypt(this.facilityName) : null;
        // The decrypted organisation text is stored, but organizationId is not recomputed from it.
        this.organizationIdString = this.organizationIdString != null ? ExtensionsKt.decrypt(this.organizationIdString) : null;
        this.organizationName = this.organizationName != null ? ExtensionsKt.decrypt(this.organizationName) : null;

        this.longitude = this.longitude != null ? ExtensionsKt.decrypt(this.longitude) : null;
        this.latitude = this.latitude != null ? ExtensionsKt.decrypt(this.latitude) : null;
        this.arrivedRadiusInFeet = this.arrivedRadiusInFeet != null ? ExtensionsKt.decrypt(this.arrivedRadiusInFeet) : null;
        this.sipAddress = this.sipAddress != null ? ExtensionsKt.decrypt(this.sipAddress) : null;
        // Missing streaming text gives 0. Otherwise the decrypted text is parsed with
        // Boolean.parseBoolean, so "true" in any letter case gives 1, and anything else, such as
        // "yes" or "1", gives 0. Every call overwrites sipEnabled, discarding any value given
        // earlier through setSipEnabled.
        this.sipEnabled = this.liveStreamingEnabled != null ? Boolean.parseBoolean(ExtensionsKt.decrypt(this.liveStreamingEnabled)) ? 1 : 0 : 0;
        // Calling the setter instead of assigning the field means the decrypted text also
        // refreshes loginType; null text leaves both loginTypeString and loginType null.
        this.setLoginTypeString(this.loginTypeString != null ? ExtensionsKt.decrypt(this.loginTypeString) : null);

        // Roles are decrypted last and in list order; a null list passed to setRoles would make
        // this loop throw a NullPointerException.
        for (Role role : this.roles)
            role.decryptAllFields();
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
