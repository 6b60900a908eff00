/*
 * Fills the fields of an existing pending message from the SAX stream of a text-transaction
 * response. setCurrentUser must run before parsing, because it supplies the decryption key and
 * sets up the log that every catch block writes to; setCurrentPendingMsg supplies the message that
 * endElement writes into. Text collects in a buffer that each start tag clears. Each recognised
 * end tag converts that text: the created date is converted from GMT, the acknowledge flag is
 * parsed, and the other fields are decrypted with the user's key.
 */
package com.garvira.android.app.eNetMessenger.model.soapXmlHandlers;

import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.model.eNet.User;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.model.utils.GDUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GDSoapGetTextTransactionXmlHandler extends DefaultHandler 
{
	//GLOBAL TAGS
	private final String CREATED_DATE_TAG = "a:mtc6";
	private final String SENDER_DEVICE_ID_TAG = "a:mtc7";
	private final String SUBJECT_TAG = "a:mtc8";
	private final String SENDER_DEVICE_NAME_TAG = "a:mtc10";
	private final String REQUIRES_ACK_TAG = "a:mtc9";
	private final String TEXT_MSG_TAG = "a:mttd";
	
	/**
	 * Holds only the characters read since the most recent start tag.
	 */
	private StringBuffer buffer;
	
	private User m_pCurrentUser;
	private GDEnetMsg m_pCurrentPendingMsg;
	private Crypto m_pCrypto;
	private GDLog m_pLog;
	
	/***** Constructor *****/
	public GDSoapGetTextTransactionXmlHandler() 
	{
		buffer = new StringBuffer();
		
		m_pCrypto = Crypto.getSingletonInstance();
	}
	
	public void setCurrentUser(User pUser)
	{
		m_pCurrentUser = pUser;
		m_pLog = GDLog.getSingletonInstance(); 
	}
	
	public void setCurrentPendingMsg(GDEnetMsg pMsg)
	{
		m_pCurrentPendingMsg = pMsg;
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
					
		if(qName.equals(CREATED_DATE_TAG)) 
		{
				// The date is used as sent and is not decrypted, unlike the text fields.
				m_pCurrentPendingMsg.setSentTime(GDUtils.getLocalTimeFromGmtTime(buffer.toString()));
		}
		else if(qName.equals(SENDER_DEVICE_ID_TAG))
		{
			String strDecryptedSenderDeviceId = "";
				
			try
			{
				strDecryptedSenderDeviceId = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
			}
			catch (Exception e) 
			{
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: SENDER_DEVICE_ID_TAG", GDLog.isDebugLogEnabled);
			}
				
			// A failed decryption is logged and the field is still set, to the empty string; the
			// subject, device name and body branches behave the same way.
			m_pCurrentPendingMsg.setSenderDeviceId(strDecryptedSenderDeviceId);
		}
		else if(qName.equals(SUBJECT_TAG))
		{
			String strDecryptedSubject = "";
				
			try
			{
				strDecryptedSubject = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
			}
			catch (Exception e) 
			{
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: SUBJECT_TAG", GDLog.isDebugLogEnabled);
			}
				
			m_pCurrentPendingMsg.setSubject(strDecryptedSubject);
		}
		else if(qName.equals(REQUIRES_ACK_TAG))
		{
			// Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
			// including an empty element, gives false.
			m_pCurrentPendingMsg.setRequestAcknowledge(Boolean.parseBoolean(buffer.toString()));
		}
		else if(qName.equals(SENDER_DEVICE_NAME_TAG))
		{
			String strDecryptedSenderDeviceName = "";
			
			try
			{
				strDecryptedSenderDeviceName = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
			}
			catch (Exception e) 
			{
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: SENDER_DEVICE_NAME_TAG", GDLog.isDebugLogEnabled);
			}
			
			m_pCurrentPendingMsg.setSenderDeviceName(strDecryptedSenderDeviceName);
		}
		else if(qName.equals(TEXT_MSG_TAG))
		{			
			String strDecryptedBody = ""; 

			try
			{
				strDecryptedBody = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
			}
			catch (Exception e) 
			{
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
				m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: TEXT_MSG_TAG", GDLog.isDebugLogEnabled);
			}
	
			// The Body is sent URL-encoded
			try 
			{
				// URLDecoder turns + into a space and %XX sequences into characters. For example,
				// Hi+there%0D%0A decodes to "Hi there" followed by CR LF, and the next step turns
				// that into a single LF before GDUtils.trimTrailingWhitespace runs.
				strDecryptedBody = URLDecoder.decode(strDecryptedBody, "UTF-8");
			}
			catch (UnsupportedEncodingException e) 
			{
				// On this path the body continues to the newline step still URL-encoded.
				e.printStackTrace();
			}

			// Since the incoming stream contains \r\n, we should replace it with \n
			strDecryptedBody = (String) GDUtils.trimTrailingWhitespace(strDecryptedBody.replaceAll("\r\n", "\n"));
			m_pCurrentPendingMsg.setBody(strDecryptedBody);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		super.characters(ch, start, length);
		buffer.append(ch, start, length);
	}
}
