/*
 * Links the video-contacts view to MyDatabase. A save request with a null or empty SIP address
 * gets an error. Otherwise it updates an existing row, or inserts a new one only if no row has the
 * same SIP address, and the view is then told to reload. The edit, delete and call actions read
 * the row at an adapter position from the view's cursor and pass on its id, displayName and
 * sipAddress columns. The save path keeps its inputs in fields, so the private steps rely on
 * updateDatabaseWithVideoContact having set them first.
 */
package com.garvira.android.app.eNetMessenger.presenter;

import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.fragments.VideoContactsFragment;
import com.garvira.android.app.eNetMessenger.interfaces.VideoContactsListener;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;

public class VideoContactsPresenter {

    private final MyDatabase database;
    private final VideoContactsListener view;
    /**
     * A value of -1 marks a contact that is not yet in the database; any other value is used as
     * the row id to update.
     */
    private long localDatabaseId;
    private String sipAddress, displayName;

    public VideoContactsPresenter(VideoContactsListener view, MyDatabase database) {
        this.view = view;
        this.database = database;
    }

    public void updateDatabaseWithVideoContact(long localDatabaseId, String displayName, String sipAddress) {
        this.localDatabaseId = localDatabaseId;
        this.displayName = displayName;
        this.sipAddress = sipAddress;
        checkIfSipAddressIsEmpty();
    }

    private void checkIfSipAddressIsEmpty() {
        if (sipAddress == null || sipAddress.isEmpty()) {
            view.sipAddressCannotBeEmptyError();
        } else {
            checkIfVideoContactNeedsToBeUpdated();
        }
    }

    private void checkIfVideoContactNeedsToBeUpdated() {
        if (localDatabaseId == -1) checkIfVideoContactAlreadyExist();
        else updateVideoContact();
    }

    /**
     * The duplicate check matches on SIP address only, so any matching row blocks the insert even
     * if its display name differs. The cursor is closed before the decision.
     */
    private void checkIfVideoContactAlreadyExist(){
        Cursor videoContacts = database.fetchVideoContactWithSipAddress(sipAddress);
        videoContacts.moveToFirst();
        int count = videoContacts.getCount();
        videoContacts.close();
        if (count == 0) addNewVideoContact();
        else view.videoContactAlreadyExistsError(displayName, sipAddress);
    }

    private void updateVideoContact() {
        database.updateVideoContactFromDatabase(localDatabaseId, displayName, sipAddress);
        view.reloadVideoContacts(VideoContactsFragment.REFRESH_VIDEO_CONTACTS);
    }

    private void addNewVideoContact() {
        database.insertVideoContactIntoDatabase(displayName, sipAddress);
        view.reloadVideoContacts(VideoContactsFragment.REFRESH_VIDEO_CONTACTS);
    }

    public void editVideoContactRecyclerViewItem(int position) {
        Cursor videoContacts = view.getVideoContactsCursor();
        // The position must index an existing row; the result of moveToPosition is not checked
        // before the columns are read.
        videoContacts.moveToPosition(position);
        long id = videoContacts.getLong(videoContacts.getColumnIndex("id"));
        String displayName = videoContacts.getString(videoContacts.getColumnIndex("displayName"));
        String sipAddress = videoContacts.getString(videoContacts.getColumnIndex("sipAddress"));
        view.openDialogVideoContact(displayName, sipAddress, id);
    }

    public void deleteVideoContactFromDatabase(int position) {
        Cursor videoContacts = view.getVideoContactsCursor();
        // The row id is read before the delete, so the view is then told which position to drop.
        videoContacts.moveToPosition(position);
        long id = videoContacts.getLong(videoContacts.getColumnIndex("id"));
        database.deleteVideoContactFromDatabase(id);
        view.videoContactDeleted(position);
    }

    public void callContact(int position) {
        Cursor videoContacts = view.getVideoContactsCursor();
        videoContacts.moveToPosition(position);
        String sipAddress = videoContacts.getString(videoContacts.getColumnIndex("sipAddress"));
        String displayName = videoContacts.getString(videoContacts.getColumnIndex("displayName"));
        view.performCallAction(sipAddress, displayName);
    }

    public Cursor getVideoContactsCursor(){ return database.fetchAllVideoContacts(); }
}
