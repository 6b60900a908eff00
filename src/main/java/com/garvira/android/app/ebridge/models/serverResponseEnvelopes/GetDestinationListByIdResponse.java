/*
 * Reads a destination list reply into Destination entities and serves as its own Fuel
 * deserializer. Only the InputStream overload parses, handing a fresh instance to a serializer
 * that decrypts string values; the other overloads defer to the interface defaults. The list
 * starts empty, so a reply lacking the list element yields an empty list, not null, unless a
 * caller sets null through the setter.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.database.entity.Destination;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

@Root(name = "Envelope", strict = false)
public final class GetDestinationListByIdResponse implements ResponseDeserializable<GetDestinationListByIdResponse> {

    /**
     * Each hid0002 child of hid0012 becomes one Destination, added in document order.
     */
    @Path("Body/hid0001Response/hid0001Result/hid0012")
    @ElementList(entry = "hid0002", inline = true, required = false)
    private List<Destination> destinationList = new ArrayList<>();

    @Override
    public GetDestinationListByIdResponse deserialize(InputStream inputStream) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException {

        // Reads the envelope with the serializer that decrypts string values
        Object res = GdUtils.getDecryptStringSerializer().read(new GetDestinationListByIdResponse(), inputStream, false);
        // A new instance is filled and returned, leaving the receiver untouched, so one instance
        // can serve as the deserializer for many replies. Non-strict reading skips elements that
        // have no field.
        return (GetDestinationListByIdResponse) res;
    }

    @Override
    public GetDestinationListByIdResponse deserialize(Response response) {
        // Java cannot inherit the Kotlin interface's default bodies, so this and each remaining
        // overload call them through DefaultImpls.
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

    @Override
    public GetDestinationListByIdResponse deserialize(Reader reader) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
    }

    @Override
    public GetDestinationListByIdResponse deserialize(String content) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, content);
    }

    @Override
    public GetDestinationListByIdResponse deserialize(byte[] bytes) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
    }

    public final List<Destination> getDestinationList() {
        return this.destinationList;
    }

    /**
     * Replaces the list reference as given, null included; no copy is made here.
     */
    public final void setDestinationList(List<Destination>
                                                 destinationList) {
        this.destinationList = destinationList;
    }
}
