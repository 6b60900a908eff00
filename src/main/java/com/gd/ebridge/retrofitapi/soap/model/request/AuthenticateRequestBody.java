/*
 * Defines the SOAP envelope for a mobile user-session request, which Simple XML serializes through
 * the annotated getters and setters rather than through the public fields. The outer class owns
 * one MobileUserSessionRequest, and that object owns one UserSessionRequest, so a freshly built
 * instance already holds the whole tree and callers only fill in the leaf values. The nesting
 * gives s:Envelope/s:Body/av2/request, with each credential or device field written as a child of
 * request under the a prefix. Elements are marked not required, so String values left null are
 * dropped from the output, while the primitive boolean is always written.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * The root is named Envelope and bound to the SOAP envelope namespace under prefix s, so it is
 * written as s:Envelope.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class AuthenticateRequestBody {

    /**
     * Initialized at declaration so that a new body serializes the full nested tree without setup;
     * the field itself carries no annotation and reaches the XML only through the accessors below.
     */
    public MobileUserSessionRequest mobileUserSessionRequest = new MobileUserSessionRequest();

    /**
     * AuthenticateRequestBody constructor
     */
    public AuthenticateRequestBody() {
    }

    /**
     * returns mobileUserSessionRequest
     */
    @Path(value = "s:Body")
    @Element(name = "av2", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileContactServices/")
    public final MobileUserSessionRequest getMobileUserSessionRequest() {
        // @Path places av2 inside s:Body, and because the namespace on av2 has no prefix it is
        // declared as the default namespace there.
        return this.mobileUserSessionRequest;
    }

    /**
     * set mobileUserSessionRequest
     */
    @Path(value = "s:Body")
    @Element(name = "av2", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileContactServices/")
    public final void setMobileUserSessionRequest(MobileUserSessionRequest mobileUserSessionRequest) {
        // Passing null here drops av2 from s:Body entirely, since the element is not required.
        this.mobileUserSessionRequest = mobileUserSessionRequest;
    }

    /**
     * Holds the request element that sits between av2 and the credential fields.
     */
    public static final class MobileUserSessionRequest {
        public UserSessionRequest userSessionRequest = new UserSessionRequest();

        /**
         * MobileUserSessionRequest constructor
         */
        public MobileUserSessionRequest() {
        }

        /**
         * returns UserSessionRequest
         */
        @Element(name = "request", required = false)
        @NamespaceList(value = {@Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a"), @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "i")})
        public final UserSessionRequest getUserSessionRequest() {
            // The NamespaceList declares prefixes a and i on the request element itself, so its
            // children can use the a prefix without declaring it again.
            return this.userSessionRequest;
        }

        /**
         * set UserSessionRequest
         */
        @Element(name = "request", required = false)
        @NamespaceList(value = {@Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a"), @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "i")})
        public final void setUserSessionRequest(UserSessionRequest userSessionRequest) {
            // The getter and setter carry the same element name and namespaces so that Simple XML
            // treats them as one property; renaming the element on only one of them breaks that
            // match.
            this.userSessionRequest = userSessionRequest;
        }
    }

    /**
     * Fixes the child order by element name, not by field order: username (R3XX), password (rZbH),
     * the boolean (scat), parentDeviceId (zPdt), then encryptedInstanceId (hid0120).
     */
    @Order(elements = {"R3XX", "rZbH", "scat", "zPdt", "hid0120"})
    public static final class UserSessionRequest {
        // The String fields start as null, and any that stay null are left out of the request
        // element.
        public String encryptedInstanceId;
        public String parentDeviceId;
        public String password;
        public String username;
        // As a primitive this can never be null, so scat is always written, as true unless
        // setDeviceIdRequested(false) is called.
        public boolean isDeviceIdRequested = true;

        /**
         * UserSessionRequest constructor
         */
        public UserSessionRequest() {
        }

        /**
         * returns encryptedInstanceId
         */
        @Element(name = "hid0120", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final String getEncryptedInstanceId() {
            return this.encryptedInstanceId;
        }

        /**
         * returns parentDeviceId
         */
        @Element(name = "zPdt", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final String getParentDeviceId() {
            return this.parentDeviceId;
        }

        /**
         * returns password
         */
        @Element(name = "rZbH", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final String getPassword() {
            return this.password;
        }

        /**
         * returns username
         */
        @Element(name = "R3XX", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final String getUsername() {
            return this.username;
        }

        /**
         * returns isDeviceIdRequested
         */
        @Element(name = "scat", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final boolean isDeviceIdRequested() {
            // The getter uses the is prefix and the setter uses set with the same stem, so both
            // map to the single property behind element scat.
            return this.isDeviceIdRequested;
        }

        /**
         * set isDeviceIdRequested
         */
        @Element(name = "scat", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final void setDeviceIdRequested(boolean isDeviceIdRequested) {
            this.isDeviceIdRequested = isDeviceIdRequested;
        }

        /**
         * set encryptedInstanceId
         */
        @Element(name = "hid0120", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final void setEncryptedInstanceId(String encryptedInstanceId) {
            this.encryptedInstanceId = encryptedInstanceId;
        }

        /**
         * set parentDeviceId
         */
        @Element(name = "zPdt", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final void setParentDeviceId(String parentDeviceId) {
            this.parentDeviceId = parentDeviceId;
        }

        /**
         * set password
         */
        @Element(name = "rZbH", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final void setPassword(String password) {
            // Stores the value as given; this class applies no encoding or encryption to any field
            // before it is serialized.
            this.password = password;
        }

        /**
         * set username
         */
        @Element(name = "R3XX", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final void setUsername(String username) {
            this.username = username;
        }
    }
}
