/*
 * Builds the SOAP envelope that asks MobileDeviceServices for a destination list, serialized as
 * s:Envelope/s:Body/hid0001 with children a and b. Unlike most requests here, the constructor does
 * the work: it encrypts the given device id with EncryptionKt.encryptString and stores it together
 * with the include-hidden flag, so a new instance is ready to send. A second constructor takes a
 * Kotlin default-argument mask and delegates to the first.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import com.gd.utils.EncryptionKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class RequestGetDestinationListById {
    /**
     * Not initialized at declaration; both constructors fill it through the first constructor, so
     * it is set after construction unless the setter replaces it.
     */
    public Request destinationRequest;

    /**
     * RequestGetDestinationListById constructor
     */
    public RequestGetDestinationListById(String deviceId, boolean includeHidden) {
        this.destinationRequest = new Request();
        // The device id is encrypted here, so callers pass the plain id and must not encrypt it
        // first.
        this.destinationRequest.setEncryptedDeviceId(EncryptionKt.encryptString(deviceId));
        // The boolean is boxed into Boolean, so the value is always non-null after construction
        // and element b is always written.
        this.destinationRequest.setIncludeHiddenAndAllFromLinkedOrganizations(includeHidden);
    }

    // Default-argument variant: bit 2 of the mask selects false for includeHidden.
    public RequestGetDestinationListById(String deviceId, boolean includeHidden, int mask, DefaultConstructorMarker marker) {
        // Only bit 2 is tested, so other bits make no difference here: mask 3 gives false because
        // 3 & 2 is 2, while mask 1 keeps the value passed in.
        this(deviceId, (mask & 2) != 0 ? false : includeHidden);
    }

    /**
     * returns destinationRequest
     */
    @Path(value = "s:Body")
    @Element(name = "hid0001", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    public final Request getDestinationRequest() {
        return this.destinationRequest;
    }

    /**
     * set destinationRequest
     */
    @Path(value = "s:Body")
    @Element(name = "hid0001", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    public final void setDestinationRequest(Request request) {
        this.destinationRequest = request;
    }

    /**
     * No Order annotation is given, so the order of a and b is left to Simple XML rather than
     * fixed here.
     */
    public static final class Request {
        public String encryptedDeviceId;
        /**
         * A boxed Boolean, so setting it to null through the setter would drop element b.
         */
        public Boolean includeHiddenAndAllFromLinkedOrganizations;

        /**
         * Request constructor
         */
        public Request() {
        }

        /**
         * returns encryptedDeviceId
         */
        @Element(name = "a", required = false)
        public final String getEncryptedDeviceId() {
            return this.encryptedDeviceId;
        }

        /**
         * returns includeHiddenAndAllFromLinkedOrganizations
         */
        @Element(name = "b", required = false)
        public final Boolean getIncludeHiddenAndAllFromLinkedOrganizations() {
            return this.includeHiddenAndAllFromLinkedOrganizations;
        }

        /**
         * set encryptedDeviceId
         */
        @Element(name = "a", required = false)
        public final void setEncryptedDeviceId(String encryptedDeviceId) {
            this.encryptedDeviceId = encryptedDeviceId;
        }

        /**
         * set includeHiddenAndAllFromLinkedOrganizations
         */
        @Element(name = "b", required = false)
        public final void setIncludeHiddenAndAllFromLinkedOrganizations(Boolean includeHiddenAndAllFromLinkedOrganizations) {
            this.includeHiddenAndAllFromLinkedOrganizations = includeHiddenAndAllFromLinkedOrganizations;
        }
    }
}
