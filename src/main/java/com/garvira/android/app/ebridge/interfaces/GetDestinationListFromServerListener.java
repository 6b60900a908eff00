/*
 * Completion and failure callbacks, each receiving the same int servicesId argument.
 */
package com.garvira.android.app.ebridge.interfaces;

public interface GetDestinationListFromServerListener {
    void onGetDestinationListFromServerComplete(int servicesId);
    void onGetDestinationListFromServerFailed(int servicesId);
}
