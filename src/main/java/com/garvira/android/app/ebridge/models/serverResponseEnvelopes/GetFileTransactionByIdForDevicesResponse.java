/*
 * Holds one file transaction reply: transaction metadata and file details read as optional
 * elements under mgftdrb. Fields keep the text as received, and decryption happens in the getters
 * through GdUtils.decryptString, but only for some of them. createdDate, senderDeviceName,
 * checksum and serverFileName are returned as stored. The subject and the file content also go
 * through Base64 decoding, each with its own fallback.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import android.util.Base64;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetFileTransactionByIdForDevicesResponse {

    /**
     * Read from the envelope Header rather than the Body. It is package-private and has no getter
     * in this class.
     */
    @Path("Header")
    @Element(name = "ActivityId", required = false)
    String activity;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mtc1", required = false)
    private String transactionId;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mtc2", required = false)
    private String rowId;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mtc3", required = false)
    private String transactionType;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mtc4", required = false)
    private String priority;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mtc5", required = false)
    private String totalRecordsNumberPerDevice;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mtc6", required = false)
    private String createdDate;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mtc7", required = false)
    private String senderDeviceId;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mtc8", required = false)
    private String subject;

    /**
     * The only non-string field; a missing element leaves it false.
     */
    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mtc9", required = false)
    private boolean requiresAck;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mtc10", required = false)
    private String senderDeviceName;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mftd1", required = false)
    private String fileName;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mftd2", required = false)
    private String checksum;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mftd3", required = false)
    private String fileContent;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mftd4", required = false)
    private String fileExtension;

    @Path("Body/rv1Response/rv1Result/mgftdrb")
    @Element(name = "mftd5", required = false)
    private String serverFileName;

    /**
     * Decrypts on every call, so a caller needing the value repeatedly should keep the result.
     */
    public String getTransactionId() {
        return GdUtils.decryptString(this.transactionId);
    }

    public String getRowId() {return GdUtils.decryptString(this.rowId); }

    public String getTransactionType() {return GdUtils.decryptString(this.transactionType); }

    public String getPriority() {return GdUtils.decryptString(this.priority); }

    public String getTotalRecordsNumberPerDevice() {return GdUtils.decryptString(this.totalRecordsNumberPerDevice); }

    public String getCreatedDate() {return this.createdDate; }

    public String getSenderDeviceId() {return GdUtils.decryptString(this.senderDeviceId); }

    /**
     * Decrypts, decodes the result as Base64 with flags 0 (Base64.DEFAULT), and builds a String in
     * the platform default charset. If decoding throws, the decrypted text is returned as is, so
     * both plain and Base64 subjects come back readable. On that fallback path decryption runs
     * twice.
     */
    public String getSubject() {
        try {
            return new String(Base64.decode(GdUtils.decryptString(this.subject), 0));
        } catch (Exception ex) {
            return GdUtils.decryptString(this.subject);
        }
    }

    public boolean getRequiresAck() {return this.requiresAck; }

    public String getSenderDeviceName() {return this.senderDeviceName; }

    public String getFileName() {return GdUtils.decryptString(this.fileName); }

    public String getChecksum() {return this.checksum; }

    /**
     * Unlike the text fields, the content is Base64-decoded straight from the stored text without
     * decryption. A missing or malformed value makes decode throw and comes back as null, so
     * callers must check for null.
     */
    public byte[] getFileContent() {
        try {
            return Base64.decode(this.fileContent, 0);
        } catch (Exception ex) {
            return null;
        }
    }

    public String getFileExtension() {return GdUtils.decryptString(this.fileExtension); }

    public String getServerFileName() {return this.serverFileName; }

}
