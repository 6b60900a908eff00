/*
 * Builds the SOAP request that carries file content, name, length, row counts, priority, receiver
 * id and transaction id, and writes it to a file rather than keeping it in memory. Each setter
 * forwards into the body object. getSoapEnvelope serializes the state present when it is called,
 * so set every field first.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import com.garvira.android.app.ebridge.helpers.AppStatus;

import java.io.File;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class SendFileTransactionForDeviceRequest {

	@Path("s:Body") @Element(name = "mv1", required = false) @Namespace(reference = "http://GD.GDServer.Services/HIPAATransactionServices/") private mv1 body = new mv1();

	/* Serializes the envelope into fileRequest.txt in the home directory, replacing any earlier one */
	public File getSoapEnvelope(Logger logger)
	{
		try{
			// A file left over from an earlier request is deleted first. If the delete fails, this
			// is only logged and the write is still attempted.
			if(new File(AppStatus.HOME_DIRECTORY + "/fileRequest.txt").exists()) {
				//noinspection ConstantConditions
				if (!new File(AppStatus.HOME_DIRECTORY + "/fileRequest.txt").delete())
					logger.error("Failed to delete fileRequest.txt");
			}
			// SendTextAndFilesTransactionToDevicesRequest uses this same fixed path, so building
			// either request replaces the other's file. Use or send the file before building the
			// next request.
			File requestFile = new File(AppStatus.HOME_DIRECTORY + "/fileRequest.txt");
			new Persister().write(this, requestFile);
			return requestFile;
		}
		catch(OutOfMemoryError | Exception e){
			return null;
		}
	}

	public void setFileContent(String fileContent)
	{
		body.setFileContent(fileContent);
	}
    public void setFileName(String fileName)
	{
		body.setFileName(fileName);
	}
    public void setFileLength(long fileLength)
	{
		body.setFileLength(fileLength);
	}
    public void setNumberOfRows(int numOfRows)
	{
		body.setNumberOfRows(numOfRows);
	}
	public void setPriority(int priority)
	{
		body.setPriority(priority);
	}
	public void setReceiverDeviceId(String receiverDeviceId)
	{
		body.setReceiverDeviceId(receiverDeviceId);
	}
	public void setCurrentSentRowNumber(int currentSentRowNumber)
	{
		// Forwards to the body's setCurrentSetRowNumber, whose name differs from this method's.
		body.setCurrentSetRowNumber(currentSentRowNumber);
	}
	public void setTransactionId(String value)
	{
		body.setTransactionId(value);
	}

}
