/*
 * Maps one file entry of an XML message through Simple annotations, so only the six annotated
 * fields travel in the XML, while filePath and fileType stay on the object. The file name and the
 * binary flag are converted in their accessors, so those fields hold the XML form and callers see
 * plain values.
 */
package com.garvira.android.app.ebridge.models.eNet;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order
public class FileList {

    @Element(name = "a:cg", required = false)
    private String checksum;
    @Element(name = "a:fch", required = false)
    private String fileContents;
    @Element(name = "a:fnb", required = false)
    private String fileName;
    @Element(name = "a:fsc", required = false)
    private String fileSize;
    @Element(name = "a:ibfd", required = false)
    private String isBinaryFile;
    @Element(name = "a:ria", required = false)
    private String rowId;

    public String test;
    private String filePath;
    private int fileType;


    public String getRowID() {
        return rowId;
    }

    public void setRowID(String rowID) {
        this.rowId = rowID;
    }

    /**
     * Pairs with setFileName, which stores GdUtils.encryptStringV1 output; this returns
     * GdUtils.decryptString of the stored text, so the field never holds the value the caller
     * passed.
     */
    public String getFileName() {
        return GdUtils.decryptString(fileName);
    }

    public void setFileName(String fileName) {
        this.fileName = GdUtils.encryptStringV1(fileName);
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * True only when the stored text is exactly "true"; null, "false", "True" or any other text
     * gives false.
     */
    public boolean getIsBinaryFile() {
        return "true".equals(isBinaryFile);
    }

    public void setIsBinaryFile(boolean isBinaryFile) {

        if (isBinaryFile) {
            this.isBinaryFile = "true";
        } else {
            this.isBinaryFile = "false";
        }
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getFileContents() {
        return fileContents;
    }

    public void setFileContents(String fileContents) {
        this.fileContents = fileContents;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

}
