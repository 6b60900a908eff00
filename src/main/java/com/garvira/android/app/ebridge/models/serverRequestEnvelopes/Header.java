/*
 * Holds header data for an envelope: a list of receiver devices, a requesting device id, a record
 * number and a subject, each mapped to an a:-prefixed element. The three string properties are
 * stored in encoded form. Setters pass values through GdUtils.encryptStringV1 before storing them,
 * and getters pass the stored text through GdUtils.decryptString, so serialization only ever
 * writes the encoded text. The receiver list is stored and returned by reference, with no
 * conversion.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.eNet.ReceiverDeviceList;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

class Header
{
    @ElementList(entry = "a:mrd", inline = true, required = false)
    @Path("a:rda")
    private ArrayList<ReceiverDeviceList> mrd;

    @Element(name = "a:rdib", required = false)
    private String rdib;

    @Element(name = "a:rnc", required = false)
    private String rnc;

    @Element(name = "a:sd", required = false)
    private String sd;



    /**
     * Decodes on every call rather than caching, so it always reflects the current stored field.
     */
    String getRequestingDeviceId()
    {
        String value = rdib;
        value = GdUtils.decryptString(value);
        return value;
    }

    /**
     * Stores only the encoded form; the plain value passed in is not kept anywhere.
     */
    void setRequestingDeviceID(String value)
    {
        value = GdUtils.encryptStringV1(value);
        rdib = value;
    }


    String getRecordNumber()
    {
        String value = rnc;
        value = GdUtils.decryptString(value);
        return value;
    }

    void setRecordNumber(String value)
    {
        value = GdUtils.encryptStringV1(value);
        rnc = value;
    }


    /**
     * Subject is the only string property exposed publicly; like the others it decodes the stored
     * text on each read.
     */
    public String getSubject(){
        String temp = this.sd;
        temp = GdUtils.decryptString(temp);
        return temp;
    }

    public void setSubject(String value){
        value = GdUtils.encryptStringV1(value);
        this.sd = value;
    }


    ArrayList<ReceiverDeviceList> getReceiverDeviceList()
    {
        return mrd;
    }

    /**
     * Keeps the caller's list itself, so changes the caller makes to it later show up when the
     * header is serialized.
     */
    void setReceiverDeviceList(ArrayList<ReceiverDeviceList> list)
    {
        mrd = list;
    }

    Header(){}
}
