/*
 * Reads one service response with Simple XML. @Path places the receiving device ID and transaction
 * ID inside mstafttdria, the text flag inside mstafttdrib, and the file entries inside
 * mstafttdric. There are only getters, so values come from deserialisation.
 */
package com.garvira.android.app.eNetMessenger.models.eNet;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

/**
 * This class handles the necessary service message response data
 */
public class ResponseList {
    public String getReceivingDeviceID(){
        return receivingDeviceID;
    }

    public String getTransactionID(){
        return transactionID;
    }

    public ArrayList<FileSucceededList> getFileSucceededList(){
        return fileSucceededList;
    }

    public boolean getTextSucceeded(){
        return textSucceeded;
    }

    @Element(name = "mstafttdrha", required = false)
    @Path(value = "mstafttdria")
    private String receivingDeviceID;

    @Element(name = "mstafttdrhb", required = false)
    @Path(value = "mstafttdria")
    private String transactionID;

    /**
     * inline = true puts each mstafttdrfy entry directly under mstafttdric. If there are no
     * entries, the list stays null.
     */
    @ElementList(entry = "mstafttdrfy", inline = true, required = false)
    @Path(value = "mstafttdric")
    private ArrayList<FileSucceededList> fileSucceededList;

    @Element(name = "mstafttdrta", required = false)
    @Path(value = "mstafttdrib")
    private boolean textSucceeded;

}
