/*
 * Parses an XML Envelope reply into a reviewed flag, a success flag and a reviewed time taken from
 * Body/uv1Response/uv1Result, and serves as its own Fuel ResponseDeserializable. The Response,
 * Reader, String and byte[] overloads pass straight to the interface's default implementations,
 * and only the InputStream overload is spelled out, reading via the serializer from GdUtils into a
 * newly built instance. Mapping is declared on matching getter and setter pairs, so Simple XML
 * writes parsed values through the setters instead of touching the fields directly.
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
public final class SendMessageReviewedStatusByIDResponse implements ResponseDeserializable<SendMessageReviewedStatusByIDResponse> {

	/**
	 * Unannotated backing fields, filled only through the accessor pairs that carry the mapping.
	 */
	private boolean isReviewed;
	private boolean isSucceeded;
	private String reviewedTime;

	@Override
	public SendMessageReviewedStatusByIDResponse deserialize(Response response) {
		j.h(response, "response");
		return ResponseDeserializable.DefaultImpls.deserialize(this, response);
	}

	@Override
	public SendMessageReviewedStatusByIDResponse deserialize(Reader reader) {
		j.h(reader, "reader");
		return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
	}

	@Override
	public SendMessageReviewedStatusByIDResponse deserialize(String content) {
		j.h(content, "content");
		return ResponseDeserializable.DefaultImpls.deserialize(this, content);
	}

	@Override
	public SendMessageReviewedStatusByIDResponse deserialize(byte[] bytes) {
		j.h(bytes, "bytes");
		return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
	}

	/**
	 * Getter and setter must keep an identical element name and path, or Simple XML will not treat
	 * them as one property.
	 */
	@Element(name="mstrvsrb", required = false)
	@Path("Body/uv1Response/uv1Result")
	public final boolean isReviewed() {
		return isReviewed;
	}

	@Element(name="mstrvsrb", required = false)
	@Path("Body/uv1Response/uv1Result")
	public final void setReviewed(boolean isReviewed) {
		this.isReviewed = isReviewed;
	}

	@Element(name = "mstrvsrc", required = false)
	@Path("Body/uv1Response/uv1Result")
	public final boolean isSucceeded() {
		return isSucceeded;
	}

	@Element(name="mstrvsrc", required = false)
	@Path("Body/uv1Response/uv1Result")
	public final void setSucceeded(boolean isSucceeded) {
		this.isSucceeded = isSucceeded;
	}

	/**
	 * The mstrvsrd text is kept as given, with no date parsing, and stays null when that element
	 * is absent.
	 */
	@Element(name="mstrvsrd", required = false)
	@Path("Body/uv1Response/uv1Result")
	public final String getReviewedTime() {
		return reviewedTime;
	}

	@Element(name="mstrvsrd", required = false)
	@Path("Body/uv1Response/uv1Result")
	public final void setReviewedTime(String reviewedTime) {
		this.reviewedTime = reviewedTime;
	}

	/**
	 * Returns a new instance rather than filling this one, leaving the deserializer object free of
	 * parsed state.
	 */
	@Override
	public SendMessageReviewedStatusByIDResponse deserialize(InputStream inputStream) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException {
		j.h(inputStream, "inputStream");
		// Non-strict reading, signalled by false, matches strict = false on the root, so
		// unexpected elements are skipped rather than failing.
		SendMessageReviewedStatusByIDResponse retval = GdUtils.getStringSerializer().read(new SendMessageReviewedStatusByIDResponse(), inputStream, false);
		j.g(retval,"GdUtils.getStringSeriali\u2026se(), inputStream, false)");
		return retval;
	}
}
