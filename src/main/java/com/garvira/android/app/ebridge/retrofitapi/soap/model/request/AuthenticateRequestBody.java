/*
 * Defines the XML SOAP envelope that Simple XML writes for the av2 call, carrying the username,
 * password, device flag, parent device id and encrypted instance id strings. The root Envelope in
 * the s namespace holds a Body, which holds av2, built from MobileUserSessionRequest. That wraps a
 * request element built from UserSessionRequest, whose fields become a-prefixed children in a
 * fixed order. Every level is created by its field initializer. A caller therefore only fills in
 * UserSessionRequest through getMobileUserSessionRequest().getUserSessionRequest() before handing
 * the root to the serializer.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public final class AuthenticateRequestBody {

    /**
     * Created eagerly, so an envelope made with the default constructor already has an av2 subtree
     * to fill in. Calling the setter replaces that whole subtree, not single fields.
     */
    private MobileUserSessionRequest mobileUserSessionRequest = new MobileUserSessionRequest();

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileContactServices/")
    @Element(name = "av2", required = false)
    public final MobileUserSessionRequest getMobileUserSessionRequest() {
        return mobileUserSessionRequest;
    }

    /**
     * Carries the same annotations as the getter, because Simple XML pairs get and set methods
     * through them. Change the name, path or namespace on both together.
     */
    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileContactServices/")
    @Element(name = "av2", required = false)
    public final void setMobileUserSessionRequest(MobileUserSessionRequest mobileUserSessionRequest) {
        i.g(mobileUserSessionRequest, "<set-?>");
        this.mobileUserSessionRequest = mobileUserSessionRequest;
    }

    /**
     * Middle layer whose only job is to hold the single request element and the namespace prefixes
     * that its children use.
     */
    public static final class MobileUserSessionRequest {

        /**
         * Eager like the outer field, so getUserSessionRequest().setUsername(value) works on a
         * fresh envelope with no extra setup.
         */
        private UserSessionRequest userSessionRequest = new UserSessionRequest();

        /**
         * Declaring a and i here scopes both prefixes to the request element and everything under
         * it.
         */
        @NamespaceList({
                @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices"),
                @Namespace(prefix = "i", reference = "http://www.w3.org/2001/XMLSchema-instance")
        })
        @Element(name = "request", required = false)
        public final UserSessionRequest getUserSessionRequest() {
            return userSessionRequest;
        }

        @NamespaceList({
                @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices"),
                @Namespace(prefix = "i", reference = "http://www.w3.org/2001/XMLSchema-instance")
        })
        @Element(name = "request", required = false)
        public final void setUserSessionRequest(UserSessionRequest userSessionRequest) {
            i.g(userSessionRequest, "<set-?>");
            this.userSessionRequest = userSessionRequest;
        }
    }

    @Order(elements = {"R3XX", "rZbH", "scat", "zPdt", "hid0120"})
    public static final class UserSessionRequest {

        // The four String fields start as null. With required=false, Simple XML leaves a null
        // element out of the written XML rather than writing an empty one.
        private String username;
        private String password;
        // Starts true and, being a primitive, is always written, as scat with the text true or
        // false.
        private boolean isDeviceIdRequested = true;
        private String parentDeviceId;
        private String encryptedInstanceId;

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "R3XX", required = false)
        public final String getUsername() {
            return username;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "R3XX", required = false)
        public final void setUsername(String username) {
            this.username = username;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "rZbH", required = false)
        public final String getPassword() {
            return password;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "rZbH", required = false)
        public final void setPassword(String password) {
            this.password = password;
        }

        // Simple XML accepts the is prefix as the read half of a boolean property, paired here
        // with setDeviceIdRequested.
        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "scat", required = false)
        public final boolean isDeviceIdRequested() {
            return isDeviceIdRequested;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "scat", required = false)
        public final void setDeviceIdRequested(boolean deviceIdRequested) {
            isDeviceIdRequested = deviceIdRequested;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "zPdt", required = false)
        public final String getParentDeviceId() {
            return parentDeviceId;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "zPdt", required = false)
        public final void setParentDeviceId(String parentDeviceId) {
            this.parentDeviceId = parentDeviceId;
        }

        // hid0120 is written last, as set by the @Order list above.
        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "hid0120", required = false)
        public final String getEncryptedInstanceId() {
            return encryptedInstanceId;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "hid0120", required = false)
        public final void setEncryptedInstanceId(String encryptedInstanceId) {
            this.encryptedInstanceId = encryptedInstanceId;
        }
    }
}
