/*
 * Maps a GetFileTypeList reply into a list of FileType records, each holding eight plain string
 * fields. It uses readable element names, has no decryption step and marks no element as CDATA.
 * Every value, including Deleted and the dates, stays as the raw text from the XML, so callers
 * convert them themselves.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class ResponseGetFileTypes {
    /**
     * Ends at the FileTypeList wrapper, so the inline FileType entries are read directly from
     * inside it.
     */
    public static final String RESULT_PATH = "Body/GetFileTypeListResponse/GetFileTypeListResult/FileTypeList";

    /**
     * Starts empty, so when no setter replaces it, a reply without FileType entries yields an
     * empty list rather than null.
     */
    private List<FileType> fileTypes = new ArrayList<FileType>();

    /**
     * Simple builds each instance from one FileType element, and its child elements are matched by
     * name, without a path, relative to that entry. All fields are optional and stay null when
     * their element is missing.
     */
    public final static class FileType {

        private String fileTypeId;

        private String fileExtension;

        private String description;

        /**
         * Holds the element's text as is, with no conversion to a boolean here, so callers compare
         * the string themselves.
         */
        private String deleted;

        private String createdBy;

        /**
         * Dates are kept as unparsed strings, in whatever format the reply carries.
         */
        private String createdDate;

        private String modifiedBy;

        private String modifiedDate;

        /**
         * The getter and setter carry the same annotation so Simple treats them as one property,
         * and renaming the element in one place only breaks the mapping.
         */
        @Element(name = "FileTypeID", required = false)
        public final String getFileTypeId() {
            return this.fileTypeId;
        }

        @Element(name = "FileTypeID", required = false)
        public final void setFileTypeId(String fileTypeId) {
            this.fileTypeId = fileTypeId;
        }

        @Element(name = "FileExtension", required = false)
        public final String getFileExtension() {
            return this.fileExtension;
        }

        @Element(name = "FileExtension", required = false)
        public final void setFileExtension(String fileExtension) {
            this.fileExtension = fileExtension;
        }

        @Element(name = "Description", required = false)
        public final String getDescription() {
            return this.description;
        }

        @Element(name = "Description", required = false)
        public final void setDescription(String description) {
            this.description = description;
        }

        @Element(name = "Deleted", required = false)
        public final String getDeleted() {
            return this.deleted;
        }

        @Element(name = "Deleted", required = false)
        public final void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        @Element(name = "CreatedBy", required = false)
        public final String getCreatedBy() {
            return this.createdBy;
        }

        @Element(name = "CreatedBy", required = false)
        public final void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        @Element(name = "CreatedDate", required = false)
        public final String getCreatedDate() {
            return this.createdDate;
        }

        @Element(name = "CreatedDate", required = false)
        public final void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        @Element(name = "ModifiedBy", required = false)
        public final String getModifiedBy() {
            return this.modifiedBy;
        }

        @Element(name = "ModifiedBy", required = false)
        public final void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        @Element(name = "ModifiedDate", required = false)
        public final String getModifiedDate() {
            return this.modifiedDate;
        }

        @Element(name = "ModifiedDate", required = false)
        public final void setModifiedDate(String modifiedDate) {
            this.modifiedDate = modifiedDate;
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        // Kotlin default-constructor marker
        public Companion(f marker) {
            this();
        }
    }

    public ResponseGetFileTypes() {
    }

    @ElementList(entry = "FileType", inline = true, required = false)
    @Path(RESULT_PATH)
    public final List<FileType> getFileTypes() {
        return this.fileTypes;
    }

    @ElementList(entry = "FileType", inline = true, required = false)
    @Path(RESULT_PATH)
    public final void setFileTypes(List<FileType> fileTypes) {
        i.g((Object) fileTypes, "<set-?>");
        this.fileTypes = fileTypes;
    }

}
