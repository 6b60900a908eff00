/*
 * Reads the server transaction id for a message from the SAX stream of a start-transaction
 * response. setCurrentUser supplies the decryption key and the log, and setCurrentMsg supplies the
 * message to update; both must be called before parsing. Element text collects in a buffer that
 * each start tag clears. At the a:mthd end tag, that text is decrypted into the message and the
 * result is logged.
 */
package com.garvira.android.app.eNetMessenger.model.soapXmlHandlers;

import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.model.eNet.User;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GDSoapStartTransactionXmlHandler extends DefaultHandler 
{
	//GLOBAL TAGS
	final String TRANSACTION_ID_TAG = "a:mthd";
	
	/**
	 * Cleared at every start tag, so at the a:mthd end tag it holds only that element's text.
	 */
	private StringBuffer buffer;
	
	private User m_pCurrentUser;
	private GDEnetMsg m_pCurrentMsg;
	private GDLog m_pLog;
	private Crypto m_pCrypto;
			
	/***** Constructor *****/
	public GDSoapStartTransactionXmlHandler() 
	{
		buffer = new StringBuffer();
		m_pCrypto = Crypto.getSingletonInstance();
	}
	
	public void setCurrentUser(User pUser)
	{
		m_pCurrentUser = pUser;
		m_pLog = GDLog.getSingletonInstance(); 
	}
	
	public void setCurrentMsg(GDEnetMsg pMsg)
	{
		m_pCurrentMsg = pMsg;
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException 
	{
		super.startElement(namespaceURI, localName, qName, attributes);
		
		// Current Tag Element
		buffer.setLength(0);
	}
	

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		super.endElement(uri, localName, qName);
					
		if(qName.equals(TRANSACTION_ID_TAG))
		{
			String strDecryptedTransactionId = "";
			
			try
			{
				strDecryptedTransactionId = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
			}
			catch (Exception e) 
			{
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: TRANSACTION_ID_TAG", GDLog.isDebugLogEnabled);
			}
			
			// Set even when decryption failed, in which case the transaction id is the empty
			// string.
			m_pCurrentMsg.setTransactionId(strDecryptedTransactionId);
			
			// Logs the message's local database id next to the new transaction id, for example
			// "GDSoapStartTransactionXmlHandler: 12: abc".
			GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_INFO, "GDSoapStartTransactionXmlHandler: " + m_pCurrentMsg.getLocalDatabaseId() + ": " + strDecryptedTransactionId, GDLog.isDebugLogEnabled);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		super.characters(ch, start, length);
		buffer.append(ch, start, length);
	}

}
