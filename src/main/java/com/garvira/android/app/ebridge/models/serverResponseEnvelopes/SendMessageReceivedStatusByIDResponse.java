/*
 * Maps an XML Envelope reply carrying the Header ActivityId plus received flag, success flag and
 * received time from Body/sv1Response/sv1Result, with each value optional.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class SendMessageReceivedStatusByIDResponse {
	@Element(name = "ActivityId", required = false)
	@Path("Header")
	String activity;
	/**
	 * Kept as raw text and stays null when mstrsrd is absent.
	 */
	@Element(name="mstrsrd", required = false)
	@Path("Body/sv1Response/sv1Result")
	private String receivedTime;
	/**
	 * Both flags fall back to false when their elements are missing.
	 */
	@Element(name="mstrsrb", required = false)
	@Path("Body/sv1Response/sv1Result")
	private boolean isReceived;
	@Element(name="mstrsrc", required = false)
	@Path("Body/sv1Response/sv1Result")
	private boolean isSucceeded;
	public String getReceivedTime() {return receivedTime;}
	public boolean getIsReceived() {return isReceived;}
	public boolean getIsSucceeded() {return isSucceeded;}
}
