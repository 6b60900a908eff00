package com.garvira.android.app.eNetMessenger.models.eNet;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order
public class FileList {
    private String filePath;

    private int fileType;

    @Element(name = "a:ria", required = false)
    private String rowId;

    @Element(name = "a:fnb", required = false)
    private String fileName;

    @Element(name = "a:fsc", required = false)
    private String fileSize;

    @Element(name = "a:ibfd", required = false)
    private String isBinaryFile;

    @Element(name = "a:cg", required = false)
    private String checksum;

    @Element(name = "a:fch", required = false)
    private String fileContents;

    public String test;

    public String getRowID() {
        return rowId;
    }

    /**
     * Sets the row ID of this file
     * @param id Row id
     */
    public void setRowID(String id) {
        this.rowId = id;
    }

    /**
     * The field holds ciphertext, so the XML carries the encrypted name and this getter decrypts
     * it.
     */
    public String getFileName() {
        return GdUtils.decryptString(fileName);
    }

    /**
     * Sets the file name of this file, stored encrypted
     * @param fileName This filename
     */
    public void setFileName(String fileName) {
        // Encrypted on set, so pass plain text, not a name that is already encrypted.
        this.fileName = GdUtils.encryptStringV1(fileName);
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * Sets the size of this file
     * @param size This filesize
     */
    public void setFileSize(String size) {
        fileSize = size;
    }

    public boolean getIsBinaryFile() {
        // Only the exact text "true" reads as true; null, "True" or any other value reads as
        // false.
        return "true".equals(isBinaryFile);
    }

    /**
     * Sets whether or not this is a binary file type,
     * stored as "true" / "false".
     * @param is Value to set
     */
    public void setIsBinaryFile(boolean is) {
        if (is) {
            isBinaryFile = "true";
        }
        else {
            isBinaryFile = "false";
        }
    }

    public String getChecksum() {
        return checksum;
    }

    /**
     * Sets the checksum of this file
     * @param sum The checksum
     */
    public void setChecksum(String sum) {
        checksum = sum;
    }

    public String getFileContents() {
        return fileContents;
    }

    /**
     * Sets the contents of this file
     * @param contents File contents
     */
    public void setFileContents(String contents) {
        fileContents = contents;
    }
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int type) {
        fileType = type;
    }

}
