/*
 * Tests the form-template, case-event, e-Bridge-message and attachment DAOs against an in-memory
 * Room build of Database. The database is built before each test and closed after it, so every
 * test starts on empty tables. Each test writes rows through a DAO and reads them back through the
 * queries under test, checking ids, statuses or null results.
 */
package com.gd.local

import android.app.Application
import androidx.room.Room
import com.gd.model.DataStatus
import com.gd.model.entity.Attachment
import com.gd.model.entity.EbridgeMessage
import com.gd.model.entity.FormTemplate
import com.gd.model.entity.workflow.CaseEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

/** The DAO members the core helpers call, on the program's own database. */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class CoreDaoTest {
    private lateinit var database: Database

    @Before
    fun open() {
        // An in-memory build keeps nothing between tests, and main-thread queries are allowed
        // because every DAO call here runs synchronously on the test thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() {
        database.close()
    }

    @Test
    fun formTemplateIsUpsertedFoundByGuidAndDeleted() {
        val dao = database.getFormTemplateDao()
        dao.upsert(FormTemplate().apply { guid = "{AB-12}"; path = "/forms/enc_ab.gdt" })

        // The lookup is given the guid's inner text wrapped in % signs, and the test expects it to
        // find the row stored as "{AB-12}". After the delete, the same lookup has to return null.
        val stored = dao.findByGuid("%AB-12%")
        assertNotNull(stored)
        dao.delete(stored!!)
        assertNull(dao.findByGuid("%AB-12%"))
    }

    @Test
    fun caseEventsAreReadByTypeAndByDataStatus() {
        val dao = database.getCaseEventDao()
        // The events' case row is not needed for these queries.
        database.openHelper.writableDatabase.execSQL("PRAGMA foreign_keys = OFF")
        val pending = dao.insert(CaseEvent().apply { caseId = 7; typeId = 3; eventStatus = DataStatus.PendingUpload.mask })
        dao.insert(CaseEvent().apply { caseId = 7; typeId = 4; eventStatus = DataStatus.Downloaded.mask })

        // getByType takes the type and then the case id. Only the first event has type 3, and only
        // it is PendingUpload, so both queries must return that one id.
        assertEquals(listOf(pending), dao.getByType(3, 7).map { it.id })
        assertEquals(listOf(pending), dao.getByDataStatus(DataStatus.PendingUpload.mask).map { it.id })
    }

    @Test
    fun startCleanupMarksFinishedMessagesDoneAndDropsOrphanAttachments() {
        val dao = database.getEbridgeMessageDao()
        // Of the three messages, the first two (synced, and sent with a recorded sent time) are
        // expected to end as "done". The third, still "database", must keep its status.
        val synced = dao.insert(EbridgeMessage().apply { direction = 1; syncStatus = 1; transactionId = "tx" })
        val sent = dao.insert(EbridgeMessage().apply { direction = 0; sentTimeStatus = 1; status = "sending" })
        val unsent = dao.insert(EbridgeMessage().apply { direction = 0; status = "database" })
        database.getAttachmentDao().insert(Attachment().apply { messageId = sent })
        // Foreign keys are turned off only after the valid attachment is in. That lets the next
        // row point at message 999, which does not exist, so it is an orphan.
        database.openHelper.writableDatabase.execSQL("PRAGMA foreign_keys = OFF")
        database.getAttachmentDao().insert(Attachment().apply { messageId = 999 })

        dao.resetPendingStatuses()
        dao.deleteOrphans()

        assertEquals("done", dao.getById(synced)!!.status)
        assertEquals("done", dao.getById(sent)!!.status)
        assertEquals("database", dao.getById(unsent)!!.status)
        // deleteOrphans must leave only the attachment whose message exists.
        assertEquals(listOf(sent), database.getAttachmentDao().getAll().map { it.messageId })
        assertEquals(synced, dao.getMessageByTransactionId("tx")!!.id)
    }
}
