/*
 * Builds a list of device-facility links from a SAX stream, decrypting each of the four text
 * fields with the Crypto key. startElement clears the text buffer and opens a new list or a new
 * link object, characters appends text chunks, and endElement either decrypts a field into the
 * open link or appends the finished link to the list. The list element must open before any link
 * closes, and a link must open before its fields close, or the add and setters run on null. Crypto
 * and the log are fetched in the constructor, so no setup call is needed before parsing.
 */
package com.garvira.android.app.eNetMessenger.model.soapXmlHandlers;

import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.eNet.ENET_DEVICE_FACILITY_LINK;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GDSoapDeviceFacilityLinkListXmlHandler extends DefaultHandler {

	private ArrayList<ENET_DEVICE_FACILITY_LINK> m_listDeviceFacilityLink;
	private ENET_DEVICE_FACILITY_LINK m_pDeviceFacilityLink;
	
	private final String DEVICE_FACILITY_LIST_TAG = "a:mgdfllrb";
	private final String DEVICE_FACILITY_LINK_TAG = "a:mdflc";
	private final String DEVICE_ID_TAG = "a:mdfld";
	private final String DEVICE_NAME_TAG = "a:mdfle";
	private final String FACILITY_ID_TAG = "a:mdflf";
	private final String FACILITY_NAME_TAG = "a:mdflg";
	
	private StringBuffer buffer = new StringBuffer();
	private Crypto m_pCrypto;
	private GDLog m_pLog;
	
    public GDSoapDeviceFacilityLinkListXmlHandler() {
    	super();
    	
    	m_pCrypto = Crypto.getSingletonInstance();
    	m_pLog = GDLog.getSingletonInstance();
    }
	
	/**
	 * Returns the handler's own list, not a copy, or null if no list element was seen.
	 */
	public ArrayList<ENET_DEVICE_FACILITY_LINK> getAllDeviceFacilityLinkList() {
		return m_listDeviceFacilityLink;
	}
 
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);

		// Reset per element so a field's value does not carry text left from earlier siblings.
		buffer.setLength(0);
	 
		if( qName.equals(DEVICE_FACILITY_LIST_TAG) ){
			// A second list element replaces the list and drops links gathered under the first.
			m_listDeviceFacilityLink = new ArrayList<ENET_DEVICE_FACILITY_LINK>();
		}
		else if( qName.equals(DEVICE_FACILITY_LINK_TAG) ){
			m_pDeviceFacilityLink = new ENET_DEVICE_FACILITY_LINK();
		}
	}
 
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		
	    if( qName.equals(DEVICE_FACILITY_LINK_TAG) ){
	    	// Each closing link tag adds the object once; field tags closing after this but before
	    	// the next link opens would still write into the object already in the list.
	    	m_listDeviceFacilityLink.add(m_pDeviceFacilityLink);
	    }
	    else if( qName.equals(DEVICE_ID_TAG) ) {
	    	
	    	// If decryption throws, the link keeps an empty device id and is still added when its
	    	// element closes.
	    	String strDecryptedDeviceId = "";
	    	try {
				// decrypt the device id
				strDecryptedDeviceId = m_pCrypto.decrypt(buffer.toString(), m_pCrypto.getEncryptionKey());
	    	}
	    	catch(Exception ex) {
	    		if(ex != null) {
	    			m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
	    		}
	    		
	    		m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: DEVICE_ID_TAG", GDLog.isDebugLogEnabled);
	    	}
			
	    	m_pDeviceFacilityLink.setDeviceId(strDecryptedDeviceId);
	    }
	    else if( qName.equals(DEVICE_NAME_TAG) ){
	    	String strDecryptedDeviceName = "";
	    	
	    	try {
	    		// decrypt the device name
	    		strDecryptedDeviceName = m_pCrypto.decrypt(buffer.toString(), m_pCrypto.getEncryptionKey());
	    	}
	    	catch(Exception ex) {
	    		if(ex != null) {
	    			m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
	    		}
	    		
	    		m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: DEVICE_NAME_TAG", GDLog.isDebugLogEnabled);
	    	}
	    	
	    	m_pDeviceFacilityLink.setDeviceName(strDecryptedDeviceName);
	    }
	    else if( qName.equals(FACILITY_ID_TAG) ){
	    	String strDecryptedFacilityId = "";
	    	
	    	try {
	    		// decrypt the facility id
	    		strDecryptedFacilityId = m_pCrypto.decrypt(buffer.toString(), m_pCrypto.getEncryptionKey());
	    	}
	    	catch(Exception ex) {
	    		if(ex != null) {
	    			m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
	    		}
	    		
	    		m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: FACILITY_ID_TAG", GDLog.isDebugLogEnabled);
	    	}
	    	
	    	m_pDeviceFacilityLink.setFacilityId(strDecryptedFacilityId);
	    }
	    else if( qName.equals(FACILITY_NAME_TAG) ){
	    	String strDecryptedFacilityName = "";
	    	
	    	try {
	    		// decrypt the facility name
	    		strDecryptedFacilityName = m_pCrypto.decrypt(buffer.toString(), m_pCrypto.getEncryptionKey());
	    	}
	    	catch(Exception ex) {
	    		if(ex != null) {
	    			m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
	    		}
	    		
	    		m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: FACILITY_NAME_TAG", GDLog.isDebugLogEnabled);
	    	}
	    	
	    	m_pDeviceFacilityLink.setFacilityName(strDecryptedFacilityName);
	    }
	}
 
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// A single text run can arrive over several calls, so the chunks are appended rather than
		// assigned to get the whole value.
		this.buffer.append(ch, start, length);
	}
}
