/*
 * Declares storage operations for Attachment rows: bulk insert and delete, deletion by message
 * alone or by message and path, single and list lookups, and an observable list for one message.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.lifecycle.LiveData;

import com.garvira.android.app.eNetMessenger.database.entity.Attachment;

import java.util.List;

public interface AttachmentDao {

    void insertAttachments(Attachment... attachments);

    void deleteAttachments(Attachment... attachments);

    int deleteAttachmentFromDatabase(long messageId);

    int deleteAttachmentFromDatabase(long messageId, String path);

    Attachment fetchAttachments(long messageId, int rowNumber);

    List<Attachment> fetchAttachments(String path);

    List<Attachment> fetchAttachments();

    List<Attachment> getAttachments(long messageId);

    LiveData<List<Attachment>> getObservableAttachments(long messageId);

}
