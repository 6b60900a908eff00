/*
 * Maps the pending-transaction reply, collecting each mtc element under
 * Body/nv1Response/nv1Result/mgptlrb as a GDEnetMsg. The list stays null when that block is absent
 * and is exposed through getGdEnetMsgArrayList.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetListOfPendingTransactionResponse {

    @ElementList(entry = "mtc", inline = true, required = false)
    @Path("Body/nv1Response/nv1Result/mgptlrb")
    private ArrayList<GDEnetMsg> gdEnetMsgs;

    public ArrayList<GDEnetMsg> getGdEnetMsgArrayList() {
        return gdEnetMsgs;
    }
}
