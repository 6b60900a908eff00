/*
 * Maps the single-transaction reply, reading the mgttdrb element inside Body/ov1Response/ov1Result
 * as one nested GDEnetMsg, which stays null if that element is missing.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetTextTransactionByIdForDeviceResponse {


    @Element(name = "mgttdrb", required = false)
    @Path("Body/ov1Response/ov1Result" )
    private GDEnetMsg gdEnetMsg;

    public GDEnetMsg getGdEnetMsg() {
        return gdEnetMsg;
    }
}
