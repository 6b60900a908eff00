package com.gd.local.dao.callHistory

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.callhistory.CallLog

import java.util.ArrayList

@Dao
interface CallLogDao {
    /**
     * Returns the new row id, which updateStatus and updateDuration use.
     */
    @Insert
    fun insert(callLog: CallLog): Long

    /**
     * Newest calls come first, ordered by start_date.
     */
    @Query("select * from call_log where account_id= :accountId order by start_date desc")
    fun getPagedByAccount(accountId: Long): DataSource.Factory<Int, CallLog>

    /**
     * Changes only the status column of the row.
     */
    @Query("update call_log set status=:status where id=:id")
    fun updateStatus(status: Int, id: Long)

    /**
     * Returns the account's rows in no set order.
     */
    @Query("select * from call_log where account_id=:accountId")
    fun getAllByAccount(accountId: Long): ArrayList<CallLog>

    /**
     * Changes only the duration column of the row.
     */
    @Query("update call_log set duration=:duration where id=:id")
    fun updateDuration(duration: Long, id: Long)

    /**
     * A missing id deletes nothing.
     */
    @Query("delete from call_log where id=:id")
    fun deleteById(id: Long)

    @Query("delete from call_log")
    fun deleteAll()
}
