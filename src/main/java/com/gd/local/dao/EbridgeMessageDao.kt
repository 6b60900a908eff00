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
     * Returns one row when several share the thread, in no set order.
     */
    @Query("select * from ebridge_message where thread=:thread limit 1")
    fun getByThread(thread: String): EbridgeMessage?

    @Query("select * from ebridge_message where date=:date")
    fun getAllByDate(date: String): ArrayList<EbridgeMessage>

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(message: EbridgeMessage): Long

    @Query("delete from ebridge_message")
    fun deleteAll()

    /**
     * A null id matches no row.
     */
    @Query("select * from ebridge_message where id=:id limit 1")
    fun getById(id: Long?): EbridgeMessage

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
    fun deleteAll(vararg messages: EbridgeMessage)

    @Query("select * from ebridge_message")
    fun getAll(): ArrayList<EbridgeMessage>

    /**
     * Matches on the message_id_counter column.
     */
    @Query("select * from ebridge_message where message_id_counter=:messageId")
    fun getByMessageId(messageId: String): EbridgeMessage

    @Query("select * from ebridge_message where group_id=:groupId")
    fun getAllByGroup(groupId: Long): ArrayList<EbridgeMessage>

    @Query("select * from ebridge_message where recipient_id=:recipientId")
    fun getAllByRecipient(recipientId: Long): ArrayList<EbridgeMessage>

    @Query("delete from ebridge_message where message_id_counter=:messageId")
    fun deleteByMessageId(messageId: String)

    /**
     * A null status marks a message that has not been sent.
     */
    @Query("select * from ebridge_message where status is null")
    fun getAllUnsent(): ArrayList<EbridgeMessage>

    @Query("select * from ebridge_message where status=:status")
    fun getAllByStatus(status: String): ArrayList<EbridgeMessage>

    /**
     * Selects the same status-5 rows that deleteAllFailed removes.
     */
    @Query("select * from ebridge_message where status=5")
    fun getAllFailed(): ArrayList<EbridgeMessage>

    @Query("select * from ebridge_message where from_address=:sender")
    fun getAllBySender(sender: String): ArrayList<EbridgeMessage>

    @Query("select * from ebridge_message where to_address=:channel limit 1")
    fun getLatestByChannel(channel: String): EbridgeMessage

    @Query("select * from ebridge_message where to_address=:channel")
    fun getAllByChannel(channel: String): ArrayList<EbridgeMessage>

    @Query("select * from ebridge_message where case_id=:caseId")
    fun getAllByCaseId(caseId: Long): ArrayList<EbridgeMessage>

    /**
     * Removes the same status-5 rows that getAllFailed returns.
     */
    @Query("delete from ebridge_message where status=5")
    fun deleteAllFailed()

    /**
     * Writes every column of each row by primary key, not just status.
     */
    @Update
    fun updateAllStatus(messages: List<EbridgeMessage>)

    @Query("select * from ebridge_message where thread=:thread")
    fun getAllByThread(thread: String): ArrayList<EbridgeMessage>

    /**
     * SQLite's date('now', '-45 days') gives a UTC 'YYYY-MM-DD' string; rows whose date compares
     * lower are deleted.
     */
    @Query("delete from ebridge_message where date<date('now', '-45 days')")
    fun deleteOld()
}
