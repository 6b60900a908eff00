/*
 * Builds the SOAP envelope for signing out: a single text element hid1020 inside s:Body, in the
 * contact-services namespace, carrying whatever string the constructor or setRequest supplies.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import kotlin.e.b.i;
import kotlin.e.b.v;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
@Root(name = "Envelope")
public final class RequestSignOut
{

    private String request;

    @Namespace(reference = "https://GD.GDServer.Services/MobileContactServices/", prefix = "")
    @Element(name = "hid1020", required = false)
    @Path(value = "s:Body")
    public final String getRequest() {
        return this.request;
    }

    @Namespace(reference = "https://GD.GDServer.Services/MobileContactServices/", prefix = "")
    @Element(name = "hid1020", required = false)
    @Path(value = "s:Body")
    public final void setRequest( String  value) {
        i.g(value, "<set-?>");
        this.request = value;
    }

    public RequestSignOut()
    {
        // The default payload comes from ExtensionsKt.getEMPTY, so a new instance can be
        // serialized without any further calls.
        this.request = ExtensionsKt.getEMPTY(v.caR);
    }
}
