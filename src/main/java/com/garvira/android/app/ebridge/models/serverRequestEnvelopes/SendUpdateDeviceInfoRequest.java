/*
 * Builds a SOAP envelope carrying a list of device-info key/value pairs. Three nested holder
 * classes mirror the element nesting Envelope/Body/hid0013/request/b:hid0015, and the pairs are
 * written as repeated entries at the innermost level. updateDeviceInfo supplies the list, and
 * getSoapEnvelope then serializes everything to a string, returning an empty string if that
 * throws.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import com.garvira.android.app.ebridge.models.eNet.KeyValueOfStringString;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SendUpdateDeviceInfoRequest {

	/**
	 * Starts with an empty holder chain, so serializing before updateDeviceInfo produces the
	 * structure with no pairs.
	 */
	@Path("s:Body") @Element(name = "hid0013", required = false) @Namespace(reference = "http://GD.GDServer.Services/HIPAADeviceServices/") private UpdateBody mobileUpdateDeviceInfo = new UpdateBody();


	private static class UpdateBody {
		/**
		 * Declares the b and i prefixes. The b prefix is what the element name b:hid0015 in
		 * RequestContent depends on.
		 */
		@Element(name = "request", required = false) @NamespaceList({@Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "b"),@Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "i")}) RequestContent request = new RequestContent();
	}
	static class RequestContent {
		/**
		 * Declares the c prefix used by the list entry name c:KeyValueOfstringstring.
		 */
		@SuppressWarnings("CanBeFinal") @Element(name = "b:hid0015", required = false) @NamespaceList(@Namespace(reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays", prefix = "c")) DeviceInfoContent deviceInfoContent = new DeviceInfoContent();
	}

	private static class DeviceInfoContent {
		/**
		 * inline = true writes each pair directly under b:hid0015 as its own entry element, with
		 * no wrapping list element.
		 */
		@SuppressWarnings("FieldCanBeLocal")
		@ElementList(entry = "c:KeyValueOfstringstring", inline = true, required = false) List<KeyValueOfStringString> deviceInfoList = new ArrayList<>();
	}

	public void updateDeviceInfo(List<KeyValueOfStringString> deviceInfoList)
	{
		// Stores the caller's list itself, not a copy, so changes made to that list before
		// serialization still appear in the envelope.
		mobileUpdateDeviceInfo.request.deviceInfoContent.deviceInfoList = deviceInfoList;
	}

	public String getSoapEnvelope(){
		String envelope;
		try{
			StringWriter soapEnvelope = new StringWriter();
			Persister p= new Persister();
			p.write(this, soapEnvelope);
			envelope = soapEnvelope.getBuffer().toString();
		}
		catch(Exception e){
			return "";
		}

		return envelope;
	}
}
