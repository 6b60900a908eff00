/*
 * Maps one response entry from nested XML, reading a device id, a transaction id, per-file results
 * and a text flag through Simple's Path annotations.
 */
package com.garvira.android.app.ebridge.models.eNet;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public class ResponseList {

    /**
     * The device id and the transaction id are both children of the same mstafttdria element, so
     * they share that path.
     */
    @Element(name = "mstafttdrha", required = false)
    @Path("mstafttdria")
    private String receivingDeviceID;
    @Element(name = "mstafttdrhb", required = false)
    @Path("mstafttdria")
    private String transactionID;
    /**
     * Entries sit inline under mstafttdric without their own wrapper; the list stays null, not
     * empty, when none are present.
     */
    @ElementList(entry = "mstafttdrfy", inline = true, required = false)
    @Path("mstafttdric")
    private ArrayList<FileSucceededList> fileSucceededList;
    @Element(name = "mstafttdrta", required = false)
    @Path("mstafttdrib")
    private boolean textSucceeded;

    public String getReceivingDeviceID() {
        return receivingDeviceID;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public ArrayList<FileSucceededList> getFileSucceededList() {
        return fileSucceededList;
    }

    public boolean getTextSucceeded() {
        return textSucceeded;
    }

}
