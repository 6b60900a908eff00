/*
 * Fetches the device's encryption key from the contact service and stores it, decrypted, on the
 * User.getInstance() object. getKey encrypts that user's device id into a SOAP request and sends
 * it through HttpURLConnectionRequest with this object as the callback. onResponse parses the XML
 * reply, decrypts the key into the user, and notifies the listeners. Every failure here is
 * reported as code 12. Sign-on callers must call setSignOnProcessListener before getKey(Context),
 * as AuthenticateUser does; on success they also trigger a background refresh of the destination
 * list.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.helpers.Destinations;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.interfaces.GetEncryptionKeyListener;
import com.garvira.android.app.ebridge.interfaces.SignOnProcessListener;
import com.garvira.android.app.ebridge.models.eNet.User;
import com.garvira.android.app.ebridge.models.networking.HttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.GetEncryptionKeyForDeviceRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.GetEncryptionKeyForDeviceResponse;

import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetEncryptionKeyForDevice implements HttpURLConnectionRequest.HttpURLConnectionRequestListener
{
	private GetEncryptionKeyListener getEncryptionKeyListener;
	private SignOnProcessListener signOnProcessListener;
	Logger gdLog = LoggerFactory.getLogger(this.getClass());
	private Context context;
	private SharedPreferences preferences;
	/**
	 * The device id for the request is read from this shared instance, so that instance must
	 * already hold the decrypted device id before getKey runs.
	 */
	private User user = User.getInstance();
	/**
	 * Passed on unchanged to the destination-list fetch that runs after the key arrives.
	 */
	private final DataManager dataManager;

	public GetEncryptionKeyForDevice(DataManager dataManager)
	{
		this.dataManager = dataManager;
	}

	/*
	 * Try to get the encryption key for the user device
	 * context - Context. Will be used to retrieve values from shared preferences.
	 */
	public void getKey(Context context, GetEncryptionKeyListener getEncryptionKeyListener)
	{
		this.getEncryptionKeyListener = getEncryptionKeyListener;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.getKey(context);
	}
	
	/*
	 * Try to get the encryption key for the user device
	 * context - Context. Kept for use once the key is acquired.
	 */
	void getKey(Context context)
	{
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		try
		{
			gdLog.info("Started to create request");
			GetEncryptionKeyForDeviceRequest request = new GetEncryptionKeyForDeviceRequest();
			request.setEncryptedDeviceId(GdUtils.encryptStringV1(user.getDeviceId()));
			String requestMessage = request.getSoapEnvelope();
			gdLog.debug("Generated xml request");
			gdLog.debug("Finished creating request");
			new HttpURLConnectionRequest(requestMessage, Constants.getContactServiceUri(preferences), "http://contacts.example/HIPAAContactServices/IHIPAAContactService/bv1", getHttpURLConnectionRequestListener());
			gdLog.info("Request sent to server");
		}
		catch(Exception ex)
		{
			// Exceptions raised while encrypting the id or building or starting the request are
			// reported as code 12.
			onError(12);
			gdLog.error("Failed to create request");
			gdLog.error(ex.getMessage());
			gdLog.trace(Log.getStackTraceString(ex));
		}
	}
	
	/**
	 * Notifies each listener that is set; with neither set, the failure is dropped silently.
	 */
	private void onError(int errorCode)
	{
		if(signOnProcessListener != null)
		{
			signOnProcessListener.OnError(errorCode);
		}
		if(getEncryptionKeyListener != null)
		{
			getEncryptionKeyListener.onGetEncryptionKeyFailed(errorCode);
		}
	}

	@Override
	public void onErrorResponse(String message)
	{
		onError(12);
	}

	/**
	 * Parsing runs on whatever thread delivers the callback, because no thread is started here;
	 * any exception, including one from decryption, becomes code 12.
	 */
	@Override
	public void onResponse(String response)
	{
		gdLog.debug("Got the server response");
		try
		{
			gdLog.info("Starting to parse the response");
			Persister serializer = new Persister();
			GetEncryptionKeyForDeviceResponse parsedResponse = serializer.read(GetEncryptionKeyForDeviceResponse.class, response, false);
			gdLog.debug("Successfully parsed the response");
			
			setEncryptionKey(parsedResponse.getEncryptedEncryptionKey());
			
			encryptionKeyAcquired();
		}
		catch(Exception ex)
		{
			onError(12);
			gdLog.error("Failed to parse the response");
			gdLog.error(ex.getMessage());
			gdLog.trace(Log.getStackTraceString(ex));
		}

	}

	/**
	 * The key arrives encrypted and is decrypted before storage, so the User holds the usable key.
	 */
	private void setEncryptionKey(String encryptedEnryptionKey)
	{
		String decryptedEncryptionKey = GdUtils.decryptString(encryptedEnryptionKey);
		user.setEncryptionKey(decryptedEncryptionKey);
	}
	
	/**
	 * The destination fetch runs on its own thread with a null second argument, and OnComplete(2)
	 * is sent without waiting for it to finish.
	 */
	private void encryptionKeyAcquired()
	{
		if(signOnProcessListener != null)
		{
			new Thread(() -> Destinations.getSingletonInstance(context.getApplicationContext()).getDestinationListFromServer(this.dataManager, null), "getDestinationListFromServer").start();
			signOnProcessListener.OnComplete(2);
		}
		if(getEncryptionKeyListener != null)
		{
			getEncryptionKeyListener.onEncryptionKeyAcquired();
		}
	}

	/**
	 * Package-private so that only classes in this package, such as AuthenticateUser, can attach
	 * the sign-on listener before calling getKey(Context).
	 */
	void setSignOnProcessListener(SignOnProcessListener signOnProcessListener)
	{
		this.signOnProcessListener = signOnProcessListener;
	}

	private HttpURLConnectionRequest.HttpURLConnectionRequestListener getHttpURLConnectionRequestListener()
	{
		return this;
	}
}
