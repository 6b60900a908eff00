/*
 * Binds the download-form-template response under Body/hid0095Response/hid0095Result: a guid, a
 * hash and a nested metadata element that holds a checksum, a file extension and the content.
 * Simple XML sets each value through its annotated getter/setter pair. Unlike the other response
 * types here, nothing is decrypted, so the values stay as received.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseDownloadFormTemplate {
    public static final String ROOT_PATH = "Body/hid0095Response/hid0095Result";

    public static final class Companion {
        public Companion() {
        }

    }

    @Path("Body/hid0095Response/hid0095Result")
    @Element(name = "hid0101", data = true, required = false)
    public final String getGuid() {
        return this.guid;
    }

    @Path("Body/hid0095Response/hid0095Result")
    @Element(name = "hid0101", data = true, required = false)
    public final void setGuid(String guid) {
        this.guid = guid;
    }

    @Path("Body/hid0095Response/hid0095Result")
    @Element(name = "hid0102", data = true, required = false)
    public final String getHash() {
        return this.hash;
    }

    @Path("Body/hid0095Response/hid0095Result")
    @Element(name = "hid0102", data = true, required = false)
    public final void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * hid0103 is bound to the nested TemplateMetaData object rather than to a string, so its
     * children are read by that class's own annotations.
     */
    @Path("Body/hid0095Response/hid0095Result")
    @Element(name = "hid0103", data = true, required = false)
    public final ResponseDownloadFormTemplate.TemplateMetaData getTemplateMetaData() {
        return this.templateMetaData;
    }

    @Path("Body/hid0095Response/hid0095Result")
    @Element(name = "hid0103", data = true, required = false)
    public final void setTemplateMetaData(ResponseDownloadFormTemplate.TemplateMetaData templateMetaData) {
        this.templateMetaData = templateMetaData;
    }

    public static final class TemplateMetaData {
        public String checksum;

        public String extension;

        public String content;

        @Element(name = "hid0106", data = true, required = false)
        public final String getChecksum() {
            return this.checksum;
        }

        @Element(name = "hid0106", data = true, required = false)
        public final void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        @Element(name = "hid0108", data = true, required = false)
        public final String getExtension() {
            return this.extension;
        }

        @Element(name = "hid0108", data = true, required = false)
        public final void setExtension(String extension) {
            this.extension = extension;
        }

        @Element(name = "hid0107", data = true, required = false)
        public final String getContent() {
            return this.content;
        }

        @Element(name = "hid0107", data = true, required = false)
        public final void setContent(String content) {
            this.content = content;
        }
    }

    public String guid;

    public String hash;

    /**
     * Starts as an empty instance, so getTemplateMetaData returns an object with null fields when
     * hid0103 is absent.
     */
    public ResponseDownloadFormTemplate.TemplateMetaData templateMetaData = new ResponseDownloadFormTemplate.TemplateMetaData();

    public static final ResponseDownloadFormTemplate.Companion Companion = new ResponseDownloadFormTemplate.Companion();
}
