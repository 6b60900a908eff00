/*
 * Binds the action-button image response under Body/hid0044Response/hid0044Result/ to the image
 * data, id and name. Simple XML sets these through annotated getter/setter pairs. decryptAllFields
 * then decrypts the id and the name in place and leaves the image data as received.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import com.gd.utils.EncryptionKt;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseGetActionButtonImage {
    /**
     * Unlike the other response paths, this one ends with a slash; the annotations repeat it
     * character for character.
     */
    public static final String RESULT_PATH = "Body/hid0044Response/hid0044Result/";

    @Path("Body/hid0044Response/hid0044Result/")
    @Element(name = "hid0046", data = true, required = false)
    public final String getImageData() {
        return this.imageData;
    }

    @Path("Body/hid0044Response/hid0044Result/")
    @Element(name = "hid0046", data = true, required = false)
    public final void setImageData(String imageData) {
        this.imageData = imageData;
    }

    @Path("Body/hid0044Response/hid0044Result/")
    @Element(name = "hid0047", data = true, required = false)
    public final String getImageId() {
        return this.imageId;
    }

    @Path("Body/hid0044Response/hid0044Result/")
    @Element(name = "hid0047", data = true, required = false)
    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Path("Body/hid0044Response/hid0044Result/")
    @Element(name = "hid0048", data = true, required = false)
    public final String getImageName() {
        return this.imageName;
    }

    @Path("Body/hid0044Response/hid0044Result/")
    @Element(name = "hid0048", data = true, required = false)
    public final void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public static final class Companion {
        public Companion() {
        }

    }

    public String imageData;

    public String imageId;

    public String imageName;

    public static final ResponseGetActionButtonImage.Companion Companion = new ResponseGetActionButtonImage.Companion();

    /**
     * Run once after parsing, since both fields are overwritten. There is no null guard, so a
     * missing hid0047 or hid0048 sends null to decryptString.
     */
    public final void decryptAllFields() {
        this.imageId = EncryptionKt.decryptString(this.imageId);

        this.imageName = EncryptionKt.decryptString(this.imageName);
    }
}
