/*
 * View contract that VideoContactsPresenter calls back into: it reports validation errors, reloads
 * the list or removes a row, opens the edit dialog, starts a call and hands over the contacts
 * cursor.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

import android.database.Cursor;

public interface VideoContactsListener {

    void sipAddressCannotBeEmptyError();
    void videoContactAlreadyExistsError(String displayName, String sipAddress);
    void reloadVideoContacts(int refreshRequest);
    void openDialogVideoContact(String displayName, String sipAddress, long localDatabaseId);
    void videoContactDeleted(int position);
    void performCallAction(String sipAddress, String displayName);
    Cursor getVideoContactsCursor();
}
