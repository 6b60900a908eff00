/*
 * Maps the XML result of an action-button image request into image data, id and name strings, all
 * read from elements under the hid0044Result element. After parsing, decryptAllFields decrypts the
 * id and name in place through GdUtils.decryptString.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import kotlin.e.b.f;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseGetActionButtonImage {
    public static final String RESULT_PATH = "Body/hid0044Response/hid0044Result/";

    private String imageData;

    private String imageId;

    private String imageName;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        // Kotlin default-constructor marker
        public Companion(f marker) {
            this();
        }
    }

    public ResponseGetActionButtonImage() {
    }

    /**
     * The getter and setter carry matching annotations, which Simple needs in order to treat them
     * as one property.
     */
    @Element(name = "hid0046", data = true, required = false)
    @Path(RESULT_PATH)
    public final String getImageData() {
        return this.imageData;
    }

    @Element(name = "hid0046", data = true, required = false)
    @Path(RESULT_PATH)
    public final void setImageData(String imageData) {
        this.imageData = imageData;
    }

    @Element(name = "hid0047", data = true, required = false)
    @Path(RESULT_PATH)
    public final String getImageId() {
        return this.imageId;
    }

    @Element(name = "hid0047", data = true, required = false)
    @Path(RESULT_PATH)
    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Element(name = "hid0048", data = true, required = false)
    @Path(RESULT_PATH)
    public final String getImageName() {
        return this.imageName;
    }

    @Element(name = "hid0048", data = true, required = false)
    @Path(RESULT_PATH)
    public final void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Each call rewrites both fields, so it should run once per parsed instance, because running
     * it again would decrypt already-decrypted text.
     */
    public final void decryptAllFields() {
        this.imageId = GdUtils.decryptString(this.imageId);
        this.imageName = GdUtils.decryptString(this.imageName);
    }
}
