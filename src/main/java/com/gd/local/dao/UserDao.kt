package com.gd.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.gd.model.entity.User

import java.util.ArrayList

@Dao
interface UserDao {

    /**
     * Plain insert aborts on a key conflict; returns the new row id.
     */
    @Insert
    fun insert(person: User): Long

    /**
     * REPLACE overwrites users whose key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(users: List<User>)

    @Query("SELECT * FROM users")
    fun getAll(): ArrayList<User>

    /**
     * The enabled users.
     */
    @Query("SELECT * FROM users WHERE enabled =1")
    fun getAllActive(): ArrayList<User>

    /**
     * On a conflict, the clashing row is replaced rather than aborting.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(users: ArrayList<User>)

    /**
     * Returns the number of rows changed; it is 0 when no key matched.
     */
    @Update
    fun update(person: User): Int

    /**
     * Returns the total number of rows deleted.
     */
    @Delete
    fun delete(vararg users: User): Int

    /**
     * The enabled user flagged as logged in; null when none is.
     */
    @Query("SELECT * FROM users WHERE isLoggedIn = 1 AND enabled = 1")
    fun getCurrent(): User?

    /**
     * Removes the users marked for deletion.
     */
    @Query("DELETE FROM users WHERE `delete` =1")
    fun deleteAll()

    /**
     * The same LIKE pattern is tried on name and phone; wildcards must be in the argument.
     */
    @Query("select * from user where (name like :query) or (phone like :query)")
    fun getAllPaged(query: String): PagingSource<Int, User>

    /**
     * Pages through every user, with no filter.
     */
    @Query("select * from user")
    fun getAllPaged(): PagingSource<Int, User>

    /**
     * Clears the logged-in flag on every row.
     */
    @Query("UPDATE users SET isLoggedIn =0")
    fun clearCurrent()

    /**
     * Deletes the user row with this id.
     */
    @Query("DELETE FROM users WHERE id = :userId")
    fun deleteByUserId(userId: Long)
}
