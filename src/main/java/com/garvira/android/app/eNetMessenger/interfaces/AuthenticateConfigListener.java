/*
 * Callback pair reporting either successful authentication or failure with an integer error code.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

public interface AuthenticateConfigListener {

    void onUserAuthenticated();

    void onUserAuthenticationFailed(int errorCode);
}
