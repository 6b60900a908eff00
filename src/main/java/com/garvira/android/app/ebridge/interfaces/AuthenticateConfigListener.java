/*
 * Outcome callbacks: success with no data, or failure with an int servicesID.
 */
package com.garvira.android.app.ebridge.interfaces;

public interface AuthenticateConfigListener {
    void onUserAuthenticated();
    void onUserAuthenticationFailed(int servicesID);
}
