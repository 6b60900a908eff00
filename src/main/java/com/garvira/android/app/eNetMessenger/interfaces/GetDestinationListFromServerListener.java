/*
 * Callback pair reporting either completion with an integer result or failure with an integer
 * error code.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

public interface GetDestinationListFromServerListener {

    void onGetDestinationListFromServerComplete(int getDestinationListMessage);

    void onGetDestinationListFromServerFailed(int errorCode);

}
