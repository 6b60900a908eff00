/*
 * Maps the XML body of a form-template download reply onto a bean holding a guid, a hash and a
 * nested TemplateMetaData with checksum, content and extension. Top-level elements are found under
 * Body/hid0095Response/hid0095Result, while the nested class's elements are matched inside the
 * hid0103 element without a path of their own. No value is decrypted or checked here, so callers
 * receive the strings as parsed.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import kotlin.e.b.f;
import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseDownloadFormTemplate {
    /**
     * A constant so that it can be used as an annotation value below.
     */
    private static final String ROOT_PATH = "Body/hid0095Response/hid0095Result";

    private String guid;

    private String hash;

    /**
     * Starts as an empty instance, so when hid0103 is missing and no setter replaces it,
     * getTemplateMetaData returns an object whose fields are null rather than null itself.
     */
    private TemplateMetaData templateMetaData = new TemplateMetaData();

    public final static class TemplateMetaData {

        private String checksum;

        private String content;

        private String extension;

        @Element(name = "hid0106", data = true, required = false)
        public final String getChecksum() {
            return this.checksum;
        }

        @Element(name = "hid0106", data = true, required = false)
        public final void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        @Element(name = "hid0107", data = true, required = false)
        public final String getContent() {
            return this.content;
        }

        @Element(name = "hid0107", data = true, required = false)
        public final void setContent(String content) {
            this.content = content;
        }

        @Element(name = "hid0108", data = true, required = false)
        public final String getExtension() {
            return this.extension;
        }

        @Element(name = "hid0108", data = true, required = false)
        public final void setExtension(String extension) {
            this.extension = extension;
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

    public ResponseDownloadFormTemplate() {
    }

    @Element(name = "hid0101", data = true, required = false)
    @Path(ROOT_PATH)
    public final String getGuid() {
        return this.guid;
    }

    @Element(name = "hid0101", data = true, required = false)
    @Path(ROOT_PATH)
    public final void setGuid(String guid) {
        this.guid = guid;
    }

    @Element(name = "hid0102", data = true, required = false)
    @Path(ROOT_PATH)
    public final String getHash() {
        return this.hash;
    }

    @Element(name = "hid0102", data = true, required = false)
    @Path(ROOT_PATH)
    public final void setHash(String hash) {
        this.hash = hash;
    }

    @Element(name = "hid0103", data = true, required = false)
    @Path(ROOT_PATH)
    public final TemplateMetaData getTemplateMetaData() {
        return this.templateMetaData;
    }

    @Element(name = "hid0103", data = true, required = false)
    @Path(ROOT_PATH)
    public final void setTemplateMetaData(TemplateMetaData templateMetaData) {
        i.g((Object) templateMetaData, "<set-?>");
        this.templateMetaData = templateMetaData;
    }

}
