/*
 * Maps the pending transaction list reply onto GDEnetMsg entries, one per mtc child under mgptlrb.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetListOfPendingTransactionResponse {

    /**
     * Has no initializer, so the getter returns null when the optional list element is absent.
     */
    @Path("Body/nv1Response/nv1Result/mgptlrb")
    @ElementList(entry = "mtc", inline = true, required = false)
    private ArrayList<GDEnetMsg> gdEnetMsgs;

    public ArrayList<GDEnetMsg> getGdEnetMsgArrayList() {
        return this.gdEnetMsgs;
    }

}
