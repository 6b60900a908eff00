/*
 * Read-only model of one file type record bound by Simple from XML; with no setters, values arrive
 * only through deserialization. Each element is optional and leaves its field null when absent,
 * and every value, including the deleted flag and the dates, stays unparsed text.
 */
package com.garvira.android.app.ebridge.models.eNet;

import org.simpleframework.xml.Element;

public class FileType
{
    /**
     * With no name given, each element name is the field name itself, so renaming a field changes
     * the XML it binds to.
     */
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

    public String getFileTypeID()
    {
        return this.FileTypeID;
    }

    public String getFileExtension()
    {
        return this.FileExtension;
    }

    public String getDescription()
    {
        return this.Description;
    }

    public String getDeleted()
    {
        return this.Deleted;
    }

    public String getCreatedBy()
    {
        return this.CreatedBy;
    }

    public String getCreatedDate()
    {
        return this.CreatedDate;
    }

    public String getModifiedBy()
    {
        return this.ModifiedBy;
    }

    public String getModifiedDate()
    {
        return this.ModifiedDate;
    }
}
