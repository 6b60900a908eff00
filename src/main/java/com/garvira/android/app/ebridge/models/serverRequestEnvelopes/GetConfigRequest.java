/*
 * Builds the SOAP envelope for the device configuration call. A nested GetConfig carries three
 * encrypted strings: device id, version and config id. They are written as child elements a, b and
 * c, in that order, under s:Body in the HIPAADeviceServices namespace. Callers fill the GetConfig
 * returned by getGetConfig, or replace it with setGetConfig, and then call getSoapEnvelope. That
 * method serializes the object with Simple XML's Persister and yields an empty string on any
 * failure.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import java.io.StringWriter;
import java.io.Writer;

import kotlin.e.b.j;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class GetConfigRequest {
    /**
     * required=false lets the Persister write the envelope even if this body object is null.
     */
    @Element(name = "hid0018",required = false)
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/HIPAADeviceServices/")
    private GetConfig getConfig;

    public final GetConfig getGetConfig() {
        return this.getConfig;
    }

    public final void setGetConfig(GetConfig getConfig) {
        j.h(getConfig, "<set-?>");
        this.getConfig = getConfig;
    }


    /**
     * Serializes this object, envelope namespace and body together, in one pass into an in-memory
     * writer; callers get "" rather than an exception when serialization fails, so an empty result
     * marks a failed build.
     */
    public final String getSoapEnvelope() {
        try {
            StringWriter writer = new StringWriter();
            Persister serializer = new Persister();
            serializer.write(this, (Writer) writer);
            String soapEnvelope = writer.getBuffer().toString();
            j.g(soapEnvelope, "writer.buffer.toString()");
            return soapEnvelope;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * The body object exists from construction, so getGetConfig can be used right away to set the
     * three values in place.
     */
    public GetConfigRequest() {
        getConfig = new GetConfig();
    }


    @Order(elements = {"a", "b", "c"})
    public static final class GetConfig {
        @Element(
                name = "a",
                required = false
        )
        private String encryptedDeviceId;
        @Element(
                name = "b",
                required = false
        )
        private String encryptedVersion;
        @Element(
                name = "c",
                required = false
        )
        private String encryptedConfigId;


        public final String getEncryptedDeviceId() {
            return this.encryptedDeviceId;
        }

        public final void setEncryptedDeviceId(String encryptedDeviceId) {
            j.h(encryptedDeviceId, "<set-?>");
            this.encryptedDeviceId = encryptedDeviceId;
        }

        public final String getEncryptedVersion() {
            return this.encryptedVersion;
        }

        public final void setEncryptedVersion(String encryptedVersion) {
            j.h(encryptedVersion, "<set-?>");
            this.encryptedVersion = encryptedVersion;
        }

        public final String getEncryptedConfigId() {
            return this.encryptedConfigId;
        }

        public final void setEncryptedConfigId(String encryptedConfigId) {
            j.h(encryptedConfigId, "<set-?>");
            this.encryptedConfigId = encryptedConfigId;
        }

        // All three values default to empty strings, so an unfilled GetConfig still holds non-null
        // text for each element.
        public GetConfig() {
            this.encryptedDeviceId = "";
            this.encryptedVersion = "";
            this.encryptedConfigId = "";
        }
    }
}
