/*
 * Signs a user on against the contact service and records the result on the User object passed in.
 * One of two public authenticate overloads stores either a sign-on listener or a plain
 * authentication listener, then the private authenticate builds a request with the encrypted user
 * name and password on a worker thread and hands it to HttpURLConnectionRequest with this object
 * as callback. onResponse parses the XML reply on another thread, runs the setters in a fixed
 * order to derive the authenticated flag and an error code, and then calls either
 * userAuthenticated or onError. For sign-on callers, success goes on to a
 * GetEncryptionKeyForDevice key request.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.database.entity.Role;
import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.interfaces.AuthenticateUserListener;
import com.garvira.android.app.ebridge.interfaces.SignOnProcessListener;
import com.garvira.android.app.ebridge.models.eNet.User;
import com.garvira.android.app.ebridge.models.networking.HttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.AuthenticateUserRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.AuthenticateUserResponse;

import java.util.ArrayList;

import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthenticateUser implements HttpURLConnectionRequest.HttpURLConnectionRequestListener
{
	/**
	 * Listener fields are not cleared between calls, so if both overloads have run on one
	 * instance, onError and userAuthenticated notify both listeners.
	 */
	private SignOnProcessListener signOnProcessListener;
	private AuthenticateUserListener authenticateUserListener;
	Logger gdLog = LoggerFactory.getLogger(this.getClass());
	private Context context;
	private SharedPreferences preferences;
	private User user;
	private DataManager dataManager;

	/**
	 * The context, user and data manager given here are kept in fields and used again when the
	 * response arrives.
	 */
	public void authenticate(Context context, User user, SignOnProcessListener signOnProcessListener, DataManager dataManager)
	{
		this.signOnProcessListener = signOnProcessListener;
		this.user = user;
		this.dataManager = dataManager;
		this.authenticate(context);
	}
	
	/*
	 * Try to authenticate the user
	 * context - Context. Will be used to access shared preferences.
	 */
	private void authenticate(Context context)
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		final String userName = this.user.getUserName();
		final String password = this.user.getPassword();
		this.context = context;
		
		// Empty credentials fail at once with code 7 on the caller's thread, and no request is
		// sent.
		if(userName.equals("") || password.equals(""))
		{
			onError(7);
			gdLog.warn("Username and/or password was null");
		}
		else
		{
			// Encryption and the start of the HTTP request happen off the calling thread; any
			// exception there, including from encryption, is reported as code 7.
			Thread authenticationRequestThread = new Thread( () ->
			{
				try
				{
					gdLog.info("Started to create request");
					AuthenticateUserRequest request = new AuthenticateUserRequest();
					request.setEncryptedUsername(GdUtils.encryptStringV1(userName));
					request.setEncryptedPassword(GdUtils.encryptStringV1(password));
					String requestMessage = request.getSoapEnvelope();
					gdLog.debug("Generated xml request");
					gdLog.debug("Finished creating request");
					// Called only when a data manager was given; the returned value is not used in
					// this method.
					if(dataManager != null) dataManager.getAuthorizationToken();
					new HttpURLConnectionRequest(requestMessage, Constants.getContactServiceUri(preferences), "http://contacts.example/HIPAAContactServices/IHIPAAContactService/av1", getHttpURLConnectionRequestListener());
					gdLog.info("Request sent to server");
				}
				catch(Exception ex)
				{
					onError(7);
					gdLog.error("Failed to create request");
					gdLog.error(ex.getMessage());
					gdLog.trace(Log.getStackTraceString(ex));
				}
			}, "authenticate-user-request");
			
			authenticationRequestThread.start();
		}

	}

	/**
	 * Routes an error code to whichever listeners are set; if neither is set, the code is dropped.
	 */
	private void onError(int errorCode)
	{
		if(signOnProcessListener != null) signOnProcessListener.OnError(errorCode);
		if(authenticateUserListener != null) authenticateUserListener.onUserAuthenticationFailed(errorCode);
	}

	public void authenticate(Context context, User user, AuthenticateUserListener authenticateUserListener, DataManager dataManager)
	{
		this.authenticateUserListener = authenticateUserListener;
		this.user = user;
		this.dataManager = dataManager;
		this.authenticate(context);
	}
	
	@Override
	public void onErrorResponse(String message)
	{
		// The failure is reported with code 11 whatever the message says, on a new thread, so
		// listeners never run on the networking callback's thread.
		Thread authenticationResponseErrorThread = new Thread(() -> onError(11), "authenticate-user-error");
		authenticationResponseErrorThread.start();
	}

	@Override
	public void onResponse(String response)
	{
		Thread authenticationResponseThread = new Thread(() ->
		{
			gdLog.debug("Got the server response");
			try
			{
				gdLog.info("Starting to parse the response");
				Persister serializer = new Persister();
				// A parse failure, or any later exception in this block, is reported as code 7
				// from the catch below.
				AuthenticateUserResponse parsedResponse = serializer.read(AuthenticateUserResponse.class, response, false);
				gdLog.debug("Successfully parsed the response");
				// Clears any earlier error so that a reused User starts from 0; the setters that
				// follow may raise it again.
				user.setAuthenticationError(0);
				
				// The raw encrypted id from the response goes to updateUserDeviceId, and
				// setDeviceId then stores the decrypted form on the user.
				user.updateUserDeviceId(parsedResponse.getDeviceId(), context);
				
				setDeviceId(parsedResponse.getDeviceId());
				
				setIsAuthenticated(parsedResponse.getIsAuthenticated());
				
				// Order matters: device-locked runs before user-exists, so code 10 is set first
				// and is then kept. For example, a locked device whose user does not exist ends
				// with 10, not 8.
				setIsDeviceLocked(parsedResponse.getIsDeviceLocked());
				
				setUserExists(parsedResponse.getUserExists());
				
				setInvalidPassword(parsedResponse.getInvalidPassword());
				
				setUserRoles(parsedResponse.getRoles());
				
				// Success needs both the authenticated flag and a non-empty decrypted device id;
				// if the flag is true but the id is empty and no setter changed the error, onError
				// receives 0.
				if(user.isAuthenticated() && !GdUtils.isEmpty(user.getDeviceId()))
				{
					userAuthenticated(1);
				}
				else 
				{
					onError(user.getAuthenticationError());				
				}
			}
			catch(Exception ex)
			{
				onError(7);
				gdLog.error("Failed to parse the response");
				gdLog.error(ex.getMessage());
				gdLog.trace(Log.getStackTraceString(ex));
			}
		}, "authenticate-user-response");
		
		authenticationResponseThread.start();
	}

	/**
	 * Decrypts the server's device id before storing it, so later requests that read
	 * user.getDeviceId get plain text.
	 */
	private void setDeviceId(String deviceId)
	{
		String decryptedDeviceId = GdUtils.decryptString(deviceId);
		this.user.setDeviceId(decryptedDeviceId);
	}

	private void setIsAuthenticated(boolean isAuthenticated)
	{
		this.user.setAuthenticated(isAuthenticated);
	}

	private void setIsDeviceLocked(boolean isDeviceLocked)
	{
		if(isDeviceLocked)
		{
			this.user.setAuthenticated(false);
			this.user.setAuthenticationError(10);
		}
	}

	/**
	 * A missing user forces authentication off and sets 8, unless a locked device already set 10.
	 */
	private void setUserExists(boolean userExists)
	{
		if(!userExists)
		{
			this.user.setAuthenticated(false);
			if(this.user.getAuthenticationError() != 10)
			{
				this.user.setAuthenticationError(8);
			}
		}
	}

	private void setInvalidPassword(boolean invalidPassword)
	{
		if(!invalidPassword)
		{
			this.user.setAuthenticated(false);
			if(this.user.getAuthenticationError() != 10)
			{
				if(this.user.getAuthenticationError() != 8)
				{
					this.user.setAuthenticationError(9);
				}
			}
		}
	}
	
	/**
	 * Decrypts each role's fields in place before storing the list; a null list skips the loop and
	 * is stored as null.
	 */
	private void setUserRoles(ArrayList<Role> roles)
	{
		if(roles != null)
		{
			for(Role role : roles)
			{
				role.decryptAllFields();
			}
		}
		this.user.setRoles(roles);
	}
	
	/**
	 * For sign-on callers this starts the key request first and then reports OnComplete(1); the
	 * key stage later reports through the same listener with OnComplete(2) or OnError(12).
	 */
	private void userAuthenticated(int errorCode)
	{
		if(signOnProcessListener != null)
		{
			GetEncryptionKeyForDevice getEncryptionKeyForDevice = new GetEncryptionKeyForDevice(dataManager);
			getEncryptionKeyForDevice.setSignOnProcessListener(signOnProcessListener);
			getEncryptionKeyForDevice.getKey(context);
			signOnProcessListener.OnComplete(errorCode);
		}

		if(authenticateUserListener != null)
		{
			authenticateUserListener.onUserAuthenticated();
		}
	}

	private HttpURLConnectionRequest.HttpURLConnectionRequestListener getHttpURLConnectionRequestListener()
	{
		return this;
	}
}
