/*
 * Holds the key reply as the raw text of bv1Result, which the getter returns unchanged.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetEncryptionKeyForDeviceResponse {

    /**
     * A required element; the "" default matters only for an instance never filled by a read.
     */
    @Path("Body/bv1Response")
    @Element(name = "bv1Result", data = true)
    private String encryptedEncryptionKey = "";

    public String getEncryptedEncryptionKey() {
        return this.encryptedEncryptionKey;
    }
}
