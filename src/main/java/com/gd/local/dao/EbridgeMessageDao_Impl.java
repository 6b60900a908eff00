/*
 * Stores and loads EbridgeMessage rows in the eBridgeMessages table through Room, with one extra
 * cleanup statement on the attachments table. The constructor compiles an insert adapter, a delete
 * adapter, two update adapters and four shared DELETE statements, all tied to one RoomDatabase.
 * Write methods run these between beginTransaction, setTransactionSuccessful and endTransaction.
 * Read methods borrow a pooled RoomSQLiteQuery, map each cursor row into a new EbridgeMessage,
 * then close the cursor and release the query. Most methods also open a Sentry child span under
 * the current span, when one exists, and mark it OK or INTERNAL_ERROR.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.EbridgeMessage;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds its compiled write statements for as long as it lives, and every call shares
 * them. Read queries are borrowed per call from Room's RoomSQLiteQuery pool and handed back before
 * the method returns or throws. Every method does blocking database work on the calling thread and
 * returns only when that work has committed, rolled back or finished reading.
 */
public final class EbridgeMessageDao_Impl implements EbridgeMessageDao {
    /**
     * The database every adapter and statement below was built from. Transactions begun on it also
     * cover the adapter calls. That is why each write method opens and closes its transaction on
     * this same object around the adapter or statement it uses.
     */
    public final RoomDatabase db;
    /**
     * Used only by delete(...), which passes it every element of its varargs array inside a single
     * transaction.
     */
    public final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Removes rows where any of sentTimeStatus, deliveredTimeStatus or openedTimeStatus equals 0.
     * Its only caller is deleteAllFailed().
     */
    public final SharedSQLiteStatement deleteAllMessagesStatement;
    /**
     * An unconditional DELETE of every message row, used only by clear(). It takes no parameters,
     * so nothing has to be bound between acquire and execute.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    /**
     * Carries one placeholder for the transactionId. deleteByTransactionId binds it after acquire
     * and before the statement runs.
     */
    public final SharedSQLiteStatement deleteByTransactionIdStatement;
    /**
     * Removes rows whose three time statuses are all 1, plus every direction 0 row. Its only
     * caller is deleteOld().
     */
    public final SharedSQLiteStatement deleteHandledStatement;
    /**
     * Used only by insert(), which passes on the row id this adapter reports for the inserted row.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * A full-row UPDATE keyed on id, shared by update() for one message and updateMessages() for a
     * list.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Runs the same SQL with the same bindings as updateAdapter, but updateAll() is its only
     * caller. A column change has to be made in both.
     */
    public final EntityDeletionOrUpdateAdapter updateListAdapter;

    /**
     * Builds each adapter and statement once. The SQL each createQuery() returns is a fixed string for the
     * life of this object.
     */
    public EbridgeMessageDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // Insert adapter. The binding code in bind() must follow the column list in createQuery() exactly:
        // parameter n fills the nth column named in the INSERT, 28 in all.
        this.insertionAdapter = new EntityInsertionAdapter<EbridgeMessage>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL and passes any other id through
                // unchanged, so id 0 reaches the table as NULL and id 42 as 42. With OR REPLACE,
                // an existing row that would break a uniqueness or primary key constraint is
                // deleted and the new row is inserted in its place. Re-inserting a message with an
                // existing key therefore overwrites all 28 columns instead of failing.
                return "INSERT OR REPLACE INTO `eBridgeMessages` (`id`,`transactionId`,`subject`,`body`,`senderDeviceName`,`senderDeviceId`,`receiverDeviceName`,`receiverDeviceId`,`totalRows`,`createdTime`,`sentTime`,`deliveredTime`,`openedTime`,`acknowledgeTime`,`direction`,`sentTimeStatus`,`deliveredTimeStatus`,`openedTimeStatus`,`acknowledgeTimeStatus`,`priority`,`messageAcknowledged`,`requestAcknowledge`,`syncStatus`,`status`,`enableTracking`,`isTrackingActive`,`receivingGroupId`,`suppressAlert`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each index here is fixed by the column order in createQuery(). Moving a column there means
            // renumbering every binding after it, in this method and in both update adapters.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, EbridgeMessage ebridgeMessage) {
                // The id is bound with no null branch. nullif in the SQL, not this code, decides
                // whether the value arrives in the table as NULL.
                supportSQLiteStatement.bindLong(1, ebridgeMessage.getId());
                // Every text column uses the same two-way branch: a null getter result becomes SQL
                // NULL through bindNull, and anything else is bound as text, including an empty
                // string. Empty strings are stored as empty text, not NULL. This matters to the
                // read queries that test sentTime = '' separately from sentTime IS NULL.
                String transactionId = ebridgeMessage.getTransactionId();
                if (transactionId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, transactionId);
                }
                String subject = ebridgeMessage.getSubject();
                if (subject == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, subject);
                }
                String body = ebridgeMessage.getBody();
                if (body == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, body);
                }
                String senderDeviceName = ebridgeMessage.getSenderDeviceName();
                if (senderDeviceName == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, senderDeviceName);
                }
                String senderDeviceId = ebridgeMessage.getSenderDeviceId();
                if (senderDeviceId == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, senderDeviceId);
                }
                String receiverDeviceName = ebridgeMessage.getReceiverDeviceName();
                if (receiverDeviceName == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, receiverDeviceName);
                }
                String receiverDeviceId = ebridgeMessage.getReceiverDeviceId();
                if (receiverDeviceId == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, receiverDeviceId);
                }
                // Integer-typed columns are tested for null and otherwise unboxed with intValue()
                // and widened to long for bindLong. For example, totalRows 12 binds 12L and a null
                // totalRows binds NULL. The getter is called twice, once for the test and once for
                // the value.
                if (ebridgeMessage.getTotalRows() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, ebridgeMessage.getTotalRows().intValue());
                }
                // createdTime is stored as whatever text the entity holds. findUnsentOlderThan
                // later passes it to SQLite datetime(), which yields a value only for text it can
                // parse as a time. The format written here therefore decides whether the row can
                // ever match that age check.
                String createdTime = ebridgeMessage.getCreatedTime();
                if (createdTime == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, createdTime);
                }
                // sentTime is sorted on by the sender, receiver and device queries (sentTime DESC)
                // and parsed by findSentOlderThan. Its stored form affects list order as well as
                // age checks. An empty string and NULL are also ordered differently, depending on
                // the query.
                String sentTime = ebridgeMessage.getSentTime();
                if (sentTime == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, sentTime);
                }
                // deliveredTime feeds the age test in findReceivedOlderThan. Leaving it null makes
                // datetime() return NULL there, which keeps a received row out of that query.
                String deliveredTime = ebridgeMessage.getDeliveredTime();
                if (deliveredTime == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, deliveredTime);
                }
                // getUnreadMessages requires openedTime IS NULL. Binding any text here, even an
                // empty string, takes the row out of the unread list whatever openedTimeStatus
                // says.
                String openedTime = ebridgeMessage.getOpenedTime();
                if (openedTime == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, openedTime);
                }
                String acknowledgeTime = ebridgeMessage.getAcknowledgeTime();
                if (acknowledgeTime == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, acknowledgeTime);
                }
                // Most filters depend on direction: the queries test direction = 0 or direction =
                // 1. A null direction binds NULL, which matches neither test. Among the reads,
                // such a row comes back only from getAllMessages, getFailedMessages when a status
                // qualifies, getById and getByMessageId.
                if (ebridgeMessage.getDirection() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, ebridgeMessage.getDirection().intValue());
                }
                // The three time statuses are compared with 1 and 0 by the delete and
                // failed-message queries. (1,1,1) qualifies a row for deleteOld. Any single 0
                // qualifies it for deleteAllFailed. A null status counts as failed in
                // getFailedMessages but matches neither delete.
                if (ebridgeMessage.getSentTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, ebridgeMessage.getSentTimeStatus().intValue());
                }
                if (ebridgeMessage.getDeliveredTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindLong(17, ebridgeMessage.getDeliveredTimeStatus().intValue());
                }
                if (ebridgeMessage.getOpenedTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindLong(18, ebridgeMessage.getOpenedTimeStatus().intValue());
                }
                // acknowledgeTimeStatus matters only to getFailedMessages, and there only for rows
                // whose requestAcknowledge is 1.
                if (ebridgeMessage.getAcknowledgeTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindLong(19, ebridgeMessage.getAcknowledgeTimeStatus().intValue());
                }
                if (ebridgeMessage.getPriority() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, ebridgeMessage.getPriority().intValue());
                }
                if (ebridgeMessage.getMessageAcknowledged() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, ebridgeMessage.getMessageAcknowledged().intValue());
                }
                // A requestAcknowledge of 1 is what makes a missing or non-1 acknowledgeTimeStatus
                // count in getFailedMessages. A null or 0 here leaves the acknowledgement status
                // out of that test.
                if (ebridgeMessage.getRequestAcknowledge() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindLong(22, ebridgeMessage.getRequestAcknowledge().intValue());
                }
                if (ebridgeMessage.getSyncStatus() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindLong(23, ebridgeMessage.getSyncStatus().intValue());
                }
                // status is matched against the literal 'database' by findUnsentOlderThan and
                // against 'done' by getAllUnsent. A null status counts as unsent in getAllUnsent
                // but never equals 'database'.
                String status = ebridgeMessage.getStatus();
                if (status == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, status);
                }
                // enableTracking and isTrackingActive come from getters whose results are cast
                // straight to long with no null branch, so these two columns always receive a
                // number from this adapter. The read methods mirror this: they call getInt on
                // those columns without an isNull test.
                supportSQLiteStatement.bindLong(25, (long) ebridgeMessage.getEnableTracking());
                supportSQLiteStatement.bindLong(26, (long) ebridgeMessage.isTrackingActive());
                // receivingGroupId is the value getLatestByChannel filters on. A null here stores
                // NULL, which the equality test there never matches, so that lookup can never
                // return the row.
                String receivingGroupId = ebridgeMessage.getReceivingGroupId();
                if (receivingGroupId == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindString(27, receivingGroupId);
                }
                // suppressAlert, bound 28th, fills the final placeholder of the INSERT. Nothing is
                // bound after it, unlike the update adapters, which need a 29th value for their
                // WHERE clause.
                if (ebridgeMessage.getSuppressAlert() == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindLong(28, ebridgeMessage.getSuppressAlert().intValue());
                }
            }
        };
        // Delete adapter. bind() binds only the id, so rows are matched on id alone and the other
        // fields of the entity passed in play no part.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<EbridgeMessage>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // A message whose id no longer exists is skipped without error, because delete()
                // never checks how many rows were removed.
                return "DELETE FROM `eBridgeMessages` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, EbridgeMessage ebridgeMessage) {
                // getId() is read once per entity. handleMultiple calls this bind once for each
                // message and then executes the statement again.
                supportSQLiteStatement.bindLong(1, ebridgeMessage.getId());
            }
        };
        // The update adapter behind update() and updateMessages(). Its SET list follows the INSERT
        // column list one to one and is followed by the id again for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<EbridgeMessage>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // 29 placeholders: 28 SET values in INSERT column order plus the WHERE id. OR
                // ABORT makes a constraint violation stop this statement, undo its own change and
                // throw. The caller's transaction then ends without setTransactionSuccessful, so
                // the whole batch rolls back. A message whose id matches no row updates nothing
                // and raises no error.
                return "UPDATE OR ABORT `eBridgeMessages` SET `id` = ?,`transactionId` = ?,`subject` = ?,`body` = ?,`senderDeviceName` = ?,`senderDeviceId` = ?,`receiverDeviceName` = ?,`receiverDeviceId` = ?,`totalRows` = ?,`createdTime` = ?,`sentTime` = ?,`deliveredTime` = ?,`openedTime` = ?,`acknowledgeTime` = ?,`direction` = ?,`sentTimeStatus` = ?,`deliveredTimeStatus` = ?,`openedTimeStatus` = ?,`acknowledgeTimeStatus` = ?,`priority` = ?,`messageAcknowledged` = ?,`requestAcknowledge` = ?,`syncStatus` = ?,`status` = ?,`enableTracking` = ?,`isTrackingActive` = ?,`receivingGroupId` = ?,`suppressAlert` = ? WHERE `id` = ?";
            }

            // Every column is written, not just the changed ones. An update made from an older
            // copy of a message puts back all 28 of that copy's values, including its status
            // fields and tracking flags.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, EbridgeMessage ebridgeMessage) {
                // Placeholder 1 sets id to the same value placeholder 29 matches on. A row's id is
                // rewritten to itself, so this adapter cannot move a row to a new id.
                supportSQLiteStatement.bindLong(1, ebridgeMessage.getId());
                String transactionId = ebridgeMessage.getTransactionId();
                if (transactionId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, transactionId);
                }
                String subject = ebridgeMessage.getSubject();
                if (subject == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, subject);
                }
                String body = ebridgeMessage.getBody();
                if (body == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, body);
                }
                String senderDeviceName = ebridgeMessage.getSenderDeviceName();
                if (senderDeviceName == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, senderDeviceName);
                }
                String senderDeviceId = ebridgeMessage.getSenderDeviceId();
                if (senderDeviceId == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, senderDeviceId);
                }
                String receiverDeviceName = ebridgeMessage.getReceiverDeviceName();
                if (receiverDeviceName == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, receiverDeviceName);
                }
                String receiverDeviceId = ebridgeMessage.getReceiverDeviceId();
                if (receiverDeviceId == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, receiverDeviceId);
                }
                if (ebridgeMessage.getTotalRows() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, ebridgeMessage.getTotalRows().intValue());
                }
                String createdTime = ebridgeMessage.getCreatedTime();
                if (createdTime == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, createdTime);
                }
                String sentTime = ebridgeMessage.getSentTime();
                if (sentTime == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, sentTime);
                }
                String deliveredTime = ebridgeMessage.getDeliveredTime();
                if (deliveredTime == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, deliveredTime);
                }
                String openedTime = ebridgeMessage.getOpenedTime();
                if (openedTime == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, openedTime);
                }
                String acknowledgeTime = ebridgeMessage.getAcknowledgeTime();
                if (acknowledgeTime == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, acknowledgeTime);
                }
                if (ebridgeMessage.getDirection() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, ebridgeMessage.getDirection().intValue());
                }
                if (ebridgeMessage.getSentTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, ebridgeMessage.getSentTimeStatus().intValue());
                }
                if (ebridgeMessage.getDeliveredTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindLong(17, ebridgeMessage.getDeliveredTimeStatus().intValue());
                }
                if (ebridgeMessage.getOpenedTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindLong(18, ebridgeMessage.getOpenedTimeStatus().intValue());
                }
                if (ebridgeMessage.getAcknowledgeTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindLong(19, ebridgeMessage.getAcknowledgeTimeStatus().intValue());
                }
                if (ebridgeMessage.getPriority() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, ebridgeMessage.getPriority().intValue());
                }
                if (ebridgeMessage.getMessageAcknowledged() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, ebridgeMessage.getMessageAcknowledged().intValue());
                }
                if (ebridgeMessage.getRequestAcknowledge() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindLong(22, ebridgeMessage.getRequestAcknowledge().intValue());
                }
                if (ebridgeMessage.getSyncStatus() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindLong(23, ebridgeMessage.getSyncStatus().intValue());
                }
                String status = ebridgeMessage.getStatus();
                if (status == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, status);
                }
                supportSQLiteStatement.bindLong(25, (long) ebridgeMessage.getEnableTracking());
                supportSQLiteStatement.bindLong(26, (long) ebridgeMessage.isTrackingActive());
                String receivingGroupId = ebridgeMessage.getReceivingGroupId();
                if (receivingGroupId == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindString(27, receivingGroupId);
                }
                if (ebridgeMessage.getSuppressAlert() == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindLong(28, ebridgeMessage.getSuppressAlert().intValue());
                }
                // Parameter 29 is the WHERE id and repeats getId(). nullif appears only in the
                // INSERT, so an entity whose id is 0 targets a row with id 0 here, never a NULL
                // id.
                supportSQLiteStatement.bindLong(29, (long) ebridgeMessage.getId());
            }
        };
        // Its SQL string and bind order are identical to updateAdapter's. updateAll() is its only
        // caller, while update() and updateMessages() go through the other adapter. The two must
        // be edited together so that all three update entry points keep writing the same columns.
        this.updateListAdapter = new EntityDeletionOrUpdateAdapter<EbridgeMessage>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE OR ABORT `eBridgeMessages` SET `id` = ?,`transactionId` = ?,`subject` = ?,`body` = ?,`senderDeviceName` = ?,`senderDeviceId` = ?,`receiverDeviceName` = ?,`receiverDeviceId` = ?,`totalRows` = ?,`createdTime` = ?,`sentTime` = ?,`deliveredTime` = ?,`openedTime` = ?,`acknowledgeTime` = ?,`direction` = ?,`sentTimeStatus` = ?,`deliveredTimeStatus` = ?,`openedTimeStatus` = ?,`acknowledgeTimeStatus` = ?,`priority` = ?,`messageAcknowledged` = ?,`requestAcknowledge` = ?,`syncStatus` = ?,`status` = ?,`enableTracking` = ?,`isTrackingActive` = ?,`receivingGroupId` = ?,`suppressAlert` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, EbridgeMessage ebridgeMessage) {
                // As in the other update adapter, parameters 1 and 29 both carry the entity id, so
                // the bind order here must also end with the id.
                supportSQLiteStatement.bindLong(1, ebridgeMessage.getId());
                String transactionId = ebridgeMessage.getTransactionId();
                if (transactionId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, transactionId);
                }
                String subject = ebridgeMessage.getSubject();
                if (subject == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, subject);
                }
                String body = ebridgeMessage.getBody();
                if (body == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, body);
                }
                String senderDeviceName = ebridgeMessage.getSenderDeviceName();
                if (senderDeviceName == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, senderDeviceName);
                }
                String senderDeviceId = ebridgeMessage.getSenderDeviceId();
                if (senderDeviceId == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, senderDeviceId);
                }
                String receiverDeviceName = ebridgeMessage.getReceiverDeviceName();
                if (receiverDeviceName == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, receiverDeviceName);
                }
                String receiverDeviceId = ebridgeMessage.getReceiverDeviceId();
                if (receiverDeviceId == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, receiverDeviceId);
                }
                if (ebridgeMessage.getTotalRows() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, ebridgeMessage.getTotalRows().intValue());
                }
                String createdTime = ebridgeMessage.getCreatedTime();
                if (createdTime == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, createdTime);
                }
                String sentTime = ebridgeMessage.getSentTime();
                if (sentTime == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, sentTime);
                }
                String deliveredTime = ebridgeMessage.getDeliveredTime();
                if (deliveredTime == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, deliveredTime);
                }
                String openedTime = ebridgeMessage.getOpenedTime();
                if (openedTime == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, openedTime);
                }
                String acknowledgeTime = ebridgeMessage.getAcknowledgeTime();
                if (acknowledgeTime == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, acknowledgeTime);
                }
                if (ebridgeMessage.getDirection() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, ebridgeMessage.getDirection().intValue());
                }
                if (ebridgeMessage.getSentTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, ebridgeMessage.getSentTimeStatus().intValue());
                }
                if (ebridgeMessage.getDeliveredTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindLong(17, ebridgeMessage.getDeliveredTimeStatus().intValue());
                }
                if (ebridgeMessage.getOpenedTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindLong(18, ebridgeMessage.getOpenedTimeStatus().intValue());
                }
                if (ebridgeMessage.getAcknowledgeTimeStatus() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindLong(19, ebridgeMessage.getAcknowledgeTimeStatus().intValue());
                }
                if (ebridgeMessage.getPriority() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, ebridgeMessage.getPriority().intValue());
                }
                if (ebridgeMessage.getMessageAcknowledged() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, ebridgeMessage.getMessageAcknowledged().intValue());
                }
                if (ebridgeMessage.getRequestAcknowledge() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindLong(22, ebridgeMessage.getRequestAcknowledge().intValue());
                }
                if (ebridgeMessage.getSyncStatus() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindLong(23, ebridgeMessage.getSyncStatus().intValue());
                }
                String status = ebridgeMessage.getStatus();
                if (status == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, status);
                }
                supportSQLiteStatement.bindLong(25, (long) ebridgeMessage.getEnableTracking());
                supportSQLiteStatement.bindLong(26, (long) ebridgeMessage.isTrackingActive());
                String receivingGroupId = ebridgeMessage.getReceivingGroupId();
                if (receivingGroupId == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindString(27, receivingGroupId);
                }
                if (ebridgeMessage.getSuppressAlert() == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindLong(28, ebridgeMessage.getSuppressAlert().intValue());
                }
                supportSQLiteStatement.bindLong(29, (long) ebridgeMessage.getId());
            }
        };
        // A statement with one placeholder and no bind code of its own. deleteByTransactionId
        // binds the value directly on the acquired statement.
        this.deleteByTransactionIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Equality on transactionId removes every row sharing that value in one execution,
                // whichever direction each row has. A NULL binding matches nothing, because NULL =
                // NULL is not true in SQL.
                return "DELETE FROM eBridgeMessages WHERE transactionId = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // There is no WHERE clause, so every message row goes. With no parameters, the
                // same compiled statement can be handed back on each clear() without any
                // rebinding.
                return "DELETE FROM eBridgeMessages";
            }
        };
        this.deleteHandledStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // A row goes when all three statuses equal 1, or when direction is 0 whatever its
                // statuses are. With direction 1, (1,1,1) is deleted, while (1,1,NULL) is kept
                // because NULL = 1 is not true. A row with direction NULL and statuses (1,1,0) is
                // also kept.
                return "DELETE FROM eBridgeMessages WHERE (sentTimeStatus =1 AND deliveredTimeStatus =1 AND openedTimeStatus = 1) OR direction =0";
            }
        };
        this.deleteAllMessagesStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // One status equal to 0 is enough: (1,0,1) and (0,NULL,NULL) are both deleted.
                // (1,NULL,1) is kept because each NULL comparison is not true. Direction plays no
                // part.
                return "DELETE FROM eBridgeMessages WHERE sentTimeStatus = 0 OR deliveredTimeStatus = 0 OR openedTimeStatus = 0";
            }
        };
    }

    /**
     * Wipes the message table in one transaction. A failure is recorded on the span, if any,
     * before the exception is rethrown and endTransaction rolls the delete back.
     */
    @Override
    public final void clear() {
        ISpan childSpan;
        // Sentry.getSpan() returns the span active in the current scope, or null when there is
        // none. A child span is created only in the first case, and every later span call is
        // guarded by the same null test. Calls made outside a traced operation therefore skip all
        // span work.
        ISpan span = Sentry.getSpan();
        if (span != null) {
            // Operation "db" with the DAO interface name as description. Every method here that
            // opens a span uses these same two strings, so a span shows the kind of work but not
            // which method made it.
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // Room throws IllegalStateException here when the call comes from a context inherited from
        // a suspending transaction that this thread does not hold. The check runs before any
        // statement is taken.
        this.db.assertNotSuspendingTransaction();
        // Taken before the transaction starts and handed back in the finally block. While this
        // caller holds the cached statement, another caller of clear() gets a separately compiled
        // one instead.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed. The count is dropped, so
            // clear() gives no sign of whether the table was already empty.
            statement.executeUpdateDelete();
            // Marking success is what makes the later endTransaction commit. If the delete throws,
            // this line is skipped and the same endTransaction rolls back instead.
            this.db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            // The failure is attached to the span only when one was started. The original
            // exception is rethrown unchanged either way.
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            // endTransaction runs on every path, and before the span is finished, so the span's
            // duration includes the commit or rollback.
            this.db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            // This call sits in the finally block, so it runs whether or not the delete threw.
            this.deleteAllStatement.release(statement);
        }
    }

    /**
     * Removes each given message by id inside one transaction. Either every delete commits, or, if
     * one throws, none do. An empty argument list runs no DELETE and commits an empty transaction.
     */
    @Override
    public final void delete(EbridgeMessage... messages) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handleMultiple binds and executes the delete once per array element, in array order.
            // It returns the total row count, which is discarded here.
            this.deleteAdapter.handleMultiple(messages);
            this.db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    /**
     * Runs the statement that removes rows with any of the three time statuses equal to 0,
     * following the same acquire, transaction and release shape as clear(). Rows whose statuses
     * are NULL stay, so a row that getFailedMessages returns can still be present after this call.
     */
    @Override
    public final void deleteAllFailed() {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllMessagesStatement.acquire();
        this.db.beginTransaction();
        try {
            // Any number of matching rows, zero included, counts as success. The count returned is
            // not used.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            // Placed in the finally block, so it also runs when the delete throws.
            this.deleteAllMessagesStatement.release(statement);
        }
    }

    /**
     * Writes every column of each message in the list, matched by id.
     */
    @Override
    public final void updateMessages(List<EbridgeMessage> list) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per list element, in list order. A failing
            // element throws out of the loop, and since setTransactionSuccessful has not run,
            // endTransaction rolls back the elements already updated. Elements whose id matches no
            // row change nothing.
            this.updateAdapter.handleMultiple(list);
            this.db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    /**
     * Deletes every row with the given transactionId, in both directions, as one transaction. The
     * shared statement is released in the finally block once the transaction has ended.
     */
    @Override
    public final void deleteByTransactionId(String transactionId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        this.db.assertNotSuspendingTransaction();
        // The parameter is bound on the acquired statement before the transaction opens. The
        // statement keeps that binding until it executes inside the transaction.
        SupportSQLiteStatement statement = this.deleteByTransactionIdStatement.acquire();
        // A null transactionId is bound as SQL NULL instead of being passed to bindString. The
        // WHERE test then matches no row, and the call deletes nothing.
        if (transactionId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, transactionId);
        }
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            // Returning the statement lets the next call reuse this compiled DELETE. This happens
            // after the transaction has ended and after the span is finished.
            this.deleteByTransactionIdStatement.release(statement);
        }
    }

    /**
     * Runs the deleteHandledStatement delete in one transaction: every row whose three time
     * statuses are all 1, plus every direction 0 row.
     */
    @Override
    public final void deleteOld() {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteHandledStatement.acquire();
        this.db.beginTransaction();
        try {
            // The deleted-row count is not returned, so callers cannot tell how many rows this
            // pass removed.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            this.deleteHandledStatement.release(statement);
        }
    }

    /**
     * Runs two updates, built from the statement classes named in its body, in one transaction and
     * without a Sentry span. The statement wrappers are created anew on every call instead of
     * being kept in fields, so each call compiles its own statements.
     */
    @Override
    public final void resetPendingStatuses() {
        this.db.assertNotSuspendingTransaction();
        final SharedSQLiteStatement bySync = new EbridgeMessageMarkDoneBySyncStatusStatement(this.db);
        final SharedSQLiteStatement bySent = new EbridgeMessageMarkDoneBySentStatusStatement(this.db);
        // Both statements are acquired before the transaction opens, so compiling either one
        // happens outside it.
        final SupportSQLiteStatement syncStatement = bySync.acquire();
        final SupportSQLiteStatement sentStatement = bySent.acquire();
        this.db.beginTransaction();
        try {
            // The sync-status statement runs before the sent-status one. Both share the same
            // transaction, so the second sees any rows the first has already changed.
            syncStatement.executeUpdateDelete();
            sentStatement.executeUpdateDelete();
            // Reached only when both executions return. A throw from either skips it, and
            // endTransaction rolls back both, so the two updates land together or not at all.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Each statement is released to its wrapper, and the wrappers go out of scope when the
            // method ends. closeQuietly then closes the compiled statements, ignoring any failure
            // to close.
            bySync.release(syncStatement);
            bySent.release(sentStatement);
            closeQuietly(syncStatement);
            closeQuietly(sentStatement);
        }
    }

    /**
     * Deletes attachment rows whose messageId has no matching id in eBridgeMessages, in one
     * transaction and without a span. The statement is compiled on each call and closed in the
     * finally block.
     */
    @Override
    public final void deleteOrphans() {
        this.db.assertNotSuspendingTransaction();
        // NOT IN with a subquery: an attachment with messageId 7 is removed when no message has id
        // 7. An attachment whose messageId is NULL is kept while the message table has any rows,
        // because NULL NOT IN a non-empty list is NULL, not true.
        final SupportSQLiteStatement statement =
                this.db.compileStatement("DELETE FROM attachments WHERE messageId NOT IN (SELECT id FROM eBridgeMessages)");
        this.db.beginTransaction();
        try {
            // The number of attachments removed is not reported to the caller.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Closed after endTransaction whether the delete succeeded or threw. A failure while
            // closing is swallowed, so it cannot replace an exception already on its way out of
            // the finally block.
            closeQuietly(statement);
        }
    }

    /**
     * Closes the statement and discards any Exception from close(). resetPendingStatuses and
     * deleteOrphans call it from their finally blocks, after the transaction has ended.
     */
    private static void closeQuietly(SupportSQLiteStatement statement) {
        try {
            statement.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads every row, unfiltered and without ORDER BY, so the list follows whatever order SQLite
     * returns. An empty table yields an empty list, never null.
     */
    @Override
    public final ArrayList<EbridgeMessage> getAllMessages() {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // The table-qualified aliases fix the result to the 28 columns in INSERT order, which is
        // why the loop below can read by position 0 through 27. The second argument, 0, is the
        // number of bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `eBridgeMessages`.`id` AS `id`, `eBridgeMessages`.`transactionId` AS `transactionId`, `eBridgeMessages`.`subject` AS `subject`, `eBridgeMessages`.`body` AS `body`, `eBridgeMessages`.`senderDeviceName` AS `senderDeviceName`, `eBridgeMessages`.`senderDeviceId` AS `senderDeviceId`, `eBridgeMessages`.`receiverDeviceName` AS `receiverDeviceName`, `eBridgeMessages`.`receiverDeviceId` AS `receiverDeviceId`, `eBridgeMessages`.`totalRows` AS `totalRows`, `eBridgeMessages`.`createdTime` AS `createdTime`, `eBridgeMessages`.`sentTime` AS `sentTime`, `eBridgeMessages`.`deliveredTime` AS `deliveredTime`, `eBridgeMessages`.`openedTime` AS `openedTime`, `eBridgeMessages`.`acknowledgeTime` AS `acknowledgeTime`, `eBridgeMessages`.`direction` AS `direction`, `eBridgeMessages`.`sentTimeStatus` AS `sentTimeStatus`, `eBridgeMessages`.`deliveredTimeStatus` AS `deliveredTimeStatus`, `eBridgeMessages`.`openedTimeStatus` AS `openedTimeStatus`, `eBridgeMessages`.`acknowledgeTimeStatus` AS `acknowledgeTimeStatus`, `eBridgeMessages`.`priority` AS `priority`, `eBridgeMessages`.`messageAcknowledged` AS `messageAcknowledged`, `eBridgeMessages`.`requestAcknowledge` AS `requestAcknowledge`, `eBridgeMessages`.`syncStatus` AS `syncStatus`, `eBridgeMessages`.`status` AS `status`, `eBridgeMessages`.`enableTracking` AS `enableTracking`, `eBridgeMessages`.`isTrackingActive` AS `isTrackingActive`, `eBridgeMessages`.`receivingGroupId` AS `receivingGroupId`, `eBridgeMessages`.`suppressAlert` AS `suppressAlert` FROM eBridgeMessages", 0);
        this.db.assertNotSuspendingTransaction();
        // Opens the cursor this method must close itself. The false argument turns off Room's
        // optional copying of the cursor, so the rows are read straight from the database cursor.
        Cursor cursor = DBUtil.query(this.db, query, false);
        ArrayList<EbridgeMessage> messages;
        try {
            try {
                // Columns are read by their fixed position in the aliased SELECT list.
                messages = new ArrayList<>(cursor.getCount());
                // The cursor starts before the first row, so moveToNext visits each row once and
                // returns false after the last. An empty result leaves the list empty.
                while (cursor.moveToNext()) {
                    EbridgeMessage ebridgeMessage = new EbridgeMessage();
                    // id is read with getLong and no isNull test, unlike the nullable columns that
                    // follow.
                    ebridgeMessage.setId(cursor.getLong(0));
                    ebridgeMessage.setTransactionId(cursor.isNull(1) ? null : cursor.getString(1));
                    ebridgeMessage.setSubject(cursor.isNull(2) ? null : cursor.getString(2));
                    ebridgeMessage.setBody(cursor.isNull(3) ? null : cursor.getString(3));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(4) ? null : cursor.getString(4));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(5) ? null : cursor.getString(5));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(6) ? null : cursor.getString(6));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(7) ? null : cursor.getString(7));
                    // A nullable integer column becomes a null Integer when the cell is NULL and a
                    // boxed Integer.valueOf(getInt) otherwise. A stored 0 therefore stays 0 and is
                    // never confused with NULL.
                    ebridgeMessage.setTotalRows(cursor.isNull(8) ? null : Integer.valueOf(cursor.getInt(8)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(9) ? null : cursor.getString(9));
                    ebridgeMessage.setSentTime(cursor.isNull(10) ? null : cursor.getString(10));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(11) ? null : cursor.getString(11));
                    ebridgeMessage.setOpenedTime(cursor.isNull(12) ? null : cursor.getString(12));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(13) ? null : cursor.getString(13));
                    ebridgeMessage.setDirection(cursor.isNull(14) ? null : Integer.valueOf(cursor.getInt(14)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(15) ? null : Integer.valueOf(cursor.getInt(15)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(16) ? null : Integer.valueOf(cursor.getInt(16)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(17) ? null : Integer.valueOf(cursor.getInt(17)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(18) ? null : Integer.valueOf(cursor.getInt(18)));
                    ebridgeMessage.setPriority(cursor.isNull(19) ? null : Integer.valueOf(cursor.getInt(19)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(21) ? null : Integer.valueOf(cursor.getInt(21)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(22) ? null : Integer.valueOf(cursor.getInt(22)));
                    ebridgeMessage.setStatus(cursor.isNull(23) ? null : cursor.getString(23));
                    // The two tracking flags are read with getInt alone, matching the adapters,
                    // which always bind them as numbers.
                    ebridgeMessage.setEnableTracking(cursor.getInt(24));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(25));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(26) ? null : cursor.getString(26));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(27) ? null : Integer.valueOf(cursor.getInt(27)));
                    messages.add(ebridgeMessage);
                }
            } catch (Exception e) {
                // This inner handler sees only Exceptions raised while mapping rows. It tags the
                // span with INTERNAL_ERROR and the throwable, then rethrows to the outer handler,
                // which does the cleanup.
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            // Cleanup for any Throwable: the cursor is closed, the span is finished with whatever
            // status it already carries, and the query is returned to the pool before rethrowing.
            // A Throwable that is not an Exception arrives here with no status set on the span.
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        // Normal path: close the cursor, finish the span as OK in a single call, then release the
        // query once nothing reads from the cursor any more.
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        // After release, the RoomSQLiteQuery may be handed to another caller, so this method does
        // not touch it again.
        query.release();
        return messages;
    }

    /**
     * Finds direction 0 messages still marked 'database' whose createdTime is at or before the
     * given Unix time in seconds. The list is in no particular order, and it is empty when nothing
     * qualifies.
     */
    @Override
    public final ArrayList<EbridgeMessage> findUnsentOlderThan(long epochSeconds) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // datetime(?, 'UNIXEPOCH') turns the bound seconds into SQLite's time text; 86400 gives
        // midnight UTC exactly one day after the epoch start. The 'UTC' modifier treats
        // createdTime as local time and converts it. In a zone two hours ahead of UTC, a
        // createdTime one hour after that cutoff becomes one hour before it and matches.
        // Unparseable createdTime text gives NULL and never matches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE direction=0 AND status='database' AND datetime(createdTime, 'UTC') <= datetime(?,'UNIXEPOCH')", 1);
        // epochSeconds is bound as an integer, so 'UNIXEPOCH' reads it as seconds. Passing
        // milliseconds would put the cutoff 1000 times further from the epoch, and far more rows
        // would qualify.
        query.bindLong(1, epochSeconds);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        ArrayList<EbridgeMessage> messages;
        try {
            try {
                // Columns are found by name because SELECT * leaves their order to the table
                // definition. A missing column makes getColumnIndexOrThrow throw
                // IllegalArgumentException before any row is read.
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                // The list is sized to the row count up front. When nothing matches, the method
                // still returns an empty list rather than null.
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EbridgeMessage ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                    messages.add(ebridgeMessage);
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return messages;
    }

    /**
     * Lists received messages for one receiver that have not been opened: direction 1,
     * openedTimeStatus NULL or 0, and no openedTime. The newest sentTime comes first.
     */
    @Override
    public final ArrayList<EbridgeMessage> getUnreadMessages(String receiverDeviceId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // A row with openedTimeStatus 0 and openedTime NULL is included. openedTimeStatus 2 is
        // excluded because it is neither NULL nor 0. openedTime '' is excluded because empty text
        // is not NULL. Direction is fixed at 1 by the filter, so sentTime alone sets the order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE direction = 1 AND (openedTimeStatus IS NULL OR openedTimeStatus = 0) AND openedTime IS NULL AND receiverDeviceId = ? ORDER BY sentTime DESC, direction DESC", 1);
        // A null receiverDeviceId binds NULL. receiverDeviceId = NULL is never true, so the result
        // is an empty list.
        if (receiverDeviceId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, receiverDeviceId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        ArrayList<EbridgeMessage> messages;
        try {
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EbridgeMessage ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                    messages.add(ebridgeMessage);
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return messages;
    }

    /**
     * Returns received (direction 1) rows for one receiver whose openedTimeStatus is NULL or
     * anything other than 1. There is no ORDER BY, so the list follows SQLite's scan order.
     */
    @Override
    public final ArrayList<EbridgeMessage> getAllByDate(String receiverDeviceId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // Looser than getUnreadMessages. openedTimeStatus 2 is included here because it is not 1,
        // and openedTime is not tested, so an opened time without status 1 still counts.
        // openedTimeStatus 1 is the only value that excludes a row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE (direction = 1 AND (openedTimeStatus IS NULL OR openedTimeStatus <> 1) AND receiverDeviceId = ?)", 1);
        // Binding NULL for a null receiver matches no row, so the list comes back empty.
        if (receiverDeviceId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, receiverDeviceId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        ArrayList<EbridgeMessage> messages;
        try {
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EbridgeMessage ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                    messages.add(ebridgeMessage);
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return messages;
    }

    /**
     * Finds received (direction 1) messages whose deliveredTime is at or before the given Unix
     * time in seconds. No status or receiver filter is applied.
     */
    @Override
    public final ArrayList<EbridgeMessage> findReceivedOlderThan(long epochSeconds) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // deliveredTime goes through the same local-to-UTC conversion as createdTime in
        // findUnsentOlderThan. A NULL or unparseable deliveredTime makes datetime() return NULL,
        // and the row is left out. A message never stamped as delivered therefore never ages out
        // through this query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE direction=1 AND datetime(deliveredTime, 'UTC') <= datetime(?,'UNIXEPOCH')", 1);
        // Seconds since the Unix epoch, read by the 'UNIXEPOCH' modifier. A value of 0 selects
        // only rows delivered at or before the epoch start itself.
        query.bindLong(1, epochSeconds);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        ArrayList<EbridgeMessage> messages;
        try {
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EbridgeMessage ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                    messages.add(ebridgeMessage);
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return messages;
    }

    /**
     * Finds sent (direction 0) messages whose sentTime is at or before the given Unix time in
     * seconds, in no particular order.
     */
    @Override
    public final ArrayList<EbridgeMessage> findSentOlderThan(long epochSeconds) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // sentTime '' and NULL both make datetime() return NULL, so unsent rows with no sent time
        // never match. Only parseable sentTime text, converted from local time to UTC, is compared
        // with the cutoff.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE direction=0 AND datetime(sentTime, 'UTC') <= datetime(?,'UNIXEPOCH')", 1);
        // Bound as a long; negative values are accepted and simply place the cutoff before the
        // epoch start.
        query.bindLong(1, epochSeconds);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        ArrayList<EbridgeMessage> messages;
        try {
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EbridgeMessage ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                    messages.add(ebridgeMessage);
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return messages;
    }

    /**
     * Lists one sender's outgoing (direction 0) messages. Rows with an empty sentTime come first,
     * then the rest from newest sentTime to oldest.
     */
    @Override
    public final ArrayList<EbridgeMessage> getAllBySender(String senderDeviceId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // The CASE yields the text '1' for sentTime '' and '0' otherwise, and DESC puts '1' first.
        // For sentTime values '', 'b', 'a' and NULL, the order is '', 'b', 'a', NULL. NULL = '' is
        // not true, so NULL falls into the '0' group, and SQLite sorts NULL lowest, which puts it
        // last under DESC.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE (direction = 0 AND senderDeviceId = ?) ORDER BY (CASE WHEN sentTime ='' THEN '1' ELSE '0' END) DESC, sentTime DESC, direction DESC", 1);
        // A null senderDeviceId binds NULL, which senderDeviceId = ? never matches, so the list is
        // empty.
        if (senderDeviceId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, senderDeviceId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        ArrayList<EbridgeMessage> messages;
        try {
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EbridgeMessage ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                    messages.add(ebridgeMessage);
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return messages;
    }

    /**
     * Lists one receiver's incoming (direction 1) messages with the same ordering rule as
     * getAllBySender: empty sentTime first, then newest sentTime, with NULL sentTime last.
     */
    @Override
    public final ArrayList<EbridgeMessage> getAllByStatus(String receiverDeviceId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // Only received rows are selected, so the direction DESC key cannot separate rows here.
        // Ties on sentTime keep whatever order SQLite produces.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE (direction = 1 AND receiverDeviceId = ?) ORDER BY (CASE WHEN sentTime ='' THEN '1' ELSE '0' END) DESC, sentTime DESC, direction DESC", 1);
        // A null receiver binds NULL, and the result is an empty list, not an error.
        if (receiverDeviceId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, receiverDeviceId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        ArrayList<EbridgeMessage> messages;
        try {
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EbridgeMessage ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                    messages.add(ebridgeMessage);
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return messages;
    }

    /**
     * Returns the full conversation list for one device: messages it sent (direction 0 with it as
     * sender) together with messages it received (direction 1 with it as receiver), in one ordered
     * list.
     */
    @Override
    public final ArrayList<EbridgeMessage> getMessagesByDeviceId(String deviceId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // Here the first group holds both NULL and '' sentTime. For sentTime '', NULL, 'b' and
        // 'a', the order is '', NULL, 'b', 'a'. When two rows share a sentTime, direction DESC
        // places the received row (1) before the sent one (0).
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE (direction = 0 AND senderDeviceId = ?) OR (direction = 1 AND receiverDeviceId = ?) ORDER BY (CASE WHEN (sentTime IS NULL OR sentTime ='') THEN '1' ELSE '0' END) DESC, sentTime DESC, direction DESC", 2);
        if (deviceId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, deviceId);
        }
        // The same deviceId fills both placeholders, one for the sender test and one for the
        // receiver test. The 2 passed to acquire must match this count.
        if (deviceId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, deviceId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        ArrayList<EbridgeMessage> messages;
        try {
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EbridgeMessage ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                    messages.add(ebridgeMessage);
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return messages;
    }

    /**
     * Returns every row, in either direction, that has not reached status 1 on all of sent,
     * delivered and opened, plus rows that asked for acknowledgement and lack it. NULL statuses
     * count as not reached.
     */
    @Override
    public final ArrayList<EbridgeMessage> getFailedMessages() {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // Examples: (1,1,1) with acknowledgeTimeStatus NULL and requestAcknowledge 1 is returned;
        // the same row with requestAcknowledge 0 is not. A row with deliveredTimeStatus NULL is
        // returned whatever else it holds. There is no ORDER BY.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `eBridgeMessages`.`id` AS `id`, `eBridgeMessages`.`transactionId` AS `transactionId`, `eBridgeMessages`.`subject` AS `subject`, `eBridgeMessages`.`body` AS `body`, `eBridgeMessages`.`senderDeviceName` AS `senderDeviceName`, `eBridgeMessages`.`senderDeviceId` AS `senderDeviceId`, `eBridgeMessages`.`receiverDeviceName` AS `receiverDeviceName`, `eBridgeMessages`.`receiverDeviceId` AS `receiverDeviceId`, `eBridgeMessages`.`totalRows` AS `totalRows`, `eBridgeMessages`.`createdTime` AS `createdTime`, `eBridgeMessages`.`sentTime` AS `sentTime`, `eBridgeMessages`.`deliveredTime` AS `deliveredTime`, `eBridgeMessages`.`openedTime` AS `openedTime`, `eBridgeMessages`.`acknowledgeTime` AS `acknowledgeTime`, `eBridgeMessages`.`direction` AS `direction`, `eBridgeMessages`.`sentTimeStatus` AS `sentTimeStatus`, `eBridgeMessages`.`deliveredTimeStatus` AS `deliveredTimeStatus`, `eBridgeMessages`.`openedTimeStatus` AS `openedTimeStatus`, `eBridgeMessages`.`acknowledgeTimeStatus` AS `acknowledgeTimeStatus`, `eBridgeMessages`.`priority` AS `priority`, `eBridgeMessages`.`messageAcknowledged` AS `messageAcknowledged`, `eBridgeMessages`.`requestAcknowledge` AS `requestAcknowledge`, `eBridgeMessages`.`syncStatus` AS `syncStatus`, `eBridgeMessages`.`status` AS `status`, `eBridgeMessages`.`enableTracking` AS `enableTracking`, `eBridgeMessages`.`isTrackingActive` AS `isTrackingActive`, `eBridgeMessages`.`receivingGroupId` AS `receivingGroupId`, `eBridgeMessages`.`suppressAlert` AS `suppressAlert` FROM eBridgeMessages WHERE sentTimeStatus IS NULL OR sentTimeStatus <>1 OR deliveredTimeStatus IS NULL OR deliveredTimeStatus <>1 OR openedTimeStatus IS NULL OR openedTimeStatus <>1 OR ((acknowledgeTimeStatus IS NULL OR acknowledgeTimeStatus <>1) AND requestAcknowledge =1)", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        ArrayList<EbridgeMessage> messages;
        try {
            try {
                // Columns are read by their fixed position in the aliased SELECT list.
                messages = new ArrayList<>(cursor.getCount());
                // Mapped by position, 0 to 27, in the same order as the aliased SELECT list above.
                // Reordering that list means changing these indexes too.
                while (cursor.moveToNext()) {
                    EbridgeMessage ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(0));
                    ebridgeMessage.setTransactionId(cursor.isNull(1) ? null : cursor.getString(1));
                    ebridgeMessage.setSubject(cursor.isNull(2) ? null : cursor.getString(2));
                    ebridgeMessage.setBody(cursor.isNull(3) ? null : cursor.getString(3));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(4) ? null : cursor.getString(4));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(5) ? null : cursor.getString(5));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(6) ? null : cursor.getString(6));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(7) ? null : cursor.getString(7));
                    ebridgeMessage.setTotalRows(cursor.isNull(8) ? null : Integer.valueOf(cursor.getInt(8)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(9) ? null : cursor.getString(9));
                    ebridgeMessage.setSentTime(cursor.isNull(10) ? null : cursor.getString(10));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(11) ? null : cursor.getString(11));
                    ebridgeMessage.setOpenedTime(cursor.isNull(12) ? null : cursor.getString(12));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(13) ? null : cursor.getString(13));
                    ebridgeMessage.setDirection(cursor.isNull(14) ? null : Integer.valueOf(cursor.getInt(14)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(15) ? null : Integer.valueOf(cursor.getInt(15)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(16) ? null : Integer.valueOf(cursor.getInt(16)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(17) ? null : Integer.valueOf(cursor.getInt(17)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(18) ? null : Integer.valueOf(cursor.getInt(18)));
                    ebridgeMessage.setPriority(cursor.isNull(19) ? null : Integer.valueOf(cursor.getInt(19)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(21) ? null : Integer.valueOf(cursor.getInt(21)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(22) ? null : Integer.valueOf(cursor.getInt(22)));
                    ebridgeMessage.setStatus(cursor.isNull(23) ? null : cursor.getString(23));
                    ebridgeMessage.setEnableTracking(cursor.getInt(24));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(25));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(26) ? null : cursor.getString(26));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(27) ? null : Integer.valueOf(cursor.getInt(27)));
                    messages.add(ebridgeMessage);
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return messages;
    }

    /**
     * Lists outgoing (direction 0) messages whose status is anything but 'done', NULL included, in
     * SQLite's scan order.
     */
    @Override
    public final ArrayList<EbridgeMessage> getAllUnsent() {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // The explicit status IS NULL test is what keeps NULL-status rows in the result, because
        // NULL <> 'done' alone is not true. So 'database' and NULL are returned, and 'done' is
        // not.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `eBridgeMessages`.`id` AS `id`, `eBridgeMessages`.`transactionId` AS `transactionId`, `eBridgeMessages`.`subject` AS `subject`, `eBridgeMessages`.`body` AS `body`, `eBridgeMessages`.`senderDeviceName` AS `senderDeviceName`, `eBridgeMessages`.`senderDeviceId` AS `senderDeviceId`, `eBridgeMessages`.`receiverDeviceName` AS `receiverDeviceName`, `eBridgeMessages`.`receiverDeviceId` AS `receiverDeviceId`, `eBridgeMessages`.`totalRows` AS `totalRows`, `eBridgeMessages`.`createdTime` AS `createdTime`, `eBridgeMessages`.`sentTime` AS `sentTime`, `eBridgeMessages`.`deliveredTime` AS `deliveredTime`, `eBridgeMessages`.`openedTime` AS `openedTime`, `eBridgeMessages`.`acknowledgeTime` AS `acknowledgeTime`, `eBridgeMessages`.`direction` AS `direction`, `eBridgeMessages`.`sentTimeStatus` AS `sentTimeStatus`, `eBridgeMessages`.`deliveredTimeStatus` AS `deliveredTimeStatus`, `eBridgeMessages`.`openedTimeStatus` AS `openedTimeStatus`, `eBridgeMessages`.`acknowledgeTimeStatus` AS `acknowledgeTimeStatus`, `eBridgeMessages`.`priority` AS `priority`, `eBridgeMessages`.`messageAcknowledged` AS `messageAcknowledged`, `eBridgeMessages`.`requestAcknowledge` AS `requestAcknowledge`, `eBridgeMessages`.`syncStatus` AS `syncStatus`, `eBridgeMessages`.`status` AS `status`, `eBridgeMessages`.`enableTracking` AS `enableTracking`, `eBridgeMessages`.`isTrackingActive` AS `isTrackingActive`, `eBridgeMessages`.`receivingGroupId` AS `receivingGroupId`, `eBridgeMessages`.`suppressAlert` AS `suppressAlert` FROM eBridgeMessages WHERE direction = 0 AND (status IS NULL OR status <>'done')", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        ArrayList<EbridgeMessage> messages;
        try {
            try {
                // Columns are read by their fixed position in the aliased SELECT list.
                messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EbridgeMessage ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(0));
                    ebridgeMessage.setTransactionId(cursor.isNull(1) ? null : cursor.getString(1));
                    ebridgeMessage.setSubject(cursor.isNull(2) ? null : cursor.getString(2));
                    ebridgeMessage.setBody(cursor.isNull(3) ? null : cursor.getString(3));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(4) ? null : cursor.getString(4));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(5) ? null : cursor.getString(5));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(6) ? null : cursor.getString(6));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(7) ? null : cursor.getString(7));
                    ebridgeMessage.setTotalRows(cursor.isNull(8) ? null : Integer.valueOf(cursor.getInt(8)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(9) ? null : cursor.getString(9));
                    ebridgeMessage.setSentTime(cursor.isNull(10) ? null : cursor.getString(10));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(11) ? null : cursor.getString(11));
                    ebridgeMessage.setOpenedTime(cursor.isNull(12) ? null : cursor.getString(12));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(13) ? null : cursor.getString(13));
                    ebridgeMessage.setDirection(cursor.isNull(14) ? null : Integer.valueOf(cursor.getInt(14)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(15) ? null : Integer.valueOf(cursor.getInt(15)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(16) ? null : Integer.valueOf(cursor.getInt(16)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(17) ? null : Integer.valueOf(cursor.getInt(17)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(18) ? null : Integer.valueOf(cursor.getInt(18)));
                    ebridgeMessage.setPriority(cursor.isNull(19) ? null : Integer.valueOf(cursor.getInt(19)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(21) ? null : Integer.valueOf(cursor.getInt(21)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(22) ? null : Integer.valueOf(cursor.getInt(22)));
                    ebridgeMessage.setStatus(cursor.isNull(23) ? null : cursor.getString(23));
                    ebridgeMessage.setEnableTracking(cursor.getInt(24));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(25));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(26) ? null : cursor.getString(26));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(27) ? null : Integer.valueOf(cursor.getInt(27)));
                    messages.add(ebridgeMessage);
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return messages;
    }

    /**
     * Looks up a single message by id and returns null when no row has that id.
     */
    @Override
    public final EbridgeMessage getById(Long id) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // id is the only filter. moveToFirst below reads at most one row even if the query
        // returned more.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE id = ?", 1);
        // A null id binds NULL; id = NULL never matches, so the method returns null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, id.longValue());
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        EbridgeMessage ebridgeMessage;
        try {
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                // moveToFirst returns false for an empty result, which leads to the null return
                // instead of an empty entity.
                if (cursor.moveToFirst()) {
                    ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                } else {
                    // Callers must handle null as "not found". No exception signals a missing row.
                    ebridgeMessage = null;
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return ebridgeMessage;
    }

    /**
     * Returns one message with the given transactionId, in either direction, or null when none
     * matches.
     */
    @Override
    public final EbridgeMessage getByMessageId(String transactionId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // There is no direction filter and no ORDER BY. When a sent and a received row share a
        // transactionId, whichever SQLite returns first is the one mapped.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE transactionId = ?", 1);
        query.bindString(1, transactionId);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        EbridgeMessage ebridgeMessage;
        try {
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                // Only the first row is read. Further rows with the same transactionId are
                // ignored.
                if (cursor.moveToFirst()) {
                    ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                } else {
                    ebridgeMessage = null;
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return ebridgeMessage;
    }

    /**
     * Like getByMessageId, but limited to received (direction 1) rows. An outgoing copy with the
     * same transactionId is never returned here.
     */
    @Override
    public final EbridgeMessage getMessageByTransactionId(String transactionId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // If a sent row and a received row share transactionId 'x', this returns the received one,
        // while getByMessageId('x') may return either.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE transactionId =? AND direction =1", 1);
        query.bindString(1, transactionId);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        EbridgeMessage ebridgeMessage;
        try {
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                if (cursor.moveToFirst()) {
                    ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                } else {
                    ebridgeMessage = null;
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return ebridgeMessage;
    }

    /**
     * Returns the newest (highest id) direction 1 row for this receivingGroupId, or null when
     * there is none.
     */
    @Override
    public final EbridgeMessage getLatestByChannel(String receivingGroupId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        // ORDER BY id DESC LIMIT 1 picks the highest id. For ids 3, 9 and 5 in the same group, row
        // 9 is returned. Sent (direction 0) rows in the group are never considered.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eBridgeMessages WHERE (direction = 1 AND receivingGroupId = ?) ORDER BY id DESC LIMIT 1", 1);
        // receivingGroupId is compared by exact equality. A different value, even one that differs
        // only in case, selects another group or none.
        query.bindString(1, receivingGroupId);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);
        EbridgeMessage ebridgeMessage;
        try {
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int transactionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
                int subjectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int senderDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceName");
                int senderDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "senderDeviceId");
                int receiverDeviceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceName");
                int receiverDeviceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiverDeviceId");
                int totalRowsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalRows");
                int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
                int sentTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTime");
                int deliveredTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTime");
                int openedTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTime");
                int acknowledgeTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTime");
                int directionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                int sentTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sentTimeStatus");
                int deliveredTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deliveredTimeStatus");
                int openedTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "openedTimeStatus");
                int acknowledgeTimeStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgeTimeStatus");
                int priorityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int messageAcknowledgedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messageAcknowledged");
                int requestAcknowledgeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "requestAcknowledge");
                int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int enableTrackingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableTracking");
                int isTrackingActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isTrackingActive");
                int receivingGroupIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivingGroupId");
                int suppressAlertColumn = CursorUtil.getColumnIndexOrThrow(cursor, "suppressAlert");
                // LIMIT 1 means at most one row exists, so moveToFirst alone decides between an
                // entity and null.
                if (cursor.moveToFirst()) {
                    ebridgeMessage = new EbridgeMessage();
                    ebridgeMessage.setId(cursor.getLong(idColumn));
                    ebridgeMessage.setTransactionId(cursor.isNull(transactionIdColumn) ? null : cursor.getString(transactionIdColumn));
                    ebridgeMessage.setSubject(cursor.isNull(subjectColumn) ? null : cursor.getString(subjectColumn));
                    ebridgeMessage.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                    ebridgeMessage.setSenderDeviceName(cursor.isNull(senderDeviceNameColumn) ? null : cursor.getString(senderDeviceNameColumn));
                    ebridgeMessage.setSenderDeviceId(cursor.isNull(senderDeviceIdColumn) ? null : cursor.getString(senderDeviceIdColumn));
                    ebridgeMessage.setReceiverDeviceName(cursor.isNull(receiverDeviceNameColumn) ? null : cursor.getString(receiverDeviceNameColumn));
                    ebridgeMessage.setReceiverDeviceId(cursor.isNull(receiverDeviceIdColumn) ? null : cursor.getString(receiverDeviceIdColumn));
                    ebridgeMessage.setTotalRows(cursor.isNull(totalRowsColumn) ? null : Integer.valueOf(cursor.getInt(totalRowsColumn)));
                    ebridgeMessage.setCreatedTime(cursor.isNull(createdTimeColumn) ? null : cursor.getString(createdTimeColumn));
                    ebridgeMessage.setSentTime(cursor.isNull(sentTimeColumn) ? null : cursor.getString(sentTimeColumn));
                    ebridgeMessage.setDeliveredTime(cursor.isNull(deliveredTimeColumn) ? null : cursor.getString(deliveredTimeColumn));
                    ebridgeMessage.setOpenedTime(cursor.isNull(openedTimeColumn) ? null : cursor.getString(openedTimeColumn));
                    ebridgeMessage.setAcknowledgeTime(cursor.isNull(acknowledgeTimeColumn) ? null : cursor.getString(acknowledgeTimeColumn));
                    ebridgeMessage.setDirection(cursor.isNull(directionColumn) ? null : Integer.valueOf(cursor.getInt(directionColumn)));
                    ebridgeMessage.setSentTimeStatus(cursor.isNull(sentTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(sentTimeStatusColumn)));
                    ebridgeMessage.setDeliveredTimeStatus(cursor.isNull(deliveredTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(deliveredTimeStatusColumn)));
                    ebridgeMessage.setOpenedTimeStatus(cursor.isNull(openedTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(openedTimeStatusColumn)));
                    ebridgeMessage.setAcknowledgeTimeStatus(cursor.isNull(acknowledgeTimeStatusColumn) ? null : Integer.valueOf(cursor.getInt(acknowledgeTimeStatusColumn)));
                    ebridgeMessage.setPriority(cursor.isNull(priorityColumn) ? null : Integer.valueOf(cursor.getInt(priorityColumn)));
                    ebridgeMessage.setMessageAcknowledged(cursor.isNull(messageAcknowledgedColumn) ? null : Integer.valueOf(cursor.getInt(messageAcknowledgedColumn)));
                    ebridgeMessage.setRequestAcknowledge(cursor.isNull(requestAcknowledgeColumn) ? null : Integer.valueOf(cursor.getInt(requestAcknowledgeColumn)));
                    ebridgeMessage.setSyncStatus(cursor.isNull(syncStatusColumn) ? null : Integer.valueOf(cursor.getInt(syncStatusColumn)));
                    ebridgeMessage.setStatus(cursor.isNull(statusColumn) ? null : cursor.getString(statusColumn));
                    ebridgeMessage.setEnableTracking(cursor.getInt(enableTrackingColumn));
                    ebridgeMessage.setIsTrackingActive(cursor.getInt(isTrackingActiveColumn));
                    ebridgeMessage.setReceivingGroupId(cursor.isNull(receivingGroupIdColumn) ? null : cursor.getString(receivingGroupIdColumn));
                    ebridgeMessage.setSuppressAlert(cursor.isNull(suppressAlertColumn) ? null : Integer.valueOf(cursor.getInt(suppressAlertColumn)));
                } else {
                    ebridgeMessage = null;
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw throwable;
        }
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return ebridgeMessage;
    }

    /**
     * Inserts or replaces one message in its own transaction and returns the row id reported for
     * it.
     */
    @Override
    public final long insert(EbridgeMessage ebridgeMessage) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // insertAndReturnId acquires the insert statement, binds the entity through the
            // adapter's bind, executes it, releases the statement and returns the row id SQLite
            // reports for the inserted row.
            long id = this.insertionAdapter.insertAndReturnId(ebridgeMessage);
            this.db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            // Returning inside try still runs the finally block. endTransaction commits after
            // setTransactionSuccessful, and the span is finished before the caller receives the
            // id.
            return id;
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    /**
     * Writes all columns of one message over the row with the same id, in its own transaction.
     */
    @Override
    public final void update(EbridgeMessage ebridgeMessage) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle returns the number of rows changed, and that number is ignored. An entity
            // whose id matches no row leaves the table unchanged and raises no error.
            this.updateAdapter.handle(ebridgeMessage);
            this.db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    /**
     * Updates each message in the list through updateListAdapter inside one transaction. An empty
     * list commits without running any UPDATE.
     */
    @Override
    public final void updateAll(List<EbridgeMessage> list) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.EbridgeMessageDao");
        } else {
            childSpan = null;
        }
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Each element is updated in list order. A failure on any element rolls back the ones
            // already applied, because success is marked only after the whole loop has finished.
            this.updateListAdapter.handleMultiple(list);
            this.db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }
}
