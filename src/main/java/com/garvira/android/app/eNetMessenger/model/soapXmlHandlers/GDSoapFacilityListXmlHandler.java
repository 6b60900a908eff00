/*
 * Turns a SAX stream of facilities into an ENET_FACILITY list, decrypting each id and name with
 * the current user's key. startElement clears the text buffer and opens the list or a new
 * facility, characters appends text, and endElement decrypts a field into the open facility or
 * appends the facility when its element closes. setCurrentUser must run before parsing, because it
 * sets both the key source and the log the catch blocks write to. The list element must open
 * before the first facility closes.
 */
package com.garvira.android.app.eNetMessenger.model.soapXmlHandlers;

import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.eNet.ENET_FACILITY;
import com.garvira.android.app.eNetMessenger.model.eNet.User;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GDSoapFacilityListXmlHandler extends DefaultHandler {
	
	// The list of facilities associated to the current user
	private ArrayList<ENET_FACILITY> m_listFacility;
	// The user for which the facilities belong to
	private User m_pCurrentUser;
	// The current facility parsed in the xml
	private ENET_FACILITY m_currentFacility;
	
	private GDLog m_pLog;

	// XML properties
	private final String FACILITY_LIST_TAG = "a:mgflrb";
	private final String FACILITY_TAG = "a:mfc";
	private final String FACILITY_ID_TAG = "a:mfd";
	private final String FACILITY_NAME_TAG = "a:mfe";

	  
	private StringBuffer buffer = new StringBuffer();
	private Crypto m_pCrypto;
	
    public GDSoapFacilityListXmlHandler() {
    	super();
    	
    	m_pCrypto = Crypto.getSingletonInstance();
    }
    
    public void setCurrentUser(User pUser) {
    	m_pCurrentUser = pUser;
    	
    	m_pLog = GDLog.getSingletonInstance();
    }
	
	/**
	 * Returns the handler's own list, or null if no list element appeared.
	 */
	public ArrayList<ENET_FACILITY> getFacilityList() {
		return m_listFacility;
	}
 
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);

		buffer.setLength(0);
		
		if( qName.equals(FACILITY_LIST_TAG) ){
			m_listFacility = new ArrayList<ENET_FACILITY>();
		}
		else if( qName.equals(FACILITY_TAG) ){
			// Each facility element gets a fresh object, so the one already added to the list is
			// not overwritten by the next facility's fields.
			m_currentFacility = new ENET_FACILITY();
		}
	}
 
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		
	    if( qName.equals(FACILITY_TAG) ){
	    	// A facility whose id or name element is absent is still added, with that field never
	    	// set by this handler.
	    	m_listFacility.add(m_currentFacility);
	    }
	    else if( qName.equals(FACILITY_ID_TAG) ){
	    	
	    	String strDecryptedFacilityId = "";
	    	
	    	try {
	    		// decrypt facility id
	    		strDecryptedFacilityId = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
	    	}
	    	catch(Exception ex) {
	    		m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
	    		m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: FACILITY_ID_TAG", GDLog.isDebugLogEnabled);
	    	}
			
			m_currentFacility.setFacilityId(strDecryptedFacilityId);
	    }
	    else if( qName.equals(FACILITY_NAME_TAG) ){
	    	
	    	String strDecryptedFacilityName = "";
	    	
	    	try {
	    		// decrypt facility name
	    		strDecryptedFacilityName = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
	    	}
	    	catch(Exception ex) {
	    		m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
	    		m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: FACILITY_NAME_TAG", GDLog.isDebugLogEnabled);
	    	}
	    	
	    	m_currentFacility.setFacilityName(strDecryptedFacilityName);
	    }
	}
 
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// Several calls can deliver one text run, so chunks are appended until endElement reads
		// the buffer.
		this.buffer.append(ch, start, length);
	}
}
