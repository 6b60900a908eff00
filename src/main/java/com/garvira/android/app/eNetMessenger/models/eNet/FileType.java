/*
 * Read-only model of a file type record filled by Simple XML. With no explicit names, each element
 * name comes from its field name, such as FileTypeID. Every element is optional, so a missing one
 * leaves its field null, and all values, including the ID, the deleted flag and the dates, stay
 * strings that callers must parse themselves.
 */
package com.garvira.android.app.eNetMessenger.models.eNet;

import org.simpleframework.xml.Element;

public class FileType {

    @Element(required = false)
    private String FileTypeID;

    @Element(required = false)
    private String FileExtension;

    @Element(required = false)
    private String Description;

    @Element(required = false)
    private String Deleted;

    @Element(required = false)
    private String CreatedBy;

    @Element(required = false)
    private String CreatedDate;

    @Element(required = false)
    private String ModifiedBy;

    @Element(required = false)
    private String ModifiedDate;

    public String getFileTypeID() {
        return FileTypeID;
    }

    public String getFileExtension() {
        return FileExtension;
    }

    public String getDescription() {
        return Description;
    }

    public String getDeleted() {
        return Deleted;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }
}
