package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.gd.model.entity.EbridgeMessage

import java.util.ArrayList

@Dao
interface EbridgeMessageDao {
    /**
     * The received message of this transaction; null when there is none.
     */
    @Query("SELECT * FROM eBridgeMessages WHERE transactionId =:transactionId AND direction =1")
    fun getMessageByTransactionId(transactionId: String): EbridgeMessage?

    @Query("select * from ebridge_message where date=:date")
    fun getAllByDate(date: String): ArrayList<EbridgeMessage>

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(message: EbridgeMessage): Long

    @Query("DELETE FROM eBridgeMessages")
    fun clear()

    /**
     * A null id matches no row.
     */
    @Query("select * from ebridge_message where id=:id limit 1")
    fun getById(id: Long?): EbridgeMessage?

    @Update
    fun update(message: EbridgeMessage)

    /**
     * A row whose update would break a constraint is skipped, and the rest are still written.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateAll(messages: List<EbridgeMessage>)

    /**
     * Rows are matched by primary key.
     */
    @Delete
    fun delete(vararg messages: EbridgeMessage)

    @Query("SELECT * FROM eBridgeMessages")
    fun getAllMessages(): ArrayList<EbridgeMessage>

    /**
     * Matches on the message_id_counter column.
     */
    @Query("select * from ebridge_message where message_id_counter=:messageId")
    fun getByMessageId(messageId: String): EbridgeMessage

    /**
     * Received messages delivered at or before the given epoch seconds.
     */
    @Query("SELECT * FROM eBridgeMessages WHERE direction=1 AND datetime(deliveredTime, 'UTC') <= datetime(:epochSeconds,'UNIXEPOCH')")
    fun findReceivedOlderThan(epochSeconds: Long): ArrayList<EbridgeMessage>

    /**
     * Sent messages sent at or before the given epoch seconds.
     */
    @Query("SELECT * FROM eBridgeMessages WHERE direction=0 AND datetime(sentTime, 'UTC') <= datetime(:epochSeconds,'UNIXEPOCH')")
    fun findSentOlderThan(epochSeconds: Long): ArrayList<EbridgeMessage>

    @Query("DELETE FROM eBridgeMessages WHERE transactionId = :transactionId")
    fun deleteByTransactionId(transactionId: String?)

    /**
     * A null status marks a message that has not been sent.
     */
    @Query("select * from ebridge_message where status is null")
    fun getAllUnsent(): ArrayList<EbridgeMessage>

    @Query("select * from ebridge_message where status=:status")
    fun getAllByStatus(status: String): ArrayList<EbridgeMessage>

    /**
     * Messages whose sent, delivered or opened status, or a requested acknowledgement, is not
     * complete yet.
     */
    @Query("SELECT * FROM eBridgeMessages WHERE sentTimeStatus IS NULL OR sentTimeStatus <>1 OR deliveredTimeStatus IS NULL OR deliveredTimeStatus <>1 OR openedTimeStatus IS NULL OR openedTimeStatus <>1 OR ((acknowledgeTimeStatus IS NULL OR acknowledgeTimeStatus <>1) AND requestAcknowledge =1)")
    fun getFailedMessages(): ArrayList<EbridgeMessage>

    @Query("select * from ebridge_message where from_address=:sender")
    fun getAllBySender(sender: String): ArrayList<EbridgeMessage>

    @Query("select * from ebridge_message where to_address=:channel order by id desc limit 1")
    fun getLatestByChannel(channel: String): EbridgeMessage

    /**
     * Received messages of the device that are not opened yet.
     */
    @Query("SELECT * FROM eBridgeMessages WHERE direction = 1 AND (openedTimeStatus IS NULL OR openedTimeStatus = 0) AND openedTime IS NULL AND receiverDeviceId = :receiverDeviceId")
    fun getUnreadMessages(receiverDeviceId: String): ArrayList<EbridgeMessage>

    /**
     * Outgoing messages still unsent that were created at or before the given epoch seconds.
     */
    @Query("SELECT * FROM eBridgeMessages WHERE direction=0 AND status='database' AND datetime(createdTime, 'UTC') <= datetime(:epochSeconds,'UNIXEPOCH')")
    fun findUnsentOlderThan(epochSeconds: Long): ArrayList<EbridgeMessage>

    /**
     * Removes the same status-5 rows that getAllFailed returns.
     */
    @Query("delete from ebridge_message where status=5")
    fun deleteAllFailed()

    /**
     * Writes every column of each row by primary key, not just status.
     */
    @Update
    fun updateMessages(messages: List<EbridgeMessage>)

    /**
     * The device's sent and received messages.
     */
    @Query("SELECT * FROM eBridgeMessages WHERE (direction = 0 AND senderDeviceId = :deviceId) OR (direction = 1 AND receiverDeviceId = :deviceId)")
    fun getMessagesByDeviceId(deviceId: String): ArrayList<EbridgeMessage>

    /**
     * SQLite's date('now', '-45 days') gives a UTC 'YYYY-MM-DD' string; rows whose date compares
     * lower are deleted.
     */
    @Query("delete from ebridge_message where date<date('now', '-45 days')")
    fun deleteOld()

    /**
     * Marks as 'done' every message that has synced, and every outgoing one that was sent.
     */
    @Query("UPDATE eBridgeMessages SET status ='done' WHERE syncStatus =1 OR (sentTimeStatus =1 AND direction =0)")
    fun resetPendingStatuses()

    /**
     * Deletes the attachment rows whose message no longer exists.
     */
    @Query("DELETE FROM attachments WHERE messageId NOT IN (SELECT id FROM eBridgeMessages)")
    fun deleteOrphans()
}
