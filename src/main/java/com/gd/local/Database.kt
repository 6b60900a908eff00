/*
 * Defines the app's Room database and the chain of schema migrations that lift an on-disk database
 * from any source version named in its migrations up to version 50. The abstract getters hand out
 * DAOs whose implementations Room generates. Each Migration object in the companion covers a
 * from→to range and either runs SQL itself or calls shared helpers. Most of those helpers rebuild
 * a table the same way: create a `_new` copy, copy the columns that existed at the given source
 * version, drop the old table and rename the copy. Many steps instead drop and recreate tables
 * outright, so their rows are not carried forward. The helpers use the version argument to pick
 * which columns to copy, and they call hasTable to skip a copy when the source table is absent.
 */
package com.gd.local

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.gd.local.dao.ActionButtonDao
import com.gd.local.dao.AttachmentDao
import com.gd.local.dao.ConfigDao
import com.gd.local.dao.DestinationDao
import com.gd.local.dao.EbridgeMessageDao
import com.gd.local.dao.FormTemplateDao
import com.gd.local.dao.QuickMessageDao
import com.gd.local.dao.QuickMessageDestinationDao
import com.gd.local.dao.QuickMessageScreenDao
import com.gd.local.dao.QuickMessageScreenPropertyDao
import com.gd.local.dao.QuickTextDao
import com.gd.local.dao.UserDao
import com.gd.local.dao.VideoCallDao
import com.gd.local.dao.VideoCallDestinationDao
import com.gd.local.dao.callHistory.CallLogDao
import com.gd.local.dao.workflow.AttachmentEventDetailDao
import com.gd.local.dao.workflow.ButtonEventDetailDao
import com.gd.local.dao.workflow.CaseDao
import com.gd.local.dao.workflow.CaseEventDao
import com.gd.local.dao.workflow.CaseTemplateContentDao
import com.gd.local.dao.workflow.CaseTemplateDao
import com.gd.local.dao.workflow.ChatEventDestinationDao
import com.gd.local.dao.workflow.ChatEventDetailDao
import com.gd.local.dao.workflow.CustomEventDetailDao
import com.gd.local.dao.workflow.CustomEventFieldDao
import com.gd.local.dao.workflow.CustomEventFieldValueDao
import com.gd.local.dao.workflow.DeletedCaseDao
import com.gd.local.dao.workflow.FailedCaseAttachmentUploadDao
import com.gd.local.dao.workflow.FieldValueEventDetailDao
import com.gd.local.dao.workflow.FieldValueEventFieldValueDao
import com.gd.local.dao.workflow.MetricsEventDetailDao
import com.gd.local.dao.workflow.NotificationAcknowledgeRequestDao
import com.gd.local.dao.workflow.NotificationEventDestinationDao
import com.gd.local.dao.workflow.NotificationEventDetailDao
import com.gd.local.dao.workflow.VideoCallEventDestinationDao
import com.gd.local.dao.workflow.VideoCallEventDetailDao
import com.gd.local.migrationscripts.migration35To37
import com.gd.local.migrationscripts.migration37To38
import com.gd.utils.logInfo

/**
 * Room needs a chain of migrations from any older installed version up to this number, and the
 * last step below is MIGRATION_49_50. After migrating, Room compares tables, columns, foreign keys
 * and indexes with the entities and throws on any mismatch, so raising this number needs a new
 * migration ending at the new value.
 */
@androidx.room.Database(version = 50)
@TypeConverters
abstract class Database : RoomDatabase() {
    /**
     * Room's generated subclass implements each abstract getter in this class, so callers obtain
     * DAOs through these methods rather than building them. Adding a getter for a new DAO type
     * also requires that DAO's entities to be part of the schema this class declares.
     */
    abstract fun getEbridgeMessageDao(): EbridgeMessageDao

    abstract fun getAttachmentDao(): AttachmentDao

    abstract fun getFormTemplateDao(): FormTemplateDao

    abstract fun getQuickTextDao(): QuickTextDao

    abstract fun getUserDao(): UserDao

    abstract fun getDestinationDao(): DestinationDao

    abstract fun getConfigDao(): ConfigDao

    abstract fun getActionButtonDao(): ActionButtonDao

    abstract fun getQuickMessageDao(): QuickMessageDao

    abstract fun getQuickMessageDestinationDao(): QuickMessageDestinationDao

    abstract fun getQuickMessageScreenDao(): QuickMessageScreenDao

    abstract fun getQuickMessageScreenPropertyDao(): QuickMessageScreenPropertyDao

    abstract fun getCaseDao(): CaseDao

    abstract fun getCaseTemplateDao(): CaseTemplateDao

    abstract fun getCaseTemplateContentDao(): CaseTemplateContentDao

    abstract fun getCaseEventDao(): CaseEventDao

    abstract fun getButtonEventDetailDao(): ButtonEventDetailDao

    abstract fun getFieldValueEventDetailDao(): FieldValueEventDetailDao

    abstract fun getFieldValueEventFieldValueDao(): FieldValueEventFieldValueDao

    abstract fun getAttachmentEventDetailDao(): AttachmentEventDetailDao

    abstract fun getCustomEventDetailDao(): CustomEventDetailDao

    abstract fun getCustomEventFieldDao(): CustomEventFieldDao

    abstract fun getCustomEventFieldValueDao(): CustomEventFieldValueDao

    abstract fun getMetricsEventDetailDao(): MetricsEventDetailDao

    abstract fun getNotificationEventDetailDao(): NotificationEventDetailDao

    abstract fun getNotificationEventDestinationDao(): NotificationEventDestinationDao

    abstract fun getNotificationAcknowledgeRequestDao(): NotificationAcknowledgeRequestDao

    abstract fun getDeletedCaseDao(): DeletedCaseDao

    abstract fun getChatEventDetailDao(): ChatEventDetailDao

    abstract fun getChatEventDestinationDao(): ChatEventDestinationDao

    abstract fun getFailedCaseAttachmentUploadDao(): FailedCaseAttachmentUploadDao

    abstract fun getVideoCallEventDetailDao(): VideoCallEventDetailDao

    abstract fun getVideoCallEventDestinationDao(): VideoCallEventDestinationDao

    abstract fun getCallLogDao(): CallLogDao

    abstract fun getVideoCallDao(): VideoCallDao

    abstract fun getVideoCallDestinationDao(): VideoCallDestinationDao

    companion object {
        /**
         * Takes a version-6 database straight to 13. All source versions from 6 to 12 go through
         * migrateFromVersion, which branches on the number it is given. At version 6, msg has no
         * total row count, so migrated messages end with a null totalRows.
         */
        @JvmField
        val MIGRATION_6_12 = object : Migration(6, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                migrateFromVersion(db, 6)
            }
        }

        /**
         * Version 7 shares its column names with 9 and 11 in migrateFromVersion, so totalRowCount
         * is copied into totalRows, and attachment rowId and extension are carried across.
         */
        @JvmField
        val MIGRATION_7_12 = object : Migration(7, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                migrateFromVersion(db, 7)
            }
        }

        @JvmField
        val MIGRATION_9_12 = object : Migration(9, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                migrateFromVersion(db, 9)
            }
        }

        /**
         * Versions 9 and 11 take the same copy branches as 7, with one exception: in
         * migrateFormTemplates, version 9 reads its file name from the column `orignalFileName`.
         */
        @JvmField
        val MIGRATION_11_12 = object : Migration(11, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                migrateFromVersion(db, 11)
            }
        }

        /**
         * With version 12, every guarded block in migrateFromVersion is skipped, so messages,
         * attachments, quick texts, form templates and users keep their tables and rows.
         * Destinations, configs and the quick-message tables are rebuilt empty, and fileType and
         * videoContacts are dropped.
         */
        @JvmField
        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                migrateFromVersion(db, 12)
            }
        }

        /**
         * Runs 13→17. Users are migrated first because the configs and deletedCase tables created
         * afterwards reference users(id). Version-13 users are copied without their ids and so are
         * renumbered. Every table created afterwards that points at users starts empty, so no
         * stored userId has to be remapped.
         */
        @JvmField
        val MIGRATION_13_16 = object : Migration(13, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                migrateUsers(db, 13)

                createConfigAndQuickMessageTables(db)

                // Because 13 is below 18, this drops cases and caseEvents outright instead of
                // copying them. It then creates deletedCase, since the version is not 29.
                createCaseEventTables(db, 13)
                // roles is rebuilt empty, with rows cascading away when their destination is
                // deleted. MIGRATION_43_44 later drops this table.
                db.execSQL("DROP TABLE IF EXISTS roles")
                db.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `destinationId` INTEGER NOT NULL, `serverId` TEXT, `name` TEXT, FOREIGN KEY(`destinationId`) REFERENCES `destinations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // CREATE INDEX without IF NOT EXISTS cannot collide here, because dropping roles
                // above removed any index that belonged to it.
                db.execSQL("CREATE  INDEX `index_roles_destinationId` ON `roles` (`destinationId`)")
            }
        }

        /**
         * 14, 15 and 16 differ from 13 by skipping migrateUsers and the roles rebuild. The users
         * table is left as it is, while the config, quick-message and case tables are rebuilt
         * empty and deletedCase is created.
         */
        @JvmField
        val MIGRATION_14_16 = object : Migration(14, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                createConfigAndQuickMessageTables(db)

                createCaseEventTables(db, 14)
            }
        }

        @JvmField
        val MIGRATION_15_16 = object : Migration(15, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                createConfigAndQuickMessageTables(db)

                createCaseEventTables(db, 15)
            }
        }

        @JvmField
        val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                createConfigAndQuickMessageTables(db)

                createCaseEventTables(db, 16)
            }
        }

        /**
         * Copies destinations using the version-17 column set. arrivedRadiusInFeet, isSipEnabled,
         * loginType, isVisibleDestination and roles start null. Since id is not part of the copy,
         * every row receives a new id.
         */
        @JvmField
        val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(db: SupportSQLiteDatabase) {
                migrateDestinations(db, 17)
            }
        }

        @JvmField
        val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Unlike 13–16 and 29, version 18 keeps case data: recreateCases and
                // recreateCaseEvents copy rows together with their ids. cases is rebuilt first
                // because caseEvents.caseId references cases(id).
                recreateCases(db, 18)

                recreateCaseEvents(db, 18)
            }
        }

        @JvmField
        val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Version 19 adds arrivedRadiusInFeet and isSipEnabled to the copied destination
                // columns. Ids are again not carried over.
                migrateDestinations(db, 19)
            }
        }

        @JvmField
        val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // quickMessageScreenProperties is dropped and recreated with the same layout that
                // createConfigAndQuickMessageTables uses, so its rows are discarded.
                db.execSQL("DROP TABLE IF EXISTS quickMessageScreenProperties")
                db.execSQL("CREATE TABLE IF NOT EXISTS `quickMessageScreenProperties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageScreenId` INTEGER NOT NULL, `name` TEXT, `value` TEXT, FOREIGN KEY(`quickMessageScreenId`) REFERENCES `quickMessageScreens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE  INDEX `index_quickMessageScreenProperties_quickMessageScreenId` ON `quickMessageScreenProperties` (`quickMessageScreenId`)")

                // At version 20, formTemplates already uses the path, fileName, name and revision
                // column names, so those copy directly. guid, hash and fromServer start null, and
                // rows receive new ids.
                migrateFormTemplates(db, 20)
            }
        }

        /**
         * 21→22, 22→23 and 21→23 all recreate an empty deletedCase table. With the target at 50,
         * Room takes the 21→23 step from 21, so MIGRATION_22_23 serves databases already at 22.
         */
        @JvmField
        val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(db: SupportSQLiteDatabase) {
                createDeletedCaseTable(db)
            }
        }

        @JvmField
        val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(db: SupportSQLiteDatabase) {
                createDeletedCaseTable(db)
            }
        }

        @JvmField
        val MIGRATION_21_23 = object : Migration(21, 23) {
            override fun migrate(db: SupportSQLiteDatabase) {
                createDeletedCaseTable(db)
            }
        }

        @JvmField
        val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Version-23 users keep their ids, so stored userId values in cases, configs and
                // deletedCase still match. loginType is written as 0 for every row.
                migrateUsers(db, 23)
            }
        }

        /**
         * 24→27, 25→26, 26→27 and 25→27 each recreate failedCaseAttachmentUpload empty. From 24 or
         * 25, Room jumps straight to 27.
         */
        @JvmField
        val MIGRATION_24_27 = object : Migration(24, 27) {
            override fun migrate(db: SupportSQLiteDatabase) {
                createFailedCaseAttachmentUploadTable(db)
            }
        }

        @JvmField
        val MIGRATION_25_26 = object : Migration(25, 26) {
            override fun migrate(db: SupportSQLiteDatabase) {
                createFailedCaseAttachmentUploadTable(db)
            }
        }

        @JvmField
        val MIGRATION_26_27 = object : Migration(26, 27) {
            override fun migrate(db: SupportSQLiteDatabase) {
                createFailedCaseAttachmentUploadTable(db)
            }
        }

        @JvmField
        val MIGRATION_25_27 = object : Migration(25, 27) {
            override fun migrate(db: SupportSQLiteDatabase) {
                createFailedCaseAttachmentUploadTable(db)
            }
        }

        @JvmField
        val MIGRATION_27_28 = object : Migration(27, 28) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The failed-upload table is dropped and rebuilt again here, so any rows written
                // at version 27 are discarded before the notification rebuild.
                createFailedCaseAttachmentUploadTable(db)
                // At 27, the copy keeps id, caseEventId and text. controlName, soundName and
                // acknowledgeRequest start null. Keeping id means notificationEventDestinations
                // rows that point at these details stay linked.
                recreateNotificationEventDetails(db, 27)
            }
        }

        @JvmField
        val MIGRATION_28_29 = object : Migration(28, 29) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // At 28, controlName and soundName are copied as well; acknowledgeRequest still
                // starts null.
                recreateNotificationEventDetails(db, 28)
                // The acknowledge-request table is rebuilt empty. Its caseId cascades on both
                // update and delete of the referenced case.
                db.execSQL("DROP TABLE IF EXISTS `notificationAcknowledgeRequest`")
                db.execSQL("CREATE TABLE IF NOT EXISTS `notificationAcknowledgeRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseId` INTEGER NOT NULL, `name` TEXT, `timeToAcknowledge` INTEGER NOT NULL, `requestedDeviceIds` TEXT, `acknowledgeRequest` BLOB, `workerUuid` TEXT, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`caseId`) REFERENCES `cases`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                db.execSQL("CREATE  INDEX `index_notificationAcknowledgeRequest_caseId` ON `notificationAcknowledgeRequest` (`caseId`)")

            }
        }

        @JvmField
        val MIGRATION_29_30 = object : Migration(29, 30) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // With version 29, createCaseEventTables drops cases and caseEvents before
                // rebuilding them, so all case data and every event detail table are emptied. It
                // returns before deletedCase, which therefore keeps its rows.
                createCaseEventTables(db, 29)
                // These tables are not recreated anywhere in this class. IF EXISTS lets the step
                // run whether or not each one is present.
                db.execSQL("DROP TABLE IF EXISTS caseEventTypes")
                db.execSQL("DROP TABLE IF EXISTS caseEventSubTypes")
                db.execSQL("DROP TABLE IF EXISTS attachmentTypes")
                db.execSQL("DROP TABLE IF EXISTS caseEventSubTypes")
            }
        }

        @JvmField
        val MIGRATION_30_31 = object : Migration(30, 31) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Version 30 adds loginType to the copied destination columns.
                migrateDestinations(db, 30)
            }
        }

        @JvmField
        val MIGRATION_31_32 = object : Migration(31, 32) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Version 31 adds isVisibleDestination. roles is still not copied and stays null.
                migrateDestinations(db, 31)
            }
        }

        @JvmField
        val MIGRATION_32_33 = object : Migration(32, 33) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // drop old tables from earlier version
                db.execSQL(
                    """
                    PRAGMA foreign_keys = 1
                    """.trimIndent()
                )
                // All five lifenet tables are dropped and created anew, so any existing lifenet
                // rows are discarded. The drops run before the creates, so CREATE TABLE IF NOT
                // EXISTS always builds the layout written here.
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS lifenet_records
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS lifenet_events
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS lifenet_reports
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS lifenet_vital_groups
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS lifenet_vitals
                    """.trimIndent()
                )
                // record_id here is a TEXT identifier with a unique index. The child tables below
                // use an INTEGER column of the same name that points at this table's id instead.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS lifenet_records
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        record_id TEXT NOT NULL,
                        account_id TEXT NOT NULL,
                        patient_id TEXT,
                        incident_id TEXT,
                        device_model TEXT NOT NULL,
                        device_serial_number TEXT NOT NULL,
                        device_description TEXT,
                        encryption_scheme_id INTEGER NOT NULL DEFAULT 0,
                        first_name TEXT,
                        last_name TEXT,
                        sex TEXT,
                        age_value TEXT,
                        age_unit TEXT
                    )
                    """.trimIndent()
                )
                // With this unique index in place, inserting a second record whose record_id
                // already exists fails with a constraint error.
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_lifenet_records_record_id ON lifenet_records (record_id)
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_lifenet_records_account_id ON lifenet_records (account_id)
                    """.trimIndent()
                )

                // Events, reports and vital groups all cascade from lifenet_records(id), so
                // deleting a record removes them. Vitals cascade one level further, through
                // lifenet_vital_groups.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS lifenet_events 
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        record_id INTEGER NOT NULL,
                        time TEXT NOT NULL,
                        label TEXT NOT NULL,
                        FOREIGN KEY(record_id) REFERENCES lifenet_records(id) ON UPDATE CASCADE ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_lifenet_events_record_id ON lifenet_events (record_id)
                    """.trimIndent()
                )

                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS lifenet_reports
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        record_id INTEGER NOT NULL,
                        time TEXT,
                        type TEXT,
                        format TEXT, 
                        content TEXT,
                        FOREIGN KEY(record_id) REFERENCES lifenet_records(id) ON UPDATE CASCADE ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_lifenet_reports_record_id ON lifenet_reports (record_id)
                    """.trimIndent()
                )

                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS lifenet_vital_groups 
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        record_id INTEGER NOT NULL,
                        time TEXT,
                        FOREIGN KEY(record_id) REFERENCES lifenet_records(id) ON UPDATE CASCADE ON DELETE CASCADE 
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_lifenet_vital_groups_record_id ON lifenet_vital_groups (record_id)
                    """.trimIndent()
                )

                // group_id ties each vital reading to one lifenet_vital_groups row. Apart from id
                // and group_id, every reading column is nullable.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS lifenet_vitals 
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        group_id INTEGER NOT NULL,
                        type TEXT,
                        value INTEGER,
                        channel INTEGER,
                        source TEXT,
                        systolic INTEGER,
                        diastolic INTEGER,
                        mean INTEGER,
                        saturation INTEGER,
                        pulse_rate INTEGER,
                        FOREIGN KEY(group_id) REFERENCES lifenet_vital_groups(id) ON UPDATE CASCADE ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_lifenet_vitals_group_id ON lifenet_vitals (group_id)
                    """.trimIndent()
                )

            }
        }

        @JvmField
        val MIGRATION_33_34 = object : Migration(33, 34) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    PRAGMA foreign_keys = 1
                    """.trimIndent()
                )

                // This is a standard SQLite table rebuild: create eBridgeMessages_new, copy the
                // rows, drop the old table, then rename. Dropping any leftover `_new` table first
                // means a rerun starts from a fresh copy.
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS eBridgeMessages_new
                    """.trimIndent()
                )
                // receivingGroupId and suppressAlert are the columns added at 34. They are absent
                // from the INSERT below, so migrated messages get null in both.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS eBridgeMessages_new 
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        transactionId TEXT,
                        subject TEXT,
                        body TEXT,
                        senderDeviceName TEXT,
                        senderDeviceId TEXT,
                        receiverDeviceName TEXT,
                        receiverDeviceId TEXT,
                        totalRows INTEGER,
                        sentTime TEXT,
                        deliveredTime TEXT,
                        openedTime TEXT,
                        acknowledgeTime TEXT,
                        direction INTEGER,
                        sentTimeStatus INTEGER,
                        deliveredTimeStatus INTEGER,
                        openedTimeStatus INTEGER,
                        acknowledgeTimeStatus INTEGER,
                        priority INTEGER,
                        messageAcknowledged INTEGER,
                        requestAcknowledge INTEGER,
                        syncStatus INTEGER,
                        status TEXT,
                        enableTracking INTEGER NOT NULL,
                        isTrackingActive INTEGER NOT NULL,
                        receivingGroupId TEXT,
                        suppressAlert INTEGER
                    )
                    """.trimIndent()
                )
                // id is copied, so attachments.messageId still points at the same messages after
                // the swap.
                db.execSQL(
                    """
                    INSERT INTO eBridgeMessages_new
                    (
                        id,
                        transactionId,
                        subject,
                        body,
                        senderDeviceName,
                        senderDeviceId,
                        receiverDeviceName,
                        receiverDeviceId,
                        totalRows,
                        sentTime,
                        deliveredTime,
                        openedTime,
                        acknowledgeTime,
                        direction,
                        sentTimeStatus,
                        deliveredTimeStatus,
                        openedTimeStatus,
                        acknowledgeTimeStatus,
                        priority,
                        messageAcknowledged,
                        requestAcknowledge,
                        syncStatus,
                        status,
                        enableTracking,
                        isTrackingActive
                    ) 
                    SELECT 
                        id,
                        transactionId,
                        subject,
                        body,
                        senderDeviceName,
                        senderDeviceId,
                        receiverDeviceName,
                        receiverDeviceId,
                        totalRows,
                        sentTime,
                        deliveredTime,
                        openedTime,
                        acknowledgeTime,
                        direction,
                        sentTimeStatus,
                        deliveredTimeStatus,
                        openedTimeStatus,
                        acknowledgeTimeStatus,
                        priority,
                        messageAcknowledged,
                        requestAcknowledge,
                        syncStatus,
                        status,
                        enableTracking,
                        isTrackingActive
                    FROM eBridgeMessages
                    """.trimIndent()
                )


                db.execSQL(
                    """
                    DROP TABLE IF EXISTS eBridgeMessages
                    """.trimIndent()
                )
                // The rebuilt table declares no index, so nothing has to be recreated after the
                // rename.
                db.execSQL(
                    """
                    ALTER TABLE eBridgeMessages_new RENAME TO eBridgeMessages
                    """.trimIndent()
                )
            }
        }

        @JvmField
        val MIGRATION_34_35 = object : Migration(34, 35) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    PRAGMA foreign_keys = 1
                    """.trimIndent()
                )

                db.execSQL(
                    """
                    DROP TABLE IF EXISTS customEventDetails_new
                    """.trimIndent()
                )
                // customEventDetails gains objectId, which starts null for existing rows. id is
                // copied so customEventFields.customEventDetailId still matches.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS customEventDetails_new
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        caseEventId INTEGER,
                        typeName TEXT,
                        objectId TEXT,
                        FOREIGN KEY(caseEventId) REFERENCES caseEvents(id) ON UPDATE CASCADE ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    INSERT INTO customEventDetails_new
                    (
                        id,
                        caseEventId,
                        typeName
                    )
                    SELECT 
                        id,
                        caseEventId,
                        typeName
                    FROM customEventDetails
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS customEventDetails
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    ALTER TABLE customEventDetails_new RENAME TO customEventDetails
                    """.trimIndent()
                )
                // The index is built after the rename because the old one disappeared with the
                // dropped table. IF NOT EXISTS keeps a rerun from failing.
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_customEventDetails_caseEventId ON customEventDetails (caseEventId)
                    """.trimIndent()
                )

                // The video-call event tables are dropped and recreated without a copy, so their
                // rows are discarded. Destinations cascade from details, and details cascade from
                // caseEvents.
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS videoCallEventDetails
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS videoCallEventDetails 
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        caseEventId INTEGER,
                        audioOnly INTEGER NOT NULL,
                        meetingId TEXT,
                        FOREIGN KEY(caseEventId) REFERENCES caseEvents(id) ON UPDATE CASCADE ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_videoCallEventDetails_caseEventId ON videoCallEventDetails (caseEventId)
                    """.trimIndent()
                )

                db.execSQL(
                    """
                    DROP TABLE IF EXISTS videoCallEventDestinations
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS videoCallEventDestinations 
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        videoCallEventDetailId INTEGER,
                        deviceId INTEGER,
                        FOREIGN KEY(videoCallEventDetailId) REFERENCES videoCallEventDetails(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_videoCallEventDestinations_videoCallEventDetailId ON videoCallEventDestinations (videoCallEventDetailId)
                    """.trimIndent()
                )

            }
        }

        @JvmField
        val MIGRATION_35_36 = object : Migration(35, 36) {
            override fun migrate(db: SupportSQLiteDatabase) {
               // 35→36, 36→37 and 35→37 all delegate to the same migration35To37 routine.
               migration35To37(db)
            }
        }

        @JvmField
        val MIGRATION_36_37 = object : Migration(36, 37) {
            override fun migrate(db: SupportSQLiteDatabase) {
               migration35To37(db)
            }
        }

        @JvmField
        val MIGRATION_35_37 = object : Migration(35, 37) {
            override fun migrate(db: SupportSQLiteDatabase) {
               migration35To37(db)
            }
        }

        @JvmField
        val MIGRATION_37_38 = object : Migration(37, 38) {
            override fun migrate(db: SupportSQLiteDatabase) {
                migration37To38(db)
            }
        }

        @JvmField
        val MIGRATION_38_39 = object : Migration(38, 39) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Version 38 copies id, loginType, delete and lastLoggedInChildUsername, so user
                // rows and the userIds stored elsewhere survive unchanged.
                migrateUsers(db, 38)
            }
        }

        @JvmField
        val MIGRATION_39_40 = object : Migration(39, 40) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    PRAGMA foreign_keys = 1
                    """.trimIndent()
                )

                // actionButtons is rebuilt to add type and parent_action_button_id. Existing
                // buttons get null in both, meaning they have no parent.
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS actionButtons_new
                    """.trimIndent()
                )
                // The self-reference names actionButtons, not actionButtons_new. Once the old
                // table is dropped and this one renamed, each parent_action_button_id therefore
                // points at a row of the same table, and deleting a parent cascades to its
                // children.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS actionButtons_new
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        configId INTEGER NOT NULL,
                        type INTEGER,
                        imageId TEXT,
                        text TEXT,
                        backgroundColor TEXT,
                        parent_action_button_id INTEGER,
                        FOREIGN KEY(configId) REFERENCES configs(id) ON UPDATE NO ACTION ON DELETE CASCADE,
                        FOREIGN KEY(parent_action_button_id) REFERENCES actionButtons(id) ON UPDATE NO ACTION ON DELETE CASCADE 
                    )
                    """.trimIndent()
                )
                // ids are copied, so quickMessages and caseTemplates rows that reference
                // actionButtons(id) keep their links after the rename. type and
                // parent_action_button_id are left out of the copy.
                db.execSQL(
                    """
                    INSERT INTO actionButtons_new
                    (
                        id,
                        configId,
                        imageId,
                        text,
                        backgroundColor
                    )
                    SELECT 
                        id,
                        configId,
                        imageId,
                        text,
                        backgroundColor
                    FROM actionButtons
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS actionButtons
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    ALTER TABLE actionButtons_new RENAME TO actionButtons
                    """.trimIndent()
                )
                // Both indexes are created after the rename, because dropping the old table
                // removed its configId index.
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_actionButtons_configId ON actionButtons (configId)
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_actionButtons_parent_action_button_id ON actionButtons (parent_action_button_id)
                    """.trimIndent()
                )
            }
        }

        @JvmField
        val MIGRATION_40_41 = object : Migration(40, 41) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    PRAGMA foreign_keys = 1
                    """.trimIndent()
                )

                db.execSQL(
                    """
                    DROP TABLE IF EXISTS quickMessageDestinations_new
                    """.trimIndent()
                )
                // quickMessageDestinations gains a nullable type column, which is null for
                // migrated rows. Each row keeps its id.
                db.execSQL(
                    """
                     CREATE TABLE IF NOT EXISTS quickMessageDestinations_new 
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        quickMessageId INTEGER NOT NULL,
                        destinationType TEXT,
                        destinationId TEXT,
                        type INTEGER,
                     FOREIGN KEY(quickMessageId) REFERENCES quickMessages(id) ON UPDATE NO ACTION ON DELETE CASCADE 
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    INSERT INTO quickMessageDestinations_new
                    (
                        id,
                        quickMessageId,
                        destinationType,
                        destinationId
                    )
                    SELECT 
                        id,
                        quickMessageId,
                        destinationType,
                        destinationId
                    FROM quickMessageDestinations
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS quickMessageDestinations
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    ALTER TABLE quickMessageDestinations_new RENAME TO quickMessageDestinations
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_quickMessageDestinations_quickMessageId ON quickMessageDestinations (quickMessageId)
                    """.trimIndent()
                )
            }
        }

        @JvmField
        val MIGRATION_41_42 = object : Migration(41, 42) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    PRAGMA foreign_keys = 1
                    """.trimIndent()
                )

                db.execSQL(
                    """
                    DROP TABLE IF EXISTS cases_new
                    """.trimIndent()
                )
                // cases is rebuilt to add wasEpcrMenuShown, which starts null. serverCaseId is NOT
                // NULL here, so an existing case with a null serverCaseId makes the copy fail.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS cases_new 
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        serverCaseId INTEGER NOT NULL, 
                        userId INTEGER NOT NULL, 
                        clientId TEXT, 
                        schemaVersion INTEGER, 
                        templateId INTEGER NOT NULL, 
                        caseType TEXT, 
                        sequenceNumber INTEGER, 
                        organizationId INTEGER, 
                        statusId INTEGER, 
                        eventCount INTEGER NOT NULL, 
                        createdBy TEXT, 
                        createdByDeviceId INTEGER, 
                        createdByChild TEXT, 
                        createdByChildDeviceId INTEGER, 
                        createdTime TEXT, 
                        caseStatus INTEGER NOT NULL, 
                        wasEpcrMenuShown INTEGER, 
                        FOREIGN KEY(templateId) REFERENCES caseTemplateContents(id) ON UPDATE NO ACTION ON DELETE CASCADE ,
                        FOREIGN KEY(userId) REFERENCES users(id) ON UPDATE NO ACTION ON DELETE CASCADE 
                    )
                    """.trimIndent()
                )
                // ids are copied, so caseEvents.caseId and notificationAcknowledgeRequest.caseId
                // still match their cases after the swap.
                db.execSQL(
                    """
                    INSERT INTO cases_new
                    (
                    id, 
                    serverCaseId, 
                    userId, 
                    clientId, 
                    schemaVersion, 
                    templateId, 
                    caseType, 
                    sequenceNumber, 
                    organizationId, 
                    statusId, 
                    eventCount, 
                    createdBy, 
                    createdByDeviceId, 
                    createdByChild, 
                    createdByChildDeviceId, 
                    createdTime, 
                    caseStatus 
                    )
                    SELECT 
                        id, 
                        serverCaseId, 
                        userId, 
                        clientId, 
                        schemaVersion, 
                        templateId, 
                        caseType, 
                        sequenceNumber, 
                        organizationId, 
                        statusId, 
                        eventCount, 
                        createdBy, 
                        createdByDeviceId, 
                        createdByChild, 
                        createdByChildDeviceId, 
                        createdTime, 
                        caseStatus
                    FROM cases
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS cases
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    ALTER TABLE cases_new RENAME TO cases
                    """.trimIndent()
                )
                // The unique index is built over the copied rows. If two cases share a
                // serverCaseId, this statement fails and so does the migration.
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_cases_serverCaseId ON cases (serverCaseId)
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_cases_userId ON cases (userId)
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_cases_templateId ON cases (templateId)
                    """.trimIndent()
                )
            }
        }

        @JvmField
        val MIGRATION_42_43 = object : Migration(42, 43) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both new columns are nullable with no default, so existing attachments read null
                // for fileId and fileName.
                db.execSQL(
                        """
                    ALTER TABLE attachments ADD COLUMN fileId INTEGER
                    """.trimIndent()
                )
                db.execSQL(
                        """
                    ALTER TABLE attachments ADD COLUMN fileName TEXT
                    """.trimIndent()
                )
            }
        }

        @JvmField
        val MIGRATION_43_44 = object : Migration(43, 44) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // roles is dropped, and no later step in this class recreates it.
                db.execSQL("DROP TABLE IF EXISTS roles")
            }
        }

        @JvmField
        val MIGRATION_44_45 = object : Migration(44, 45) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given.
                // Existing notification details therefore read 0.
                db.execSQL("ALTER TABLE notificationEventDetails ADD COLUMN isCriticalAlert INTEGER NOT NULL DEFAULT(0)")
            }
        }

        @JvmField
        val MIGRATION_45_46 = object : Migration(45, 46) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    PRAGMA foreign_keys = 1
                    """.trimIndent()
                )

                // videoCalls and videoCallDestinations are created empty. A call row cascades away
                // with its action button and takes its destinations with it.
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS videoCalls
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS videoCalls 
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        actionButtonId INTEGER NOT NULL,
                        callType INTEGER,
                        FOREIGN KEY(actionButtonId) REFERENCES actionButtons(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                // Plain CREATE INDEX works here because the drop just above removed the table and
                // any index on it, so the name is free.
                db.execSQL(
                    """
                    CREATE INDEX index_videoCalls_actionButtonId ON videoCalls (actionButtonId)
                    """.trimIndent()
                )

                db.execSQL(
                        """
                    DROP TABLE IF EXISTS videoCallDestinations
                    """.trimIndent()
                )

                db.execSQL(
                    """
                        CREATE TABLE IF NOT EXISTS videoCallDestinations 
                        (
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            videoCallId INTEGER NOT NULL,
                            destinationType INTEGER,
                            destinationId TEXT,
                             smsEmailValue TEXT,
                            FOREIGN KEY(videoCallId) REFERENCES videoCalls(id) ON UPDATE NO ACTION ON DELETE CASCADE
                        )
                        """.trimIndent()
                )

                db.execSQL(
                    """
                    CREATE INDEX index_videoCallDestinations_videoCallId ON videoCallDestinations (videoCallId)
                    """.trimIndent()
                )
            }
        }

        @JvmField
        val MIGRATION_46_47 = object : Migration(46, 47) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // formTemplates is replaced by an empty table without the fromServer column. No
                // rows are copied, so every stored template record is discarded.
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS formTemplates_new
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `formTemplates_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `fileName` TEXT, `name` TEXT, `guid` TEXT, `revision` TEXT, `hash` TEXT)
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    DROP TABLE IF EXISTS formTemplates
                 """.trimIndent()
                )
                db.execSQL(
                    """
                    ALTER TABLE formTemplates_new RENAME TO formTemplates
                """.trimIndent()
                )
            }
        }

        @JvmField
        val MIGRATION_47_48 = object : Migration(47, 48) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is nullable, so existing messages read null for createdTime.
                db.execSQL(
                    """
                    ALTER TABLE eBridgeMessages ADD COLUMN createdTime TEXT
                    """.trimIndent()
                )
            }
        }

        @JvmField
        val MIGRATION_48_49 = object : Migration(48, 49) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is nullable, so existing cases read null for groupsCollapsedState.
                db.execSQL(
                    """
                    ALTER TABLE cases ADD COLUMN groupsCollapsedState TEXT
                    """.trimIndent()
                )
            }
        }

        @JvmField
        val MIGRATION_49_50 = object : Migration(49, 50) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The destinations' key pointed at notificationEventDetails; the table is rebuilt
                // with its key on videoCallEventDetails, keeping its rows.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS videoCallEventDestinations_new 
                    (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        videoCallEventDetailId INTEGER,
                        deviceId INTEGER,
                        FOREIGN KEY(videoCallEventDetailId) REFERENCES videoCallEventDetails(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                // ids are copied, so existing destination rows keep their identity. The old index
                // disappears with the dropped table and is rebuilt after the rename.
                db.execSQL("INSERT INTO videoCallEventDestinations_new (id, videoCallEventDetailId, deviceId) SELECT id, videoCallEventDetailId, deviceId FROM videoCallEventDestinations")
                db.execSQL("DROP TABLE IF EXISTS videoCallEventDestinations")
                db.execSQL("ALTER TABLE videoCallEventDestinations_new RENAME TO videoCallEventDestinations")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_videoCallEventDestinations_videoCallEventDetailId ON videoCallEventDestinations (videoCallEventDetailId)")
            }
        }


        /**
         * Drops and recreates the table with no foreign keys and no copy, so every call empties
         * it. The 27→28 step calls it again even after 24→27 or 25→27 has just done so.
         */
        fun createFailedCaseAttachmentUploadTable(db: SupportSQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS failedCaseAttachmentUpload")
            db.execSQL("CREATE TABLE IF NOT EXISTS `failedCaseAttachmentUpload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, `fileName` TEXT, `childUserDeviceId` INTEGER)")
        }

        /**
         * Rebuilds notificationEventDetails into newNotificationEventDetails, choosing which
         * columns to copy from version. Only 26, 27 and 28 copy rows.
         */
        fun recreateNotificationEventDetails(db: SupportSQLiteDatabase, version: Int) {
            db.execSQL("DROP TABLE IF EXISTS newNotificationEventDetails")
            db.execSQL("CREATE TABLE IF NOT EXISTS `newNotificationEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `text` TEXT, `controlName` TEXT, `soundName` TEXT, `acknowledgeRequest` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")

            // If users is missing, the copy is skipped, the old table is still dropped, and the
            // empty new table takes its place.
            if (hasTable(db, "users")) { //if we have successfully migrated to new db with users table.
                when (version) {
                    // Example: from 27, each row moves with its id, caseEventId and text.
                    // notificationEventDestinations rows that point at those ids therefore stay
                    // linked.
                    26, 27 -> db.execSQL("INSERT INTO newNotificationEventDetails (`id`, `caseEventId`, `text`) SELECT `id`, `caseEventId`, `text` FROM notificationEventDetails")
                    28 -> db.execSQL("INSERT INTO newNotificationEventDetails (`id`, `caseEventId`, `text`, `controlName`, `soundName`) SELECT `id`, `caseEventId`, `text`, `controlName`, `soundName` FROM notificationEventDetails")
                    else -> {
                        // unknown source version: discard the new table and keep the old one
                        db.execSQL("DROP TABLE IF EXISTS newNotificationEventDetails")
                        // Returning here also skips the drop, rename and index steps, so the
                        // original table and its index stay exactly as they were.
                        return
                    }
                }
            }

            //At this point we are done with old table and we can drop it.
            db.execSQL("DROP TABLE IF EXISTS notificationEventDetails")

            db.execSQL("ALTER TABLE newNotificationEventDetails RENAME TO notificationEventDetails")

            // Plain CREATE INDEX works because dropping the old table removed its index.
            db.execSQL("CREATE  INDEX `index_notificationEventDetails_caseEventId` ON `notificationEventDetails` (`caseEventId`)")

        }

        /**
         * Shared by the 6, 7, 9, 11 and 12 starting points. For any version except 12, it replaces
         * msg, attachment and quickText with eBridgeMessages, attachments and quickTexts, copying
         * from whichever layout that version had. The form, user and destination helpers then
         * apply their own version checks. Finally, the config and quick-message tables are rebuilt
         * empty.
         */
        fun migrateFromVersion(db: SupportSQLiteDatabase, version: Int) {
            logInfo(this::class.java.javaClass, "Migrating version: $version", null)

            // Version 12 already has the renamed tables, so all three table conversions are
            // skipped for it.
            if (version != 12) {
                db.execSQL("CREATE TABLE IF NOT EXISTS eBridgeMessages_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, transactionId TEXT, subject TEXT, body TEXT, senderDeviceName TEXT, " +
                        "senderDeviceId TEXT, receiverDeviceName TEXT, receiverDeviceId TEXT, totalRows INTEGER, sentTime TEXT, deliveredTime TEXT, openedTime TEXT, acknowledgeTime TEXT, " +
                        "direction INTEGER, sentTimeStatus INTEGER, deliveredTimeStatus INTEGER, openedTimeStatus INTEGER, acknowledgeTimeStatus INTEGER, priority INTEGER, " +
                        "messageAcknowledged INTEGER, requestAcknowledge INTEGER, syncStatus INTEGER, status TEXT, enableTracking INTEGER NOT NULL, isTrackingActive INTEGER NOT NULL);")

                // When msg is missing, the new table stays empty and still replaces it after the
                // drop.
                if (hasTable(db, "msg")) {
                    when (version) {
                        // Version 6 has no total row count, so totalRows stays null. msg.id
                        // becomes id and msg._id becomes transactionId. enableTracking and
                        // isTrackingActive are written as 0 for every row, as their NOT NULL
                        // columns require.
                        6 -> db.execSQL("INSERT INTO eBridgeMessages_new (id, transactionId, subject, body,senderDeviceName,senderDeviceId,receiverDeviceName,receiverDeviceId,sentTime,deliveredTime,openedTime,acknowledgeTime," +
                                "direction,sentTimeStatus,deliveredTimeStatus,openedTimeStatus,acknowledgeTimeStatus,priority,messageAcknowledged,requestAcknowledge,syncStatus,status,enableTracking,isTrackingActive) SELECT " +
                                "id,_id,strSubject,strBody,strSenderDeviceName,strSenderDeviceId,strReceiverDeviceName,strReceiverDeviceId,strSentTime,strDeliveredTime,strOpenedTime,strAckTime," +
                                "nDirection,nSentTimeStatus,nDeliveredTimeStatus,nOpenedTimeStatus,nAckTimeStatus,nPriority,nMsgAcknowledged,nRequestAcknowledge,nStatusSync,sendingMessageLastStatus,0,0 FROM msg")
                        // 7, 9 and 11 add totalRowCount. A version outside 6, 7, 9 and 11 matches
                        // no branch and copies nothing.
                        7, 9, 11 -> db.execSQL("INSERT INTO eBridgeMessages_new (id, transactionId, subject, body,senderDeviceName,senderDeviceId,receiverDeviceName,receiverDeviceId,totalRows,sentTime,deliveredTime,openedTime,acknowledgeTime,direction,sentTimeStatus," +
                                "deliveredTimeStatus,openedTimeStatus,acknowledgeTimeStatus,priority,messageAcknowledged,requestAcknowledge,syncStatus,status,enableTracking,isTrackingActive) SELECT " +
                                "id,_id,strSubject,strBody,strSenderDeviceName,strSenderDeviceId,strReceiverDeviceName,strReceiverDeviceId,totalRowCount,strSentTime,strDeliveredTime,strOpenedTime,strAckTime," +
                                "nDirection,nSentTimeStatus,nDeliveredTimeStatus,nOpenedTimeStatus,nAckTimeStatus,nPriority,nMsgAcknowledged,nRequestAcknowledge,nStatusSync,sendingMessageLastStatus,0,0 FROM msg")
                    }
                }

                db.execSQL("DROP TABLE IF EXISTS msg")
                // The rename happens after the DROP so that the old name is free. If msg never
                // existed, the rename still succeeds.
                db.execSQL("ALTER TABLE eBridgeMessages_new RENAME TO eBridgeMessages")
            }

            if (version != 12) {
                db.execSQL("CREATE TABLE IF NOT EXISTS attachments_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, messageId INTEGER NOT NULL, transactionId TEXT, rowNumber TEXT, path TEXT, extension TEXT, type INTEGER, " +
                        "FOREIGN KEY(messageId) REFERENCES eBridgeMessages(id) ON UPDATE NO ACTION ON DELETE CASCADE);")
                // The index is created on attachments_new and stays with the table through the
                // rename.
                db.execSQL("CREATE INDEX index_attachment_messageId ON attachments_new (messageId)")

                if (hasTable(db, "attachment")) {
                    when (version) {
                        // attachment.id is written to messageId and _id to transactionId, and the
                        // new attachment rows get fresh ids. Version 6 has no row or extension
                        // columns, so rowNumber and extension stay null.
                        6 -> db.execSQL("INSERT INTO attachments_new (messageId, transactionId, path, type) SELECT id,_id,strFilePath,nFileType FROM attachment")
                        7, 9, 11 -> db.execSQL("INSERT INTO attachments_new (messageId, transactionId, rowNumber, path, extension, type) SELECT id,_id,`rowId`,strFilePath,extension,nFileType FROM attachment")
                    }
                }

                // As with msg, a missing attachment table still results in an empty attachments
                // table after the rename.
                db.execSQL("DROP TABLE IF EXISTS attachment")
                db.execSQL("ALTER TABLE attachments_new RENAME TO attachments")
            }

            // Runs outside the version check; migrateFormTemplates returns immediately on 12 by
            // itself.
            migrateFormTemplates(db, version)

            if (version != 12) {
                db.execSQL("CREATE TABLE IF NOT EXISTS quickTexts_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, subject TEXT, body TEXT, mode TEXT, isSelected INTEGER);")
                if (hasTable(db, "quickText")) {
                    when (version) {
                        // Version-6 quick texts have no mode, so mode stays null.
                        // isQuickTextSelected becomes isSelected.
                        6 -> db.execSQL("INSERT INTO quickTexts_new (subject, body, isSelected) SELECT subject,body,isQuickTextSelected FROM quickText")
                        7, 9, 11 -> db.execSQL("INSERT INTO quickTexts_new (subject, body, mode, isSelected) SELECT subject,body,mode,isQuickTextSelected FROM quickText")
                    }
                }
                db.execSQL("DROP TABLE IF EXISTS quickText")
                db.execSQL("ALTER TABLE quickTexts_new RENAME TO quickTexts")
            }

            // For 6–11, migrateUsers takes its else branch and reads userEnabled and
            // currentLoggedInUser. On 12 it returns without changes.
            migrateUsers(db, version)

            // For every version up to 12, migrateDestinations drops destinations first, so the
            // table comes back empty.
            migrateDestinations(db, version)

            // Runs after migrateUsers because configs references users(id).
            createConfigAndQuickMessageTables(db)

            db.execSQL("DROP TABLE IF EXISTS fileType")
            db.execSQL("DROP TABLE IF EXISTS videoContacts")
        }

        /**
         * Drops and recreates the six config and quick-message tables empty. Each parent is
         * created before the children that reference it: configs, then actionButtons, then
         * quickMessages, then destinations and screens, then screen properties. Deleting a config
         * cascades down the whole chain.
         */
        fun createConfigAndQuickMessageTables(db: SupportSQLiteDatabase) {
            db.execSQL(
                    "DROP TABLE IF EXISTS configs")
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS configs (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, userId INTEGER NOT NULL, configId TEXT, NAME TEXT, VERSION TEXT, " +
                            "FOREIGN KEY(userId) REFERENCES users(id) ON UPDATE NO ACTION ON DELETE CASCADE)")
            // Plain CREATE INDEX relies on the DROP just above having removed the previous table's
            // index. The same holds for each index in this method.
            db.execSQL("CREATE INDEX index_configs_userId ON configs (userId)")

            db.execSQL("DROP TABLE IF EXISTS actionButtons")
            db.execSQL("CREATE TABLE IF NOT EXISTS actionButtons (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, configId INTEGER NOT NULL, imageId TEXT, text TEXT, backgroundColor TEXT, " +
                    "FOREIGN KEY(configId) REFERENCES configs(id) ON UPDATE NO ACTION ON DELETE CASCADE)")
            db.execSQL("CREATE INDEX index_actionButtons_configId ON actionButtons (configId)")

            db.execSQL("DROP TABLE IF EXISTS quickMessages")
            db.execSQL("CREATE TABLE IF NOT EXISTS quickMessages (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, actionButtonId INTEGER NOT NULL, subject TEXT, body TEXT, priority TEXT, " +
                    "requestAcknowledge TEXT, enableTracking TEXT, FOREIGN KEY(actionButtonId) REFERENCES actionButtons(id) ON UPDATE NO ACTION ON DELETE CASCADE)")
            db.execSQL("CREATE INDEX index_quickMessages_actionButtonId ON quickMessages (actionButtonId)")

            db.execSQL("DROP TABLE IF EXISTS quickMessageDestinations")
            db.execSQL("CREATE TABLE IF NOT EXISTS quickMessageDestinations (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, quickMessageId INTEGER NOT NULL, destinationType TEXT, destinationId TEXT, " +
                    "FOREIGN KEY(quickMessageId) REFERENCES quickMessages(id) ON UPDATE NO ACTION ON DELETE CASCADE)")
            db.execSQL("CREATE INDEX index_quickMessageDestinations_quickMessageId ON quickMessageDestinations (quickMessageId)")

            db.execSQL("DROP TABLE IF EXISTS quickMessageScreens")
            db.execSQL("CREATE TABLE IF NOT EXISTS quickMessageScreens (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, quickMessageId INTEGER NOT NULL, screenType TEXT, " +
                    "FOREIGN KEY(quickMessageId) REFERENCES quickMessages(id) ON UPDATE NO ACTION ON DELETE CASCADE)")
            db.execSQL("CREATE INDEX index_quickMessageScreens_quickMessageId ON quickMessageScreens (quickMessageId)")

            db.execSQL("DROP TABLE IF EXISTS quickMessageScreenProperties")
            db.execSQL("CREATE TABLE IF NOT EXISTS `quickMessageScreenProperties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageScreenId` INTEGER NOT NULL, `name` TEXT, `value` TEXT, " +
                    "FOREIGN KEY(`quickMessageScreenId`) REFERENCES `quickMessageScreens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_quickMessageScreenProperties_quickMessageScreenId` ON `quickMessageScreenProperties` (`quickMessageScreenId`)")
        }

        /**
         * Rebuilds the case-template tables and every case-event detail table empty, passing
         * version to recreateCases and recreateCaseEvents. For the versions this is called with,
         * 13–16 and 29, both of those drop their tables first, so case data is emptied too.
         */
        fun createCaseEventTables(db: SupportSQLiteDatabase, version: Int) {
            db.execSQL("DROP TABLE IF EXISTS caseTemplates")
            db.execSQL("CREATE TABLE IF NOT EXISTS caseTemplates (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, actionButtonId INTEGER NOT NULL, caseTemplateId TEXT, guid TEXT, revision TEXT, " +
                    "name TEXT, type TEXT, FOREIGN KEY(actionButtonId) REFERENCES actionButtons(id) ON UPDATE NO ACTION ON DELETE CASCADE)")
            db.execSQL("CREATE INDEX index_caseTemplates_actionButtonId ON caseTemplates (actionButtonId)")

            db.execSQL("DROP TABLE IF EXISTS caseTemplateContents")
            // caseTemplateContents is created before cases because cases.templateId references it.
            db.execSQL("CREATE TABLE IF NOT EXISTS caseTemplateContents (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, guid TEXT NOT NULL, revision TEXT NOT NULL, json BLOB)")

            // cases is recreated before caseEvents, whose caseId references cases(id). Every
            // detail table below in turn points at caseEvents.
            recreateCases(db, version)
            recreateCaseEvents(db, version)

            db.execSQL("DROP TABLE IF EXISTS buttonEventDetails")
            db.execSQL("CREATE TABLE IF NOT EXISTS `buttonEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `buttonName` TEXT, `buttonText` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_buttonEventDetails_caseEventId` ON `buttonEventDetails` (`caseEventId`)")

            db.execSQL("DROP TABLE IF EXISTS fieldValueEventDetails")
            db.execSQL("CREATE TABLE IF NOT EXISTS `fieldValueEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_fieldValueEventDetails_caseEventId` ON `fieldValueEventDetails` (`caseEventId`)")

            db.execSQL("DROP TABLE IF EXISTS fieldValueEventFieldValues")
            db.execSQL("CREATE TABLE IF NOT EXISTS `fieldValueEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldValueEventDetailId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldValueEventDetailId`) REFERENCES `fieldValueEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_fieldValueEventFieldValues_fieldValueEventDetailId` ON `fieldValueEventFieldValues` (`fieldValueEventDetailId`)")

            db.execSQL("DROP TABLE IF EXISTS attachmentEventDetails")
            db.execSQL("CREATE TABLE IF NOT EXISTS `attachmentEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `fileId` INTEGER, `fileName` TEXT, `folderPath` TEXT, `localFilePath` TEXT, `typeId` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ) ")
            db.execSQL("CREATE  INDEX `index_attachmentEventDetails_caseEventId` ON `attachmentEventDetails` (`caseEventId`)")

            db.execSQL("DROP TABLE IF EXISTS customEventDetails")
            db.execSQL("CREATE TABLE IF NOT EXISTS `customEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `typeName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_customEventDetails_caseEventId` ON `customEventDetails` (`caseEventId`)")

            db.execSQL("DROP TABLE IF EXISTS customEventFields")
            db.execSQL("CREATE TABLE IF NOT EXISTS `customEventFields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customEventDetailId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`customEventDetailId`) REFERENCES `customEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_customEventFields_customEventDetailId` ON `customEventFields` (`customEventDetailId`)")

            db.execSQL("DROP TABLE IF EXISTS customEventFieldValues")
            db.execSQL("CREATE TABLE IF NOT EXISTS `customEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldId`) REFERENCES `customEventFields`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_customEventFieldValues_fieldId` ON `customEventFieldValues` (`fieldId`)")

            db.execSQL("DROP TABLE IF EXISTS metricsEventDetails")
            db.execSQL("CREATE TABLE IF NOT EXISTS `metricsEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `labelText` TEXT, " +
                    "`labelTime` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_metricsEventDetails_caseEventId` ON `metricsEventDetails` (`caseEventId`)")

            // This empties notificationEventDetails. Copying its rows between versions is handled
            // separately by recreateNotificationEventDetails.
            db.execSQL("DROP TABLE IF EXISTS notificationEventDetails")
            db.execSQL("CREATE TABLE IF NOT EXISTS `notificationEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `text` TEXT, `controlName` TEXT, `soundName` TEXT, `acknowledgeRequest` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_notificationEventDetails_caseEventId` ON `notificationEventDetails` (`caseEventId`)")

            db.execSQL("DROP TABLE IF EXISTS notificationEventDestinations")
            db.execSQL("CREATE TABLE IF NOT EXISTS `notificationEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`notificationEventDetailId`) REFERENCES `notificationEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_notificationEventDestinations_notificationEventDetailId` ON `notificationEventDestinations` (`notificationEventDetailId`)")

            db.execSQL("DROP TABLE IF EXISTS chatEventDetails")
            db.execSQL("CREATE TABLE IF NOT EXISTS `chatEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `text` TEXT, `isPrivate` INTEGER, `isViewed` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_chatEventDetails_caseEventId` ON `chatEventDetails` (`caseEventId`)")

            db.execSQL("DROP TABLE IF EXISTS chatEventDestinations")
            db.execSQL("CREATE TABLE IF NOT EXISTS `chatEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`chatEventDetailId`) REFERENCES `chatEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_chatEventDestinations_chatEventDetailId` ON `chatEventDestinations` (`chatEventDetailId`)")

            // At 29, deletedCase is left untouched and keeps its rows. For 13–16 it is created
            // here.
            if (version == 29) return

            createDeletedCaseTable(db)
        }

        /**
         * Drops and recreates deletedCase empty. Its rows cascade away when their user is deleted;
         * caseId carries no foreign key.
         */
        fun createDeletedCaseTable(db: SupportSQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS deletedCase")
            db.execSQL("CREATE TABLE IF NOT EXISTS `deletedCase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_deletedCase_userId` ON `deletedCase` (`userId`)")
        }

        /**
         * Rebuilds caseEvents through caseEvents_new. Below 18 and at 29, the old table is dropped
         * before the copy step, so nothing survives. At 18, rows are copied with itemOrder set to
         * 0. Any other version skips the copy, and the old table is dropped afterwards, emptying
         * it as well.
         */
        fun recreateCaseEvents(db: SupportSQLiteDatabase, version: Int) {
            if (version < 18 || version == 29) {
                db.execSQL("DROP TABLE IF EXISTS caseEvents")
            }

            db.execSQL("DROP TABLE IF EXISTS caseEvents_new")
            db.execSQL("CREATE TABLE IF NOT EXISTS `caseEvents_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` TEXT, `caseId` INTEGER NOT NULL, `typeId` INTEGER, " +
                    "`subTypeId` INTEGER, `isDefault` INTEGER, `createdBy` TEXT, `createdByDeviceId` INTEGER, `createdByChild` TEXT, `createdByChildDeviceId` INTEGER, `createdTime` TEXT, " +
                    "`addedTime` TEXT, `eventStatus` INTEGER NOT NULL, `itemOrder` INTEGER NOT NULL, FOREIGN KEY(`caseId`) REFERENCES `cases`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            if (version == 18) {
                // Example: a version-18 event keeps its id, caseId, times and eventStatus.
                // createdByChild and createdByChildDeviceId are not part of the copy and become
                // null.
                db.execSQL("INSERT INTO caseEvents_new (`id`, `clientId`, `caseId`, `typeId`, `subTypeId`, `isDefault`, `createdBy`, `createdByDeviceId`, `createdTime`, `addedTime`, `eventStatus`, `itemOrder`) " +
                        "SELECT `id`, `clientId`, `caseId`, `typeId`, `subTypeId`, `isDefault`, `createdBy`, `createdByDeviceId`, `createdTime`, `addedTime`, `eventStatus`, 0 FROM caseEvents")
            }

            //At this point we are done with old table and we can drop it.
            db.execSQL("DROP TABLE IF EXISTS caseEvents")
            db.execSQL("ALTER TABLE caseEvents_new RENAME TO caseEvents")
            // Plain CREATE INDEX works because the dropped caseEvents took its index with it.
            db.execSQL("CREATE  INDEX `index_caseEvents_caseId` ON `caseEvents` (`caseId`)")
        }

        /**
         * Follows the same pattern for cases: rows are copied only at 18, keeping their ids, so
         * caseEvents copied afterwards still reference them. createdByChild and
         * createdByChildDeviceId start null.
         */
        fun recreateCases(db: SupportSQLiteDatabase, version: Int) {
            if (version < 18 || version == 29) {
                db.execSQL("DROP TABLE IF EXISTS cases")
            }
            db.execSQL("DROP TABLE IF EXISTS cases_new")
            db.execSQL("CREATE TABLE IF NOT EXISTS `cases_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `clientId` TEXT, `schemaVersion` INTEGER, " +
                    "`templateId` INTEGER NOT NULL, `caseType` TEXT, `sequenceNumber` INTEGER, `organizationId` INTEGER, `statusId` INTEGER, `eventCount` INTEGER NOT NULL, `createdBy` TEXT, `createdByDeviceId` INTEGER, " +
                    "`createdByChild` TEXT, `createdByChildDeviceId` INTEGER, `createdTime` TEXT, `caseStatus` INTEGER NOT NULL, FOREIGN KEY(`templateId`) REFERENCES `caseTemplateContents`(`id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")

            if (version == 18) {
                db.execSQL("INSERT INTO cases_new (`id`, `userId`, `clientId`, `schemaVersion`, `templateId`, `caseType`, `sequenceNumber`, `organizationId`, `statusId`, `eventCount`, `createdBy`, " +
                        "`createdByDeviceId`, `createdTime`, `caseStatus`) SELECT `id`, `userId`, `clientId`, `schemaVersion`, `templateId`, `caseType`, `sequenceNumber`, `organizationId`, " +
                        "`statusId`, `eventCount`, `createdBy`, `createdByDeviceId`, `createdTime`, `caseStatus` FROM cases")
            }
            db.execSQL("DROP TABLE IF EXISTS cases")
            db.execSQL("ALTER TABLE cases_new RENAME TO cases")
            db.execSQL("CREATE  INDEX `index_cases_templateId` ON `cases` (`templateId`)")
            db.execSQL("CREATE  INDEX `index_cases_userId` ON `cases` (`userId`)")
        }

        /**
         * Replaces formTemplates with a layout that adds guid, fromServer and hash. ids are not
         * copied, so templates receive new ids. Version 12 returns before anything changes.
         */
        fun migrateFormTemplates(db: SupportSQLiteDatabase, version: Int) {
            if (version == 12) return
            db.execSQL("DROP TABLE IF EXISTS formTemplates_new")
            db.execSQL("CREATE TABLE IF NOT EXISTS `formTemplates_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `fileName` TEXT, `name` TEXT, " +
                    "`guid` TEXT, `revision` TEXT, `fromServer` INTEGER, `hash` TEXT)")
            if (hasTable(db, "formTemplates")) {
                when (version) {
                    // Versions 6, 7 and 11 read formPath, originalFileName and formName. Only
                    // revision keeps its name.
                    6, 7 -> db.execSQL("INSERT INTO formTemplates_new (path, fileName, name, revision) SELECT formPath,originalFileName,formName,revision FROM formTemplates")
                    // Version 9 reads the file name from `orignalFileName`; the rest matches 6, 7
                    // and 11.
                    9 -> db.execSQL("INSERT INTO formTemplates_new (path, fileName, name, revision) SELECT formPath,orignalFileName,formName,revision FROM formTemplates")
                    11 -> db.execSQL("INSERT INTO formTemplates_new (path, fileName, name, revision) SELECT formPath,originalFileName,formName,revision FROM formTemplates")
                    20 -> db.execSQL("INSERT INTO formTemplates_new (path, fileName, name, revision) SELECT path, fileName, name, revision FROM formTemplates")
                }
            }

            // A version without a branch, or a missing source table, leaves the new table empty
            // before it replaces the old one.
            db.execSQL("DROP TABLE IF EXISTS formTemplates")
            db.execSQL("ALTER TABLE formTemplates_new RENAME TO formTemplates")
        }

        /**
         * Rebuilds users from the layout of the given version; 12 is left untouched. Cases 13, 23
         * and 38 match MIGRATION_13_16, MIGRATION_23_24 and MIGRATION_38_39, and the else branch
         * serves 6–11 through migrateFromVersion.
         */
        fun migrateUsers(db: SupportSQLiteDatabase, version: Int) {
            if (version == 12) return
            // deviceId and loginType are NOT NULL, so each copy must supply both. The 13, 23 and
            // else branches write 0 for loginType.
            db.execSQL("CREATE TABLE IF NOT EXISTS users_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, deviceId TEXT NOT NULL, enabled INTEGER, 'delete' INTEGER, " +
                    "displayName TEXT, userName TEXT, password TEXT, rememberPassword INTEGER, loginType INTEGER NOT NULL, " +
                    "lastLoggedInChildUsername TEXT, isLoggedIn INTEGER);")

            if (hasTable(db, "users")) {
                when (version) {
                    // The version-13 copy omits id, so users receive new ids.
                    13 -> db.execSQL("INSERT INTO users_new (deviceId, enabled, displayName, userName, password, rememberPassword, loginType, isLoggedIn) SELECT " +
                            "deviceId,enabled,displayName,userName,password,rememberPassword,0,isLoggedIn FROM users")
                    23 -> db.execSQL("INSERT INTO users_new (id, deviceId, enabled, displayName, userName, password, rememberPassword, loginType, isLoggedIn) SELECT id, deviceId, enabled, displayName, " +
                            "userName, password, rememberPassword, 0, isLoggedIn FROM users")
                    38 -> db.execSQL("INSERT INTO users_new (id, deviceId, enabled, 'delete', displayName, userName, password, rememberPassword, loginType, isLoggedIn, lastLoggedInChildUsername) SELECT " +
                            "id, deviceId, enabled, `delete`, displayName, userName, password, rememberPassword, loginType, isLoggedIn, lastLoggedInChildUsername FROM users")
                    else -> db.execSQL("INSERT INTO users_new (deviceId, enabled, displayName, userName, password, rememberPassword, loginType, isLoggedIn) SELECT " +
                            "deviceId,userEnabled,displayName,userName,password,rememberPassword,0,currentLoggedInUser FROM users")
                }
            }

            // If users did not exist, the empty users_new still becomes users.
            db.execSQL("DROP TABLE IF EXISTS users")
            db.execSQL("ALTER TABLE users_new RENAME TO users")
        }

        /**
         * Rebuilds destinations from the given version's layout. Up to 12, the old table is
         * dropped first, so hasTable fails and the new table starts empty. 17, 19, 30 and 31 each
         * copy a longer column list, and no branch copies id or roles.
         */
        fun migrateDestinations(db: SupportSQLiteDatabase, version: Int) {
            if (version <= 12) {
                db.execSQL("DROP TABLE IF EXISTS temp_destinations")
                db.execSQL("DROP TABLE IF EXISTS `destinations`")
            }

            db.execSQL("CREATE TABLE IF NOT EXISTS `destinations_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userDeviceId` TEXT, `deviceId` TEXT, `deviceName` TEXT, `deviceType` TEXT, " +
                    "`secondDeviceName` TEXT, `facilityId` TEXT, `facilityName` TEXT, `facilityCollapsed` INTEGER, `videoFacilityCollapsed` INTEGER, `isDestinationChecked` INTEGER, `sipAddress` TEXT, " +
                    "`isVideoContactFavorite` INTEGER, `isDestinationFavorite` INTEGER, `isVisibleDestination` INTEGER, `latitude` TEXT, `longitude` TEXT, `organizationId` INTEGER, `organizationName` TEXT, " +
                    "`arrivedRadiusInFeet` TEXT, `isSipEnabled` INTEGER, `loginType` INTEGER, `roles` TEXT)")
            // A version with no branch copies nothing, and the old table is still replaced below.
            if (hasTable(db, "destinations")) {
                when (version) {
                    17 -> db.execSQL("INSERT INTO destinations_new (`userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, " +
                            "`videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `latitude`, `longitude`, `organizationId`, `organizationName`) " +
                            "SELECT `userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, " +
                            "`videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `latitude`, `longitude`, `organizationId`, `organizationName` FROM destinations")
                    19 -> db.execSQL("INSERT INTO destinations_new (`userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, " +
                            "`videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `latitude`, `longitude`, `organizationId`, `organizationName`, `arrivedRadiusInFeet`, `isSipEnabled`) " +
                            "SELECT `userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, " +
                            "`videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `latitude`, `longitude`, `organizationId`, `organizationName`, `arrivedRadiusInFeet`, `isSipEnabled` FROM destinations")
                    30 -> db.execSQL("INSERT INTO destinations_new (`userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, " +
                            "`videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `latitude`, `longitude`, `organizationId`, `organizationName`, `arrivedRadiusInFeet`, `isSipEnabled`, `loginType`) " +
                            "SELECT `userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, " +
                            "`videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `latitude`, `longitude`, `organizationId`, `organizationName`, `arrivedRadiusInFeet`, `isSipEnabled`, `loginType` FROM destinations")

                    31 -> db.execSQL("INSERT INTO destinations_new (`userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, " +
                            "`videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `isVisibleDestination`, `latitude`, `longitude`, `organizationId`, `organizationName`, `arrivedRadiusInFeet`, `isSipEnabled`, `loginType`) " +
                            "SELECT `userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, " +
                            "`videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `isVisibleDestination`, `latitude`, `longitude`, `organizationId`, `organizationName`, `arrivedRadiusInFeet`, `isSipEnabled`, `loginType` FROM destinations")

                }
            }

            db.execSQL("DROP TABLE IF EXISTS destinations")
            db.execSQL("ALTER TABLE destinations_new RENAME TO destinations")
        }

        /**
         * Searches sqlite_master for tables only, so a view or index with that name does not
         * count, and the name must match exactly. It returns true when exactly one row matches,
         * and the cursor is closed before returning.
         */
        fun hasTable(db: SupportSQLiteDatabase, tableName: String): Boolean {
            val cursor = db.query("SELECT name FROM sqlite_master WHERE type='table' AND name='$tableName';")
            val exists = cursor.count == 1
            cursor.close()
            return exists
        }

        /**
         * The callback overrides nothing, so every hook keeps the empty default from
         * RoomDatabase.Callback.
         */
        @JvmField
        val CREATE_CALL_BACK = object : RoomDatabase.Callback() {}

    }
}
