/*
 * Maps the reply whose bv1Result element carries the encrypted key as text. That element keeps the
 * default required=true, so a reply without it fails to parse.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetEncryptionKeyForDeviceResponse {

    @Element(name = "bv1Result", data = true)
    @Path("Body/bv1Response")
    private String encryptedEncryptionKey = "";

    public String getEncryptedEncryptionKey() {
        return encryptedEncryptionKey;
    }

}
