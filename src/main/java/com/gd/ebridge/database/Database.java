/*
 * Defines the Room database for the app: abstract accessors for each DAO, a creation callback that
 * seeds four lookup tables, and a chain of Migration objects that starts at schema version 6 and
 * ends at 27. Each Migration forwards its start version to helper methods on the nested Companion.
 * Most helpers rebuild a table by creating a *_new table, copying the columns the start version
 * had, dropping the old table and renaming the new one. The start version picks which column
 * mapping is used, and tableExists guards copies from tables that may be absent. Helpers build
 * parent tables first, so each foreign key names a table that has just been rebuilt.
 */
package com.gd.ebridge.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.gd.ebridge.database.dao.ActionButtonDao;
import com.gd.ebridge.database.dao.AttachmentDao;
import com.gd.ebridge.database.dao.CaseTemplateDao;
import com.gd.ebridge.database.dao.ChatDao;
import com.gd.ebridge.database.dao.ConfigDao;
import com.gd.ebridge.database.dao.DestinationDao;
import com.gd.ebridge.database.dao.EBridgeMessageDao;
import com.gd.ebridge.database.dao.FormTemplateDao;
import com.gd.ebridge.database.dao.QuickMessageDao;
import com.gd.ebridge.database.dao.QuickTextDao;
import com.gd.ebridge.database.dao.RoleDao;
import com.gd.ebridge.database.dao.SyncDao;
import com.gd.ebridge.database.dao.UserDao;
import com.gd.ebridge.database.dao.cases.AttachmentEventDao;
import com.gd.ebridge.database.dao.cases.ButtonEventDao;
import com.gd.ebridge.database.dao.cases.CaseDao;
import com.gd.ebridge.database.dao.cases.CaseEventDao;
import com.gd.ebridge.database.dao.cases.CaseEventSubTypeDao;
import com.gd.ebridge.database.dao.cases.CaseEventTypeDao;
import com.gd.ebridge.database.dao.cases.CaseStatusTypeDao;
import com.gd.ebridge.database.dao.cases.CaseTemplateContentDao;
import com.gd.ebridge.database.dao.cases.CaseTemplateEntityDao;
import com.gd.ebridge.database.dao.cases.ChatEventDao;
import com.gd.ebridge.database.dao.cases.CustomEventDao;
import com.gd.ebridge.database.dao.cases.CustomEventFieldDao;
import com.gd.ebridge.database.dao.cases.CustomEventFieldValueDao;
import com.gd.ebridge.database.dao.cases.DeletedCaseDao;
import com.gd.ebridge.database.dao.cases.FailedCaseUploadDao;
import com.gd.ebridge.database.dao.cases.FieldValueEventDao;
import com.gd.ebridge.database.dao.cases.MetricsEventDao;
import com.gd.ebridge.database.dao.cases.NotificationEventDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Database extends RoomDatabase {
        /**
         * Shared public logger obtained for the nested Companion class, so its output carries that
         * class's name; in this file it records the start version in migrateToVersion.
         */
        public static Logger logger = LoggerFactory.getLogger(Companion.class);

        /**
         * Abstract DAO accessors; the class is abstract because Room supplies the concrete
         * subclass that implements each getter and returns DAO objects that query the tables this
         * file creates and migrates.
         */
        public abstract UserDao getUserDao();

        public abstract QuickMessageDao getQuickMessageDao();

        public abstract AttachmentDao getAttachmentDao();

        public abstract EBridgeMessageDao getMessageDao();

        public abstract QuickTextDao getQuickTextDao();

        public abstract DestinationDao getDestinationDao();

        public abstract CaseDao getCaseDao();

        public abstract DeletedCaseDao getDeletedCaseDao();

        public abstract ChatDao getChatDao();

        public abstract CaseStatusTypeDao getCaseStatusTypeDao();

        public abstract CaseEventTypeDao getCaseEventTypeDao();

        public abstract CaseEventSubTypeDao getCaseEventSubTypeDao();

        public abstract CaseEventDao getCaseEventDao();

        public abstract ButtonEventDao getButtonEventDao();

        public abstract FieldValueEventDao getFieldValueEventDao();

        public abstract AttachmentEventDao getAttachmentEventDao();

        public abstract CustomEventDao getCustomEventDao();

        public abstract CustomEventFieldDao getCustomEventFieldDao();

        public abstract CustomEventFieldValueDao getCustomEventFieldValueDao();

        public abstract MetricsEventDao getMetricsEventDao();

        public abstract SyncDao getSyncDao();

        public abstract NotificationEventDao getNotificationEventDao();

        public abstract ChatEventDao getChatEventDao();

        public abstract ConfigDao getConfigDao();

        public abstract ActionButtonDao getActionButtonDao();

        public abstract FailedCaseUploadDao getFailedCaseUploadDao();

        public abstract CaseTemplateDao getCaseTemplateDao();

        public abstract CaseTemplateContentDao getCaseTemplateContentDao();

        public abstract RoleDao getRoleDao();

        public abstract CaseTemplateEntityDao getCaseTemplateEntityDao();

        public abstract FormTemplateDao getFormTemplateDao();

        /**
         * The single Companion instance. In a qualified expression a variable takes precedence
         * over a type of the same name, so Database.Companion.someMethod(...) resolves to this
         * field, which is how the migrations below reach the Companion's instance methods.
         */
        public static final Companion Companion = new Companion();

        // Seeds the lookup tables when the database is first created.
        public static final RoomDatabase.Callback onCreateCallback = new RoomDatabase.Callback() {
                @Override
                public void onCreate(SupportSQLiteDatabase db) {
                        // Room calls this after creating the tables of a brand-new database, so
                        // each lookup table is empty and AUTOINCREMENT hands out ids from 1 in
                        // insert order: caseStatusTypes gets Opened=1 to Started=3, caseEventTypes
                        // Undefined=1 to Tracking=10, caseEventSubTypes 1 to 19, attachmentTypes
                        // Undefined=1 to Form=8.
                        Database.Companion.insertCaseStatusTypes(db);
                        Database.Companion.insertCaseEventTypes(db);
                        Database.Companion.insertCaseEventSubTypes(db);
                        Database.Companion.insertAttachmentTypes(db);
                }
        };

        /**
         * Takes a version 6 database straight to 13 in one step; the 6 passed on is the start
         * version, which each helper uses to pick the columns version 6 tables had, for example
         * msg without totalRowCount and quickText without mode.
         */
        public static final Migration migration6To13 = new Migration(6, 13) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.migrateToVersion(database, 6);
                }
        };

        /**
         * Start version 7 shares the msg, attachment and quickText mappings of 9 and 11, and the
         * formTemplates mapping (originalFileName) of 6 and 11.
         */
        public static final Migration migration7To13 = new Migration(7, 13) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.migrateToVersion(database, 7);
                }
        };

        /**
         * Start version 9 differs from 7 and 11 only in formTemplates, whose old file-name column
         * is read as orignalFileName.
         */
        public static final Migration migration9To13 = new Migration(9, 13) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.migrateToVersion(database, 9);
                }
        };

        /**
         * For start version 11 every helper in migrateToVersion runs the same SQL as for 7.
         */
        public static final Migration migration11To13 = new Migration(11, 13) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.migrateToVersion(database, 11);
                }
        };

        /**
         * Start version 12 skips most of migrateToVersion: messages, attachments, quick texts,
         * users and form templates stay as they are. Destinations is still emptied and rebuilt,
         * the config tables are recreated, and fileType and videoContacts are dropped.
         */
        public static final Migration migration12To13 = new Migration(12, 13) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.migrateToVersion(database, 12);
                }
        };

        /**
         * From 13, users is rebuilt first with ids reassigned and loginType 0. Then
         * createCaseTables drops and recreates the case and config tables, and because 13 is below
         * 18 the old cases and case events are discarded. The roles table is created last.
         */
        public static final Migration migration13To17 = new Migration(13, 17) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.migrateUsers(database, 13);
                        Database.Companion.createCaseTables(database, 13);
                        Database.Companion.createRolesTable(database);
                }
        };

        /**
         * From 14, 15 or 16 only the case and config tables are rebuilt, and users and roles are
         * left untouched. The start version reaches migrateCases and migrateCaseEvents, where any
         * value below 18 drops the old rows.
         */
        public static final Migration migration14To17 = new Migration(14, 17) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.createCaseTables(database, 14);
                }
        };

        public static final Migration migration15To17 = new Migration(15, 17) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.createCaseTables(database, 15);
                }
        };

        public static final Migration migration16To17 = new Migration(16, 17) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.createCaseTables(database, 16);
                }
        };

        /**
         * Rebuilds destinations from a version 17 table. The seventeen listed columns are copied
         * and ids are reassigned, while arrivedRadiusInFeet, isSipEnabled and loginType start
         * NULL.
         */
        public static final Migration migration17To18 = new Migration(17, 18) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.migrateDestinations(database, 17);
                }
        };

        /**
         * Adds createdByChild and createdByChildDeviceId to cases and caseEvents. Every other
         * column is copied, including id and caseId, so case events still point at their cases.
         * Cases are rebuilt before caseEvents, the table whose foreign key names it.
         */
        public static final Migration migration18To19 = new Migration(18, 19) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.migrateCases(database, 18);
                        Database.Companion.migrateCaseEvents(database, 18);
                }
        };

        /**
         * Rebuilds destinations from version 19, copying arrivedRadiusInFeet and isSipEnabled as
         * well; only loginType is new and starts NULL, and ids are reassigned.
         */
        public static final Migration migration19To20 = new Migration(19, 20) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.migrateDestinations(database, 19);
                }
        };

        /**
         * Replaces quickMessageScreenProperties with an empty table. It then rebuilds
         * formTemplates from version 20, keeping path, fileName, name and revision, while guid,
         * fromServer and hash start NULL.
         */
        public static final Migration migration20To21 = new Migration(20, 21) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.createQuickMessageScreenProperties(database);
                        Database.Companion.migrateFormTemplates(database, 20);
                }
        };

        /**
         * Each of the deletedCase steps recreates the table from scratch, so any rows it held are
         * discarded.
         */
        public static final Migration migration21To22 = new Migration(21, 22) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.createDeletedCaseTable(database);
                }
        };

        public static final Migration migration22To23 = new Migration(22, 23) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.createDeletedCaseTable(database);
                }
        };

        /**
         * Lets Room go from 21 to 23 in one step instead of chaining the two migrations above;
         * either way the result is one freshly created, empty deletedCase table.
         */
        public static final Migration migration21To23 = new Migration(21, 23) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Database.Companion.createDeletedCaseTable(database);
            }
        };

        /**
         * Rebuilds users from version 23 and keeps each row's id, so tables that reference
         * users(id) still match. lastLoggedInChildUsername starts NULL and loginType is written as
         * 0 for every row.
         */
        public static final Migration migration23To24 = new Migration(23, 24) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.migrateUsers(database, 23);
                }
        };

        /**
         * Adds the Tracking case event type where it is missing. Databases seeded by
         * insertCaseEventTypes already have it, so the guarded insert leaves them unchanged.
         */
        public static final Migration migration24To25 = new Migration(24, 25) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.insertTrackingEventType(database);
                }
        };

        /**
         * Drops and recreates failedCaseAttachmentUpload, so the table is empty after this step.
         */
        public static final Migration migration25To26 = new Migration(25, 26) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.createFailedCaseAttachmentUploadTable(database);
                }
        };

        /**
         * Adds controlName and soundName to notificationEventDetails, keeping id, caseEventId and
         * text; migrateNotificationEventDetails decides when the copy runs.
         */
        public static final Migration migration26To27 = new Migration(26, 27) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                        Database.Companion.migrateNotificationEventDetails(database, 26);
                }
        };

        public static final class Companion {
                /**
                 * Private, so the static Database.Companion field stays the only instance.
                 */
                private Companion() {
                }

                /**
                 * These getters return the static Callback and Migration fields themselves, so
                 * every caller receives the same shared objects.
                 */
                public final RoomDatabase.Callback getOnCreateCallback() {
                        return onCreateCallback;
                }

                public final Migration getMigration11To13() {
                        return migration11To13;
                }

                public final Migration getMigration12To13() {
                        return migration12To13;
                }

                public final Migration getMigration13To17() {
                        return migration13To17;
                }

                public final Migration getMigration14To17() {
                        return migration14To17;
                }

                public final Migration getMigration15To17() {
                        return migration15To17;
                }

                public final Migration getMigration16To17() {
                        return migration16To17;
                }

                public final Migration getMigration17To18() {
                        return migration17To18;
                }

                public final Migration getMigration18To19() {
                        return migration18To19;
                }

                public final Migration getMigration19To20() {
                        return migration19To20;
                }

                public final Migration getMigration20To21() {
                        return migration20To21;
                }

                public final Migration getMigration21To22() {
                        return migration21To22;
                }

                public final Migration getMigration22To23() {
                        return migration22To23;
                }

                public final Migration getMigration21To23() {
                        return migration21To23;
                }

                public final Migration getMigration23To24() {
                        return migration23To24;
                }

                public final Migration getMigration24To25() {
                        return migration24To25;
                }

                public final Migration getMigration25To26() {
                        return migration25To26;
                }

                public final Migration getMigration26To27() {
                        return migration26To27;
                }

                public final Migration getMigration6To13() {
                        return migration6To13;
                }

                public final Migration getMigration7To13() {
                        return migration7To13;
                }

                public final Migration getMigration9To13() {
                        return migration9To13;
                }

                /**
                 * Rebuilds every case-related table plus the config tables for start versions 13
                 * to 16. Each table is dropped and recreated, parents before children, and the
                 * lookup tables are reseeded. The start version is used only by migrateCases and
                 * migrateCaseEvents, where any value below 18 means no rows are copied. DROP TABLE
                 * also removes a table's indexes and its AUTOINCREMENT counter, so the CREATE
                 * INDEX statements without IF NOT EXISTS succeed and reseeded ids begin again at
                 * 1.
                 */
                public final void createCaseTables(SupportSQLiteDatabase database, int i) {
                        // Runs first so that actionButtons, which caseTemplates references, is
                        // rebuilt before it; this also discards all existing configs, action
                        // buttons and quick messages.
                        createConfigTables(database);
                        database.execSQL("DROP TABLE IF EXISTS caseTemplates");
                        database.execSQL("CREATE TABLE IF NOT EXISTS caseTemplates (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, actionButtonId INTEGER NOT NULL, caseTemplateId TEXT, guid TEXT, revision TEXT, name TEXT, type TEXT, FOREIGN KEY(actionButtonId) REFERENCES actionButtons(id) ON UPDATE NO ACTION ON DELETE CASCADE)");
                        // Room compares the migrated schema with its entity definitions once
                        // migrate returns, so table names, columns, foreign keys and index names
                        // such as this one have to match them exactly.
                        database.execSQL("CREATE INDEX index_caseTemplates_actionButtonId ON caseTemplates (actionButtonId)");

                        database.execSQL("DROP TABLE IF EXISTS caseTemplateContents");
                        // Holds template content as a JSON blob keyed by guid and revision;
                        // cases.templateId points at this table's id.
                        database.execSQL("CREATE TABLE IF NOT EXISTS caseTemplateContents (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, guid TEXT NOT NULL, revision TEXT NOT NULL, json BLOB)");

                        database.execSQL("DROP TABLE IF EXISTS caseStatusTypes");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `caseStatusTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
                        // Seeded right after it is created, giving Opened=1, Closed=2 and
                        // Started=3 on the fresh table.
                        insertCaseStatusTypes(database);
                        database.execSQL("DROP TABLE IF EXISTS caseEventTypes");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `caseEventTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
                        // Seeds ten event types, Undefined=1 up to Tracking=10, so a later
                        // insertTrackingEventType finds Tracking already present and adds nothing.
                        insertCaseEventTypes(database);
                        database.execSQL("DROP TABLE IF EXISTS caseEventSubTypes");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `caseEventSubTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
                        // Seeds nineteen sub types, Undefined=1 through RemoveLabel=19.
                        insertCaseEventSubTypes(database);
                        // Cases are rebuilt after caseTemplateContents and caseStatusTypes, the
                        // tables its foreign keys name; with a start version of 13 to 16 the new
                        // cases table stays empty.
                        migrateCases(database, i);
                        // caseEvents follows cases, and each *EventDetails table below is created
                        // after it because their caseEventId columns reference caseEvents(id).
                        migrateCaseEvents(database, i);
                        database.execSQL("DROP TABLE IF EXISTS buttonEventDetails");
                        // Both foreign key actions cascade. When SQLite enforces foreign keys, a
                        // changed caseEvents id is written through to caseEventId, and deleting a
                        // case event deletes its button details.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `buttonEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `buttonName` TEXT, `buttonText` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_buttonEventDetails_caseEventId` ON `buttonEventDetails` (`caseEventId`)");
                        database.execSQL("DROP TABLE IF EXISTS fieldValueEventDetails");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `fieldValueEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_fieldValueEventDetails_caseEventId` ON `fieldValueEventDetails` (`caseEventId`)");
                        database.execSQL("DROP TABLE IF EXISTS fieldValueEventFieldValues");
                        // Child of fieldValueEventDetails: one detail row can own several values,
                        // and deleting the detail deletes them. Unlike the detail tables, its ON
                        // UPDATE action is NO ACTION.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `fieldValueEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldValueEventDetailId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldValueEventDetailId`) REFERENCES `fieldValueEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_fieldValueEventFieldValues_fieldValueEventDetailId` ON `fieldValueEventFieldValues` (`fieldValueEventDetailId`)");
                        database.execSQL("DROP TABLE IF EXISTS attachmentTypes");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `attachmentTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
                        // Rebuilt and reseeded before attachmentEventDetails, whose typeId
                        // references it; ids run from Undefined=1 to Form=8.
                        insertAttachmentTypes(database);
                        database.execSQL("DROP TABLE IF EXISTS attachmentEventDetails");
                        // Has two foreign keys. caseEventId cascades on update and delete, while
                        // typeId cascades only on delete, so removing an attachmentTypes row also
                        // removes the attachment events of that type.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `attachmentEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `fileId` INTEGER, `fileName` TEXT, `folderPath` TEXT, `localFilePath` TEXT, `typeId` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`typeId`) REFERENCES `attachmentTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_attachmentEventDetails_caseEventId` ON `attachmentEventDetails` (`caseEventId`)");
                        database.execSQL("CREATE  INDEX `index_attachmentEventDetails_typeId` ON `attachmentEventDetails` (`typeId`)");
                        database.execSQL("DROP TABLE IF EXISTS customEventDetails");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `customEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `typeName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_customEventDetails_caseEventId` ON `customEventDetails` (`caseEventId`)");
                        database.execSQL("DROP TABLE IF EXISTS customEventFields");
                        // customEventDetails, customEventFields and customEventFieldValues form a
                        // three-level chain, each created after its parent. Deleting a custom
                        // event detail removes its fields and, through them, their values.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `customEventFields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customEventDetailId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`customEventDetailId`) REFERENCES `customEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_customEventFields_customEventDetailId` ON `customEventFields` (`customEventDetailId`)");
                        database.execSQL("DROP TABLE IF EXISTS customEventFieldValues");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `customEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldId`) REFERENCES `customEventFields`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_customEventFieldValues_fieldId` ON `customEventFieldValues` (`fieldId`)");
                        database.execSQL("DROP TABLE IF EXISTS metricsEventDetails");
                        // One row per metrics control on a case event, holding its label text and
                        // label time as TEXT.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `metricsEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `labelText` TEXT, `labelTime` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_metricsEventDetails_caseEventId` ON `metricsEventDetails` (`caseEventId`)");
                        database.execSQL("DROP TABLE IF EXISTS notificationEventDetails");
                        // Created here with only id, caseEventId and text; the 26 to 27 migration
                        // replaces it with a table that adds controlName and soundName.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `notificationEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `text` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_notificationEventDetails_caseEventId` ON `notificationEventDetails` (`caseEventId`)");
                        database.execSQL("DROP TABLE IF EXISTS notificationEventDestinations");
                        // Destinations of a notification event, keyed by deviceId, and deleted
                        // together with their notification detail row.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `notificationEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`notificationEventDetailId`) REFERENCES `notificationEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_notificationEventDestinations_notificationEventDetailId` ON `notificationEventDestinations` (`notificationEventDetailId`)");
                        database.execSQL("DROP TABLE IF EXISTS chatEventDetails");
                        // isPrivate and isViewed are INTEGER columns because SQLite has no boolean
                        // type.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `chatEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `text` TEXT, `isPrivate` INTEGER, `isViewed` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_chatEventDetails_caseEventId` ON `chatEventDetails` (`caseEventId`)");
                        database.execSQL("DROP TABLE IF EXISTS chatEventDestinations");
                        // Mirrors notificationEventDestinations, but for chat event details.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `chatEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`chatEventDetailId`) REFERENCES `chatEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_chatEventDestinations_chatEventDetailId` ON `chatEventDestinations` (`chatEventDetailId`)");
                        // Comes last, since deletedCase references users rather than any case
                        // table; it is recreated empty.
                        createDeletedCaseTable(database);
                }

                /**
                 * Rebuilds caseEvents. Start version 18 copies every old column, and
                 * createdByChild and createdByChildDeviceId start NULL. Below 18 the old table is
                 * dropped first and nothing is copied. For any other value the copy is skipped as
                 * well, so the table comes back empty.
                 */
                public final void migrateCaseEvents(SupportSQLiteDatabase database, int i) {
                        if (i < 18) {
                                database.execSQL("DROP TABLE IF EXISTS caseEvents");
                        }
                        // CREATE TABLE IF NOT EXISTS would keep an existing caseEvents_new
                        // together with its rows; dropping it first makes the copy land in an
                        // empty table with the new columns.
                        database.execSQL("DROP TABLE IF EXISTS caseEvents_new");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `caseEvents_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` TEXT, `caseId` INTEGER NOT NULL, `typeId` INTEGER, `subTypeId` INTEGER, `isDefault` INTEGER, `createdBy` TEXT, `createdByDeviceId` INTEGER, `createdByChild` TEXT, `createdByChildDeviceId` INTEGER, `createdTime` TEXT, `addedTime` TEXT, `eventStatus` INTEGER NOT NULL, FOREIGN KEY(`caseId`) REFERENCES `cases`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`typeId`) REFERENCES `caseEventTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subTypeId`) REFERENCES `caseEventSubTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                        if (i == 18) {
                                database.execSQL("INSERT INTO caseEvents_new (`id`, `clientId`, `caseId`, `typeId`, `subTypeId`, `isDefault`, `createdBy`, `createdByDeviceId`, `createdTime`, `addedTime`, `eventStatus`) SELECT `id`, `clientId`, `caseId`, `typeId`, `subTypeId`, `isDefault`, `createdBy`, `createdByDeviceId`, `createdTime`, `addedTime`, `eventStatus` FROM caseEvents");
                        }
                        database.execSQL("DROP TABLE IF EXISTS caseEvents");
                        // The rename follows the drop so the names do not clash. The indexes are
                        // created afterwards because the drop removed the old ones and the new
                        // table had none.
                        database.execSQL("ALTER TABLE caseEvents_new RENAME TO caseEvents");
                        database.execSQL("CREATE  INDEX `index_caseEvents_caseId` ON `caseEvents` (`caseId`)");
                        database.execSQL("CREATE  INDEX `index_caseEvents_typeId` ON `caseEvents` (`typeId`)");
                        database.execSQL("CREATE  INDEX `index_caseEvents_subTypeId` ON `caseEvents` (`subTypeId`)");
                }

                /**
                 * Insert order sets the ids on a fresh table: Undefined=1, Button=2, CaseStatus=3,
                 * FieldValue=4, Attachment=5, Custom=6, Metrics=7, Notification=8, Chat=9,
                 * Tracking=10. The table created in createCaseTables has no UNIQUE constraint on
                 * name, so running this on a filled table adds duplicate names with higher ids.
                 */
                public final void insertCaseEventTypes(SupportSQLiteDatabase database) {
                        database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Undefined')");
                        database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Button')");
                        database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('CaseStatus')");
                        database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('FieldValue')");
                        database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Attachment')");
                        database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Custom')");
                        database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Metrics')");
                        database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Notification')");
                        database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Chat')");
                        database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Tracking')");
                }

                /**
                 * Three statuses in fixed order, so on a fresh table Opened=1, Closed=2 and
                 * Started=3; cases.statusId references these ids.
                 */
                public final void insertCaseStatusTypes(SupportSQLiteDatabase database) {
                        database.execSQL("INSERT INTO `caseStatusTypes` (`name`) VALUES ('Opened')");
                        database.execSQL("INSERT INTO `caseStatusTypes` (`name`) VALUES ('Closed')");
                        database.execSQL("INSERT INTO `caseStatusTypes` (`name`) VALUES ('Started')");
                }

                /**
                 * Rebuilds formTemplates, except that start version 12 returns at once and leaves
                 * the table untouched. For 6, 7, 9 and 11 the old formPath, file-name and formName
                 * columns map to path, fileName and name, and for 20 the columns keep their names.
                 * guid, fromServer and hash start NULL and ids are reassigned. If formTemplates is
                 * missing, or the start version is none of these, the new table stays empty.
                 */
                public final void migrateFormTemplates(SupportSQLiteDatabase database, int i) {
                        if (i == 12) {
                                return;
                        }

                        database.execSQL("DROP TABLE IF EXISTS formTemplates_new");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `formTemplates_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `fileName` TEXT, `name` TEXT, `guid` TEXT, `revision` TEXT, `fromServer` INTEGER, `hash` TEXT)");

                        // path is NOT NULL, so a NULL in the copied source column makes the
                        // INSERT, and with it the migration, fail.
                        if (tableExists(database, "formTemplates")) {
                                if (i == 6 || i == 7) {
                                    database.execSQL("INSERT INTO formTemplates_new (path, fileName, name, revision) SELECT formPath,originalFileName,formName,revision FROM formTemplates");
                                } else if (i == 9) {
                                    // For version 9 the source column is named orignalFileName;
                                    // the SELECT only works if this matches the old table's column
                                    // name exactly.
                                    database.execSQL("INSERT INTO formTemplates_new (path, fileName, name, revision) SELECT formPath,orignalFileName,formName,revision FROM formTemplates");
                                } else if (i == 11) {
                                    database.execSQL("INSERT INTO formTemplates_new (path, fileName, name, revision) SELECT formPath,originalFileName,formName,revision FROM formTemplates");
                                } else if (i == 20) {
                                    database.execSQL("INSERT INTO formTemplates_new (path, fileName, name, revision) SELECT path, fileName, name, revision FROM formTemplates");
                                }
                        }
                        database.execSQL("DROP TABLE IF EXISTS formTemplates");
                        database.execSQL("ALTER TABLE formTemplates_new RENAME TO formTemplates");
                }

                /**
                 * Rebuilds users unless the start version is 12. Start 13 reads enabled and
                 * isLoggedIn, and start 23 reads the same columns plus id. Any other start
                 * version, such as 6, 7, 9 and 11 from migrateToVersion, reads userEnabled and
                 * currentLoggedInUser instead. Only the version 23 copy keeps ids; the others let
                 * AUTOINCREMENT assign new ones. lastLoggedInChildUsername is never copied and
                 * starts NULL.
                 */
                public final void migrateUsers(SupportSQLiteDatabase database, int i) {
                        if (i != 12) {
                                // deviceId and loginType are NOT NULL; the copies below supply
                                // loginType as a constant, so a NULL deviceId in an old row is
                                // what would make an insert fail.
                                database.execSQL("CREATE TABLE IF NOT EXISTS users_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, deviceId TEXT NOT NULL, enabled INTEGER, displayName TEXT, userName TEXT, password TEXT, rememberPassword INTEGER, loginType INTEGER NOT NULL, lastLoggedInChildUsername TEXT, isLoggedIn INTEGER);");
                                if(tableExists(database,"users")) {
                                    // loginType is NOT NULL, so copied rows get the default login type 0
                                    if (i == 13) {
                                        database.execSQL("INSERT INTO users_new (deviceId, enabled, displayName, userName, password, rememberPassword, loginType, isLoggedIn) SELECT deviceId,enabled,displayName,userName,password,rememberPassword,0,isLoggedIn FROM users");
                                    } else if (i != 23) {
                                        database.execSQL("INSERT INTO users_new (deviceId, enabled, displayName, userName, password, rememberPassword, loginType, isLoggedIn) SELECT deviceId,userEnabled,displayName,userName,password,rememberPassword,0,currentLoggedInUser FROM users");
                                    } else {
                                        database.execSQL("INSERT INTO users_new (id, deviceId, enabled, displayName, userName, password, rememberPassword, loginType, isLoggedIn) SELECT id, deviceId, enabled, displayName, userName, password, rememberPassword, 0, isLoggedIn FROM users");
                                    }
                                }
                                // Dropping the old users table and renaming users_new into its
                                // place finishes the rebuild; when users was missing, this leaves
                                // an empty users table.
                                database.execSQL("DROP TABLE IF EXISTS users");
                                database.execSQL("ALTER TABLE users_new RENAME TO users");
                        }
                }

                // Moves the legacy tables (msg, attachment, quickText, ...) to the current schema.
                public final void migrateToVersion(SupportSQLiteDatabase database, int i) {
                        // Logs the start version, then rebuilds the legacy tables in order.
                        // Messages come before attachments because attachments_new declares a
                        // foreign key to eBridgeMessages, the name migrateMessages gives the new
                        // message table. The start versions the migrations here pass (6 to 12) all
                        // empty destinations, and createConfigTables starts the config tables
                        // fresh.
                        String logVersionMessage = "Migrating version: " + i;
                        logger.info(logVersionMessage);
                        migrateMessages(database, i);
                        migrateAttachments(database, i);
                        migrateFormTemplates(database, i);
                        migrateQuickTexts(database, i);
                        migrateUsers(database, i);
                        migrateDestinations(database, i);
                        createConfigTables(database);
                        // fileType and videoContacts are dropped without any copy of their rows.
                        database.execSQL("DROP TABLE IF EXISTS fileType");
                        database.execSQL("DROP TABLE IF EXISTS videoContacts");
                }

                /**
                 * Rebuilds msg as eBridgeMessages unless the start version is 12. Start 6 has no
                 * totalRowCount, so totalRows stays NULL, while 7, 9 and 11 copy it. Old ids are
                 * kept and the old _id becomes transactionId. The remaining columns map by
                 * position, and enableTracking and isTrackingActive are written as 0 to satisfy
                 * NOT NULL.
                 */
                private final void migrateMessages(SupportSQLiteDatabase database, int i) {
                        if(i != 12) {
                                database.execSQL("CREATE TABLE IF NOT EXISTS eBridgeMessages_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, transactionId TEXT, subject TEXT, body TEXT, senderDeviceName TEXT, senderDeviceId TEXT, receiverDeviceName TEXT, receiverDeviceId TEXT, totalRows INTEGER, sentTime TEXT, deliveredTime TEXT, openedTime TEXT, acknowledgeTime TEXT, direction INTEGER, sentTimeStatus INTEGER, deliveredTimeStatus INTEGER, openedTimeStatus INTEGER, acknowledgeTimeStatus INTEGER, priority INTEGER, messageAcknowledged INTEGER, requestAcknowledge INTEGER, syncStatus INTEGER, status TEXT, enableTracking INTEGER NOT NULL, isTrackingActive INTEGER NOT NULL);");
                                if(tableExists(database,"msg")) {
                                    if (i == 6) {
                                        database.execSQL("INSERT INTO eBridgeMessages_new (id, transactionId, subject, body,senderDeviceName,senderDeviceId,receiverDeviceName,receiverDeviceId,sentTime,deliveredTime,openedTime,acknowledgeTime,direction,sentTimeStatus,deliveredTimeStatus,openedTimeStatus,acknowledgeTimeStatus,priority,messageAcknowledged,requestAcknowledge,syncStatus,status,enableTracking,isTrackingActive) SELECT id,_id,strSubject,strBody,strSenderDeviceName,strSenderDeviceId,strReceiverDeviceName,strReceiverDeviceId,strSentTime,strDeliveredTime,strOpenedTime,strAckTime,nDirection,nSentTimeStatus,nDeliveredTimeStatus,nOpenedTimeStatus,nAckTimeStatus,nPriority,nMsgAcknowledged,nRequestAcknowledge,nStatusSync,sendingMessageLastStatus,0,0 FROM msg");
                                    } else if (i == 7 || i == 9 || i == 11) {
                                        database.execSQL("INSERT INTO eBridgeMessages_new (id, transactionId, subject, body,senderDeviceName,senderDeviceId,receiverDeviceName,receiverDeviceId,totalRows,sentTime,deliveredTime,openedTime,acknowledgeTime,direction,sentTimeStatus,deliveredTimeStatus,openedTimeStatus,acknowledgeTimeStatus,priority,messageAcknowledged,requestAcknowledge,syncStatus,status,enableTracking,isTrackingActive) SELECT id,_id,strSubject,strBody,strSenderDeviceName,strSenderDeviceId,strReceiverDeviceName,strReceiverDeviceId,totalRowCount,strSentTime,strDeliveredTime,strOpenedTime,strAckTime,nDirection,nSentTimeStatus,nDeliveredTimeStatus,nOpenedTimeStatus,nAckTimeStatus,nPriority,nMsgAcknowledged,nRequestAcknowledge,nStatusSync,sendingMessageLastStatus,0,0 FROM msg");
                                    }
                                }
                                // The drop and rename run even when msg was missing, leaving an
                                // empty eBridgeMessages table.
                                database.execSQL("DROP TABLE IF EXISTS msg");
                                database.execSQL("ALTER TABLE eBridgeMessages_new RENAME TO eBridgeMessages");
                            }
                }

                /**
                 * Rebuilds attachment as attachments unless the start version is 12. The old id
                 * column goes into messageId and _id into transactionId. Start 6 copies neither
                 * rowId nor extension, so rowNumber and extension stay NULL, while 7, 9 and 11
                 * copy both. Attachment ids are reassigned.
                 */
                private final void migrateAttachments(SupportSQLiteDatabase database, int i) {
                        if(i != 12) {
                                database.execSQL("CREATE TABLE IF NOT EXISTS attachments_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, messageId INTEGER NOT NULL, transactionId TEXT, rowNumber TEXT, path TEXT, extension TEXT, type INTEGER, FOREIGN KEY(messageId) REFERENCES eBridgeMessages(id) ON UPDATE NO ACTION ON DELETE CASCADE);");
                                // The index is built on attachments_new; SQLite keeps it with the
                                // table through the rename, so it ends up on attachments under
                                // this name.
                                database.execSQL("CREATE INDEX index_attachment_messageId ON attachments_new (messageId)");
                                if(tableExists(database,"attachment")) {
                                    if (i == 6) {
                                        database.execSQL("INSERT INTO attachments_new (messageId, transactionId, path, type) SELECT id,_id,strFilePath,nFileType FROM attachment");
                                    } else if (i == 7 || i == 9 || i == 11) {
                                        database.execSQL("INSERT INTO attachments_new (messageId, transactionId, rowNumber, path, extension, type) SELECT id,_id,`rowId`,strFilePath,extension,nFileType FROM attachment");
                                    }
                                }
                                database.execSQL("DROP TABLE IF EXISTS attachment");
                                database.execSQL("ALTER TABLE attachments_new RENAME TO attachments");
                            }
                }

                /**
                 * Rebuilds quickText as quickTexts unless the start version is 12. Start 6 has no
                 * mode column, so mode stays NULL, while 7, 9 and 11 copy it. isQuickTextSelected
                 * becomes isSelected and ids are reassigned; any other start version leaves the
                 * new table empty.
                 */
                private final void migrateQuickTexts(SupportSQLiteDatabase database, int i) {
                        if(i != 12) {
                                database.execSQL("CREATE TABLE IF NOT EXISTS quickTexts_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, subject TEXT, body TEXT, mode TEXT, isSelected INTEGER);");
                                if(tableExists(database,"quickText")) {
                                    if (i != 6) {
                                        if (i == 7 || i == 9 || i == 11) {
                                            database.execSQL("INSERT INTO quickTexts_new (subject, body, mode, isSelected) SELECT subject,body,mode,isQuickTextSelected FROM quickText");
                                        }
                                    } else {
                                        database.execSQL("INSERT INTO quickTexts_new (subject, body, isSelected) SELECT subject,body,isQuickTextSelected FROM quickText");
                                    }
                                }
                                database.execSQL("DROP TABLE IF EXISTS quickText");
                                database.execSQL("ALTER TABLE quickTexts_new RENAME TO quickTexts");
                            }
                }

                /**
                 * Rebuilds destinations. For start versions 12 and below, the old destinations and
                 * any temp_destinations table are dropped first, so the table comes back empty.
                 * For 17 and 19 the columns those versions had are copied, but id is not, so every
                 * copied row gets a new id. Columns the source lacks start NULL:
                 * arrivedRadiusInFeet, isSipEnabled and loginType for 17, and only loginType for
                 * 19.
                 */
                public final void migrateDestinations(SupportSQLiteDatabase database, int i) {
                        if(i <= 12){
                                database.execSQL("DROP TABLE IF EXISTS temp_destinations");
                                database.execSQL("DROP TABLE IF EXISTS `destinations`");
                        }
                        database.execSQL("CREATE TABLE IF NOT EXISTS `destinations_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userDeviceId` TEXT, `deviceId` TEXT, `deviceName` TEXT, `deviceType` TEXT, `secondDeviceName` TEXT, `facilityId` TEXT, `facilityName` TEXT, `facilityCollapsed` INTEGER, `videoFacilityCollapsed` INTEGER, `isDestinationChecked` INTEGER, `sipAddress` TEXT, `isVideoContactFavorite` INTEGER, `isDestinationFavorite` INTEGER, `latitude` TEXT, `longitude` TEXT, `organizationId` INTEGER, `organizationName` TEXT, `arrivedRadiusInFeet` TEXT, `isSipEnabled` INTEGER, `loginType` INTEGER)");
                        if(tableExists(database,"destinations")){
                                switch (i){
                                    case 17:{
                                        database.execSQL("INSERT INTO destinations_new (`userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, `videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `latitude`, `longitude`, `organizationId`, `organizationName`) SELECT `userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, `videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `latitude`, `longitude`, `organizationId`, `organizationName` FROM destinations");
                                        }
                                            break;
                                        case 19:
                                            database.execSQL("INSERT INTO destinations_new (`userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, `videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `latitude`, `longitude`, `organizationId`, `organizationName`, `arrivedRadiusInFeet`, `isSipEnabled`) SELECT `userDeviceId`, `deviceId`, `deviceName`, `deviceType`, `secondDeviceName`, `facilityId`, `facilityName`, `facilityCollapsed`, `videoFacilityCollapsed`, `isDestinationChecked`, `sipAddress`, `isVideoContactFavorite`, `isDestinationFavorite`, `latitude`, `longitude`, `organizationId`, `organizationName`, `arrivedRadiusInFeet`, `isSipEnabled` FROM destinations");
                                            break;
                                }
                        }
                        database.execSQL("DROP TABLE IF EXISTS destinations");
                        database.execSQL("ALTER TABLE destinations_new RENAME TO destinations");
                }

                /**
                 * Drops the table and recreates it empty. It references quickMessageScreens, so
                 * createConfigTables calls it after building that table.
                 */
                public final void createQuickMessageScreenProperties(SupportSQLiteDatabase database) {
                        database.execSQL("DROP TABLE IF EXISTS quickMessageScreenProperties");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `quickMessageScreenProperties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageScreenId` INTEGER NOT NULL, `name` TEXT, `value` TEXT, FOREIGN KEY(`quickMessageScreenId`) REFERENCES `quickMessageScreens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_quickMessageScreenProperties_quickMessageScreenId` ON `quickMessageScreenProperties` (`quickMessageScreenId`)");
                }

                public final void insertTrackingEventType(SupportSQLiteDatabase database) {
                    // Appends one row unless a 'Tracking' row already exists. With AUTOINCREMENT
                    // its id is one above the largest id the table has ever used, not a fixed number.
                    database.execSQL("INSERT INTO `caseEventTypes` (`name`) SELECT 'Tracking' WHERE NOT EXISTS (SELECT 1 FROM `caseEventTypes` WHERE `name` = 'Tracking')");
                }

                /**
                 * Rebuilds cases by creating a new table, copying, dropping and renaming. Only
                 * start version 18 copies rows, keeping ids so case events still match, and
                 * createdByChild and createdByChildDeviceId start NULL. Below 18 the old table is
                 * dropped first and the new one stays empty.
                 */
                public final void migrateCases(SupportSQLiteDatabase database, int i) {
                        if (i < 18) {
                                database.execSQL("DROP TABLE IF EXISTS cases");
                        }
                        database.execSQL("DROP TABLE IF EXISTS cases_new");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `cases_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `clientId` TEXT, `schemaVersion` INTEGER, `templateId` INTEGER NOT NULL, `caseType` TEXT, `sequenceNumber` INTEGER, `organizationId` INTEGER, `statusId` INTEGER, `eventCount` INTEGER NOT NULL, `createdBy` TEXT, `createdByDeviceId` INTEGER, `createdByChild` TEXT, `createdByChildDeviceId` INTEGER, `createdTime` TEXT, `caseStatus` INTEGER NOT NULL, FOREIGN KEY(`templateId`) REFERENCES `caseTemplateContents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`statusId`) REFERENCES `caseStatusTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                        switch (i){
                                case 18:
                                        database.execSQL("INSERT INTO cases_new (`id`, `userId`, `clientId`, `schemaVersion`, `templateId`, `caseType`, `sequenceNumber`, `organizationId`, `statusId`, `eventCount`, `createdBy`, `createdByDeviceId`, `createdTime`, `caseStatus`) SELECT `id`, `userId`, `clientId`, `schemaVersion`, `templateId`, `caseType`, `sequenceNumber`, `organizationId`, `statusId`, `eventCount`, `createdBy`, `createdByDeviceId`, `createdTime`, `caseStatus` FROM cases");
                                        break;
                        }
                        database.execSQL("DROP TABLE IF EXISTS cases");
                        database.execSQL("ALTER TABLE cases_new RENAME TO cases");
                        // The three indexes cover the foreign key columns templateId, statusId and
                        // userId, and are recreated because dropping the old table removed its
                        // indexes.
                        database.execSQL("CREATE  INDEX `index_cases_templateId` ON `cases` (`templateId`)");
                        database.execSQL("CREATE  INDEX `index_cases_statusId` ON `cases` (`statusId`)");
                        database.execSQL("CREATE  INDEX `index_cases_userId` ON `cases` (`userId`)");
                }

                /**
                 * Nineteen sub types in fixed order, giving Undefined=1, Add=2, Remove=3, Set=4,
                 * Clear=5 and so on up to RemoveLabel=19 on a fresh table; caseEvents.subTypeId
                 * references these ids.
                 */
                public final void insertCaseEventSubTypes(SupportSQLiteDatabase database) {
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Undefined')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Add')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Remove')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Set')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Clear')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Click')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Press')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Release')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Start')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Stop')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Pause')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Resume')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Upload')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Send')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Open')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('Close')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('AddLabel')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('UpdateLabel')");
                        database.execSQL("INSERT INTO `caseEventSubTypes` (`name`) VALUES ('RemoveLabel')");
                }

                /**
                 * Rebuilds notificationEventDetails with the extra controlName and soundName
                 * columns, branching on whether a users table exists. If it does and the start
                 * version is 26, id, caseEventId and text are copied. If it does and the version
                 * is anything else, the new table is dropped and the method returns, leaving
                 * notificationEventDetails unchanged. If users is absent, no rows are copied and
                 * the old table is replaced by an empty one.
                 */
                public final void migrateNotificationEventDetails(SupportSQLiteDatabase database, int i) {
                        database.execSQL("DROP TABLE IF EXISTS newNotificationEventDetails");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `newNotificationEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `text` TEXT, `controlName` TEXT, `soundName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                        if(tableExists(database,"users")) {
                                switch (i){
                                        case 26:
                                                database.execSQL("INSERT INTO newNotificationEventDetails (`id`, `caseEventId`, `text`) SELECT `id`, `caseEventId`, `text` FROM notificationEventDetails");
                                                break;
                                        default:
                                                database.execSQL("DROP TABLE IF EXISTS newNotificationEventDetails");
                                                return;
                                }
                        }
                        database.execSQL("DROP TABLE IF EXISTS notificationEventDetails");
                        database.execSQL("ALTER TABLE newNotificationEventDetails RENAME TO notificationEventDetails");
                        // The index is recreated because dropping the old table removed it.
                        database.execSQL("CREATE  INDEX `index_notificationEventDetails_caseEventId` ON `notificationEventDetails` (`caseEventId`)");
                }

                /**
                 * Eight attachment types in fixed order, giving Undefined=1, CameraImage=2,
                 * AlbumImage=3, Video=4, Audio=5, MonitorData=6, Vitals=7 and Form=8 on a fresh
                 * table; attachmentEventDetails.typeId references these ids.
                 */
                public final void insertAttachmentTypes(SupportSQLiteDatabase database) {
                        database.execSQL("INSERT INTO `attachmentTypes` (`name`) VALUES ('Undefined')");
                        database.execSQL("INSERT INTO `attachmentTypes` (`name`) VALUES ('CameraImage')");
                        database.execSQL("INSERT INTO `attachmentTypes` (`name`) VALUES ('AlbumImage')");
                        database.execSQL("INSERT INTO `attachmentTypes` (`name`) VALUES ('Video')");
                        database.execSQL("INSERT INTO `attachmentTypes` (`name`) VALUES ('Audio')");
                        database.execSQL("INSERT INTO `attachmentTypes` (`name`) VALUES ('MonitorData')");
                        database.execSQL("INSERT INTO `attachmentTypes` (`name`) VALUES ('Vitals')");
                        database.execSQL("INSERT INTO `attachmentTypes` (`name`) VALUES ('Form')");
                }

                /**
                 * Called by createCaseTables and by the 21 to 22, 22 to 23 and 21 to 23
                 * migrations. Each call drops the table first, so no rows survive it. userId
                 * cascades on delete from users, while caseId carries no foreign key.
                 */
                public final void createDeletedCaseTable(SupportSQLiteDatabase database) {
                        database.execSQL("DROP TABLE IF EXISTS deletedCase");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `deletedCase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_deletedCase_userId` ON `deletedCase` (`userId`)");
                }

                /**
                 * Drops roles and recreates it empty; each role row belongs to one destinations
                 * row and is deleted with it.
                 */
                public final void createRolesTable(SupportSQLiteDatabase database) {
                        database.execSQL("DROP TABLE IF EXISTS roles");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `destinationId` INTEGER NOT NULL, `serverId` TEXT, `name` TEXT, FOREIGN KEY(`destinationId`) REFERENCES `destinations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                        database.execSQL("CREATE  INDEX `index_roles_destinationId` ON `roles` (`destinationId`)");
                }

                /**
                 * Drops the table and recreates it empty. fileId, caseId and fileName carry no
                 * foreign keys, so these rows are not tied to the cases table.
                 */
                public final void createFailedCaseAttachmentUploadTable(SupportSQLiteDatabase database) {
                    database.execSQL("DROP TABLE IF EXISTS failedCaseAttachmentUpload");
                    database.execSQL("CREATE TABLE IF NOT EXISTS `failedCaseAttachmentUpload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, `fileName` TEXT)");
                }

                // Checks sqlite_master for a table with the given name.
                public final boolean tableExists(SupportSQLiteDatabase db, String tableName){
                        // The type and name filter matches at most one row, since SQLite table
                        // names are unique. The comparison is on the stored name and is
                        // case-sensitive, so tableName must be written with the same letter case
                        // as in its CREATE TABLE statement.
                        Cursor c = db.query("SELECT name FROM sqlite_master WHERE type='table' AND name='" + tableName + "';");
                        boolean tableExists = c.getCount() == 1;
                        // The cursor is closed before the result is returned, so each check
                        // releases it right away.
                        c.close();
                        return tableExists;
                }

                /**
                 * Drops and recreates the config tables in parent-to-child order: configs (per
                 * user), actionButtons (per config), quickMessages (per button), then
                 * quickMessageDestinations and quickMessageScreens (per message), and last
                 * quickMessageScreenProperties. Every row in these tables is discarded, and the
                 * CREATE INDEX calls succeed because the drop removed the old indexes.
                 */
                public final void createConfigTables(SupportSQLiteDatabase database) {
                        database.execSQL("DROP TABLE IF EXISTS configs");
                        database.execSQL("CREATE TABLE IF NOT EXISTS configs (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, userId INTEGER NOT NULL, configId TEXT, NAME TEXT, VERSION TEXT, FOREIGN KEY(userId) REFERENCES users(id) ON UPDATE NO ACTION ON DELETE CASCADE)");
                        database.execSQL("CREATE INDEX index_configs_userId ON configs (userId)");

                        database.execSQL("DROP TABLE IF EXISTS actionButtons");
                        database.execSQL("CREATE TABLE IF NOT EXISTS actionButtons (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, configId INTEGER NOT NULL, imageId TEXT, text TEXT, backgroundColor TEXT, FOREIGN KEY(configId) REFERENCES configs(id) ON UPDATE NO ACTION ON DELETE CASCADE)");
                        database.execSQL("CREATE INDEX index_actionButtons_configId ON actionButtons (configId)");

                        database.execSQL("DROP TABLE IF EXISTS quickMessages");
                        // priority, requestAcknowledge and enableTracking are TEXT columns here,
                        // while the eBridgeMessages columns with similar names are INTEGER.
                        database.execSQL("CREATE TABLE IF NOT EXISTS quickMessages (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, actionButtonId INTEGER NOT NULL, subject TEXT, body TEXT, priority TEXT, requestAcknowledge TEXT, enableTracking TEXT, FOREIGN KEY(actionButtonId) REFERENCES actionButtons(id) ON UPDATE NO ACTION ON DELETE CASCADE)");
                        database.execSQL("CREATE INDEX index_quickMessages_actionButtonId ON quickMessages (actionButtonId)");

                        database.execSQL("DROP TABLE IF EXISTS quickMessageDestinations");
                        database.execSQL("CREATE TABLE IF NOT EXISTS quickMessageDestinations (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, quickMessageId INTEGER NOT NULL, destinationType TEXT, destinationId TEXT, FOREIGN KEY(quickMessageId) REFERENCES quickMessages(id) ON UPDATE NO ACTION ON DELETE CASCADE)");
                        database.execSQL("CREATE INDEX index_quickMessageDestinations_quickMessageId ON quickMessageDestinations (quickMessageId)");

                        database.execSQL("DROP TABLE IF EXISTS quickMessageScreens");
                        database.execSQL("CREATE TABLE IF NOT EXISTS quickMessageScreens (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, quickMessageId INTEGER NOT NULL, screenType TEXT, FOREIGN KEY(quickMessageId) REFERENCES quickMessages(id) ON UPDATE NO ACTION ON DELETE CASCADE)");
                        database.execSQL("CREATE INDEX index_quickMessageScreens_quickMessageId ON quickMessageScreens (quickMessageId)");

                        createQuickMessageScreenProperties(database);
                }
        }
}
