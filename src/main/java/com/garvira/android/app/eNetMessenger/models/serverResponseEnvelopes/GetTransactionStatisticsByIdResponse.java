/*
 * Parses the transaction-statistics reply for Fuel, turning each mtsc entry under
 * Body/wv1Response/wv1Result/mgtsbirb into a TransactionStatistics. deserialize(InputStream) reads
 * the stream into a new instance with the serializer from GdUtils.getDecryptStringSerializer(),
 * with strict matching off, and returns that instance. The other four overloads defer to
 * ResponseDeserializable.DefaultImpls. The list has no initial value, so getTransactionStatistics
 * returns null when mgtsbirb is absent.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.eNet.TransactionStatistics;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.ArrayList;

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
public final class GetTransactionStatisticsByIdResponse implements ResponseDeserializable<GetTransactionStatisticsByIdResponse> {
    @Override
    public GetTransactionStatisticsByIdResponse deserialize(Response response) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, response);
    }

    @Override
    public GetTransactionStatisticsByIdResponse deserialize(Reader reader) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, reader);
    }

    @Override
    public GetTransactionStatisticsByIdResponse deserialize(String content) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, content);
    }

    @Override
    public GetTransactionStatisticsByIdResponse deserialize(byte[] bytes) {
        return ResponseDeserializable.DefaultImpls.deserialize(this, bytes);
    }

    /**
     * Set only through the annotated setter during a read. Because the element is optional, Simple
     * XML leaves the field untouched, and thus null, when mgtsbirb is missing.
     */
    private ArrayList<TransactionStatistics> transactionStatistics;

    @ElementList(entry = "mtsc", inline = true, required = false)
    @Path("Body/wv1Response/wv1Result/mgtsbirb")
    public final ArrayList<TransactionStatistics> getTransactionStatistics() {
        return transactionStatistics;
    }

    @ElementList(entry = "mtsc", inline = true, required = false)
    @Path("Body/wv1Response/wv1Result/mgtsbirb")
    public final void setTransactionStatistics( ArrayList<TransactionStatistics> transactionStatistics) {
        this.transactionStatistics = transactionStatistics;

    }

    @Override
    public GetTransactionStatisticsByIdResponse deserialize(InputStream inputStream) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException {
        j.g(inputStream, "inputStream");
        // A fresh instance is filled, so the deserializer object Fuel holds is never modified.
        // Passing false lets the read skip elements this class does not map.
        Object transactionStatsResponse = GdUtils.getDecryptStringSerializer().read(new GetTransactionStatisticsByIdResponse(), inputStream, false);
        j.f(transactionStatsResponse, "GdUtils.getDecryptString\u2026se(), inputStream, false)");
        return (GetTransactionStatisticsByIdResponse) transactionStatsResponse;
    }

}
