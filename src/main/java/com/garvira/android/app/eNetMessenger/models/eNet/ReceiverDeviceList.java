package com.garvira.android.app.eNetMessenger.models.eNet;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import org.simpleframework.xml.Element;

// This class models the data structure of the java object to be converted to soap message needed for data helpers to
// send messages,
public class ReceiverDeviceList
{
    public ReceiverDeviceList()
    {

    }

    /**
     * rdia holds the encrypted id, so this getter decrypts it and setReceiverDeviceID encrypts it
     * with encryptStringV1.
     */
    public String getReceiverDeviceId()
    {
       	return GdUtils.decryptString(rdia);
    }

    public String getPriority()
    {
        return pb;
    }
    
    public void setPriority(String pb)
    {
    	this.pb=pb;
    }

    /**
     * Only the exact text "true" counts as true; a rac that was never set reads as false.
     */
    public boolean getRequestACK()
    {
        return "true".equals(rac);
    }
    /**
     * Passing a null Boolean throws NullPointerException on unboxing. The lowercase "true"/"false"
     * text is what getRequestACK compares against.
     */
    public void setRequestACK(Boolean bRequestACK)
    {
    	if(bRequestACK){
    		rac="true";
    	}else{
    		rac="false";
    	}
    }

    public String getReceiverDeviceName()
    {
        return receiverDeviceName;
    }

    public void setReceiverDeviceName(String receiverDeviceName) {
        this.receiverDeviceName = receiverDeviceName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setReceiverDeviceID(String id)
    {
        rdia = GdUtils.encryptStringV1(id);
    }
    // MEMBERS

    @Element(name = "a:rdia", required = false)
    private String  rdia;

    @Element(name = "a:pb", required = false)
    private String  pb;
    
    @Element(name = "a:rac", required = false)
    private String  rac;

    private String transactionId;
    private String receiverDeviceName;
    private long messageId;
}
