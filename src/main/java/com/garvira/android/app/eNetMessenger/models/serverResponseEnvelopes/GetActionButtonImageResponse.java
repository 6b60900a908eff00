/*
 * Parses the action-button image reply for Fuel, binding three optional strings under
 * Body/hid0044Response/hid0044Result through annotated getter/setter pairs.
 * deserialize(InputStream) is the one overload that does its own work: it reads the stream into a
 * fresh instance with the serializer from GdUtils.getDecryptStringSerializer() and returns that
 * instance. The other four overloads defer to ResponseDeserializable.DefaultImpls. The object Fuel
 * calls acts only as a factory and is never filled itself.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import kotlin.e.b.j;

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
    @Override
    public GetActionButtonImageResponse deserialize(Response response) {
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

    /**
     * Simple XML binds a method property only as a matched getter and setter with the same element
     * name and path. An edit to one annotation must therefore be mirrored on its partner, and the
     * same holds for the hid0047 and hid0048 pairs.
     */
    @Element(name = "hid0046", data = true, required = false)
    @Path("Body/hid0044Response/hid0044Result/")
    public final String getImageData() {
        return imageData;
    }
    @Element(name = "hid0046", data = true, required = false)
    @Path("Body/hid0044Response/hid0044Result/")
    public final void setImageData(String imageData) {
        this.imageData = imageData;
    }

    @Element(name = "hid0047", data = true, required = false)
    @Path("Body/hid0044Response/hid0044Result/")
    public final String getImageId() {
        return imageId;
    }
    @Element(name = "hid0047", data = true, required = false)
    @Path("Body/hid0044Response/hid0044Result/")
    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Element(name = "hid0048", data = true, required = false)
    @Path("Body/hid0044Response/hid0044Result/")
    public final String getImageName() {
        return imageName;
    }

    @Element(name = "hid0048", data = true, required = false)
    @Path("Body/hid0044Response/hid0044Result/")
    public final void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * The backing fields carry no annotations and stay null when their element is absent, because
     * each of the three elements is required=false.
     */
    private String imageData;
    private String imageId;
    private String imageName;

    @Override
    public GetActionButtonImageResponse deserialize(InputStream inputStream)  throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException {
        j.g(inputStream, "inputStream");
        // Passing false turns off strict matching, so extra elements in the reply are skipped
        // rather than failing the read. Parse failures surface as the checked exceptions declared
        // on this method.
        Object actionButton = GdUtils.getDecryptStringSerializer().read(new GetActionButtonImageResponse(), inputStream, false);
        j.f(actionButton, "GdUtils.getDecryptString\u2026se(), inputStream, false)");
        return (GetActionButtonImageResponse) actionButton;
    }

}
