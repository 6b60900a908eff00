/*
 * Builds Database under the file name msgdb with the create callback and the listed migrations.
 * The tests then check that an old file is upgraded, that a message round-trips, and that users
 * cascade to configs and video-call details to destinations. Because the build is file-backed,
 * Room opens the file only at the first DAO call. This lets a test write an old file before the
 * database is actually opened.
 */
package com.gd.local

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.gd.model.entity.Config
import com.gd.model.entity.EbridgeMessage
import com.gd.model.entity.User
import com.gd.model.entity.workflow.VideoCallEventDestination
import com.gd.model.entity.workflow.VideoCallEventDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

/** Opens the real Database the way the program's Koin definition builds it. */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class DatabaseTest {
    private lateinit var database: Database

    @Before
    fun open() {
        // Each migration names a from and to version, and Room chains them to reach the current
        // version. If no path exists from a file's version, Room fails the open, since no fallback
        // is configured.
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java, "msgdb")
            .addCallback(Database.CREATE_CALL_BACK)
            .addMigrations(
                Database.MIGRATION_6_12, Database.MIGRATION_7_12, Database.MIGRATION_9_12, Database.MIGRATION_11_12,
                Database.MIGRATION_12_13, Database.MIGRATION_13_16, Database.MIGRATION_14_16, Database.MIGRATION_15_16,
                Database.MIGRATION_16_17, Database.MIGRATION_17_18, Database.MIGRATION_18_19, Database.MIGRATION_19_20,
                Database.MIGRATION_20_21, Database.MIGRATION_21_22, Database.MIGRATION_22_23, Database.MIGRATION_21_23,
                Database.MIGRATION_23_24, Database.MIGRATION_24_27, Database.MIGRATION_25_26, Database.MIGRATION_26_27,
                Database.MIGRATION_25_27, Database.MIGRATION_27_28, Database.MIGRATION_28_29, Database.MIGRATION_29_30,
                Database.MIGRATION_30_31, Database.MIGRATION_31_32, Database.MIGRATION_32_33, Database.MIGRATION_33_34,
                Database.MIGRATION_34_35, Database.MIGRATION_35_36, Database.MIGRATION_36_37, Database.MIGRATION_35_37,
                Database.MIGRATION_37_38, Database.MIGRATION_38_39, Database.MIGRATION_39_40, Database.MIGRATION_40_41,
                Database.MIGRATION_41_42, Database.MIGRATION_42_43, Database.MIGRATION_43_44, Database.MIGRATION_44_45,
                Database.MIGRATION_45_46, Database.MIGRATION_46_47, Database.MIGRATION_47_48, Database.MIGRATION_48_49,
                Database.MIGRATION_49_50,
            )
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() {
        database.close()
    }

    @Test
    fun anOldDatabaseWithoutAnAttachmentTableIsMigratedWhenOpened() {
        // Version 6 of the program's database, from before any attachment was kept.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("msgdb").apply { parentFile?.mkdirs() }
        // Only the version header of an empty file is written. Room has not opened the file yet,
        // so the first DAO call below runs the migrations from version 6, after which the
        // attachment table must exist and be empty.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { it.version = 6 }

        assertEquals(0, database.getAttachmentDao().getAll().size)
    }

    @Test
    fun messageDaoStoresAndReadsBackAMessage() {
        val dao = database.getEbridgeMessageDao()
        // Every field set here is read back below, which checks the column mapping of each of
        // these fields.
        val id = dao.insert(EbridgeMessage().apply {
            transactionId = "tx-1"
            subject = "Subject"
            body = "Body"
            priority = 2
            requestAcknowledge = 1
        })

        val stored = dao.getById(id)!!
        assertEquals("tx-1", stored.transactionId)
        assertEquals("Subject", stored.subject)
        assertEquals("Body", stored.body)
        assertEquals(2, stored.priority)
        assertEquals(1, stored.requestAcknowledge)
    }

    @Test
    fun deletingAUserDeletesItsConfig() {
        // insert returns the new row id, which links the config to this user.
        val userId = database.getUserDao().insert(User().apply { username = "user" })
        database.getConfigDao().insert(Config().apply { this.userId = userId; name = "config" })
        assertEquals("config", database.getConfigDao().findByUserId(userId)?.name)

        // Room's delete matches rows by primary key, so a User carrying only the id is enough. The
        // config then has to disappear through the schema's delete rule, not through any DAO call.
        database.getUserDao().delete(User().apply { id = userId })

        val config = database.getConfigDao().findByUserId(userId)
        assertNull(config)
    }

    @Test
    fun videoCallDestinationIsKeptUnderItsVideoCallDetail() {
        val detailId = database.getVideoCallEventDetailDao().insert(VideoCallEventDetail().apply { meetingId = "m-1" })
        database.getVideoCallEventDestinationDao().insert(VideoCallEventDestination().apply { videoCallEventDetailId = detailId; deviceId = 101 })
        // A lambda, so the same count can be taken before and after the delete.
        val count = { database.openHelper.readableDatabase.query("SELECT count(*) FROM videoCallEventDestinations").use { it.moveToFirst(); it.getInt(0) } }
        assertEquals(1, count())

        // The detail is removed with raw SQL, outside the DAOs, so the destination can only vanish
        // through the table's foreign-key rule.
        database.openHelper.writableDatabase.execSQL("DELETE FROM videoCallEventDetails")

        assertEquals(0, count())
    }

    @Test
    fun clearCurrentLeavesNoLoggedInUser() {
        val dao = database.getUserDao()
        // The user is enabled and flagged logged in, which getCurrent is expected to find. After
        // clearCurrent, that lookup must return null.
        dao.insert(User().apply { username = "user"; enabled = true; isLoggedIn = 1 })
        assertEquals("user", dao.getCurrent()?.username)

        dao.clearCurrent()

        assertNull(dao.getCurrent())
    }
}
