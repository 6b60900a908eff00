/*
 * Maps a SOAP reply that lists file types onto plain Java objects with the Simple XML framework.
 * The framework finds the list through RESULT_PATH, reads each FileType child element into a
 * FileType through its annotated setters, and passes the finished list to setFileTypes. Each
 * FileType keeps every field as the raw text of its element and parses nothing. Simple treats an
 * annotated getter and setter as one property, so each pair carries identical annotations and must
 * keep naming the same element.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class ResponseGetFileTypes {

    public static final Companion Companion = new Companion();

    /**
     * Slash-separated path from the document root down to the list's parent element. The FileType
     * entries sit inline directly beneath its last segment.
     */
    public static final String RESULT_PATH = "Body/GetFileTypeListResponse/GetFileTypeListResult/FileTypeList";

    /**
     * Starts as an empty list, so callers get an empty list rather than null until the framework
     * supplies one through setFileTypes.
     */
    public List<FileType> fileTypes = new ArrayList();

    /**
     * inline = true means the entries are read with no wrapper element of their own. required =
     * false lets a reply with no FileType element deserialize instead of failing.
     */
    @ElementList(entry = "FileType", inline = true, required = false)
    @Path(RESULT_PATH)
    public final List<FileType> getFileTypes() {
        return this.fileTypes;
    }

    @ElementList(entry = "FileType", inline = true, required = false)
    @Path(RESULT_PATH)
    public final void setFileTypes(List<FileType> fileTypes) {
        this.fileTypes = fileTypes;
    }

    /**
     * One file type record. Every property is optional, so an element missing from the reply
     * leaves its field null. Deleted and both dates stay strings, so any conversion to a flag or a
     * date is left to the caller.
     */
    public static final class FileType {

        public String createdBy;

        public String createdDate;

        public String deleted;

        public String description;

        public String fileExtension;

        public String fileTypeId;

        public String modifiedBy;

        public String modifiedDate;

        @Element(name = "CreatedBy", required = false)
        public final String getCreatedBy() {
            return this.createdBy;
        }

        @Element(name = "CreatedDate", required = false)
        public final String getCreatedDate() {
            return this.createdDate;
        }

        @Element(name = "Deleted", required = false)
        public final String getDeleted() {
            return this.deleted;
        }

        @Element(name = "Description", required = false)
        public final String getDescription() {
            return this.description;
        }

        @Element(name = "FileExtension", required = false)
        public final String getFileExtension() {
            return this.fileExtension;
        }

        /**
         * The element is spelled FileTypeID, so renaming the Java property must leave this element
         * name exactly as it is. The matching setter carries the same name.
         */
        @Element(name = "FileTypeID", required = false)
        public final String getFileTypeId() {
            return this.fileTypeId;
        }

        @Element(name = "ModifiedBy", required = false)
        public final String getModifiedBy() {
            return this.modifiedBy;
        }

        @Element(name = "ModifiedDate", required = false)
        public final String getModifiedDate() {
            return this.modifiedDate;
        }

        @Element(name = "CreatedBy", required = false)
        public final void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        @Element(name = "CreatedDate", required = false)
        public final void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        @Element(name = "Deleted", required = false)
        public final void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        @Element(name = "Description", required = false)
        public final void setDescription(String description) {
            this.description = description;
        }

        @Element(name = "FileExtension", required = false)
        public final void setFileExtension(String fileExtension) {
            this.fileExtension = fileExtension;
        }

        @Element(name = "FileTypeID", required = false)
        public final void setFileTypeId(String fileTypeId) {
            this.fileTypeId = fileTypeId;
        }

        @Element(name = "ModifiedBy", required = false)
        public final void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        @Element(name = "ModifiedDate", required = false)
        public final void setModifiedDate(String modifiedDate) {
            this.modifiedDate = modifiedDate;
        }
    }

    /**
     * Has no state and no members, and nothing in this file reads the Companion instance.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
