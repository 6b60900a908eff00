/*
 * Holds one action button image returned by the server, read from a SOAP-style envelope into three
 * optional strings. It plugs into Fuel as its own ResponseDeserializable. Only the InputStream
 * overload parses, by handing a fresh instance to a serializer that decrypts string values. The
 * other overloads fall back to the interface defaults, and the setters let a caller build or
 * adjust an instance without parsing.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

@Root(name = "Envelope", strict = false)
public final class GetActionButtonImageResponse implements ResponseDeserializable<GetActionButtonImageResponse> {

    /**
     * All three values are optional, so an envelope missing one leaves that field null rather than
     * failing the read.
     */
    @Path("Body/hid0044Response/hid0044Result/")
    @Element(name = "hid0046", required = false, data = true)
    private String imageData;
    @Path("Body/hid0044Response/hid0044Result/")
    @Element(name = "hid0047", required = false, data = true)
    private String imageId;
    @Path("Body/hid0044Response/hid0044Result/")
    @Element(name = "hid0048", required = false, data = true)
    private String imageName;

    @Override
    public GetActionButtonImageResponse deserialize(InputStream inputStream) throws IOException,
            ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException,
            ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException {

        // Reads the envelope with the serializer that decrypts string values
        Object res = GdUtils.getDecryptStringSerializer().read(new GetActionButtonImageResponse(), inputStream, false);
        // The serializer fills and returns the instance it was given. That is a new object, not
        // this, so the receiver acting as deserializer stays untouched. Passing strict as false
        // lets elements without a matching field pass.
        return (GetActionButtonImageResponse) res;
    }

    @Override
    public GetActionButtonImageResponse deserialize(Response response) {
        // Fuel's interface is declared in Kotlin, so a Java class reaches its default bodies only
        // through DefaultImpls. This and the three overloads below keep that default behaviour
        // instead of parsing themselves.
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

    @Override
    public GetActionButtonImageResponse deserialize(Reader reader) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
    }

    @Override
    public GetActionButtonImageResponse deserialize(String content) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, content);
    }

    @Override
    public GetActionButtonImageResponse deserialize(byte[] bytes) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
    }

    /** region セッター・ゲッター */
    public final String getImageData() {
        return this.imageData;
    }

    public final void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public final String getImageId() {
        return this.imageId;
    }

    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public final String getImageName() {
        return this.imageName;
    }

    public final void setImageName(String imageName) {
        this.imageName = imageName;
    }
    /** endregion */
}
