/*
 * Migration step that replaces call_log with an empty table of the shown schema, then adds one
 * index for each filterable column. Nothing is copied across, so every existing call log row is
 * lost.
 */
package com.gd.local.migrationscripts

import androidx.sqlite.db.SupportSQLiteDatabase

// Recreates the call_log table and its indices.
fun migration35To37(database: SupportSQLiteDatabase) {
    // Turns on SQLite foreign key enforcement for this connection, so the userId reference to
    // users and its ON DELETE CASCADE are checked.
    database.execSQL("PRAGMA foreign_keys = 1")
    // IF EXISTS lets this step run even when call_log is absent.
    database.execSQL("DROP TABLE IF EXISTS call_log")
    database.execSQL(
        "CREATE TABLE IF NOT EXISTS call_log \n(\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    meeting_id INTEGER NOT NULL,\n    userId INTEGER NOT NULL,\n    device_id INTEGER NOT NULL,\n    call_event_type INTEGER NOT NULL,\n    call_type INTEGER NOT NULL,\n    viewed INTEGER NOT NULL,\n    created_time INTEGER NOT NULL,\n    FOREIGN KEY(userId) REFERENCES users(id) ON UPDATE NO ACTION ON DELETE CASCADE\n)"
    )
    database.execSQL("CREATE INDEX IF NOT EXISTS index_call_log_meeting_id ON call_log (meeting_id)")
    database.execSQL("CREATE INDEX IF NOT EXISTS index_call_log_userId ON call_log (userId)")
    database.execSQL("CREATE INDEX IF NOT EXISTS index_call_log_call_event_type ON call_log (call_event_type)")
    database.execSQL("CREATE INDEX IF NOT EXISTS index_call_log_call_type ON call_log (call_type)")
    database.execSQL("CREATE INDEX IF NOT EXISTS index_call_log_viewed ON call_log (viewed)")
    database.execSQL("CREATE INDEX IF NOT EXISTS index_call_log_created_time ON call_log (created_time)")
}
