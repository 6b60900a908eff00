/*
 * Parses an XML Envelope reply into an opened flag, a success flag and an opened time, all read
 * from Body/tv1Response/tv1Result, and also acts as its own Fuel ResponseDeserializable. The
 * Response, Reader, String and byte[] overloads defer to the interface's default implementations,
 * and only the InputStream overload is written out here, reading through the serializer from
 * GdUtils into a new instance. The Simple XML mapping sits on paired getter and setter methods
 * rather than on the fields, so parsed values are stored through the setters.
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
public final class SendMessageOpenedStatusByIdResponse implements ResponseDeserializable<SendMessageOpenedStatusByIdResponse> {

	/**
	 * Plain fields with no annotations of their own; Simple XML reaches them only through the
	 * annotated accessor pairs below.
	 */
	private boolean isOpened;
	private boolean isSucceeded;
	private String openedTime;

	@Override
	public SendMessageOpenedStatusByIdResponse deserialize(Response response) {
		j.h(response, "response");
		return ResponseDeserializable.DefaultImpls.deserialize(this, response);
	}

	@Override
	public SendMessageOpenedStatusByIdResponse deserialize(Reader reader) {
		j.h(reader, "reader");
		return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
	}

	@Override
	public SendMessageOpenedStatusByIdResponse deserialize(String content) {
		j.h(content, "content");
		return ResponseDeserializable.DefaultImpls.deserialize(this, content);
	}

	@Override
	public SendMessageOpenedStatusByIdResponse deserialize(byte[] bytes) {
		j.h(bytes, "bytes");
		return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
	}

	/**
	 * Simple XML joins a getter and a setter into one property only when both carry the same
	 * element name and path; changing just one side breaks the pair.
	 */
	@Element(name="mstosrb", required = false)
	@Path("Body/tv1Response/tv1Result")
	public final boolean isOpened() {
		return isOpened;
	}

	@Element(name="mstosrb", required = false)
	@Path("Body/tv1Response/tv1Result")
	public final void setOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}

	@Element(name = "mstosrc", required = false)
	@Path("Body/tv1Response/tv1Result")
	public final boolean isSucceeded() {
		return isSucceeded;
	}

	@Element(name="mstosrc", required = false)
	@Path("Body/tv1Response/tv1Result")
	public final void setSucceeded(boolean isSucceeded) {
		this.isSucceeded = isSucceeded;
	}

	/**
	 * The time stays as the raw mstosrd text and is not parsed into a date here.
	 */
	@Element(name="mstosrd", required = false)
	@Path("Body/tv1Response/tv1Result")
	public final String getOpenedTime() {
		return openedTime;
	}

	@Element(name="mstosrd", required = false)
	@Path("Body/tv1Response/tv1Result")
	public final void setOpenedTime(String openedTime) {
		this.openedTime = openedTime;
	}

	/**
	 * Fills a fresh instance rather than this one, so the object used as the deserializer keeps no
	 * parsed state between calls.
	 */
	@Override
	public SendMessageOpenedStatusByIdResponse deserialize(InputStream inputStream) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException {
		j.h(inputStream, "inputStream");
		// The false argument asks for non-strict reading, in line with strict = false on the root,
		// so extra elements in the envelope do not stop the parse.
		SendMessageOpenedStatusByIdResponse retval = GdUtils.getStringSerializer().read(new SendMessageOpenedStatusByIdResponse(), inputStream, false);
		j.g(retval,"GdUtils.getStringSeriali\u2026se(), inputStream, false)");
		return retval;
	}
}
