/*
 * Describes, for Simple XML, a SOAP envelope that sends device information as a list of string
 * key/value pairs. The nesting runs from Envelope to s:Body, then hid0013 (UpdateInfo), request
 * (Request) and a:hid0015 (KeyValue), down to repeated c:KeyValueOfstringstring entries that each
 * hold a Key and a Value. Every level is created by its field initializer. A caller therefore only
 * fills deviceInfoList, reached through getUpdateInfo().getRequest().getKeyValue(), before
 * serializing.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "Envelope")
public final class RequestSendUpdateDeviceInfo {
  /**
   * Created up front so the getter chain never yields null on a freshly built envelope.
   */
  public RequestSendUpdateDeviceInfo.UpdateInfo updateInfo = new UpdateInfo();

  @Element(name = "hid0013", required = false)
  @Namespace(reference = "https://services.backend.example/MobileDeviceServices/")
  @Path("s:Body")
  public final RequestSendUpdateDeviceInfo.UpdateInfo getUpdateInfo() {
    return this.updateInfo;
  }

  @Element(name = "hid0013", required = false)
  @Namespace(reference = "https://services.backend.example/MobileDeviceServices/")
  @Path("s:Body")
  public final void setUpdateInfo(RequestSendUpdateDeviceInfo.UpdateInfo updateInfo) {
    this.updateInfo = updateInfo;
  }

  public static final class UpdateInfo {
    public Request request = new Request();

    /**
     * Declares the a and i prefixes on the request element, and the prefixed element names further
     * down rely on them.
     */
    @Element(name = "request", required = false)
    @NamespaceList({
        @Namespace(
            prefix = "a",
            reference = "http://schemas.datacontract.org/2004/07/BackendServices"
        ), @Namespace(
        prefix = "i",
        reference = "http://www.w3.org/2001/XMLSchema-instance"
    )})
    public final Request getRequest() {
      return this.request;
    }

    @Element(name = "request", required = false)
    @NamespaceList({
        @Namespace(
            prefix = "a",
            reference = "http://schemas.datacontract.org/2004/07/BackendServices"
        ), @Namespace(
        prefix = "i",
        reference = "http://www.w3.org/2001/XMLSchema-instance"
    )})
    public final void setRequest(Request request) {
      this.request = request;
    }
  }

  public static final class Request {
    public KeyValue keyValue = new KeyValue();

    /**
     * The a prefix in this name refers to the namespace declared on the parent request element,
     * while this element declares prefix c for the entries below it.
     */
    @Element(name = "a:hid0015", required = false)
    @NamespaceList(@Namespace(
        prefix = "c",
        reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays"
    ))
    public final KeyValue getKeyValue() {
      return this.keyValue;
    }

    @Element(name = "a:hid0015", required = false)
    @NamespaceList(@Namespace(
        prefix = "c",
        reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays"
    ))
    public final void setKeyValue(KeyValue keyValue) {
      this.keyValue = keyValue;
    }
  }

  public static final class KeyValue {
    public List<KeyValueOfStringString> deviceInfoList = new ArrayList<>();

    /**
     * inline = true writes each entry directly under a:hid0015 with no extra wrapper element, and
     * an empty list produces no entries.
     */
    @ElementList(required = false, inline = true, entry = "c:KeyValueOfstringstring")
    public final List<KeyValueOfStringString> getDeviceInfoList() {
      return this.deviceInfoList;
    }

    @ElementList(required = false, inline = true, entry = "c:KeyValueOfstringstring")
    public final void setDeviceInfoList(List<KeyValueOfStringString> deviceInfoList) {
      this.deviceInfoList = deviceInfoList;
    }
  }

  @Order(elements = {"Key", "Value"})
  public static final class KeyValueOfStringString {

    @Element(name = "Key", required = false)
    @Namespace(
        prefix = "c",
        reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays"
    )
    public final String getKey() {
      return this.key;
    }

    @Element(name = "Value", required = false)
    @Namespace(
        prefix = "c",
        reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays"
    )
    public final String getValue() {
      return this.value;
    }

    @Element(name = "Key", required = false)
    @Namespace(
        prefix = "c",
        reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays"
    )
    public final void setKey(String key) {
      this.key = key;
    }

    @Element(name = "Value", required = false)
    @Namespace(
        prefix = "c",
        reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays"
    )
    public final void setValue(String value) {
      this.value = value;
    }

    // Either may be null, and with required = false a missing Key or Value is accepted when
    // reading.
    public String key;
    public String value;
  }
}
