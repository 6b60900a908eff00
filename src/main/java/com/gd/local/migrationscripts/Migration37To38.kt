/*
 * Migration step that wipes all case data and rebuilds the cases, caseEvents and
 * notificationAcknowledgeRequest tables, empty, with the shown schemas and indices. Case rows are
 * deleted before any table is dropped. Attachment files are cleared on a background IO coroutine
 * in appScope, so that cleanup is not awaited and runs apart from the SQL. Tables are created
 * parent first, because caseEvents and notificationAcknowledgeRequest both reference cases.
 */
package com.gd.local.migrationscripts

import androidx.sqlite.db.SupportSQLiteDatabase
import com.gd.utils.appScope
import com.gd.utils.attachmentDirectory
import com.gd.utils.clearDirectory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Clears all cases and their attachments, then recreates the case related tables.
fun migration37To38(database: SupportSQLiteDatabase) {
    database.execSQL("PRAGMA foreign_keys = 1")
    database.execSQL("DELETE FROM cases")
    // launch returns at once, so the directory clear runs later on an IO thread whether or not the
    // remaining statements succeed.
    appScope.launch(Dispatchers.IO) {
        clearDirectory(attachmentDirectory, false)
    }
    database.execSQL("DROP TABLE IF EXISTS cases")
    database.execSQL(
        "CREATE TABLE IF NOT EXISTS cases \n(\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    serverCaseId INTEGER NOT NULL,\n    userId INTEGER NOT NULL,\n    clientId TEXT,\n    schemaVersion INTEGER,\n    templateId INTEGER NOT NULL,\n    caseType TEXT,\n    sequenceNumber INTEGER,\n    organizationId INTEGER,\n    statusId INTEGER,\n    eventCount INTEGER NOT NULL,\n    createdBy TEXT,\n    createdByDeviceId INTEGER,\n    createdByChild TEXT,\n    createdByChildDeviceId INTEGER,\n    createdTime TEXT,\n    caseStatus INTEGER NOT NULL,\n    FOREIGN KEY(templateId) REFERENCES caseTemplateContents(id) ON UPDATE NO ACTION ON DELETE CASCADE,\n    FOREIGN KEY(userId) REFERENCES users(id) ON UPDATE NO ACTION ON DELETE CASCADE\n)"
    )
    // The unique index is needed because SQLite requires a foreign key parent column to be unique,
    // and notificationAcknowledgeRequest.caseId references serverCaseId.
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_cases_serverCaseId ON cases (serverCaseId)")
    database.execSQL("CREATE INDEX IF NOT EXISTS index_cases_userId ON cases (userId)")
    database.execSQL("CREATE INDEX IF NOT EXISTS index_cases_templateId ON cases (templateId)")
    database.execSQL("DROP TABLE IF EXISTS caseEvents")
    database.execSQL(
        "CREATE TABLE IF NOT EXISTS caseEvents \n(\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    serverEventId INTEGER NOT NULL,\n    clientId TEXT,\n    localCaseId INTEGER NOT NULL,\n    serverCaseId INTEGER,\n    typeId INTEGER,\n    subTypeId INTEGER,\n    isDefault INTEGER,\n    createdBy TEXT,\n    createdByDeviceId INTEGER,\n    createdByChild TEXT,\n    createdByChildDeviceId INTEGER,\n    createdTime TEXT,\n    addedTime TEXT,\n    eventStatus INTEGER NOT NULL,\n    itemOrder INTEGER NOT NULL,\n    FOREIGN KEY(localCaseId) REFERENCES cases(id) ON UPDATE CASCADE ON DELETE CASCADE\n)"
    )
    database.execSQL("CREATE INDEX IF NOT EXISTS index_caseEvents_localCaseId ON caseEvents (localCaseId)")
    database.execSQL("CREATE INDEX IF NOT EXISTS index_caseEvents_serverCaseId ON caseEvents (serverCaseId)")
    database.execSQL("DROP TABLE IF EXISTS notificationAcknowledgeRequest")
    // caseId points at cases.serverCaseId, not cases.id, so rows follow the server case number
    // through update and delete cascades.
    database.execSQL(
        "CREATE TABLE IF NOT EXISTS notificationAcknowledgeRequest\n(\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    caseId INTEGER NOT NULL,\n    name TEXT,\n    timeToAcknowledge INTEGER NOT NULL,\n    requestedDeviceIds TEXT,\n    acknowledgeRequest BLOB,\n    workerUuid TEXT,\n    createdAt INTEGER NOT NULL,\n    FOREIGN KEY(caseId) REFERENCES cases(serverCaseId) ON UPDATE CASCADE ON DELETE CASCADE\n)"
    )
    database.execSQL("CREATE INDEX IF NOT EXISTS index_notificationAcknowledgeRequest_caseId ON notificationAcknowledgeRequest (caseId)")
}
