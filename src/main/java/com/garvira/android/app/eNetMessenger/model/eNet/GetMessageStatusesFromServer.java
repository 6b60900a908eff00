/*
 * Declares an empty class that has no fields or methods.
 */
package com.garvira.android.app.eNetMessenger.model.eNet;

public class GetMessageStatusesFromServer {
}
