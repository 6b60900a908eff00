/*
 * Describes, for Simple XML, a sign-out SOAP envelope whose Body holds a single element hid1020 in
 * the contact services namespace, with the request string as its text content.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "Envelope")
public final class RequestSignOut {
  /**
   * Starts as an empty string rather than null, and setRequest replaces the whole text content.
   */
  public String request = "";

  @Element(name = "hid1020", required = false)
  @Namespace(reference = "https://services.backend.example/MobileContactServices/")
  @Path("s:Body")
  public final String getRequest() {
    return this.request;
  }

  @Element(name = "hid1020", required = false)
  @Namespace(reference = "https://services.backend.example/MobileContactServices/")
  @Path("s:Body")
  public final void setRequest(String request) {
    this.request = request;
  }
}
