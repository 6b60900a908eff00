/*
 * Builds a list of pending messages from the SAX stream of a pending-transaction list response.
 * Before parsing, the caller supplies the user, for the decryption key and the log, and the list
 * to fill. Each a:mtc start tag creates a fresh GDEnetMsg, the child end tags decrypt values into
 * it, and the a:mtc end tag appends it to the list. A shared buffer, cleared at each start tag,
 * carries the element text from characters to endElement.
 */
package com.garvira.android.app.eNetMessenger.model.soapXmlHandlers;

import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.model.eNet.User;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GDSoapPendingTransactionListXmlHandler extends DefaultHandler 
{
	//GLOBAL TAGS
	final String TRANSACTION_TAG = "a:mtc";
	final String TRANSACTION_ID_TAG = "a:mtc1";
	final String ROW_ID_TAG = "a:mtc2";
	final String TRANSACTION_TYPE_TAG = "a:mtc3";
	final String PRIORITY_TAG = "a:mtc4";
	final String TOTAL_RECORS_TAG = "a:mtc5";
	
	private StringBuffer buffer;
	
	private User m_pCurrentUser;
	private GDEnetMsg m_pCurrentPendingMsg;
	/**
	 * Supplied by setPendingTransactionList and appended to directly, so it must be set before
	 * parsing; the handler never creates one itself.
	 */
	private ArrayList<GDEnetMsg> m_listPendingMsgs;
	private Crypto m_pCrypto;
	private GDLog m_pLog;
	
	/***** Constructor *****/
	public GDSoapPendingTransactionListXmlHandler() 
	{
		buffer = new StringBuffer();
		m_pCrypto = Crypto.getSingletonInstance();
	}
	
	public void setCurrentUser(User pUser)
	{
		m_pCurrentUser = pUser;
		m_pLog = GDLog.getSingletonInstance(); 
	}
	
	/**
	 * Returns the same list object that was passed to setPendingTransactionList, now holding one
	 * entry per a:mtc element parsed.
	 */
	public ArrayList<GDEnetMsg> getPendingMsgsList()
	{
		return m_listPendingMsgs;
	}
	
	public void setPendingTransactionList(ArrayList<GDEnetMsg> pListPendingMsgs)
	{
		m_listPendingMsgs = pListPendingMsgs;
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException 
	{
		super.startElement(namespaceURI, localName, qName, attributes);
		
		// Current Tag Element
		buffer.setLength(0);
		
		// Create new element for pending transaction
		if(qName.equals(TRANSACTION_TAG)) 
		{
			m_pCurrentPendingMsg = new GDEnetMsg();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		super.endElement(uri, localName, qName);
				
		switch(qName)
		{
		
			case TRANSACTION_ID_TAG:
				String strDecryptedTransactionId = "";
				
				try
				{
					strDecryptedTransactionId = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
				}
				catch (Exception e) 
				{
					// Unlike the other fields, a failure here also logs the raw encrypted value.
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "TransactionID: " + buffer.toString(), GDLog.isDebugLogEnabled);
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: TRANSACTION_ID_TAG", GDLog.isDebugLogEnabled);
				}

				// Set even when decryption failed, as the empty string.
				m_pCurrentPendingMsg.setTransactionId(strDecryptedTransactionId);
				break;	 
		
			// Row ids are read but not stored.
			case ROW_ID_TAG:
				break;	
				
			case TRANSACTION_TYPE_TAG:
				String strDecryptedFileType = "";
				
				try
				{
					strDecryptedFileType = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
				}
				catch (Exception e) 
				{
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: TRANSACTION_TYPE_TAG", GDLog.isDebugLogEnabled);
				}

				// Only the decrypted text FFF maps to type 1. Any other value, including the empty
				// string left by a failed decryption, maps to 0.
				if(strDecryptedFileType.equals("FFF"))
				{
					m_pCurrentPendingMsg.setTransactionType(1);	 
				}				
				else
				{
					m_pCurrentPendingMsg.setTransactionType(0);
				}			
				break;
				
			case PRIORITY_TAG:
				// For example, a decrypted "3" becomes priority 2. If decryption fails, the empty
				// string reaches Integer.parseInt, and its NumberFormatException leaves endElement
				// and ends the parse.
				String strPriority = "";
				
				try
				{
					strPriority = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
				}
				catch (Exception e) 
				{
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: PRIORITY_TAG", GDLog.isDebugLogEnabled);
				}
				
				// Server priority is 1-based, the message priority 0-based
				m_pCurrentPendingMsg.setPriority(Integer.parseInt(strPriority) - 1);
				break;
				
			case TOTAL_RECORS_TAG:
				String strDecryptedNoOfRows = "";
				
				try
				{
					strDecryptedNoOfRows = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
				}
				catch (Exception e) 
				{
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: TOTAL_RECORS_TAG", GDLog.isDebugLogEnabled);
				}
				
				// As with priority, an empty or non-numeric decrypted value makes Integer.parseInt
				// throw NumberFormatException out of the parse.
				m_pCurrentPendingMsg.setNoOfRows(Integer.parseInt(strDecryptedNoOfRows));
				break;
				
			case TRANSACTION_TAG:
				// Added at the closing tag, so the message already holds every child value read
				// for it.
				m_listPendingMsgs.add(m_pCurrentPendingMsg);
				break;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		super.characters(ch, start, length);
		buffer.append(ch, start, length);
	}
}
