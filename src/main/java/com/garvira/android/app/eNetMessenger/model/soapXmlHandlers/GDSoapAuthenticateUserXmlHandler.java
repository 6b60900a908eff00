/*
 * Reads a SAX stream of an authentication reply into a User supplied beforehand. characters
 * appends text to a buffer that startElement clears, and endElement matches the prefixed qualified
 * name against the tag constants and converts that element's text. setCurrentUser must run before
 * parsing, because it also fetches the log used when decryption fails. The three failure flags
 * force authenticated to false and pick one error code by a fixed priority.
 */
package com.garvira.android.app.eNetMessenger.model.soapXmlHandlers;

import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.eNet.User;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GDSoapAuthenticateUserXmlHandler extends DefaultHandler {
	
	private User m_pCurrentUser;
	
	private GDLog m_pLog;

	private final String DEVICE_ID_TAG = "a:AS1u";
	private final String IS_AUTHENTICATED_TAG = "a:BB47";
	private final String DEVICE_LOCKED_OUT = "a:CYB1";
	private final String USERNAME_DOES_NOT_EXISTS = "a:DAdd";
	private final String INVALID_PASSWORD = "a:EFqf";
	
	private StringBuffer buffer = new StringBuffer();
	
	public User getCurrentUser() {
		return m_pCurrentUser;
	}
	
	/**
	 * This is the only place m_pLog is assigned, so without this call the catch block in
	 * endElement has no log to write to.
	 */
	public void setCurrentUser(User pUser) {
		m_pCurrentUser = pUser;
		
		m_pLog = GDLog.getSingletonInstance();
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);
	    
		// Clearing on every start leaves only the text of the latest opened element, so each leaf
		// tag reads its own value.
		buffer.setLength(0);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		
		if( qName.equals(DEVICE_ID_TAG) ){
			
			String strDecryptedDeviceId = "";
			try {
				// decrypt the device id
				Crypto crypto = Crypto.getSingletonInstance();
				// Decrypts with the key held by Crypto rather than a per-user key; on any
				// exception the device id is stored as the empty string.
				strDecryptedDeviceId = crypto.decrypt(buffer.toString(), crypto.getEncryptionKey());
			}
			catch(Exception ex) {
				if(ex != null){
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(ex), GDLog.isDebugLogEnabled);
				}
				
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: DEVICE_ID_TAG", GDLog.isDebugLogEnabled);
			}

			m_pCurrentUser.setDeviceId(strDecryptedDeviceId);
		}
		else if( qName.equals(IS_AUTHENTICATED_TAG) ){
			// parseBoolean gives true only for "true" in any letter case. If this element came
			// after a failure flag, it would set authenticated back to true.
			m_pCurrentUser.setAuthenticated( Boolean.parseBoolean( buffer.toString() ) );
		}
		else if(qName.equals(DEVICE_LOCKED_OUT)){
			// Lockout acts on true, while the two checks below act on anything but "true", so an
			// empty element there counts as a failure.
			if( Boolean.parseBoolean( buffer.toString() ) ) {
				// If the device is locked out, then set the user account to unauthenticated even if it is set to authenticated
				m_pCurrentUser.setAuthenticated(false);
				
				m_pCurrentUser.setAuthenticationError( User.AUTH_FAILED_USER_LOCKED );
			}
		}
		else if( qName.equals(USERNAME_DOES_NOT_EXISTS) ) {
			if( !Boolean.parseBoolean( buffer.toString() ) ){
				// If the username does not exist, then set the user account to unauthenticated even if it is set to authenticated
				m_pCurrentUser.setAuthenticated(false);
				
				// Priority is lockout, then unknown username, then wrong password, whatever the
				// element order: a password code set earlier is replaced here, and a later lockout
				// replaces both.
				if( m_pCurrentUser.getAuthenticationError() != User.AUTH_FAILED_USER_LOCKED ){
					m_pCurrentUser.setAuthenticationError( User.AUTH_FAILED_USERNAME_DOES_NOT_EXISTS );
				}
			}
		}
		else if( qName.equals(INVALID_PASSWORD) ) {
			if( !Boolean.parseBoolean( buffer.toString() ) ){
				// if the password is incorrect, then set the user account to unauthenticated even if it is set to authenticated
				m_pCurrentUser.setAuthenticated(false);
				
				if( m_pCurrentUser.getAuthenticationError() != User.AUTH_FAILED_USER_LOCKED && m_pCurrentUser.getAuthenticationError() != User.AUTH_FAILED_USERNAME_DOES_NOT_EXISTS ){
					m_pCurrentUser.setAuthenticationError( User.AUTH_FAILED_INCORRECT_PASSWORD );
				}
			}
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		this.buffer.append(ch, start, length);
	}
}
