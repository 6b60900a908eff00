/*
 * Builds a SOAP envelope that carries a map of string pairs for a statistics lookup, and Simple
 * XML serializes it from the annotated getters. Four nested levels mirror the XML. The envelope
 * puts Request under s:Body as wv1, Request holds StatisticsRequest as element request and
 * declares the a and i prefixes, and StatisticsRequest holds KeyValue as a:b and declares prefix
 * b. KeyValue writes each map entry inline. Each level creates its child when it is constructed,
 * so the public constructor can walk straight down the getters and set the map.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.e.b.f;
import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class RequestGetTransactionStatisticsById {
    private Request request;

    public RequestGetTransactionStatisticsById() {
        // Passes mask 1, so the bridge below computes 1 & 1 = 1, which is not 0, and uses a new
        // empty map in place of the null.
        this(null, 1, null);
    }

    public RequestGetTransactionStatisticsById(Map<String, String> transactionList) {
        i.g(transactionList, "transactionList");
        request = new Request();
        // The map is stored by reference, not copied, so changes the caller makes later still show
        // up when the request is serialized.
        request.getStatisticsRequest()
                .getKeyValue()
                .setTransactionList(transactionList);
    }

    // Default-argument bridge: when bit 1 is set, an empty map is used.
    public RequestGetTransactionStatisticsById(Map map, int defaultsMask, f marker) {
        // The third parameter is never read. With mask 0, for example, 0 & 1 = 0 and the given map
        // is used as it is.
        this((defaultsMask & 1) != 0 ? (Map) new LinkedHashMap() : map);
    }

    @Element(name = "wv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Path("s:Body")
    public final Request getRequest() {
        return request;
    }

    @Element(name = "wv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Path("s:Body")
    public final void setRequest(Request request) {
        i.g(request, "<set-?>");
        this.request = request;
    }

    public static final class Request {
        private StatisticsRequest statisticsRequest = new StatisticsRequest();

        @Element(name = "request", required = false)
        @NamespaceList({
                @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a"),
                @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "i")
        })
        public final StatisticsRequest getStatisticsRequest() {
            return statisticsRequest;
        }

        @Element(name = "request", required = false)
        @NamespaceList({
                @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a"),
                @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "i")
        })
        public final void setStatisticsRequest(StatisticsRequest statisticsRequest) {
            i.g(statisticsRequest, "<set-?>");
            this.statisticsRequest = statisticsRequest;
        }
    }

    /**
     * Only wraps KeyValue, so that the a:b element gets its own b namespace declaration one level
     * below the request element.
     */
    public static final class StatisticsRequest {
        private KeyValue keyValue = new KeyValue();

        @Element(name = "a:b", required = false)
        @NamespaceList({@Namespace(reference = "http://schemas.datacontract.org/2004/07/System.Collections.Generic", prefix = "b")})
        public final KeyValue getKeyValue() {
            return keyValue;
        }

        @Element(name = "a:b", required = false)
        @NamespaceList({@Namespace(reference = "http://schemas.datacontract.org/2004/07/System.Collections.Generic", prefix = "b")})
        public final void setKeyValue(KeyValue keyValue) {
            i.g(keyValue, "<set-?>");
            this.keyValue = keyValue;
        }
    }

    public static final class KeyValue {
        private Map<String, String> transactionList;

        public KeyValue() {
            // An empty map means a request built without data serializes a:b with no entries, and
            // no child element is null.
            this.transactionList = new LinkedHashMap<>();
        }

        /**
         * Inline means there is no wrapper element: a map with two entries writes two sibling
         * b:KeyValuePairOfstringstring elements directly inside a:b, each with b:key then b:value.
         * Entries follow the map's iteration order, which is insertion order for a LinkedHashMap.
         */
        @ElementMap(entry = "b:KeyValuePairOfstringstring", inline = true, key = "b:key", value = "b:value")
        public final Map<String, String> getTransactionList() {
            return transactionList;
        }

        @ElementMap(entry = "b:KeyValuePairOfstringstring", inline = true, key = "b:key", value = "b:value")
        public final void setTransactionList(Map<String, String> transactionList) {
            i.g(transactionList, "<set-?>");
            this.transactionList = transactionList;
        }
    }
}
