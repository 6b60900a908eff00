/*
 * Declares how Attachment records are stored, changed, removed and looked up, keyed mostly by the
 * owning message id, with further lookups by path or by row number within a message. Next to the
 * plain List results, one query returns LiveData, so observers can follow a message's attachments
 * as they change.
 */
package com.garvira.android.app.ebridge.database.dao;

import androidx.lifecycle.LiveData;

import com.garvira.android.app.ebridge.database.entity.Attachment;

import java.util.List;

/**
 * Accessor to the application database
 */
public interface AttachmentDao {

  long insert(Attachment attachment);

  void insert(List<Attachment> attachmentList);

  void update(List<Attachment> attachmentList);

  void insertAttachments(Attachment ... attachments);

  void delete(String whereClauseTbl, String selectIds);

  void deleteAttachments(Attachment ... attachments);

  List<Attachment> getAttachments(long messageId);

  LiveData<List<Attachment>> getObservableAttachments(long messageId);

  Attachment fetchAttachments(long messageId, int rowNumber);

  List<Attachment> fetchAttachments(String path);

  List<Attachment> fetchAttachments();

  int deleteAttachmentFromDatabase(long messageId);

  int deleteAttachmentFromDatabase(long messageId, String path);

}
