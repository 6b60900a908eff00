/*
 * Parses the destination-list reply for Fuel, turning each hid0002 entry under
 * Body/hid0001Response/hid0001Result/hid0012 into a Destination. deserialize(InputStream) reads
 * the stream into a new instance using the serializer from GdUtils.getDecryptStringSerializer(),
 * with strict matching off. The other four overloads defer to ResponseDeserializable.DefaultImpls.
 * Because the instance initializer seeds an empty list, a reply without hid0012 yields an empty
 * list rather than null.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import com.garvira.android.app.eNetMessenger.database.entity.Destination;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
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

import kotlin.e.b.j;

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
    @Override
    public GetDestinationListByIdResponse deserialize(Response response) {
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

    private List<Destination> destinationList;

    @ElementList(entry = "hid0002", inline = true, required = false)
    @Path("Body/hid0001Response/hid0001Result/hid0012")
    public final List<Destination> getDestinationList() {
        return destinationList;
    }

    @ElementList(entry = "hid0002", inline = true, required = false)
    @Path("Body/hid0001Response/hid0001Result/hid0012")
    public final void setDestinationList(List<Destination> destinationList) {
        j.g(destinationList, "<set-?>");
        this.destinationList = destinationList;
    }

    {
        // Runs on every construction, including the fresh instance built in deserialize. A reply
        // lacking hid0012 leaves this empty list in place, because with required=false Simple XML
        // does not call the setter for an absent element.
        this.destinationList = (List) (new ArrayList());
    }

    @Override
    public GetDestinationListByIdResponse deserialize(InputStream inputStream) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException {
        j.g(inputStream, "inputStream");
        // A new instance is filled rather than this one, so the object given to Fuel as the
        // deserializer stays unchanged across calls. Passing false disables strict matching, so
        // unmapped elements are ignored.
        Object destinationsResponse = GdUtils.getDecryptStringSerializer().read(new GetDestinationListByIdResponse(), inputStream, false);
        j.f(destinationsResponse, "GdUtils.getDecryptString\u2026se(), inputStream, false)");
        return (GetDestinationListByIdResponse) destinationsResponse;
    }
}
