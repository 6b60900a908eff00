/*
 * Parses a SAX stream of devices into ENET_DEVICE objects, decrypting four text fields with the
 * current user's key rather than the Crypto key. startElement clears the text buffer and opens the
 * list or a fresh device, characters appends text, and endElement switches on the qualified name
 * to decrypt a field into the open device or append it to the list. setCurrentUser must be called
 * before parsing, because it supplies both the key source and the log used on decrypt failure.
 * Tags match on the exact qualified name, so the same elements under another namespace prefix are
 * ignored.
 */
package com.garvira.android.app.eNetMessenger.model.soapXmlHandlers;

import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.eNet.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.model.eNet.User;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GDSoapDeviceListXmlHandler extends DefaultHandler {

	// The list of device associated to the current user
	private ArrayList<ENET_DEVICE> m_listDevice;
	// The current device parsed from the XML
	private ENET_DEVICE m_pDevice;
	// The user for which the devices belong to
	private User m_pCurrentUser;
	
	// XML properties
	private final String DEVICE_LIST_TAG = "a:mgdlrb";
	/**
	 * Switch case labels need compile-time constants; these qualify because each is a final field
	 * initialised with a literal, so making one non-final or computed would stop the switch in
	 * endElement compiling.
	 */
	private final String DEVICE_TAG = "a:mmdc";
	private final String DEVICE_TYPE_TAG = "a:mmdd";
	private final String DEVICE_ID_TAG = "a:mmde";
	private final String OTHER_DEVICE_ID_TAG = "a:mmdf";
	private final String DEVICE_NAME_TAG = "a:mmdg";
	
	private StringBuffer buffer = new StringBuffer();
	
	private Crypto m_pCrypto;
	private GDLog m_pLog;
    
    public GDSoapDeviceListXmlHandler() {
    	super();
    	
    	// Only Crypto is fetched here; the log arrives with setCurrentUser.
    	m_pCrypto = Crypto.getSingletonInstance();
    }
    
    public void setCurrentUser(User pUser) {
    	m_pCurrentUser = pUser;
    	
    	m_pLog = GDLog.getSingletonInstance();
    }
	
	/**
	 * Stays null until a list element opens.
	 */
	public ArrayList<ENET_DEVICE> getAllDeviceList() {
		return m_listDevice;
	}
 
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);

		buffer.setLength(0);
	 
		if( qName.equals(DEVICE_LIST_TAG) ){
			m_listDevice = new ArrayList<ENET_DEVICE>();
		}
		else if( qName.equals(DEVICE_TAG) ){
			m_pDevice = new ENET_DEVICE();
		}
	}
 
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		
		// A qName matching no case leaves the state unchanged, so wrapper elements only clear the
		// buffer.
		switch(qName){
		
		// End of element tag
		case DEVICE_TAG:
			m_listDevice.add(m_pDevice);
			break;
			
		// Retrieve encrypted values
		case DEVICE_TYPE_TAG:
			
			String strDecryptedDeviceType = "";
			
			try {
				// decrypt the device type
				strDecryptedDeviceType = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
			}
			catch(Exception ex) {
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: DEVICE_TYPE_TAG", GDLog.isDebugLogEnabled);
			}
			
			// On decrypt failure the device type is set to the empty string and parsing continues.
			m_pDevice.setDeviceType(strDecryptedDeviceType);
			break;
			
		case DEVICE_ID_TAG:
			
			String strDecryptedDeviceId = "";
			
			try{
				// decrypt the device id
				strDecryptedDeviceId = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
			}
			catch(Exception ex) {
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: DEVICE_ID_TAG", GDLog.isDebugLogEnabled);
			}
			
			m_pDevice.setDeviceId(strDecryptedDeviceId);
			break;
			
		case OTHER_DEVICE_ID_TAG:
			
			String strDecryptedSecondaryDeviceId = "";
			
			try{
				// decrypt the secondary device id
				strDecryptedSecondaryDeviceId = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
			}
			catch(Exception ex) {
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: OTHER_DEVICE_ID_TAG", GDLog.isDebugLogEnabled);
			}
			
			// The value from OTHER_DEVICE_ID_TAG goes to the secondary id, kept apart from the
			// primary device id.
			m_pDevice.setSecondaryDeviceId(strDecryptedSecondaryDeviceId);
			break;
			
		case DEVICE_NAME_TAG:
			
			String strDecryptedDeviceName = "";
			
			try{
				// decrypt the device name
				strDecryptedDeviceName = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
			}
			catch(Exception ex) {
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: DEVICE_NAME_TAG", GDLog.isDebugLogEnabled);
			}
			
			m_pDevice.setDeviceName(strDecryptedDeviceName);
			break;
			
		}
	}
 
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// Text may arrive in several chunks, so appending keeps the whole value for endElement.
		this.buffer.append(ch, start, length);
	}
}
