/*
 * Parses the SAX stream of a file-transaction response and turns an encrypted file name, Base64
 * file contents and an encrypted extension into one attachment on a pending message. Before
 * parsing, callers set the user, which supplies the decryption key and the log, and the pending
 * message; a streaming path is optional. startElement clears a shared text buffer and characters
 * fills it. endElement then acts on the closing tag: the name tag picks the target path and
 * creates the attachment, the contents tag appends the decoded bytes to the inbox file and runs
 * file decryption, and the extension tag sets the attachment's type and adds it to the message.
 */
package com.garvira.android.app.eNetMessenger.model.soapXmlHandlers;

import android.util.Base64;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.eNet.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.model.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.model.eNet.User;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.model.utils.GDUtils;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GDSoapGetFileTransactionXmlHandler extends DefaultHandler  
{
	//GLOBAL TAGS
	private final String FILE_TRANSACTION_TAG = "a:mftc";
	private final String FILE_NAME_TAG = "a:mftd1";
	private final String FILE_CONTENTS_TAG = "a:mftd3";
	private final String FILE_EXTENSION_TAG = "a:mftd4";
	
	/**
	 * Text of the element being parsed. It is cleared at every start tag, so at an end tag it
	 * holds only the characters read since the most recent start tag.
	 */
	private StringBuffer buffer;
	
	private User m_pCurrentUser;
	private GDEnetMsg m_pCurrentPendingMsg;
	private GDLog m_pLog;
	private String m_strStreamFilePath;
	/**
	 * Set only when the name tag is handled with no streaming path. The contents step runs only
	 * while this is non-empty, and nothing resets it between parses.
	 */
	private String m_strUniqueFileName;
	private Crypto m_pCrypto;
	
	/**
	 * Created at the name tag and added to the pending message at the extension tag, so the name
	 * must arrive before the extension for the attachment to carry its path.
	 */
	private ENET_ATTACHMENT pAttachment;
	
	/***** Constructor *****/
	public GDSoapGetFileTransactionXmlHandler() 
	{
		buffer = new StringBuffer();
		m_strStreamFilePath = "";
		m_strUniqueFileName = "";
		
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
	
	public void setStreamingFilePath(String strFilePath)
	{
		m_strStreamFilePath = strFilePath;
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
					
		switch(qName)
		{
			case FILE_TRANSACTION_TAG:
				break;
				
			case FILE_NAME_TAG:
				try
				{
					// Update AttachmentList
					String strOrignalFilename = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
					// Backslashes become slashes so that File.getName keeps only the last path
					// segment whatever separator the sender used; for example, C:\docs\a.pdf
					// becomes a.pdf.
					strOrignalFilename = new File(strOrignalFilename.replace('\\', '/')).getName();
					// Without a streaming path, the file goes to the inbox under the name returned
					// by GDUtils.getUniqueFileName. Otherwise the caller's path is used as is and
					// the unique name is left unchanged.
					if(GDUtils.isEmpty(m_strStreamFilePath))
					{
						m_strUniqueFileName = GDUtils.getUniqueFileName(eNetMessengerApp.HOME_INBOX_DIRECTORY, strOrignalFilename);
						strOrignalFilename = eNetMessengerApp.HOME_INBOX_DIRECTORY + "/" + m_strUniqueFileName;
					}
					else
					{
						strOrignalFilename= m_strStreamFilePath;
					}
					
					File file = new File(strOrignalFilename);
					// The inbox directory is created whenever the target file is missing, even
					// when the target is a streaming path elsewhere.
					if(!file.exists())
					{
						File path = new File(eNetMessengerApp.HOME_INBOX_DIRECTORY);
						path.mkdirs();	
					}
					
					pAttachment = new ENET_ATTACHMENT();
					pAttachment.setFilePath(file.getPath());
				}
				catch (Exception e) 
				{
					// On failure before the assignment below, pAttachment keeps whatever value it
					// already had.
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
					m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: FILE_NAME_TAG", GDLog.isDebugLogEnabled);
				}
				break;
				
			case FILE_CONTENTS_TAG: // BASE64 should be always bundled AFTER the FILE_NAME_TAG !!!
				// Writes only into the inbox file named at the name tag, so an empty unique name
				// skips the whole step, including decryption.
				if(!GDUtils.isEmpty(m_strUniqueFileName))
				{
					String strEncryptedFilePath = eNetMessengerApp.HOME_INBOX_DIRECTORY + "/" + m_strUniqueFileName;
					
					// Decode PDF
					byte[] pdfAsBytes = Base64.decode(buffer.toString(), 0);
					
					// Write PDF
					File filePath = new File(strEncryptedFilePath);
					
					FileOutputStream os = null;
					try 
					{
						// The stream is opened in append mode, so several contents elements for
						// the same name accumulate in one file.
						os = new FileOutputStream(filePath, true);
						os.write(pdfAsBytes);
						os.flush();
						os.close();
					} 
					catch (FileNotFoundException e) 
					{
						m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
						m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: FILE_CONTENTS_TAG (FileNotFoundException)", GDLog.isDebugLogEnabled);
					} 
					catch (IOException e) 
					{
						m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
						m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: FILE_CONTENTS_TAG (IOException)", GDLog.isDebugLogEnabled);
					}
					finally
					{
						// The stream is already closed in the try block; this second close covers
						// the paths where write or flush threw first.
						if(os != null)
						{
							try
							{
								os.close();
							}
							catch (IOException e)
							{
								m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
							}
						}
					}
					
					/*** Decrypt File ***/
					String strDecryptedFilePath = eNetMessengerApp.HOME_INBOX_DIRECTORY + "/dec_" + m_strUniqueFileName;
					
					File file = new File(strEncryptedFilePath);
					// File decryption reads the encrypted inbox file and targets a sibling with a
					// dec_ prefix, for example inbox/a.pdf to inbox/dec_a.pdf, and runs only if
					// the encrypted file exists.
					if(file.exists())
					{
						if(Crypto.getSingletonInstance().decryptFile(strEncryptedFilePath, strDecryptedFilePath))
						{
							/*** Delete decrypted file ***/
							file = new File(strDecryptedFilePath);
							file.delete();
						}
					}					
				}
				break;
				
			case FILE_EXTENSION_TAG:
				if(pAttachment != null)
				{
					// Stays empty when decryption throws, so identifyAttachmentType receives ""
					// and the attachment is still added to the message.
					String strDecryptedExtension = "";
					
					try
					{
						strDecryptedExtension = m_pCrypto.decrypt(buffer.toString(), m_pCurrentUser.getEncryptionKey());
					}
					catch (Exception e) 
					{
						m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
						m_pLog.writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: FILE_EXTENSION_TAG", GDLog.isDebugLogEnabled);
					}
					
					pAttachment.setFileType(GDUtils.identifyAttachmentType(strDecryptedExtension));
					
					// Add attachment to the current pending msg attachment's list
                    m_pCurrentPendingMsg.addAttachment(pAttachment);
				}				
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
