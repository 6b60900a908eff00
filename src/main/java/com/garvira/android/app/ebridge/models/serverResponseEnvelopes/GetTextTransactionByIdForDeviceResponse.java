/*
 * Maps a text transaction reply onto a single GDEnetMsg read from the mgttdrb element.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetTextTransactionByIdForDeviceResponse {

    /**
     * Optional, so a reply without mgttdrb leaves the getter returning null.
     */
    @Path("Body/ov1Response/ov1Result")
    @Element(name = "mgttdrb", required = false)
    private GDEnetMsg gdEnetMsg;

    public GDEnetMsg getGdEnetMsg() {
        return this.gdEnetMsg;
    }

}
