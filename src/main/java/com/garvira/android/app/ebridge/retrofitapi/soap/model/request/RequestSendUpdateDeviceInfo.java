/*
 * Describes the SOAP envelope that reports device information as string key/value pairs. The XML
 * nests Envelope, s:Body, hid0013, request, a:hid0015, then one c:KeyValueOfstringstring per pair,
 * each with c:Key and c:Value children. Each level is its own class whose field is created
 * eagerly, so a fresh instance is already a complete but empty tree. Nothing here fills the list:
 * a caller reaches it through getUpdateInfo().getRequest().getKeyValue().getDeviceInfoList() and
 * adds entries before serialization.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
@Root(name = "Envelope")
public final class RequestSendUpdateDeviceInfo
{
    private UpdateInfo updateInfo =  new UpdateInfo();

    @Element(name = "hid0013", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/", prefix = "")
    @Path(value = "s:Body")
    public final UpdateInfo getUpdateInfo() {
        return this.updateInfo;
    }

    @Element(name = "hid0013", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/", prefix = "")
    @Path(value = "s:Body")
    public final void setUpdateInfo( UpdateInfo updateInfo) {
        i.g(updateInfo, "<set-?>");
        this.updateInfo = updateInfo;
    }

    public static final class UpdateInfo
    {
        private Request request = new Request();

        /**
         * Declares the prefixes a and i on the request element so that descendants such as
         * a:hid0015 can use the a prefix in their names.
         */
        @Element(name = "request", required = false)
        @NamespaceList(value = {
                @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices",prefix = "a"),
                @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance",prefix = "i")
        })
        public final Request getRequest() {
            return this.request;
        }

        @Element(name = "request", required = false)
        @NamespaceList(value = {
                @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices",prefix = "a"),
                @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance",prefix = "i")
        })
        public final void setRequest( Request request) {
            i.g(request, "<set-?>");
            this.request = request;
        }
    }

    public static final class Request
    {

        private KeyValue keyValue = new KeyValue();

        /**
         * The element name uses the a: prefix declared one level up, and this element declares the
         * c prefix used by every list entry and by its Key and Value.
         */
        @Element(name = "a:hid0015", required = false)
        @NamespaceList(value = {
                @Namespace(reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays",prefix = "c"),
        })
        public final KeyValue getKeyValue() {
            return this.keyValue;
        }

        @Element(name = "a:hid0015", required = false)
        @NamespaceList(value = {
                @Namespace(reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays",prefix = "c"),
        })
        public final void setKeyValue( KeyValue keyValue ) {
            i.g(keyValue, "<set-?>");
            this.keyValue = keyValue;
        }
    }

    public static final class KeyValue
    {
        /**
         * Starts as an empty mutable ArrayList so callers can add pairs to it directly; with no
         * pairs added, no entry elements are written.
         */
        private List<KeyValueOfStringString> deviceInfoList = (List) new ArrayList();

        /**
         * inline = true writes each entry directly under a:hid0015 with no wrapper element, which
         * is why the list name is empty.
         */
        @ElementList(name = "",entry = "c:KeyValueOfstringstring",inline = true,required = false)
        public final List<KeyValueOfStringString> getDeviceInfoList() {
            return this.deviceInfoList;
        }

        @ElementList(name = "",entry = "c:KeyValueOfstringstring",inline = true,required = false)
        public final void setDeviceInfoList( List<KeyValueOfStringString> deviceInfoList) {
            i.g(deviceInfoList, "<set-?>");
            this.deviceInfoList = deviceInfoList;
        }
    }

    /**
     * Key is always written before Value, and either one left null is omitted because both are
     * optional.
     */
    @Order(elements = {"Key", "Value"})
    public static final class KeyValueOfStringString
    {
        private String key;

        private String value;

        @Element(name = "Key", required = false)
        @Namespace(reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays",prefix = "c")
        public final String getKey() {
            return this.key;
        }

        @Element(name = "Key", required = false)
        @Namespace(reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays",prefix = "c")
        public final void setKey(String key) {
            this.key = key;
        }

        @Element(name = "Value", required = false)
        @Namespace(reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays",prefix = "c")
        public final String getValue() {
            return this.value;
        }

        @Element(name = "Value", required = false)
        @Namespace(reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays",prefix = "c")
        public final void setValue(String value) {
            this.value = value;
        }
    }
}
