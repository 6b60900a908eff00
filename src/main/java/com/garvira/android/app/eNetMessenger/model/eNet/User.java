/*
 * Holds the outcome of a sign-in attempt: device id, encryption key, an authenticated flag and an
 * error code from the AUTH_ constants. The flag and the code are set separately, so nothing ties a
 * true flag to AUTH_SUCCESSFUL.
 */
package com.garvira.android.app.eNetMessenger.model.eNet;

public class User {
	
	private String m_strEncryptionKey;
	
	private String m_strDeviceId;
	
	private boolean m_bAuthenticated;
	
	/**
	 * A new object holds 0, which equals AUTH_SUCCESSFUL before any attempt has been recorded.
	 */
	private int m_nAuthenticationError;
	
	public static int AUTH_SUCCESSFUL = 0;
	
	public static int AUTH_FAILED_USERNAME_DOES_NOT_EXISTS = 1;
	
	public static int AUTH_FAILED_INCORRECT_PASSWORD = 2;
	
	public static int AUTH_FAILED_USER_LOCKED = 3;
	
	public static int AUTH_FAILED_UNKNOWN = 4;
	
	public String getDeviceId() {
		return m_strDeviceId;
	}

	public void setDeviceId(String strDeviceId) {
		this.m_strDeviceId = strDeviceId;
	}	

	public boolean isAuthenticated() {
		return m_bAuthenticated;
	}


	public void setAuthenticated(boolean isAuthenticated) {
		this.m_bAuthenticated = isAuthenticated;
	}

	/**
	 * Get Encryption Key
	 * @return encryptionKey Encryption Key
	 */
	public String getEncryptionKey() {
		return m_strEncryptionKey;
	}

	/**
	 * Set Encryption Key
	 * @param strEncryptionKey Encryption Key
	 */
	public void setEncryptionKey(String strEncryptionKey) {
		this.m_strEncryptionKey = strEncryptionKey;
	}
	
	public int getAuthenticationError() {
		return m_nAuthenticationError;
	}
	
	public void setAuthenticationError(int pnError) {
		this.m_nAuthenticationError = pnError;
	}
}
