/*
 * Builds a SOAP envelope that sends a map of string pairs for transaction statistics. Simple XML
 * nests it as Envelope, s:Body, wv1, request, a:b, then one b:KeyValuePairOfstringstring per map
 * entry. Each level is a small holder whose field is created eagerly, so the chain
 * getStatisticsRequest().getKeyValue() in the constructor never meets null. The map passes through
 * untouched: nothing is encrypted here, and the map's iteration order is the order of the entries
 * in the XML.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import java.util.LinkedHashMap;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public final class RequestGetTransactionStatisticsById {
    public Request request;

    /**
     * Starts from an empty LinkedHashMap, so the envelope has no key/value entries until the map
     * is filled through getTransactionList().
     */
    public RequestGetTransactionStatisticsById() {
        this(new LinkedHashMap<>());
    }

    /**
     * Stores the caller's map reference, not a copy, so entries the caller adds before serialising
     * are sent as well.
     */
    public RequestGetTransactionStatisticsById(Map<String, String> transactionList) {
        request = new Request();
        request.getStatisticsRequest().getKeyValue().setTransactionList(transactionList);
    }

    public static final class Request {
        public StatisticsRequest statisticsRequest = new StatisticsRequest();

        /**
         * Declares prefixes a and i on the request element. The a prefix is the one used by the
         * a:b element name inside it.
         */
        @NamespaceList(value = {
                @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices"),
                @Namespace(prefix = "i", reference = "http://www.w3.org/2001/XMLSchema-instance")
        })
        @Element(name = "request", required = false)
        public final StatisticsRequest getStatisticsRequest() {
            return statisticsRequest;
        }

        @NamespaceList(value = {
                @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices"),
                @Namespace(prefix = "i", reference = "http://www.w3.org/2001/XMLSchema-instance")
        })
        @Element(name = "request", required = false)
        public final void setStatisticsRequest(StatisticsRequest statisticsRequest) {
            this.statisticsRequest = statisticsRequest;
        }

    }

    public static final class StatisticsRequest {
        public KeyValue keyValue = new KeyValue();

        @NamespaceList(value = {@Namespace(prefix = "b", reference = "http://schemas.datacontract.org/2004/07/System.Collections.Generic")})
        @Element(name = "a:b", required = false)
        public final KeyValue getKeyValue() {
            return keyValue;
        }

        @NamespaceList(value = {@Namespace(prefix = "b", reference = "http://schemas.datacontract.org/2004/07/System.Collections.Generic")})
        @Element(name = "a:b", required = false)
        public final void setKeyValue(KeyValue keyValue) {
            this.keyValue = keyValue;
        }

    }

    /**
     * Because the map is inline, entries sit directly under a:b with no extra wrapper. Each entry
     * is a b:KeyValuePairOfstringstring holding b:key and b:value elements, so a map of "T1" to
     * "x" yields one such entry. Duplicate keys cannot occur, since a Map holds each key once.
     */
    public static final class KeyValue {
        public Map<String, String> transactionList = new LinkedHashMap<>();

        @ElementMap(entry = "b:KeyValuePairOfstringstring", key = "b:key", value = "b:value", inline = true)
        public final Map<String, String> getTransactionList() {
            return transactionList;
        }

        @ElementMap(entry = "b:KeyValuePairOfstringstring", key = "b:key", value = "b:value", inline = true)
        public final void setTransactionList(Map<String, String> transactionList) {
            this.transactionList = transactionList;
        }

    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "wv1", required = false)
    public final Request getRequest() {
        return request;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "wv1", required = false)
    public final void setRequest(Request request) {
        this.request = request;
    }


}
