/*
 * Holds one file transaction read from Body/rv1Response/rv1Result/mgftdrb, storing each element in
 * raw form and converting it only in the getters. Most string getters pass the raw value through
 * GdUtils.decryptString on every call, with no caching. createdDate, senderDeviceName, checksum
 * and serverFileName are returned exactly as read. getSubject and getFileContent add a Base64
 * step, each with its own fallback on failure.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import android.util.Base64;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetFileTransactionByIdForDevicesResponse {


    /**
     * Read from the envelope Header rather than the Body. The class gives it no getter and leaves
     * it package-private.
     */
    @Element(name = "ActivityId", required = false)
    @Path("Header")
    String activity;

    /**
     * An absent element leaves its raw field null, and each getter hands that null straight to its
     * conversion.
     */
    @Element(name = "mtc1", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String transactionId;

    public String getTransactionId() {
        return GdUtils.decryptString( transactionId );
    }

    @Element(name = "mtc2", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String rowId;
    public String getRowId() {
        return GdUtils.decryptString( rowId );
    }


    @Element(name = "mtc3", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String transactionType;
    public String getTransactionType() {
        return GdUtils.decryptString( transactionType );
    }


    @Element(name = "mtc4", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String priority;
    public String getPriority() {
        return GdUtils.decryptString( priority );
    }


    @Element(name = "mtc5", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String totalRecordsNumberPerDevice;
    public String getTotalRecordsNumberPerDevice() {
        return GdUtils.decryptString( totalRecordsNumberPerDevice );
    }

    @Element(name = "mtc6", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String createdDate;
    public String getCreatedDate() {
        return createdDate;
    }

    @Element(name = "mtc7", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String senderDeviceId;
    public String getSenderDeviceId() {
        return GdUtils.decryptString( senderDeviceId );
    }

    @Element(name = "mtc8", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String subject;
    public String getSubject() {
        try{
            // Builds the text with the platform default charset; for example, if decryptString
            // returns "aGk=", the subject becomes "hi".
            byte[] data = Base64.decode(GdUtils.decryptString( subject ), Base64.DEFAULT);
            String text = new String(data);
            return text;
        }
        catch(Exception exp)
        {
            // Reached when the decrypted text is not valid Base64 or decoding throws for any other
            // reason. The subject is then returned without Base64 decoding, and decryptString runs
            // a second time.
            return GdUtils.decryptString( subject );
        }

    }

    /**
     * This is a primitive, so it reads as false when mtc9 is absent.
     */
    @Element(name = "mtc9", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private boolean requiresAck;
    public boolean getRequiresAck() {
        return requiresAck;
    }

    @Element(name = "mtc10", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String senderDeviceName;
    public String getSenderDeviceName() {
        return senderDeviceName;
    }

    @Element(name = "mftd1", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String fileName;
    public String getFileName() {
        return GdUtils.decryptString( fileName );
    }

    @Element(name = "mftd2", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String checksum;
    public String getChecksum() {
        return checksum;
    }

    @Element(name = "mftd3", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String fileContent;
    public byte[] getFileContent() {
        try
        {
            // Decodes the raw element directly, without passing it through GdUtils.decryptString
            // as the string getters do.
            byte[] data = Base64.decode(fileContent, Base64.DEFAULT);
            return data;
        }
        catch (Exception e)
        {
            // Any exception during decoding yields null instead of propagating, so callers must
            // check the result for null.
            return  null;
        }
    }

    @Element(name = "mftd4", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String fileExtension;
    public String getFileExtension() {
        return GdUtils.decryptString(fileExtension);
    }

    @Element(name = "mftd5", required = false)
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    private String serverFileName;
    public String getServerFileName() {
        return serverFileName;
    }
}
