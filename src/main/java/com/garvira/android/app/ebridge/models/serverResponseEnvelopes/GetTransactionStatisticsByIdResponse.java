/*
 * Reads a transaction statistics reply into TransactionStatistics entries and serves as its own
 * Fuel deserializer. The InputStream overload parses by filling a fresh instance through the
 * serializer that decrypts string values. The remaining overloads delegate to the interface
 * defaults. The list has no initializer, so it is null when the reply lacks it.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.eNet.TransactionStatistics;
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

    /**
     * One TransactionStatistics per mtsc child of mgtsbirb, kept in document order.
     */
    @Path("Body/wv1Response/wv1Result/mgtsbirb")
    @ElementList(entry = "mtsc", inline = true, required = false)
    private ArrayList<TransactionStatistics> transactionStatistics;

    @Override
    public GetTransactionStatisticsByIdResponse deserialize(InputStream inputStream) throws IOException,
            ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException,
            ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException {

        // Reads the envelope with the serializer that decrypts string values
        Object res = GdUtils.getDecryptStringSerializer().read(new GetTransactionStatisticsByIdResponse(), inputStream, false);
        // The cast matches the type passed in, since the serializer returns the instance it
        // filled. That instance is new, so a parse never modifies the receiver.
        return (GetTransactionStatisticsByIdResponse) res;
    }

    @Override
    public GetTransactionStatisticsByIdResponse deserialize(Response response) {
        // The Kotlin interface's default bodies are reachable from Java only through DefaultImpls,
        // which all four overloads here use.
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
     * Returns the live list, so a caller's changes to it show in this response.
     */
    public final ArrayList<TransactionStatistics> getTransactionStatistics() {
        return this.transactionStatistics;
    }

    /**
     * Stores the given list reference, null included.
     */
    public final void setTransactionStatistics(ArrayList<TransactionStatistics>
                                                       transactionStatistics) {
        this.transactionStatistics = transactionStatistics;
    }


}
