/*
 * Builds the SOAP envelope that asks for an action-button image. A nested GetActionButtonImage
 * holds an encrypted device id and an encrypted image id, written as child elements a then b
 * inside s:Body in the HIPAADeviceServices namespace. Callers either fill the nested object
 * obtained from getActionButtonImageRequest or swap in a new one with the setter. They then call
 * getSoapEnvelope, which serializes the whole object graph with Simple XML's Persister and returns
 * an empty string if that fails.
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
public final class GetActionButtonImageRequest {
    @Element(name = "hid0044 ", required = false)
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/HIPAADeviceServices/")
    private GetActionButtonImage actionButtonImageRequest;

    public final GetActionButtonImage getActionButtonImageRequest() {
        return this.actionButtonImageRequest;
    }

    public final void setActionButtonImageRequest(GetActionButtonImage actionButtonImageRequest) {
        j.h(actionButtonImageRequest, "<set-?>");
        this.actionButtonImageRequest = actionButtonImageRequest;
    }


    /**
     * The result is the full XML text held in the StringWriter's buffer; any exception thrown by
     * the Persister leaves soapEnvelope as "" instead.
     */
    public final String getSoapEnvelope() {
        String soapEnvelope;
        try {
            StringWriter writer = new StringWriter();
            Persister serializer = new Persister();
            serializer.write(this, (Writer) writer);
            soapEnvelope = writer.getBuffer().toString();
            j.g(soapEnvelope, "writer.buffer.toString()");
        } catch (Exception e) {
            soapEnvelope = "";
        }

        return soapEnvelope;
    }


    /**
     * Creating the body here means the getter hands back a ready object that callers can fill in
     * place without building one first.
     */
    public GetActionButtonImageRequest() {
        actionButtonImageRequest = new GetActionButtonImage();
    }


    @Order(elements = {"a", "b"})
    public static final class GetActionButtonImage {
        @Element(
                name = "a",
                required = false
        )
        private String encryptedDeviceId;
        @Element(
                name = "b",
                required = false
        )
        private String encryptedImageId;


        public final String getEncryptedDeviceId() {
            return this.encryptedDeviceId;
        }

        public final void setEncryptedDeviceId(String encryptedDeviceId) {
            j.h(encryptedDeviceId, "<set-?>");
            this.encryptedDeviceId = encryptedDeviceId;
        }

        public final String getEncryptedImageId() {
            return this.encryptedImageId;
        }

        public final void setEncryptedImageId(String encryptedImageId) {
            j.h(encryptedImageId, "<set-?>");
            this.encryptedImageId = encryptedImageId;
        }

        // Both ids start as empty strings rather than null, so a fresh object's getters return ""
        // before any setter runs.
        public GetActionButtonImage() {
            this.encryptedDeviceId = "";
            this.encryptedImageId = "";
        }
    }
}
