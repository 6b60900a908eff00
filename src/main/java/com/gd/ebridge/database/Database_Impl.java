/*
 * Builds an SQLite schema for messages, configuration, contacts and case-event records, checks it,
 * and hands out one lazily created DAO object per DAO interface. The outer a method wraps an
 * anonymous callback around the configuration's Context and name, and returns the helper that
 * configuration.a builds from them. In that callback, a creates every table, index and the
 * room_master_table row, and b drops the same tables. d stores the database, turns foreign keys
 * on, then runs the outer a and each element of g. g rebuilds each table's expected columns,
 * foreign keys and indexes and throws IllegalStateException at the first mismatch. The getters
 * share one lock, this instance, and volatile fields, so concurrent first calls still produce a
 * single DAO per getter.
 */
package com.gd.ebridge.database;

import android.content.Context;

import core.data.storage.db.dao.CaseTemplateDao;
import core.data.storage.db.dao.CaseTemplateDaoImpl;
import core.data.storage.db.dao.workflow.CaseTemplateEntityDao;
import core.data.storage.db.dao.workflow.FailedCaseUploadDao;
import core.data.storage.db.dao.workflow.CaseEventSubTypeDao;
import core.data.storage.db.dao.workflow.CaseEventTypeDao;
import core.data.storage.db.dao.workflow.CaseStatusTypeDao;
import core.data.storage.db.dao.workflow.CaseTemplateContentDao;
import core.data.storage.db.dao.workflow.CustomEventDao;
import core.data.storage.db.dao.workflow.CustomEventFieldDao;
import core.data.storage.db.dao.workflow.CustomEventFieldValueDao;
import core.data.storage.db.dao.workflow.DeletedCaseDao;
import core.data.storage.db.dao.workflow.FieldValueEventDao;
import core.data.storage.db.dao.workflow.MetricsEventDao;
import core.data.storage.db.dao.workflow.NotificationEventDao;
import core.data.storage.db.dao.workflow.AttachmentEventDao;
import core.data.storage.db.dao.workflow.ButtonEventDao;
import core.data.storage.db.dao.workflow.CaseDao;
import core.data.storage.db.dao.workflow.CaseDaoImpl;
import core.data.storage.db.dao.workflow.CaseEventDao;
import core.data.storage.db.dao.workflow.CaseEventDaoImpl;
import core.data.storage.db.dao.workflow.ChatEventDao;
import core.data.storage.db.dao.ActionButtonDao;
import core.data.storage.db.dao.AttachmentDao;
import core.data.storage.db.dao.ChatDao;
import core.data.storage.db.dao.ChatDaoImpl;
import core.data.storage.db.dao.QuickMessageDao;
import core.data.storage.db.dao.FormTemplateDao;
import core.data.storage.db.dao.ConfigDao;
import core.data.storage.db.dao.DestinationDao;
import core.data.storage.db.dao.RoleDao;
import core.data.storage.db.dao.QuickTextDao;
import core.data.storage.db.dao.EBridgeMessageDao;
import core.data.storage.db.dao.EBridgeMessageDaoImpl;
import core.data.storage.db.dao.SyncDao;
import core.data.storage.db.dao.UserDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Every override below is either part of the helper and table setup (a and d) or a DAO getter. The
 * DAO fields are instance fields, so two Database_Impl objects each build their own DAOs, and each
 * DAO is constructed with a reference back to the database that made it.
 */
public final class Database_Impl extends Database {
  /**
   * Cache for syncDao(): null until the first call, then the one SyncDaoImpl built for this
   * database. volatile lets the getter's unlocked fast path see a fully constructed object that
   * another thread wrote under the lock, and every DAO field below follows the same rule. Because
   * the field is public it can also be assigned directly, and the getter then returns whatever is
   * stored there.
   */
  public volatile SyncDao syncDao;

  public volatile AttachmentDao attachmentDao;

  public volatile ActionButtonDao actionButtonDao;

  public volatile ConfigDao configDao;

  public volatile DestinationDao destinationDao;

  public volatile RoleDao roleDao;

  public volatile UserDao userDao;

  public volatile QuickMessageDao quickMessageDao;

  public volatile FormTemplateDao formTemplateDao;

  public volatile QuickTextDao quickTextDao;

  public volatile EBridgeMessageDao eBridgeMessageDao;
  /**
   * This cache and caseTemplateEntityDao further down are separate fields filled by different Impl
   * classes from different packages, so building one never builds the other.
   */
  public volatile CaseTemplateDao caseTemplateDao;

  public volatile ChatDao chatDao;
  public volatile CaseEventDao caseEventDao;

  public volatile CaseDao caseDao;

  public volatile AttachmentEventDao attachmentEventDao;

  public volatile ButtonEventDao buttonEventDao;

  public volatile ChatEventDao chatEventDao;

  public volatile CustomEventDao customEventDao;

  public volatile CustomEventFieldDao customEventFieldDao;

  public volatile CustomEventFieldValueDao customEventFieldValueDao;

  public volatile DeletedCaseDao deletedCaseDao;

  public volatile FieldValueEventDao fieldValueEventDao;

  public volatile MetricsEventDao metricsEventDao;

  public volatile NotificationEventDao notificationEventDao;

  public volatile FailedCaseUploadDao failedCaseUploadDao;

  public volatile CaseEventSubTypeDao caseEventSubTypeDao;

  public volatile CaseEventTypeDao caseEventTypeDao;

  public volatile CaseStatusTypeDao caseStatusTypeDao;

  public volatile CaseTemplateContentDao caseTemplateContentDao;

  public volatile CaseTemplateEntityDao caseTemplateEntityDao;

  /**
   * Builds the helper for this database in three steps. First the callback holding all schema
   * statements is created, then the Context and name are taken from configuration, and finally the
   * helper is whatever the object in configuration.a returns from its a method for those three
   * values.
   */
  @Override
  public q.x.a.c_2 a(q.w.a configuration) {
    // The anonymous q.w.i.a subclass carries every schema statement, and its superclass
    // constructor receives 27. q.w.i itself receives the configuration, this callback and two
    // strings. The first string is identical to the identity_hash value inserted into
    // room_master_table at the end of a.
    final q.w.i _openCallback = new q.w.i(configuration, new q.w.i.a(27) {
      // Creates every table and index, then writes one row to room_master_table. Some children are
      // created before their parents, such as attachments before eBridgeMessages and cases before
      // caseTemplateContents. SQLite accepts a foreign key that names a table which does not exist
      // yet, so this order is allowed, but every parent table must exist before rows are written
      // to its child.
      @Override
      public void a(q.x.a.b _db) {
        // Statements run directly on the framework database wrapped by the helper.
        final q.x.a.g.a _database = (q.x.a.g.a) _db;
        // messageId is NOT NULL with ON DELETE CASCADE, so every attachment must point at an
        // eBridgeMessages row. While foreign keys are on (see d), deleting that message also
        // deletes its attachments. AUTOINCREMENT on id makes SQLite never hand a deleted row's id
        // to a new row.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` INTEGER NOT NULL, `transactionId` TEXT, `rowNumber` TEXT, `path` TEXT, `extension` TEXT, `type` INTEGER, FOREIGN KEY(`messageId`) REFERENCES `eBridgeMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the foreign key above. Without it, deleting an
        // eBridgeMessages row would scan all of attachments to find the rows to cascade. Each
        // foreign-key column created in this method gets such an index.
        _database.e.execSQL("CREATE  INDEX `index_attachments_messageId` ON `attachments` (`messageId`)");
        // configs hangs off users, so removing a user cascades here and on into actionButtons and
        // everything below them. NAME and VERSION are the only upper-case column names in the
        // schema.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `configs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `configId` TEXT, `NAME` TEXT, `VERSION` TEXT, FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_configs_userId` ON `configs` (`userId`)");
        // imageId, text and backgroundColor are nullable TEXT, so a button row needs nothing
        // beyond a valid configs parent.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `actionButtons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configId` INTEGER NOT NULL, `imageId` TEXT, `text` TEXT, `backgroundColor` TEXT, FOREIGN KEY(`configId`) REFERENCES `configs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_actionButtons_configId` ON `actionButtons` (`configId`)");
        // quickMessages and caseTemplates both reference actionButtons, so deleting one button
        // removes both kinds of rows. priority, requestAcknowledge and enableTracking are TEXT
        // here, whereas eBridgeMessages stores its columns of the same names as INTEGER.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `quickMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionButtonId` INTEGER NOT NULL, `subject` TEXT, `body` TEXT, `priority` TEXT, `requestAcknowledge` TEXT, `enableTracking` TEXT, FOREIGN KEY(`actionButtonId`) REFERENCES `actionButtons`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_quickMessages_actionButtonId` ON `quickMessages` (`actionButtonId`)");
        // destinationId is TEXT with no foreign key. Nothing ties it to destinations.id, which is
        // an INTEGER, and deleting a destination leaves these rows in place.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `quickMessageDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageId` INTEGER NOT NULL, `destinationType` TEXT, `destinationId` TEXT, FOREIGN KEY(`quickMessageId`) REFERENCES `quickMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_quickMessageDestinations_quickMessageId` ON `quickMessageDestinations` (`quickMessageId`)");
        // quickMessageScreens and quickMessageDestinations are siblings under one quickMessages
        // row, and both go when that row is deleted.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `quickMessageScreens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageId` INTEGER NOT NULL, `screenType` TEXT, FOREIGN KEY(`quickMessageId`) REFERENCES `quickMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_quickMessageScreens_quickMessageId` ON `quickMessageScreens` (`quickMessageId`)");
        // Bottom of one of the deepest cascade chains: users → configs → actionButtons →
        // quickMessages → quickMessageScreens → quickMessageScreenProperties. Every hop is ON
        // DELETE CASCADE, so deleting one user removes rows six tables down.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `quickMessageScreenProperties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageScreenId` INTEGER NOT NULL, `name` TEXT, `value` TEXT, FOREIGN KEY(`quickMessageScreenId`) REFERENCES `quickMessageScreens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_quickMessageScreenProperties_quickMessageScreenId` ON `quickMessageScreenProperties` (`quickMessageScreenId`)");
        // Declares no foreign keys of its own but is the parent of attachments. enableTracking and
        // isTrackingActive are the only NOT NULL columns besides id. They have no DEFAULT clause,
        // so an INSERT that omits either fails. The time and time-status columns are all nullable.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `eBridgeMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` TEXT, `subject` TEXT, `body` TEXT, `senderDeviceName` TEXT, `senderDeviceId` TEXT, `receiverDeviceName` TEXT, `receiverDeviceId` TEXT, `totalRows` INTEGER, `sentTime` TEXT, `deliveredTime` TEXT, `openedTime` TEXT, `acknowledgeTime` TEXT, `direction` INTEGER, `sentTimeStatus` INTEGER, `deliveredTimeStatus` INTEGER, `openedTimeStatus` INTEGER, `acknowledgeTimeStatus` INTEGER, `priority` INTEGER, `messageAcknowledged` INTEGER, `requestAcknowledge` INTEGER, `syncStatus` INTEGER, `status` TEXT, `enableTracking` INTEGER NOT NULL, `isTrackingActive` INTEGER NOT NULL)");
        // path is NOT NULL with no default, so a form template cannot be stored without one. Every
        // other column, including hash and fromServer, may be NULL.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `formTemplates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `fileName` TEXT, `name` TEXT, `guid` TEXT, `revision` TEXT, `fromServer` INTEGER, `hash` TEXT)");
        // A standalone table: no foreign key points into or out of quickTexts.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `quickTexts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` TEXT, `body` TEXT, `mode` TEXT, `isSelected` INTEGER)");
        // roles is the only table that references destinations, so deleting a destination removes
        // exactly its roles and nothing else.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `destinationId` INTEGER NOT NULL, `serverId` TEXT, `name` TEXT, FOREIGN KEY(`destinationId`) REFERENCES `destinations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_roles_destinationId` ON `roles` (`destinationId`)");
        // deviceId and loginType are NOT NULL. users is the parent of configs, cases and
        // deletedCase, and all three links are ON DELETE CASCADE.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL, `enabled` INTEGER, `displayName` TEXT, `userName` TEXT, `password` TEXT, `rememberPassword` INTEGER, `loginType` INTEGER NOT NULL, `lastLoggedInChildUsername` TEXT, `isLoggedIn` INTEGER)");
        // No column besides id is NOT NULL, so a row can be inserted with every other field NULL.
        // loginType is nullable here even though users declares its loginType NOT NULL.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `destinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userDeviceId` TEXT, `deviceId` TEXT, `deviceName` TEXT, `deviceType` TEXT, `secondDeviceName` TEXT, `facilityId` TEXT, `facilityName` TEXT, `facilityCollapsed` INTEGER, `videoFacilityCollapsed` INTEGER, `isDestinationChecked` INTEGER, `sipAddress` TEXT, `isVideoContactFavorite` INTEGER, `isDestinationFavorite` INTEGER, `latitude` TEXT, `longitude` TEXT, `organizationId` INTEGER, `organizationName` TEXT, `arrivedRadiusInFeet` TEXT, `isSipEnabled` INTEGER, `loginType` INTEGER)");
        // caseEventId is nullable, and SQLite skips the foreign-key check for a NULL child key, so
        // a detail row may exist with no case event. The caseEvents link cascades on both update
        // and delete. The typeId link to attachmentTypes cascades only on delete, so removing an
        // attachment type deletes every detail row of that type.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `attachmentEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `fileId` INTEGER, `fileName` TEXT, `folderPath` TEXT, `localFilePath` TEXT, `typeId` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`typeId`) REFERENCES `attachmentTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_attachmentEventDetails_caseEventId` ON `attachmentEventDetails` (`caseEventId`)");
        // A second index, because this table carries two foreign-key columns, and each is indexed
        // on its own.
        _database.e.execSQL("CREATE  INDEX `index_attachmentEventDetails_typeId` ON `attachmentEventDetails` (`typeId`)");
        // A lookup table whose name is NOT NULL. Nothing else constrains it, so duplicate names
        // are accepted.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `attachmentTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        // One of the detail tables under caseEvents. Like the other detail tables, it follows the
        // parent id on update and is removed on delete.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `buttonEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `buttonName` TEXT, `buttonText` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_buttonEventDetails_caseEventId` ON `buttonEventDetails` (`caseEventId`)");
        // Three foreign keys, each ON DELETE CASCADE. Deleting a users row, the
        // caseTemplateContents row a case uses, or a caseStatusTypes row removes every case
        // pointing at it, and the cascade continues into caseEvents and their detail tables.
        // templateId is NOT NULL but statusId is not, and a case with a NULL statusId is untouched
        // by the status link.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `cases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `clientId` TEXT, `schemaVersion` INTEGER, `templateId` INTEGER NOT NULL, `caseType` TEXT, `sequenceNumber` INTEGER, `organizationId` INTEGER, `statusId` INTEGER, `eventCount` INTEGER NOT NULL, `createdBy` TEXT, `createdByDeviceId` INTEGER, `createdByChild` TEXT, `createdByChildDeviceId` INTEGER, `createdTime` TEXT, `caseStatus` INTEGER NOT NULL, FOREIGN KEY(`templateId`) REFERENCES `caseTemplateContents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`statusId`) REFERENCES `caseStatusTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_cases_userId` ON `cases` (`userId`)");
        _database.e.execSQL("CREATE  INDEX `index_cases_templateId` ON `cases` (`templateId`)");
        _database.e.execSQL("CREATE  INDEX `index_cases_statusId` ON `cases` (`statusId`)");
        // caseId is NOT NULL with ON UPDATE CASCADE as well as ON DELETE CASCADE, so changing a
        // case's id moves its events with it. typeId and subTypeId are nullable and cascade only
        // on delete. For example, removing a caseEventTypes row deletes every event of that type
        // together with its attachment, button, chat, custom, field-value, metrics and
        // notification details.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `caseEvents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` TEXT, `caseId` INTEGER NOT NULL, `typeId` INTEGER, `subTypeId` INTEGER, `isDefault` INTEGER, `createdBy` TEXT, `createdByDeviceId` INTEGER, `createdByChild` TEXT, `createdByChildDeviceId` INTEGER, `createdTime` TEXT, `addedTime` TEXT, `eventStatus` INTEGER NOT NULL, FOREIGN KEY(`caseId`) REFERENCES `cases`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`typeId`) REFERENCES `caseEventTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subTypeId`) REFERENCES `caseEventSubTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_caseEvents_caseId` ON `caseEvents` (`caseId`)");
        _database.e.execSQL("CREATE  INDEX `index_caseEvents_typeId` ON `caseEvents` (`typeId`)");
        _database.e.execSQL("CREATE  INDEX `index_caseEvents_subTypeId` ON `caseEvents` (`subTypeId`)");
        // The three lookup tables here share one shape: an id plus a NOT NULL name with no
        // uniqueness constraint.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `caseEventSubTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `caseEventTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `caseStatusTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        // Referenced by cases.templateId. guid and revision are NOT NULL and json is a nullable
        // BLOB. No column is unique, so the same guid and revision pair can be stored twice.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `caseTemplateContents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `revision` TEXT NOT NULL, `json` BLOB)");
        // Hangs off actionButtons, not off caseTemplateContents. Its guid and revision are plain
        // nullable TEXT with no foreign key to that table.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `caseTemplates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionButtonId` INTEGER NOT NULL, `caseTemplateId` TEXT, `guid` TEXT, `revision` TEXT, `name` TEXT, `type` TEXT, FOREIGN KEY(`actionButtonId`) REFERENCES `actionButtons`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_caseTemplates_actionButtonId` ON `caseTemplates` (`actionButtonId`)");
        // Created before its parent chatEventDetails, which SQLite allows. deviceId is a plain
        // INTEGER that no foreign key checks.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `chatEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`chatEventDetailId`) REFERENCES `chatEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_chatEventDestinations_chatEventDetailId` ON `chatEventDestinations` (`chatEventDetailId`)");
        // isViewed and isPrivate are nullable INTEGER columns. chatEventDestinations rows hang off
        // this table and are deleted with it.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `chatEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `text` TEXT, `isViewed` INTEGER, `isPrivate` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_chatEventDetails_caseEventId` ON `chatEventDetails` (`caseEventId`)");
        // Top of a three-table chain: customEventDetails → customEventFields →
        // customEventFieldValues. Only this first hop, to caseEvents, also cascades on update; the
        // two lower hops use ON UPDATE NO ACTION.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `customEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `typeName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_customEventDetails_caseEventId` ON `customEventDetails` (`caseEventId`)");
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `customEventFields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customEventDetailId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`customEventDetailId`) REFERENCES `customEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_customEventFields_customEventDetailId` ON `customEventFields` (`customEventDetailId`)");
        // fieldId points at customEventFields. Deleting a field, its detail, its case event or its
        // case removes these value rows.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `customEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldId`) REFERENCES `customEventFields`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_customEventFieldValues_fieldId` ON `customEventFieldValues` (`fieldId`)");
        // userId is the only foreign key. caseId is NOT NULL but references nothing, so deleting a
        // case leaves its deletedCase row in place, while deleting the user removes it.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `deletedCase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_deletedCase_userId` ON `deletedCase` (`userId`)");
        // Same two-level shape as the custom-event chain: a detail row under caseEvents, then
        // value rows under the detail through fieldValueEventDetailId.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `fieldValueEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_fieldValueEventDetails_caseEventId` ON `fieldValueEventDetails` (`caseEventId`)");
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `fieldValueEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldValueEventDetailId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldValueEventDetailId`) REFERENCES `fieldValueEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_fieldValueEventFieldValues_fieldValueEventDetailId` ON `fieldValueEventFieldValues` (`fieldValueEventDetailId`)");
        // labelTime is stored as TEXT, as is every time column in this schema, so the database
        // does no date arithmetic on it.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `metricsEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `labelText` TEXT, `labelTime` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_metricsEventDetails_caseEventId` ON `metricsEventDetails` (`caseEventId`)");
        // Created before its parent notificationEventDetails, another forward reference SQLite
        // allows. deviceId has no foreign key.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `notificationEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`notificationEventDetailId`) REFERENCES `notificationEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_notificationEventDestinations_notificationEventDetailId` ON `notificationEventDestinations` (`notificationEventDetailId`)");
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `notificationEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `text` TEXT, `controlName` TEXT, `soundName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _database.e.execSQL("CREATE  INDEX `index_notificationEventDetails_caseEventId` ON `notificationEventDetails` (`caseEventId`)");
        // No foreign keys at all. fileId and caseId are NOT NULL integers that nothing checks, so
        // deleting a cases row has no effect on this table.
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS `failedCaseAttachmentUpload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, `fileName` TEXT)");
        // Unlike every other table, this one is written without backticks and with a plain INTEGER
        // PRIMARY KEY and no AUTOINCREMENT. It is not in b's drop list, in g's checks or in the
        // name array of d().
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key 42 overwrites the single row on each run
        // instead of adding another.
        _database.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3a50d5b9cb54567c79b2cb08e82991b0\")");
      }

      // Drops the same tables a creates, in the same order. IF EXISTS means an already missing
      // table raises no error. SQLite removes a table's indexes along with it, so no DROP INDEX
      // statements are needed.
      @Override
      public void b(q.x.a.b _db) {
        final q.x.a.g.a _database = (q.x.a.g.a) _db;
        _database.e.execSQL("DROP TABLE IF EXISTS `attachments`");
        _database.e.execSQL("DROP TABLE IF EXISTS `configs`");
        _database.e.execSQL("DROP TABLE IF EXISTS `actionButtons`");
        _database.e.execSQL("DROP TABLE IF EXISTS `quickMessages`");
        _database.e.execSQL("DROP TABLE IF EXISTS `quickMessageDestinations`");
        _database.e.execSQL("DROP TABLE IF EXISTS `quickMessageScreens`");
        _database.e.execSQL("DROP TABLE IF EXISTS `quickMessageScreenProperties`");
        _database.e.execSQL("DROP TABLE IF EXISTS `eBridgeMessages`");
        _database.e.execSQL("DROP TABLE IF EXISTS `formTemplates`");
        _database.e.execSQL("DROP TABLE IF EXISTS `quickTexts`");
        _database.e.execSQL("DROP TABLE IF EXISTS `roles`");
        _database.e.execSQL("DROP TABLE IF EXISTS `users`");
        _database.e.execSQL("DROP TABLE IF EXISTS `destinations`");
        _database.e.execSQL("DROP TABLE IF EXISTS `attachmentEventDetails`");
        _database.e.execSQL("DROP TABLE IF EXISTS `attachmentTypes`");
        _database.e.execSQL("DROP TABLE IF EXISTS `buttonEventDetails`");
        _database.e.execSQL("DROP TABLE IF EXISTS `cases`");
        _database.e.execSQL("DROP TABLE IF EXISTS `caseEvents`");
        _database.e.execSQL("DROP TABLE IF EXISTS `caseEventSubTypes`");
        _database.e.execSQL("DROP TABLE IF EXISTS `caseEventTypes`");
        _database.e.execSQL("DROP TABLE IF EXISTS `caseStatusTypes`");
        _database.e.execSQL("DROP TABLE IF EXISTS `caseTemplateContents`");
        _database.e.execSQL("DROP TABLE IF EXISTS `caseTemplates`");
        _database.e.execSQL("DROP TABLE IF EXISTS `chatEventDestinations`");
        _database.e.execSQL("DROP TABLE IF EXISTS `chatEventDetails`");
        _database.e.execSQL("DROP TABLE IF EXISTS `customEventDetails`");
        _database.e.execSQL("DROP TABLE IF EXISTS `customEventFields`");
        _database.e.execSQL("DROP TABLE IF EXISTS `customEventFieldValues`");
        _database.e.execSQL("DROP TABLE IF EXISTS `deletedCase`");
        _database.e.execSQL("DROP TABLE IF EXISTS `fieldValueEventDetails`");
        _database.e.execSQL("DROP TABLE IF EXISTS `fieldValueEventFieldValues`");
        _database.e.execSQL("DROP TABLE IF EXISTS `metricsEventDetails`");
        _database.e.execSQL("DROP TABLE IF EXISTS `notificationEventDestinations`");
        _database.e.execSQL("DROP TABLE IF EXISTS `notificationEventDetails`");
        _database.e.execSQL("DROP TABLE IF EXISTS `failedCaseAttachmentUpload`");
      }

      // Calls a(_db) on each element of the list in g, in index order, and does nothing when g is
      // null. The size is read once before the loop, so elements appended during the loop are not
      // visited.
      @Override
      public void c(q.x.a.b _db) {
        if (Database_Impl.this.g != null) {
          for (int _i = 0, _size = Database_Impl.this.g.size(); _i < _size; _i++) {
            Database_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      // The order of steps matters: _db is stored, foreign keys are switched on, the outer a(_db)
      // runs, and only then does each element of g receive b(_db).
      @Override
      public void d(q.x.a.b _db) {
        Database_Impl.this.a_4 = _db;
        ((q.x.a.g.a) _db).e.execSQL("PRAGMA foreign_keys = ON");
        Database_Impl.this.a(_db);
        // Same null guard and single size read as in c, but each element's b is called instead of
        // its a.
        if (Database_Impl.this.g != null) {
          for (int _i = 0, _size = Database_Impl.this.g.size(); _i < _size; _i++) {
            Database_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      // Checks the schema one table at a time, in the order a creates them, and stops at the first
      // table that differs. Each block builds the expected columns, foreign keys and indexes. It
      // then gets what q.w.o.c_2.a returns for _db and that table name, and compares the two with
      // equals. Every value here mirrors a clause of the matching CREATE TABLE in a, so a change
      // on one side needs the same change on the other.
      @Override
      public void g(q.x.a.b _db) {
        // Columns are keyed by name, so the order of the put calls does not matter. In each entry,
        // the boolean matches the column's NOT NULL flag in a. The integer is 1 only for id, the
        // single primary-key column, and 0 everywhere else. The initial capacity of 7 equals the
        // column count; it only sizes the map and does not limit it.
        final HashMap<String, q.w.o.c_2.a> _columnsAttachments = new HashMap<String, q.w.o.c_2.a>(7);
        _columnsAttachments.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsAttachments.put("messageId", new q.w.o.c_2.a("messageId", "INTEGER", true, 0));
        _columnsAttachments.put("transactionId", new q.w.o.c_2.a("transactionId", "TEXT", false, 0));
        _columnsAttachments.put("rowNumber", new q.w.o.c_2.a("rowNumber", "TEXT", false, 0));
        _columnsAttachments.put("path", new q.w.o.c_2.a("path", "TEXT", false, 0));
        _columnsAttachments.put("extension", new q.w.o.c_2.a("extension", "TEXT", false, 0));
        _columnsAttachments.put("type", new q.w.o.c_2.a("type", "INTEGER", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysAttachments = new HashSet<q.w.o.c_2.b>(1);
        // The argument order differs from the DDL. Here the delete action CASCADE comes before the
        // update action NO ACTION, while the CREATE statement writes ON UPDATE NO ACTION first.
        // The two lists pair child column messageId with parent column id.
        _foreignKeysAttachments.add(new q.w.o.c_2.b("eBridgeMessages", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesAttachments = new HashSet<q.w.o.c_2.d>(1);
        // false matches the plain, non-unique CREATE INDEX in a. The name must equal the one that
        // statement uses.
        _indicesAttachments.add(new q.w.o.c_2.d("index_attachments_messageId", false, Arrays.asList("messageId")));
        final q.w.o.c_2 _infoAttachments = new q.w.o.c_2("attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments);
        final q.w.o.c_2 _existingAttachments = q.w.o.c_2.a(_db, "attachments");
        if (! _infoAttachments.equals(_existingAttachments)) {
          // The message includes both descriptions through string concatenation, showing the
          // expected and found shape of the first mismatching table. Later tables are never
          // reached.
          throw new IllegalStateException("Migration didn't properly handle attachments(com.gd.model.entity.Attachment).\n"
                  + " Expected:\n" + _infoAttachments + "\n"
                  + " Found:\n" + _existingAttachments);
        }
        // NAME and VERSION are spelled upper-case here, just as in the DDL, unlike every other
        // column. Renaming either means changing both the map key and the name argument, as well
        // as the CREATE statement.
        final HashMap<String, q.w.o.c_2.a> _columnsConfigs = new HashMap<String, q.w.o.c_2.a>(5);
        _columnsConfigs.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsConfigs.put("userId", new q.w.o.c_2.a("userId", "INTEGER", true, 0));
        _columnsConfigs.put("configId", new q.w.o.c_2.a("configId", "TEXT", false, 0));
        _columnsConfigs.put("NAME", new q.w.o.c_2.a("NAME", "TEXT", false, 0));
        _columnsConfigs.put("VERSION", new q.w.o.c_2.a("VERSION", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysConfigs = new HashSet<q.w.o.c_2.b>(1);
        // Points at users with the same CASCADE-then-NO ACTION pair, matching ON UPDATE NO ACTION
        // ON DELETE CASCADE in a.
        _foreignKeysConfigs.add(new q.w.o.c_2.b("users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesConfigs = new HashSet<q.w.o.c_2.d>(1);
        _indicesConfigs.add(new q.w.o.c_2.d("index_configs_userId", false, Arrays.asList("userId")));
        final q.w.o.c_2 _infoConfigs = new q.w.o.c_2("configs", _columnsConfigs, _foreignKeysConfigs, _indicesConfigs);
        final q.w.o.c_2 _existingConfigs = q.w.o.c_2.a(_db, "configs");
        if (! _infoConfigs.equals(_existingConfigs)) {
          throw new IllegalStateException("Migration didn't properly handle configs(com.gd.model.entity.Config).\n"
                  + " Expected:\n" + _infoConfigs + "\n"
                  + " Found:\n" + _existingConfigs);
        }
        // Third table of users → configs → actionButtons. The foreign key and the index entry both
        // name configId, the same column as the DDL.
        final HashMap<String, q.w.o.c_2.a> _columnsActionButtons = new HashMap<String, q.w.o.c_2.a>(5);
        _columnsActionButtons.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsActionButtons.put("configId", new q.w.o.c_2.a("configId", "INTEGER", true, 0));
        _columnsActionButtons.put("imageId", new q.w.o.c_2.a("imageId", "TEXT", false, 0));
        _columnsActionButtons.put("text", new q.w.o.c_2.a("text", "TEXT", false, 0));
        _columnsActionButtons.put("backgroundColor", new q.w.o.c_2.a("backgroundColor", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysActionButtons = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysActionButtons.add(new q.w.o.c_2.b("configs", "CASCADE", "NO ACTION", Arrays.asList("configId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesActionButtons = new HashSet<q.w.o.c_2.d>(1);
        _indicesActionButtons.add(new q.w.o.c_2.d("index_actionButtons_configId", false, Arrays.asList("configId")));
        final q.w.o.c_2 _infoActionButtons = new q.w.o.c_2("actionButtons", _columnsActionButtons, _foreignKeysActionButtons, _indicesActionButtons);
        final q.w.o.c_2 _existingActionButtons = q.w.o.c_2.a(_db, "actionButtons");
        if (! _infoActionButtons.equals(_existingActionButtons)) {
          throw new IllegalStateException("Migration didn't properly handle actionButtons(com.gd.model.entity.ActionButton).\n"
                  + " Expected:\n" + _infoActionButtons + "\n"
                  + " Found:\n" + _existingActionButtons);
        }
        // priority, requestAcknowledge and enableTracking are TEXT here, while eBridgeMessages
        // declares its columns of the same names as INTEGER. Each table is checked on its own, so
        // the types must match that table's own DDL.
        final HashMap<String, q.w.o.c_2.a> _columnsQuickMessages = new HashMap<String, q.w.o.c_2.a>(7);
        _columnsQuickMessages.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsQuickMessages.put("actionButtonId", new q.w.o.c_2.a("actionButtonId", "INTEGER", true, 0));
        _columnsQuickMessages.put("subject", new q.w.o.c_2.a("subject", "TEXT", false, 0));
        _columnsQuickMessages.put("body", new q.w.o.c_2.a("body", "TEXT", false, 0));
        _columnsQuickMessages.put("priority", new q.w.o.c_2.a("priority", "TEXT", false, 0));
        _columnsQuickMessages.put("requestAcknowledge", new q.w.o.c_2.a("requestAcknowledge", "TEXT", false, 0));
        _columnsQuickMessages.put("enableTracking", new q.w.o.c_2.a("enableTracking", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysQuickMessages = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysQuickMessages.add(new q.w.o.c_2.b("actionButtons", "CASCADE", "NO ACTION", Arrays.asList("actionButtonId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesQuickMessages = new HashSet<q.w.o.c_2.d>(1);
        _indicesQuickMessages.add(new q.w.o.c_2.d("index_quickMessages_actionButtonId", false, Arrays.asList("actionButtonId")));
        final q.w.o.c_2 _infoQuickMessages = new q.w.o.c_2("quickMessages", _columnsQuickMessages, _foreignKeysQuickMessages, _indicesQuickMessages);
        final q.w.o.c_2 _existingQuickMessages = q.w.o.c_2.a(_db, "quickMessages");
        if (! _infoQuickMessages.equals(_existingQuickMessages)) {
          throw new IllegalStateException("Migration didn't properly handle quickMessages(com.gd.model.entity.QuickMessage).\n"
                  + " Expected:\n" + _infoQuickMessages + "\n"
                  + " Found:\n" + _existingQuickMessages);
        }
        // The foreign-key set holds only the quickMessageId link. destinationId is left out of it,
        // matching the DDL, where that column references nothing.
        final HashMap<String, q.w.o.c_2.a> _columnsQuickMessageDestinations = new HashMap<String, q.w.o.c_2.a>(4);
        _columnsQuickMessageDestinations.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsQuickMessageDestinations.put("quickMessageId", new q.w.o.c_2.a("quickMessageId", "INTEGER", true, 0));
        _columnsQuickMessageDestinations.put("destinationType", new q.w.o.c_2.a("destinationType", "TEXT", false, 0));
        _columnsQuickMessageDestinations.put("destinationId", new q.w.o.c_2.a("destinationId", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysQuickMessageDestinations = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysQuickMessageDestinations.add(new q.w.o.c_2.b("quickMessages", "CASCADE", "NO ACTION", Arrays.asList("quickMessageId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesQuickMessageDestinations = new HashSet<q.w.o.c_2.d>(1);
        _indicesQuickMessageDestinations.add(new q.w.o.c_2.d("index_quickMessageDestinations_quickMessageId", false, Arrays.asList("quickMessageId")));
        final q.w.o.c_2 _infoQuickMessageDestinations = new q.w.o.c_2("quickMessageDestinations", _columnsQuickMessageDestinations, _foreignKeysQuickMessageDestinations, _indicesQuickMessageDestinations);
        final q.w.o.c_2 _existingQuickMessageDestinations = q.w.o.c_2.a(_db, "quickMessageDestinations");
        if (! _infoQuickMessageDestinations.equals(_existingQuickMessageDestinations)) {
          throw new IllegalStateException("Migration didn't properly handle quickMessageDestinations(com.gd.model.entity.QuickMessageDestination).\n"
                  + " Expected:\n" + _infoQuickMessageDestinations + "\n"
                  + " Found:\n" + _existingQuickMessageDestinations);
        }
        // Three columns, so the map is sized 3. screenType is nullable TEXT, marked false.
        final HashMap<String, q.w.o.c_2.a> _columnsQuickMessageScreens = new HashMap<String, q.w.o.c_2.a>(3);
        _columnsQuickMessageScreens.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsQuickMessageScreens.put("quickMessageId", new q.w.o.c_2.a("quickMessageId", "INTEGER", true, 0));
        _columnsQuickMessageScreens.put("screenType", new q.w.o.c_2.a("screenType", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysQuickMessageScreens = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysQuickMessageScreens.add(new q.w.o.c_2.b("quickMessages", "CASCADE", "NO ACTION", Arrays.asList("quickMessageId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesQuickMessageScreens = new HashSet<q.w.o.c_2.d>(1);
        _indicesQuickMessageScreens.add(new q.w.o.c_2.d("index_quickMessageScreens_quickMessageId", false, Arrays.asList("quickMessageId")));
        final q.w.o.c_2 _infoQuickMessageScreens = new q.w.o.c_2("quickMessageScreens", _columnsQuickMessageScreens, _foreignKeysQuickMessageScreens, _indicesQuickMessageScreens);
        final q.w.o.c_2 _existingQuickMessageScreens = q.w.o.c_2.a(_db, "quickMessageScreens");
        if (! _infoQuickMessageScreens.equals(_existingQuickMessageScreens)) {
          throw new IllegalStateException("Migration didn't properly handle quickMessageScreens(com.gd.model.entity.QuickMessageScreen).\n"
                  + " Expected:\n" + _infoQuickMessageScreens + "\n"
                  + " Found:\n" + _existingQuickMessageScreens);
        }
        // The deepest table of the action-button chain. Its single foreign key and index both name
        // quickMessageScreenId.
        final HashMap<String, q.w.o.c_2.a> _columnsQuickMessageScreenProperties = new HashMap<String, q.w.o.c_2.a>(4);
        _columnsQuickMessageScreenProperties.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsQuickMessageScreenProperties.put("quickMessageScreenId", new q.w.o.c_2.a("quickMessageScreenId", "INTEGER", true, 0));
        _columnsQuickMessageScreenProperties.put("name", new q.w.o.c_2.a("name", "TEXT", false, 0));
        _columnsQuickMessageScreenProperties.put("value", new q.w.o.c_2.a("value", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysQuickMessageScreenProperties = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysQuickMessageScreenProperties.add(new q.w.o.c_2.b("quickMessageScreens", "CASCADE", "NO ACTION", Arrays.asList("quickMessageScreenId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesQuickMessageScreenProperties = new HashSet<q.w.o.c_2.d>(1);
        _indicesQuickMessageScreenProperties.add(new q.w.o.c_2.d("index_quickMessageScreenProperties_quickMessageScreenId", false, Arrays.asList("quickMessageScreenId")));
        final q.w.o.c_2 _infoQuickMessageScreenProperties = new q.w.o.c_2("quickMessageScreenProperties", _columnsQuickMessageScreenProperties, _foreignKeysQuickMessageScreenProperties, _indicesQuickMessageScreenProperties);
        final q.w.o.c_2 _existingQuickMessageScreenProperties = q.w.o.c_2.a(_db, "quickMessageScreenProperties");
        if (! _infoQuickMessageScreenProperties.equals(_existingQuickMessageScreenProperties)) {
          throw new IllegalStateException("Migration didn't properly handle quickMessageScreenProperties(com.gd.model.entity.QuickMessageScreenProperty).\n"
                  + " Expected:\n" + _infoQuickMessageScreenProperties + "\n"
                  + " Found:\n" + _existingQuickMessageScreenProperties);
        }
        // Both sets are created empty with capacity 0, yet they still take part in equals. An
        // index or foreign key added to eBridgeMessages in a would therefore need a matching entry
        // here.
        final HashMap<String, q.w.o.c_2.a> _columnsEBridgeMessages = new HashMap<String, q.w.o.c_2.a>(25);
        _columnsEBridgeMessages.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsEBridgeMessages.put("transactionId", new q.w.o.c_2.a("transactionId", "TEXT", false, 0));
        _columnsEBridgeMessages.put("subject", new q.w.o.c_2.a("subject", "TEXT", false, 0));
        _columnsEBridgeMessages.put("body", new q.w.o.c_2.a("body", "TEXT", false, 0));
        _columnsEBridgeMessages.put("senderDeviceName", new q.w.o.c_2.a("senderDeviceName", "TEXT", false, 0));
        _columnsEBridgeMessages.put("senderDeviceId", new q.w.o.c_2.a("senderDeviceId", "TEXT", false, 0));
        _columnsEBridgeMessages.put("receiverDeviceName", new q.w.o.c_2.a("receiverDeviceName", "TEXT", false, 0));
        _columnsEBridgeMessages.put("receiverDeviceId", new q.w.o.c_2.a("receiverDeviceId", "TEXT", false, 0));
        _columnsEBridgeMessages.put("totalRows", new q.w.o.c_2.a("totalRows", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("sentTime", new q.w.o.c_2.a("sentTime", "TEXT", false, 0));
        _columnsEBridgeMessages.put("deliveredTime", new q.w.o.c_2.a("deliveredTime", "TEXT", false, 0));
        _columnsEBridgeMessages.put("openedTime", new q.w.o.c_2.a("openedTime", "TEXT", false, 0));
        _columnsEBridgeMessages.put("acknowledgeTime", new q.w.o.c_2.a("acknowledgeTime", "TEXT", false, 0));
        _columnsEBridgeMessages.put("direction", new q.w.o.c_2.a("direction", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("sentTimeStatus", new q.w.o.c_2.a("sentTimeStatus", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("deliveredTimeStatus", new q.w.o.c_2.a("deliveredTimeStatus", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("openedTimeStatus", new q.w.o.c_2.a("openedTimeStatus", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("acknowledgeTimeStatus", new q.w.o.c_2.a("acknowledgeTimeStatus", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("priority", new q.w.o.c_2.a("priority", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("messageAcknowledged", new q.w.o.c_2.a("messageAcknowledged", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("requestAcknowledge", new q.w.o.c_2.a("requestAcknowledge", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("syncStatus", new q.w.o.c_2.a("syncStatus", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("status", new q.w.o.c_2.a("status", "TEXT", false, 0));
        _columnsEBridgeMessages.put("enableTracking", new q.w.o.c_2.a("enableTracking", "INTEGER", true, 0));
        _columnsEBridgeMessages.put("isTrackingActive", new q.w.o.c_2.a("isTrackingActive", "INTEGER", true, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysEBridgeMessages = new HashSet<q.w.o.c_2.b>(0);
        final HashSet<q.w.o.c_2.d> _indicesEBridgeMessages = new HashSet<q.w.o.c_2.d>(0);
        final q.w.o.c_2 _infoEBridgeMessages = new q.w.o.c_2("eBridgeMessages", _columnsEBridgeMessages, _foreignKeysEBridgeMessages, _indicesEBridgeMessages);
        final q.w.o.c_2 _existingEBridgeMessages = q.w.o.c_2.a(_db, "eBridgeMessages");
        if (! _infoEBridgeMessages.equals(_existingEBridgeMessages)) {
          throw new IllegalStateException("Migration didn't properly handle eBridgeMessages(com.gd.model.entity.EbridgeMessage).\n"
                  + " Expected:\n" + _infoEBridgeMessages + "\n"
                  + " Found:\n" + _existingEBridgeMessages);
        }
        // path is the only column besides id marked true, that is NOT NULL, in this map.
        final HashMap<String, q.w.o.c_2.a> _columnsFormTemplates = new HashMap<String, q.w.o.c_2.a>(8);
        _columnsFormTemplates.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsFormTemplates.put("path", new q.w.o.c_2.a("path", "TEXT", true, 0));
        _columnsFormTemplates.put("fileName", new q.w.o.c_2.a("fileName", "TEXT", false, 0));
        _columnsFormTemplates.put("name", new q.w.o.c_2.a("name", "TEXT", false, 0));
        _columnsFormTemplates.put("guid", new q.w.o.c_2.a("guid", "TEXT", false, 0));
        _columnsFormTemplates.put("revision", new q.w.o.c_2.a("revision", "TEXT", false, 0));
        _columnsFormTemplates.put("fromServer", new q.w.o.c_2.a("fromServer", "INTEGER", false, 0));
        _columnsFormTemplates.put("hash", new q.w.o.c_2.a("hash", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysFormTemplates = new HashSet<q.w.o.c_2.b>(0);
        final HashSet<q.w.o.c_2.d> _indicesFormTemplates = new HashSet<q.w.o.c_2.d>(0);
        final q.w.o.c_2 _infoFormTemplates = new q.w.o.c_2("formTemplates", _columnsFormTemplates, _foreignKeysFormTemplates, _indicesFormTemplates);
        final q.w.o.c_2 _existingFormTemplates = q.w.o.c_2.a(_db, "formTemplates");
        if (! _infoFormTemplates.equals(_existingFormTemplates)) {
          throw new IllegalStateException("Migration didn't properly handle formTemplates(com.gd.model.entity.FormTemplate).\n"
                  + " Expected:\n" + _infoFormTemplates + "\n"
                  + " Found:\n" + _existingFormTemplates);
        }
        // isSelected is INTEGER, while subject, body and mode are TEXT, and none of them is NOT
        // NULL. There are no foreign keys or indexes.
        final HashMap<String, q.w.o.c_2.a> _columnsQuickTexts = new HashMap<String, q.w.o.c_2.a>(5);
        _columnsQuickTexts.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsQuickTexts.put("subject", new q.w.o.c_2.a("subject", "TEXT", false, 0));
        _columnsQuickTexts.put("body", new q.w.o.c_2.a("body", "TEXT", false, 0));
        _columnsQuickTexts.put("mode", new q.w.o.c_2.a("mode", "TEXT", false, 0));
        _columnsQuickTexts.put("isSelected", new q.w.o.c_2.a("isSelected", "INTEGER", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysQuickTexts = new HashSet<q.w.o.c_2.b>(0);
        final HashSet<q.w.o.c_2.d> _indicesQuickTexts = new HashSet<q.w.o.c_2.d>(0);
        final q.w.o.c_2 _infoQuickTexts = new q.w.o.c_2("quickTexts", _columnsQuickTexts, _foreignKeysQuickTexts, _indicesQuickTexts);
        final q.w.o.c_2 _existingQuickTexts = q.w.o.c_2.a(_db, "quickTexts");
        if (! _infoQuickTexts.equals(_existingQuickTexts)) {
          throw new IllegalStateException("Migration didn't properly handle quickTexts(com.gd.model.entity.QuickText).\n"
                  + " Expected:\n" + _infoQuickTexts + "\n"
                  + " Found:\n" + _existingQuickTexts);
        }
        // destinationId is NOT NULL and is the only foreign-key and index column. Deleting its
        // destination removes the row.
        final HashMap<String, q.w.o.c_2.a> _columnsRoles = new HashMap<String, q.w.o.c_2.a>(4);
        _columnsRoles.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsRoles.put("destinationId", new q.w.o.c_2.a("destinationId", "INTEGER", true, 0));
        _columnsRoles.put("serverId", new q.w.o.c_2.a("serverId", "TEXT", false, 0));
        _columnsRoles.put("name", new q.w.o.c_2.a("name", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysRoles = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysRoles.add(new q.w.o.c_2.b("destinations", "CASCADE", "NO ACTION", Arrays.asList("destinationId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesRoles = new HashSet<q.w.o.c_2.d>(1);
        _indicesRoles.add(new q.w.o.c_2.d("index_roles_destinationId", false, Arrays.asList("destinationId")));
        final q.w.o.c_2 _infoRoles = new q.w.o.c_2("roles", _columnsRoles, _foreignKeysRoles, _indicesRoles);
        final q.w.o.c_2 _existingRoles = q.w.o.c_2.a(_db, "roles");
        if (! _infoRoles.equals(_existingRoles)) {
          throw new IllegalStateException("Migration didn't properly handle roles(com.gd.model.entity.Role).\n"
                  + " Expected:\n" + _infoRoles + "\n"
                  + " Found:\n" + _existingRoles);
        }
        // deviceId and loginType are the only entries marked true besides id. The key and index
        // sets are empty because users references nothing, even though three tables reference it.
        final HashMap<String, q.w.o.c_2.a> _columnsUsers = new HashMap<String, q.w.o.c_2.a>(10);
        _columnsUsers.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsUsers.put("deviceId", new q.w.o.c_2.a("deviceId", "TEXT", true, 0));
        _columnsUsers.put("enabled", new q.w.o.c_2.a("enabled", "INTEGER", false, 0));
        _columnsUsers.put("displayName", new q.w.o.c_2.a("displayName", "TEXT", false, 0));
        _columnsUsers.put("userName", new q.w.o.c_2.a("userName", "TEXT", false, 0));
        _columnsUsers.put("password", new q.w.o.c_2.a("password", "TEXT", false, 0));
        _columnsUsers.put("rememberPassword", new q.w.o.c_2.a("rememberPassword", "INTEGER", false, 0));
        _columnsUsers.put("loginType", new q.w.o.c_2.a("loginType", "INTEGER", true, 0));
        _columnsUsers.put("lastLoggedInChildUsername", new q.w.o.c_2.a("lastLoggedInChildUsername", "TEXT", false, 0));
        _columnsUsers.put("isLoggedIn", new q.w.o.c_2.a("isLoggedIn", "INTEGER", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysUsers = new HashSet<q.w.o.c_2.b>(0);
        final HashSet<q.w.o.c_2.d> _indicesUsers = new HashSet<q.w.o.c_2.d>(0);
        final q.w.o.c_2 _infoUsers = new q.w.o.c_2("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final q.w.o.c_2 _existingUsers = q.w.o.c_2.a(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.gd.model.entity.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // Sized 21, the largest map after eBridgeMessages. With empty key and index sets, the
        // comparison for this table rests on the columns alone. Every column except id is marked
        // false.
        final HashMap<String, q.w.o.c_2.a> _columnsDestinations = new HashMap<String, q.w.o.c_2.a>(21);
        _columnsDestinations.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsDestinations.put("userDeviceId", new q.w.o.c_2.a("userDeviceId", "TEXT", false, 0));
        _columnsDestinations.put("deviceId", new q.w.o.c_2.a("deviceId", "TEXT", false, 0));
        _columnsDestinations.put("deviceName", new q.w.o.c_2.a("deviceName", "TEXT", false, 0));
        _columnsDestinations.put("deviceType", new q.w.o.c_2.a("deviceType", "TEXT", false, 0));
        _columnsDestinations.put("secondDeviceName", new q.w.o.c_2.a("secondDeviceName", "TEXT", false, 0));
        _columnsDestinations.put("facilityId", new q.w.o.c_2.a("facilityId", "TEXT", false, 0));
        _columnsDestinations.put("facilityName", new q.w.o.c_2.a("facilityName", "TEXT", false, 0));
        _columnsDestinations.put("facilityCollapsed", new q.w.o.c_2.a("facilityCollapsed", "INTEGER", false, 0));
        _columnsDestinations.put("videoFacilityCollapsed", new q.w.o.c_2.a("videoFacilityCollapsed", "INTEGER", false, 0));
        _columnsDestinations.put("isDestinationChecked", new q.w.o.c_2.a("isDestinationChecked", "INTEGER", false, 0));
        _columnsDestinations.put("sipAddress", new q.w.o.c_2.a("sipAddress", "TEXT", false, 0));
        _columnsDestinations.put("isVideoContactFavorite", new q.w.o.c_2.a("isVideoContactFavorite", "INTEGER", false, 0));
        _columnsDestinations.put("isDestinationFavorite", new q.w.o.c_2.a("isDestinationFavorite", "INTEGER", false, 0));
        _columnsDestinations.put("latitude", new q.w.o.c_2.a("latitude", "TEXT", false, 0));
        _columnsDestinations.put("longitude", new q.w.o.c_2.a("longitude", "TEXT", false, 0));
        _columnsDestinations.put("organizationId", new q.w.o.c_2.a("organizationId", "INTEGER", false, 0));
        _columnsDestinations.put("organizationName", new q.w.o.c_2.a("organizationName", "TEXT", false, 0));
        _columnsDestinations.put("arrivedRadiusInFeet", new q.w.o.c_2.a("arrivedRadiusInFeet", "TEXT", false, 0));
        _columnsDestinations.put("isSipEnabled", new q.w.o.c_2.a("isSipEnabled", "INTEGER", false, 0));
        _columnsDestinations.put("loginType", new q.w.o.c_2.a("loginType", "INTEGER", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysDestinations = new HashSet<q.w.o.c_2.b>(0);
        final HashSet<q.w.o.c_2.d> _indicesDestinations = new HashSet<q.w.o.c_2.d>(0);
        final q.w.o.c_2 _infoDestinations = new q.w.o.c_2("destinations", _columnsDestinations, _foreignKeysDestinations, _indicesDestinations);
        final q.w.o.c_2 _existingDestinations = q.w.o.c_2.a(_db, "destinations");
        if (! _infoDestinations.equals(_existingDestinations)) {
          throw new IllegalStateException("Migration didn't properly handle destinations(com.gd.model.entity.Destination).\n"
                  + " Expected:\n" + _infoDestinations + "\n"
                  + " Found:\n" + _existingDestinations);
        }
        // Two foreign keys and two indexes go into sets, so the order of the add calls carries no
        // meaning.
        final HashMap<String, q.w.o.c_2.a> _columnsAttachmentEventDetails = new HashMap<String, q.w.o.c_2.a>(8);
        _columnsAttachmentEventDetails.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsAttachmentEventDetails.put("caseEventId", new q.w.o.c_2.a("caseEventId", "INTEGER", false, 0));
        _columnsAttachmentEventDetails.put("controlName", new q.w.o.c_2.a("controlName", "TEXT", false, 0));
        _columnsAttachmentEventDetails.put("fileId", new q.w.o.c_2.a("fileId", "INTEGER", false, 0));
        _columnsAttachmentEventDetails.put("fileName", new q.w.o.c_2.a("fileName", "TEXT", false, 0));
        _columnsAttachmentEventDetails.put("folderPath", new q.w.o.c_2.a("folderPath", "TEXT", false, 0));
        _columnsAttachmentEventDetails.put("localFilePath", new q.w.o.c_2.a("localFilePath", "TEXT", false, 0));
        _columnsAttachmentEventDetails.put("typeId", new q.w.o.c_2.a("typeId", "INTEGER", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysAttachmentEventDetails = new HashSet<q.w.o.c_2.b>(2);
        // CASCADE appears twice because this link uses ON UPDATE CASCADE as well as ON DELETE
        // CASCADE.
        _foreignKeysAttachmentEventDetails.add(new q.w.o.c_2.b("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
        // Here the pair is CASCADE then NO ACTION, since the typeId link cascades only on delete.
        _foreignKeysAttachmentEventDetails.add(new q.w.o.c_2.b("attachmentTypes", "CASCADE", "NO ACTION", Arrays.asList("typeId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesAttachmentEventDetails = new HashSet<q.w.o.c_2.d>(2);
        _indicesAttachmentEventDetails.add(new q.w.o.c_2.d("index_attachmentEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        _indicesAttachmentEventDetails.add(new q.w.o.c_2.d("index_attachmentEventDetails_typeId", false, Arrays.asList("typeId")));
        final q.w.o.c_2 _infoAttachmentEventDetails = new q.w.o.c_2("attachmentEventDetails", _columnsAttachmentEventDetails, _foreignKeysAttachmentEventDetails, _indicesAttachmentEventDetails);
        final q.w.o.c_2 _existingAttachmentEventDetails = q.w.o.c_2.a(_db, "attachmentEventDetails");
        if (! _infoAttachmentEventDetails.equals(_existingAttachmentEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle attachmentEventDetails(com.gd.model.entity.workflow.AttachmentEventDetail).\n"
                  + " Expected:\n" + _infoAttachmentEventDetails + "\n"
                  + " Found:\n" + _existingAttachmentEventDetails);
        }
        // Two columns, both marked true, because name is NOT NULL. No foreign keys or indexes.
        final HashMap<String, q.w.o.c_2.a> _columnsAttachmentTypes = new HashMap<String, q.w.o.c_2.a>(2);
        _columnsAttachmentTypes.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsAttachmentTypes.put("name", new q.w.o.c_2.a("name", "TEXT", true, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysAttachmentTypes = new HashSet<q.w.o.c_2.b>(0);
        final HashSet<q.w.o.c_2.d> _indicesAttachmentTypes = new HashSet<q.w.o.c_2.d>(0);
        final q.w.o.c_2 _infoAttachmentTypes = new q.w.o.c_2("attachmentTypes", _columnsAttachmentTypes, _foreignKeysAttachmentTypes, _indicesAttachmentTypes);
        final q.w.o.c_2 _existingAttachmentTypes = q.w.o.c_2.a(_db, "attachmentTypes");
        if (! _infoAttachmentTypes.equals(_existingAttachmentTypes)) {
          throw new IllegalStateException("Migration didn't properly handle attachmentTypes(com.gd.model.entity.workflow.AttachmentType).\n"
                  + " Expected:\n" + _infoAttachmentTypes + "\n"
                  + " Found:\n" + _existingAttachmentTypes);
        }
        // buttonName and buttonText are nullable. The only constraint is the caseEvents link with
        // cascade on both actions.
        final HashMap<String, q.w.o.c_2.a> _columnsButtonEventDetails = new HashMap<String, q.w.o.c_2.a>(4);
        _columnsButtonEventDetails.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsButtonEventDetails.put("caseEventId", new q.w.o.c_2.a("caseEventId", "INTEGER", false, 0));
        _columnsButtonEventDetails.put("buttonName", new q.w.o.c_2.a("buttonName", "TEXT", false, 0));
        _columnsButtonEventDetails.put("buttonText", new q.w.o.c_2.a("buttonText", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysButtonEventDetails = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysButtonEventDetails.add(new q.w.o.c_2.b("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesButtonEventDetails = new HashSet<q.w.o.c_2.d>(1);
        _indicesButtonEventDetails.add(new q.w.o.c_2.d("index_buttonEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final q.w.o.c_2 _infoButtonEventDetails = new q.w.o.c_2("buttonEventDetails", _columnsButtonEventDetails, _foreignKeysButtonEventDetails, _indicesButtonEventDetails);
        final q.w.o.c_2 _existingButtonEventDetails = q.w.o.c_2.a(_db, "buttonEventDetails");
        if (! _infoButtonEventDetails.equals(_existingButtonEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle buttonEventDetails(com.gd.model.entity.workflow.ButtonEventDetail).\n"
                  + " Expected:\n" + _infoButtonEventDetails + "\n"
                  + " Found:\n" + _existingButtonEventDetails);
        }
        // Besides id, userId, templateId, eventCount and caseStatus are marked true. statusId is
        // marked false even though it carries a foreign key, matching its nullable declaration.
        final HashMap<String, q.w.o.c_2.a> _columnsCases = new HashMap<String, q.w.o.c_2.a>(16);
        _columnsCases.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsCases.put("userId", new q.w.o.c_2.a("userId", "INTEGER", true, 0));
        _columnsCases.put("clientId", new q.w.o.c_2.a("clientId", "TEXT", false, 0));
        _columnsCases.put("schemaVersion", new q.w.o.c_2.a("schemaVersion", "INTEGER", false, 0));
        _columnsCases.put("templateId", new q.w.o.c_2.a("templateId", "INTEGER", true, 0));
        _columnsCases.put("caseType", new q.w.o.c_2.a("caseType", "TEXT", false, 0));
        _columnsCases.put("sequenceNumber", new q.w.o.c_2.a("sequenceNumber", "INTEGER", false, 0));
        _columnsCases.put("organizationId", new q.w.o.c_2.a("organizationId", "INTEGER", false, 0));
        _columnsCases.put("statusId", new q.w.o.c_2.a("statusId", "INTEGER", false, 0));
        _columnsCases.put("eventCount", new q.w.o.c_2.a("eventCount", "INTEGER", true, 0));
        _columnsCases.put("createdBy", new q.w.o.c_2.a("createdBy", "TEXT", false, 0));
        _columnsCases.put("createdByDeviceId", new q.w.o.c_2.a("createdByDeviceId", "INTEGER", false, 0));
        _columnsCases.put("createdByChild", new q.w.o.c_2.a("createdByChild", "TEXT", false, 0));
        _columnsCases.put("createdByChildDeviceId", new q.w.o.c_2.a("createdByChildDeviceId", "INTEGER", false, 0));
        _columnsCases.put("createdTime", new q.w.o.c_2.a("createdTime", "TEXT", false, 0));
        _columnsCases.put("caseStatus", new q.w.o.c_2.a("caseStatus", "INTEGER", true, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysCases = new HashSet<q.w.o.c_2.b>(3);
        // templateId points at caseTemplateContents, not at caseTemplates. A case is therefore
        // tied to stored template content rather than to a button's template entry.
        _foreignKeysCases.add(new q.w.o.c_2.b("caseTemplateContents", "CASCADE", "NO ACTION", Arrays.asList("templateId"), Arrays.asList("id")));
        _foreignKeysCases.add(new q.w.o.c_2.b("caseStatusTypes", "CASCADE", "NO ACTION", Arrays.asList("statusId"), Arrays.asList("id")));
        _foreignKeysCases.add(new q.w.o.c_2.b("users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesCases = new HashSet<q.w.o.c_2.d>(3);
        _indicesCases.add(new q.w.o.c_2.d("index_cases_userId", false, Arrays.asList("userId")));
        _indicesCases.add(new q.w.o.c_2.d("index_cases_templateId", false, Arrays.asList("templateId")));
        _indicesCases.add(new q.w.o.c_2.d("index_cases_statusId", false, Arrays.asList("statusId")));
        final q.w.o.c_2 _infoCases = new q.w.o.c_2("cases", _columnsCases, _foreignKeysCases, _indicesCases);
        final q.w.o.c_2 _existingCases = q.w.o.c_2.a(_db, "cases");
        if (! _infoCases.equals(_existingCases)) {
          throw new IllegalStateException("Migration didn't properly handle cases(com.gd.model.entity.workflow.Case).\n"
                  + " Expected:\n" + _infoCases + "\n"
                  + " Found:\n" + _existingCases);
        }
        // caseId and eventStatus are the only columns besides id marked true. Three foreign keys
        // and three indexes follow.
        final HashMap<String, q.w.o.c_2.a> _columnsCaseEvents = new HashMap<String, q.w.o.c_2.a>(13);
        _columnsCaseEvents.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsCaseEvents.put("clientId", new q.w.o.c_2.a("clientId", "TEXT", false, 0));
        _columnsCaseEvents.put("caseId", new q.w.o.c_2.a("caseId", "INTEGER", true, 0));
        _columnsCaseEvents.put("typeId", new q.w.o.c_2.a("typeId", "INTEGER", false, 0));
        _columnsCaseEvents.put("subTypeId", new q.w.o.c_2.a("subTypeId", "INTEGER", false, 0));
        _columnsCaseEvents.put("isDefault", new q.w.o.c_2.a("isDefault", "INTEGER", false, 0));
        _columnsCaseEvents.put("createdBy", new q.w.o.c_2.a("createdBy", "TEXT", false, 0));
        _columnsCaseEvents.put("createdByDeviceId", new q.w.o.c_2.a("createdByDeviceId", "INTEGER", false, 0));
        _columnsCaseEvents.put("createdByChild", new q.w.o.c_2.a("createdByChild", "TEXT", false, 0));
        _columnsCaseEvents.put("createdByChildDeviceId", new q.w.o.c_2.a("createdByChildDeviceId", "INTEGER", false, 0));
        _columnsCaseEvents.put("createdTime", new q.w.o.c_2.a("createdTime", "TEXT", false, 0));
        _columnsCaseEvents.put("addedTime", new q.w.o.c_2.a("addedTime", "TEXT", false, 0));
        _columnsCaseEvents.put("eventStatus", new q.w.o.c_2.a("eventStatus", "INTEGER", true, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysCaseEvents = new HashSet<q.w.o.c_2.b>(3);
        // Of the three links, only the cases link cascades on update as well as on delete.
        _foreignKeysCaseEvents.add(new q.w.o.c_2.b("cases", "CASCADE", "CASCADE", Arrays.asList("caseId"), Arrays.asList("id")));
        _foreignKeysCaseEvents.add(new q.w.o.c_2.b("caseEventTypes", "CASCADE", "NO ACTION", Arrays.asList("typeId"), Arrays.asList("id")));
        _foreignKeysCaseEvents.add(new q.w.o.c_2.b("caseEventSubTypes", "CASCADE", "NO ACTION", Arrays.asList("subTypeId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesCaseEvents = new HashSet<q.w.o.c_2.d>(3);
        _indicesCaseEvents.add(new q.w.o.c_2.d("index_caseEvents_caseId", false, Arrays.asList("caseId")));
        _indicesCaseEvents.add(new q.w.o.c_2.d("index_caseEvents_typeId", false, Arrays.asList("typeId")));
        _indicesCaseEvents.add(new q.w.o.c_2.d("index_caseEvents_subTypeId", false, Arrays.asList("subTypeId")));
        final q.w.o.c_2 _infoCaseEvents = new q.w.o.c_2("caseEvents", _columnsCaseEvents, _foreignKeysCaseEvents, _indicesCaseEvents);
        final q.w.o.c_2 _existingCaseEvents = q.w.o.c_2.a(_db, "caseEvents");
        if (! _infoCaseEvents.equals(_existingCaseEvents)) {
          throw new IllegalStateException("Migration didn't properly handle caseEvents(com.gd.model.entity.workflow.CaseEvent).\n"
                  + " Expected:\n" + _infoCaseEvents + "\n"
                  + " Found:\n" + _existingCaseEvents);
        }
        // Same two-column shape as attachmentTypes, caseEventTypes and caseStatusTypes, with name
        // marked true.
        final HashMap<String, q.w.o.c_2.a> _columnsCaseEventSubTypes = new HashMap<String, q.w.o.c_2.a>(2);
        _columnsCaseEventSubTypes.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsCaseEventSubTypes.put("name", new q.w.o.c_2.a("name", "TEXT", true, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysCaseEventSubTypes = new HashSet<q.w.o.c_2.b>(0);
        final HashSet<q.w.o.c_2.d> _indicesCaseEventSubTypes = new HashSet<q.w.o.c_2.d>(0);
        final q.w.o.c_2 _infoCaseEventSubTypes = new q.w.o.c_2("caseEventSubTypes", _columnsCaseEventSubTypes, _foreignKeysCaseEventSubTypes, _indicesCaseEventSubTypes);
        final q.w.o.c_2 _existingCaseEventSubTypes = q.w.o.c_2.a(_db, "caseEventSubTypes");
        if (! _infoCaseEventSubTypes.equals(_existingCaseEventSubTypes)) {
          throw new IllegalStateException("Migration didn't properly handle caseEventSubTypes(com.gd.model.entity.workflow.CaseEventSubType).\n"
                  + " Expected:\n" + _infoCaseEventSubTypes + "\n"
                  + " Found:\n" + _existingCaseEventSubTypes);
        }
        // Parent of caseEvents.typeId, so a mismatch here stops the check before caseStatusTypes
        // is examined.
        final HashMap<String, q.w.o.c_2.a> _columnsCaseEventTypes = new HashMap<String, q.w.o.c_2.a>(2);
        _columnsCaseEventTypes.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsCaseEventTypes.put("name", new q.w.o.c_2.a("name", "TEXT", true, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysCaseEventTypes = new HashSet<q.w.o.c_2.b>(0);
        final HashSet<q.w.o.c_2.d> _indicesCaseEventTypes = new HashSet<q.w.o.c_2.d>(0);
        final q.w.o.c_2 _infoCaseEventTypes = new q.w.o.c_2("caseEventTypes", _columnsCaseEventTypes, _foreignKeysCaseEventTypes, _indicesCaseEventTypes);
        final q.w.o.c_2 _existingCaseEventTypes = q.w.o.c_2.a(_db, "caseEventTypes");
        if (! _infoCaseEventTypes.equals(_existingCaseEventTypes)) {
          throw new IllegalStateException("Migration didn't properly handle caseEventTypes(com.gd.model.entity.workflow.CaseEventType).\n"
                  + " Expected:\n" + _infoCaseEventTypes + "\n"
                  + " Found:\n" + _existingCaseEventTypes);
        }
        // Parent of cases.statusId. Deleting a status type cascades through cases into their
        // events.
        final HashMap<String, q.w.o.c_2.a> _columnsCaseStatusTypes = new HashMap<String, q.w.o.c_2.a>(2);
        _columnsCaseStatusTypes.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsCaseStatusTypes.put("name", new q.w.o.c_2.a("name", "TEXT", true, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysCaseStatusTypes = new HashSet<q.w.o.c_2.b>(0);
        final HashSet<q.w.o.c_2.d> _indicesCaseStatusTypes = new HashSet<q.w.o.c_2.d>(0);
        final q.w.o.c_2 _infoCaseStatusTypes = new q.w.o.c_2("caseStatusTypes", _columnsCaseStatusTypes, _foreignKeysCaseStatusTypes, _indicesCaseStatusTypes);
        final q.w.o.c_2 _existingCaseStatusTypes = q.w.o.c_2.a(_db, "caseStatusTypes");
        if (! _infoCaseStatusTypes.equals(_existingCaseStatusTypes)) {
          throw new IllegalStateException("Migration didn't properly handle caseStatusTypes(com.gd.model.entity.workflow.CaseStatusType).\n"
                  + " Expected:\n" + _infoCaseStatusTypes + "\n"
                  + " Found:\n" + _existingCaseStatusTypes);
        }
        // guid and revision are marked true, and json is marked false with type BLOB, the only
        // BLOB column in the schema.
        final HashMap<String, q.w.o.c_2.a> _columnsCaseTemplateContents = new HashMap<String, q.w.o.c_2.a>(4);
        _columnsCaseTemplateContents.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsCaseTemplateContents.put("guid", new q.w.o.c_2.a("guid", "TEXT", true, 0));
        _columnsCaseTemplateContents.put("revision", new q.w.o.c_2.a("revision", "TEXT", true, 0));
        _columnsCaseTemplateContents.put("json", new q.w.o.c_2.a("json", "BLOB", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysCaseTemplateContents = new HashSet<q.w.o.c_2.b>(0);
        final HashSet<q.w.o.c_2.d> _indicesCaseTemplateContents = new HashSet<q.w.o.c_2.d>(0);
        final q.w.o.c_2 _infoCaseTemplateContents = new q.w.o.c_2("caseTemplateContents", _columnsCaseTemplateContents, _foreignKeysCaseTemplateContents, _indicesCaseTemplateContents);
        final q.w.o.c_2 _existingCaseTemplateContents = q.w.o.c_2.a(_db, "caseTemplateContents");
        if (! _infoCaseTemplateContents.equals(_existingCaseTemplateContents)) {
          throw new IllegalStateException("Migration didn't properly handle caseTemplateContents(com.gd.model.entity.workflow.CaseTemplateContent).\n"
                  + " Expected:\n" + _infoCaseTemplateContents + "\n"
                  + " Found:\n" + _existingCaseTemplateContents);
        }
        // The foreign key points at actionButtons. Deleting an action button removes its
        // caseTemplates rows but leaves caseTemplateContents untouched.
        final HashMap<String, q.w.o.c_2.a> _columnsCaseTemplates = new HashMap<String, q.w.o.c_2.a>(7);
        _columnsCaseTemplates.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsCaseTemplates.put("actionButtonId", new q.w.o.c_2.a("actionButtonId", "INTEGER", true, 0));
        _columnsCaseTemplates.put("caseTemplateId", new q.w.o.c_2.a("caseTemplateId", "TEXT", false, 0));
        _columnsCaseTemplates.put("guid", new q.w.o.c_2.a("guid", "TEXT", false, 0));
        _columnsCaseTemplates.put("revision", new q.w.o.c_2.a("revision", "TEXT", false, 0));
        _columnsCaseTemplates.put("name", new q.w.o.c_2.a("name", "TEXT", false, 0));
        _columnsCaseTemplates.put("type", new q.w.o.c_2.a("type", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysCaseTemplates = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysCaseTemplates.add(new q.w.o.c_2.b("actionButtons", "CASCADE", "NO ACTION", Arrays.asList("actionButtonId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesCaseTemplates = new HashSet<q.w.o.c_2.d>(1);
        _indicesCaseTemplates.add(new q.w.o.c_2.d("index_caseTemplates_actionButtonId", false, Arrays.asList("actionButtonId")));
        final q.w.o.c_2 _infoCaseTemplates = new q.w.o.c_2("caseTemplates", _columnsCaseTemplates, _foreignKeysCaseTemplates, _indicesCaseTemplates);
        final q.w.o.c_2 _existingCaseTemplates = q.w.o.c_2.a(_db, "caseTemplates");
        if (! _infoCaseTemplates.equals(_existingCaseTemplates)) {
          throw new IllegalStateException("Migration didn't properly handle caseTemplates(com.gd.model.entity.workflow.CaseTemplateEntity).\n"
                  + " Expected:\n" + _infoCaseTemplates + "\n"
                  + " Found:\n" + _existingCaseTemplates);
        }
        // chatEventDetailId is nullable and the only foreign key. deviceId is an INTEGER with no
        // foreign key.
        final HashMap<String, q.w.o.c_2.a> _columnsChatEventDestinations = new HashMap<String, q.w.o.c_2.a>(3);
        _columnsChatEventDestinations.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsChatEventDestinations.put("chatEventDetailId", new q.w.o.c_2.a("chatEventDetailId", "INTEGER", false, 0));
        _columnsChatEventDestinations.put("deviceId", new q.w.o.c_2.a("deviceId", "INTEGER", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysChatEventDestinations = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysChatEventDestinations.add(new q.w.o.c_2.b("chatEventDetails", "CASCADE", "NO ACTION", Arrays.asList("chatEventDetailId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesChatEventDestinations = new HashSet<q.w.o.c_2.d>(1);
        _indicesChatEventDestinations.add(new q.w.o.c_2.d("index_chatEventDestinations_chatEventDetailId", false, Arrays.asList("chatEventDetailId")));
        final q.w.o.c_2 _infoChatEventDestinations = new q.w.o.c_2("chatEventDestinations", _columnsChatEventDestinations, _foreignKeysChatEventDestinations, _indicesChatEventDestinations);
        final q.w.o.c_2 _existingChatEventDestinations = q.w.o.c_2.a(_db, "chatEventDestinations");
        if (! _infoChatEventDestinations.equals(_existingChatEventDestinations)) {
          throw new IllegalStateException("Migration didn't properly handle chatEventDestinations(com.gd.model.entity.workflow.ChatEventDestination).\n"
                  + " Expected:\n" + _infoChatEventDestinations + "\n"
                  + " Found:\n" + _existingChatEventDestinations);
        }
        // isViewed and isPrivate are nullable INTEGER columns. The caseEvents link cascades on
        // both update and delete.
        final HashMap<String, q.w.o.c_2.a> _columnsChatEventDetails = new HashMap<String, q.w.o.c_2.a>(6);
        _columnsChatEventDetails.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsChatEventDetails.put("caseEventId", new q.w.o.c_2.a("caseEventId", "INTEGER", false, 0));
        _columnsChatEventDetails.put("controlName", new q.w.o.c_2.a("controlName", "TEXT", false, 0));
        _columnsChatEventDetails.put("text", new q.w.o.c_2.a("text", "TEXT", false, 0));
        _columnsChatEventDetails.put("isViewed", new q.w.o.c_2.a("isViewed", "INTEGER", false, 0));
        _columnsChatEventDetails.put("isPrivate", new q.w.o.c_2.a("isPrivate", "INTEGER", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysChatEventDetails = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysChatEventDetails.add(new q.w.o.c_2.b("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesChatEventDetails = new HashSet<q.w.o.c_2.d>(1);
        _indicesChatEventDetails.add(new q.w.o.c_2.d("index_chatEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final q.w.o.c_2 _infoChatEventDetails = new q.w.o.c_2("chatEventDetails", _columnsChatEventDetails, _foreignKeysChatEventDetails, _indicesChatEventDetails);
        final q.w.o.c_2 _existingChatEventDetails = q.w.o.c_2.a(_db, "chatEventDetails");
        if (! _infoChatEventDetails.equals(_existingChatEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle chatEventDetails(com.gd.model.entity.workflow.ChatEventDetail).\n"
                  + " Expected:\n" + _infoChatEventDetails + "\n"
                  + " Found:\n" + _existingChatEventDetails);
        }
        // typeName is nullable TEXT. This detail row is the parent of customEventFields.
        final HashMap<String, q.w.o.c_2.a> _columnsCustomEventDetails = new HashMap<String, q.w.o.c_2.a>(3);
        _columnsCustomEventDetails.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsCustomEventDetails.put("caseEventId", new q.w.o.c_2.a("caseEventId", "INTEGER", false, 0));
        _columnsCustomEventDetails.put("typeName", new q.w.o.c_2.a("typeName", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysCustomEventDetails = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysCustomEventDetails.add(new q.w.o.c_2.b("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesCustomEventDetails = new HashSet<q.w.o.c_2.d>(1);
        _indicesCustomEventDetails.add(new q.w.o.c_2.d("index_customEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final q.w.o.c_2 _infoCustomEventDetails = new q.w.o.c_2("customEventDetails", _columnsCustomEventDetails, _foreignKeysCustomEventDetails, _indicesCustomEventDetails);
        final q.w.o.c_2 _existingCustomEventDetails = q.w.o.c_2.a(_db, "customEventDetails");
        if (! _infoCustomEventDetails.equals(_existingCustomEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle customEventDetails(com.gd.model.entity.workflow.CustomEventDetail).\n"
                  + " Expected:\n" + _infoCustomEventDetails + "\n"
                  + " Found:\n" + _existingCustomEventDetails);
        }
        // customEventDetailId is marked false, so a field row may have no detail. A NULL foreign
        // key is not checked.
        final HashMap<String, q.w.o.c_2.a> _columnsCustomEventFields = new HashMap<String, q.w.o.c_2.a>(3);
        _columnsCustomEventFields.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsCustomEventFields.put("customEventDetailId", new q.w.o.c_2.a("customEventDetailId", "INTEGER", false, 0));
        _columnsCustomEventFields.put("fieldName", new q.w.o.c_2.a("fieldName", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysCustomEventFields = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysCustomEventFields.add(new q.w.o.c_2.b("customEventDetails", "CASCADE", "NO ACTION", Arrays.asList("customEventDetailId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesCustomEventFields = new HashSet<q.w.o.c_2.d>(1);
        _indicesCustomEventFields.add(new q.w.o.c_2.d("index_customEventFields_customEventDetailId", false, Arrays.asList("customEventDetailId")));
        final q.w.o.c_2 _infoCustomEventFields = new q.w.o.c_2("customEventFields", _columnsCustomEventFields, _foreignKeysCustomEventFields, _indicesCustomEventFields);
        final q.w.o.c_2 _existingCustomEventFields = q.w.o.c_2.a(_db, "customEventFields");
        if (! _infoCustomEventFields.equals(_existingCustomEventFields)) {
          throw new IllegalStateException("Migration didn't properly handle customEventFields(com.gd.model.entity.workflow.CustomEventField).\n"
                  + " Expected:\n" + _infoCustomEventFields + "\n"
                  + " Found:\n" + _existingCustomEventFields);
        }
        // The bottom of the custom-event chain. fieldId links to customEventFields and cascades
        // only on delete.
        final HashMap<String, q.w.o.c_2.a> _columnsCustomEventFieldValues = new HashMap<String, q.w.o.c_2.a>(3);
        _columnsCustomEventFieldValues.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsCustomEventFieldValues.put("fieldId", new q.w.o.c_2.a("fieldId", "INTEGER", false, 0));
        _columnsCustomEventFieldValues.put("fieldValue", new q.w.o.c_2.a("fieldValue", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysCustomEventFieldValues = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysCustomEventFieldValues.add(new q.w.o.c_2.b("customEventFields", "CASCADE", "NO ACTION", Arrays.asList("fieldId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesCustomEventFieldValues = new HashSet<q.w.o.c_2.d>(1);
        _indicesCustomEventFieldValues.add(new q.w.o.c_2.d("index_customEventFieldValues_fieldId", false, Arrays.asList("fieldId")));
        final q.w.o.c_2 _infoCustomEventFieldValues = new q.w.o.c_2("customEventFieldValues", _columnsCustomEventFieldValues, _foreignKeysCustomEventFieldValues, _indicesCustomEventFieldValues);
        final q.w.o.c_2 _existingCustomEventFieldValues = q.w.o.c_2.a(_db, "customEventFieldValues");
        if (! _infoCustomEventFieldValues.equals(_existingCustomEventFieldValues)) {
          throw new IllegalStateException("Migration didn't properly handle customEventFieldValues(com.gd.model.entity.workflow.CustomEventFieldValue).\n"
                  + " Expected:\n" + _infoCustomEventFieldValues + "\n"
                  + " Found:\n" + _existingCustomEventFieldValues);
        }
        // userId and caseId are both marked true, but only userId carries a foreign key and index.
        final HashMap<String, q.w.o.c_2.a> _columnsDeletedCase = new HashMap<String, q.w.o.c_2.a>(3);
        _columnsDeletedCase.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsDeletedCase.put("userId", new q.w.o.c_2.a("userId", "INTEGER", true, 0));
        _columnsDeletedCase.put("caseId", new q.w.o.c_2.a("caseId", "INTEGER", true, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysDeletedCase = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysDeletedCase.add(new q.w.o.c_2.b("users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesDeletedCase = new HashSet<q.w.o.c_2.d>(1);
        _indicesDeletedCase.add(new q.w.o.c_2.d("index_deletedCase_userId", false, Arrays.asList("userId")));
        final q.w.o.c_2 _infoDeletedCase = new q.w.o.c_2("deletedCase", _columnsDeletedCase, _foreignKeysDeletedCase, _indicesDeletedCase);
        final q.w.o.c_2 _existingDeletedCase = q.w.o.c_2.a(_db, "deletedCase");
        if (! _infoDeletedCase.equals(_existingDeletedCase)) {
          throw new IllegalStateException("Migration didn't properly handle deletedCase(com.gd.model.entity.workflow.DeletedCase).\n"
                  + " Expected:\n" + _infoDeletedCase + "\n"
                  + " Found:\n" + _existingDeletedCase);
        }
        // fieldName is nullable TEXT. The detail row links to caseEvents with cascade on both
        // actions.
        final HashMap<String, q.w.o.c_2.a> _columnsFieldValueEventDetails = new HashMap<String, q.w.o.c_2.a>(3);
        _columnsFieldValueEventDetails.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsFieldValueEventDetails.put("caseEventId", new q.w.o.c_2.a("caseEventId", "INTEGER", false, 0));
        _columnsFieldValueEventDetails.put("fieldName", new q.w.o.c_2.a("fieldName", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysFieldValueEventDetails = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysFieldValueEventDetails.add(new q.w.o.c_2.b("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesFieldValueEventDetails = new HashSet<q.w.o.c_2.d>(1);
        _indicesFieldValueEventDetails.add(new q.w.o.c_2.d("index_fieldValueEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final q.w.o.c_2 _infoFieldValueEventDetails = new q.w.o.c_2("fieldValueEventDetails", _columnsFieldValueEventDetails, _foreignKeysFieldValueEventDetails, _indicesFieldValueEventDetails);
        final q.w.o.c_2 _existingFieldValueEventDetails = q.w.o.c_2.a(_db, "fieldValueEventDetails");
        if (! _infoFieldValueEventDetails.equals(_existingFieldValueEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle fieldValueEventDetails(com.gd.model.entity.workflow.FieldValueEventDetail).\n"
                  + " Expected:\n" + _infoFieldValueEventDetails + "\n"
                  + " Found:\n" + _existingFieldValueEventDetails);
        }
        // fieldValueEventDetailId links to fieldValueEventDetails and cascades only on delete.
        final HashMap<String, q.w.o.c_2.a> _columnsFieldValueEventFieldValues = new HashMap<String, q.w.o.c_2.a>(3);
        _columnsFieldValueEventFieldValues.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsFieldValueEventFieldValues.put("fieldValueEventDetailId", new q.w.o.c_2.a("fieldValueEventDetailId", "INTEGER", false, 0));
        _columnsFieldValueEventFieldValues.put("fieldValue", new q.w.o.c_2.a("fieldValue", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysFieldValueEventFieldValues = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysFieldValueEventFieldValues.add(new q.w.o.c_2.b("fieldValueEventDetails", "CASCADE", "NO ACTION", Arrays.asList("fieldValueEventDetailId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesFieldValueEventFieldValues = new HashSet<q.w.o.c_2.d>(1);
        _indicesFieldValueEventFieldValues.add(new q.w.o.c_2.d("index_fieldValueEventFieldValues_fieldValueEventDetailId", false, Arrays.asList("fieldValueEventDetailId")));
        final q.w.o.c_2 _infoFieldValueEventFieldValues = new q.w.o.c_2("fieldValueEventFieldValues", _columnsFieldValueEventFieldValues, _foreignKeysFieldValueEventFieldValues, _indicesFieldValueEventFieldValues);
        final q.w.o.c_2 _existingFieldValueEventFieldValues = q.w.o.c_2.a(_db, "fieldValueEventFieldValues");
        if (! _infoFieldValueEventFieldValues.equals(_existingFieldValueEventFieldValues)) {
          throw new IllegalStateException("Migration didn't properly handle fieldValueEventFieldValues(com.gd.model.entity.workflow.FieldValueEventFieldValue).\n"
                  + " Expected:\n" + _infoFieldValueEventFieldValues + "\n"
                  + " Found:\n" + _existingFieldValueEventFieldValues);
        }
        // controlName, labelText and labelTime are all nullable TEXT under a caseEvents link that
        // cascades both ways.
        final HashMap<String, q.w.o.c_2.a> _columnsMetricsEventDetails = new HashMap<String, q.w.o.c_2.a>(5);
        _columnsMetricsEventDetails.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsMetricsEventDetails.put("caseEventId", new q.w.o.c_2.a("caseEventId", "INTEGER", false, 0));
        _columnsMetricsEventDetails.put("controlName", new q.w.o.c_2.a("controlName", "TEXT", false, 0));
        _columnsMetricsEventDetails.put("labelText", new q.w.o.c_2.a("labelText", "TEXT", false, 0));
        _columnsMetricsEventDetails.put("labelTime", new q.w.o.c_2.a("labelTime", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysMetricsEventDetails = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysMetricsEventDetails.add(new q.w.o.c_2.b("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesMetricsEventDetails = new HashSet<q.w.o.c_2.d>(1);
        _indicesMetricsEventDetails.add(new q.w.o.c_2.d("index_metricsEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final q.w.o.c_2 _infoMetricsEventDetails = new q.w.o.c_2("metricsEventDetails", _columnsMetricsEventDetails, _foreignKeysMetricsEventDetails, _indicesMetricsEventDetails);
        final q.w.o.c_2 _existingMetricsEventDetails = q.w.o.c_2.a(_db, "metricsEventDetails");
        if (! _infoMetricsEventDetails.equals(_existingMetricsEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle metricsEventDetails(com.gd.model.entity.workflow.MetricsEventDetail).\n"
                  + " Expected:\n" + _infoMetricsEventDetails + "\n"
                  + " Found:\n" + _existingMetricsEventDetails);
        }
        // deviceId is a plain nullable INTEGER. Only notificationEventDetailId is a foreign key.
        final HashMap<String, q.w.o.c_2.a> _columnsNotificationEventDestinations = new HashMap<String, q.w.o.c_2.a>(3);
        _columnsNotificationEventDestinations.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsNotificationEventDestinations.put("notificationEventDetailId", new q.w.o.c_2.a("notificationEventDetailId", "INTEGER", false, 0));
        _columnsNotificationEventDestinations.put("deviceId", new q.w.o.c_2.a("deviceId", "INTEGER", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysNotificationEventDestinations = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysNotificationEventDestinations.add(new q.w.o.c_2.b("notificationEventDetails", "CASCADE", "NO ACTION", Arrays.asList("notificationEventDetailId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesNotificationEventDestinations = new HashSet<q.w.o.c_2.d>(1);
        _indicesNotificationEventDestinations.add(new q.w.o.c_2.d("index_notificationEventDestinations_notificationEventDetailId", false, Arrays.asList("notificationEventDetailId")));
        final q.w.o.c_2 _infoNotificationEventDestinations = new q.w.o.c_2("notificationEventDestinations", _columnsNotificationEventDestinations, _foreignKeysNotificationEventDestinations, _indicesNotificationEventDestinations);
        final q.w.o.c_2 _existingNotificationEventDestinations = q.w.o.c_2.a(_db, "notificationEventDestinations");
        if (! _infoNotificationEventDestinations.equals(_existingNotificationEventDestinations)) {
          throw new IllegalStateException("Migration didn't properly handle notificationEventDestinations(com.gd.model.entity.workflow.NotificationEventDestination).\n"
                  + " Expected:\n" + _infoNotificationEventDestinations + "\n"
                  + " Found:\n" + _existingNotificationEventDestinations);
        }
        // text, controlName and soundName are nullable TEXT. This is the last detail table hanging
        // off caseEvents.
        final HashMap<String, q.w.o.c_2.a> _columnsNotificationEventDetails = new HashMap<String, q.w.o.c_2.a>(5);
        _columnsNotificationEventDetails.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsNotificationEventDetails.put("caseEventId", new q.w.o.c_2.a("caseEventId", "INTEGER", false, 0));
        _columnsNotificationEventDetails.put("text", new q.w.o.c_2.a("text", "TEXT", false, 0));
        _columnsNotificationEventDetails.put("controlName", new q.w.o.c_2.a("controlName", "TEXT", false, 0));
        _columnsNotificationEventDetails.put("soundName", new q.w.o.c_2.a("soundName", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysNotificationEventDetails = new HashSet<q.w.o.c_2.b>(1);
        _foreignKeysNotificationEventDetails.add(new q.w.o.c_2.b("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<q.w.o.c_2.d> _indicesNotificationEventDetails = new HashSet<q.w.o.c_2.d>(1);
        _indicesNotificationEventDetails.add(new q.w.o.c_2.d("index_notificationEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final q.w.o.c_2 _infoNotificationEventDetails = new q.w.o.c_2("notificationEventDetails", _columnsNotificationEventDetails, _foreignKeysNotificationEventDetails, _indicesNotificationEventDetails);
        final q.w.o.c_2 _existingNotificationEventDetails = q.w.o.c_2.a(_db, "notificationEventDetails");
        if (! _infoNotificationEventDetails.equals(_existingNotificationEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle notificationEventDetails(com.gd.model.entity.workflow.NotificationEventDetail).\n"
                  + " Expected:\n" + _infoNotificationEventDetails + "\n"
                  + " Found:\n" + _existingNotificationEventDetails);
        }
        // The last table checked. fileId and caseId are marked true, and the empty sets reflect
        // that it has no foreign keys or indexes.
        final HashMap<String, q.w.o.c_2.a> _columnsFailedCaseAttachmentUpload = new HashMap<String, q.w.o.c_2.a>(4);
        _columnsFailedCaseAttachmentUpload.put("id", new q.w.o.c_2.a("id", "INTEGER", true, 1));
        _columnsFailedCaseAttachmentUpload.put("fileId", new q.w.o.c_2.a("fileId", "INTEGER", true, 0));
        _columnsFailedCaseAttachmentUpload.put("caseId", new q.w.o.c_2.a("caseId", "INTEGER", true, 0));
        _columnsFailedCaseAttachmentUpload.put("fileName", new q.w.o.c_2.a("fileName", "TEXT", false, 0));
        final HashSet<q.w.o.c_2.b> _foreignKeysFailedCaseAttachmentUpload = new HashSet<q.w.o.c_2.b>(0);
        final HashSet<q.w.o.c_2.d> _indicesFailedCaseAttachmentUpload = new HashSet<q.w.o.c_2.d>(0);
        final q.w.o.c_2 _infoFailedCaseAttachmentUpload = new q.w.o.c_2("failedCaseAttachmentUpload", _columnsFailedCaseAttachmentUpload, _foreignKeysFailedCaseAttachmentUpload, _indicesFailedCaseAttachmentUpload);
        final q.w.o.c_2 _existingFailedCaseAttachmentUpload = q.w.o.c_2.a(_db, "failedCaseAttachmentUpload");
        if (! _infoFailedCaseAttachmentUpload.equals(_existingFailedCaseAttachmentUpload)) {
          throw new IllegalStateException("Migration didn't properly handle failedCaseAttachmentUpload(com.gd.model.entity.workflow.FailedCaseAttachmentUpload).\n"
                  + " Expected:\n" + _infoFailedCaseAttachmentUpload + "\n"
                  + " Found:\n" + _existingFailedCaseAttachmentUpload);
        }
      }
    }, "3a50d5b9cb54567c79b2cb08e82991b0", "a3bebf791481673c031d2c6265abdc5a");
    // Only the Context and name are read here. The name goes to the helper configuration without
    // any null check.
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null Context throws before q.x.a.c_2.b is constructed. The callback object above already
    // exists by then but is simply discarded.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final q.x.a.c_2.b _sqliteConfig = new q.x.a.c_2.b(_context, _name, _openCallback);
    // configuration.a is cast to q.x.a.g.c_2, so any other type there raises ClassCastException.
    // Whatever its a returns is handed back unchanged.
    final q.x.a.c_2 _helper = ((q.x.a.g.c_2) configuration.a).a(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns a new q.w.f built from this database, an empty shadow-table map, no views, and the
   * names of the tables a creates.
   */
  @Override
  public q.w.f d() {
    // Reads a static field of the tracker class; the value itself is not used.
    Object _trackerStatic = q.w.f.k;
    // No entries are put into this map, so q.w.f receives it empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    // Lists the same tables as a, in the same order, without room_master_table. A table added in a
    // would be absent here unless it is appended to this array too.
    return new q.w.f(this, _shadowTablesMap, _viewTables, new String[]{"attachments","configs","actionButtons","quickMessages","quickMessageDestinations","quickMessageScreens","quickMessageScreenProperties","eBridgeMessages","formTemplates","quickTexts","roles","users","destinations","attachmentEventDetails","attachmentTypes","buttonEventDetails","cases","caseEvents","caseEventSubTypes","caseEventTypes","caseStatusTypes","caseTemplateContents","caseTemplates","chatEventDestinations","chatEventDetails","customEventDetails","customEventFields","customEventFieldValues","deletedCase","fieldValueEventDetails","fieldValueEventFieldValues","metricsEventDetails","notificationEventDestinations","notificationEventDetails","failedCaseAttachmentUpload"});
  }

  /**
   * Double-checked locking: an unlocked read of the volatile field, then a locked re-check and
   * construction only when it is still null.
   */
  @Override
  public SyncDao syncDao() {
    // Fast path: once the field is set, callers return it without taking the lock.
    if (syncDao != null) {
      return syncDao;
    } else {
      // The slow path locks this instance, the same monitor every other getter here uses. First
      // calls to different getters on different threads therefore wait on one another briefly.
      synchronized(this) {
        // Checked again inside the lock because another thread may have built the instance between
        // the unlocked read and acquiring the monitor. Without this check, two SyncDaoImpl objects
        // could be created and different callers could get different ones.
        if(syncDao == null) {
          // Constructed while holding the lock. If the constructor throws, the assignment never
          // happens, the field stays null, and the next call tries again.
          syncDao = new core.data.storage.db.dao.SyncDaoImpl(this);
        }
        return syncDao;
      }
    }
  }

  /**
   * Same pattern as syncDao(). The Impl class named here is the only place the concrete type is
   * chosen, so swapping implementations touches just this line.
   */
  @Override
  public AttachmentDao attachmentDao() {
    if (attachmentDao != null) {
      return attachmentDao;
    } else {
      synchronized(this) {
        if(attachmentDao == null) {
          attachmentDao = new core.data.storage.db.dao.AttachmentDaoImpl(this);
        }
        return attachmentDao;
      }
    }
  }

  /**
   * The cached object is shared by every caller of this database instance, so any state it keeps
   * is seen by all of them.
   */
  @Override
  public ActionButtonDao actionButtonDao() {
    if (actionButtonDao != null) {
      return actionButtonDao;
    } else {
      synchronized(this) {
        if(actionButtonDao == null) {
          actionButtonDao = new core.data.storage.db.dao.ActionButtonDaoImpl(this);
        }
        return actionButtonDao;
      }
    }
  }

  @Override
  public ConfigDao configDao() {
    if (configDao != null) {
      return configDao;
    } else {
      synchronized(this) {
        if(configDao == null) {
          configDao = new core.data.storage.db.dao.ConfigDaoImpl(this);
        }
        return configDao;
      }
    }
  }

  /**
   * The DAO receives this, so it holds the database that created it, and a second Database_Impl
   * gets its own DestinationDaoImpl.
   */
  @Override
  public DestinationDao destinationDao() {
    if (destinationDao != null) {
      return destinationDao;
    } else {
      synchronized(this) {
        if(destinationDao == null) {
          destinationDao = new core.data.storage.db.dao.DestinationDaoImpl(this);
        }
        return destinationDao;
      }
    }
  }

  @Override
  public RoleDao roleDao() {
    if (roleDao != null) {
      return roleDao;
    } else {
      synchronized(this) {
        if(roleDao == null) {
          roleDao = new core.data.storage.db.dao.RoleDaoImpl(this);
        }
        return roleDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new core.data.storage.db.dao.UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public QuickMessageDao quickMessageDao() {
    if (quickMessageDao != null) {
      return quickMessageDao;
    } else {
      synchronized(this) {
        if(quickMessageDao == null) {
          quickMessageDao = new core.data.storage.db.dao.QuickMessageDaoImpl(this);
        }
        return quickMessageDao;
      }
    }
  }

  @Override
  public FormTemplateDao formTemplateDao() {
    if (formTemplateDao != null) {
      return formTemplateDao;
    } else {
      synchronized(this) {
        if(formTemplateDao == null) {
          formTemplateDao = new core.data.storage.db.dao.FormTemplateDaoImpl(this);
        }
        return formTemplateDao;
      }
    }
  }

  @Override
  public QuickTextDao quickTextDao() {
    if (quickTextDao != null) {
      return quickTextDao;
    } else {
      synchronized(this) {
        if(quickTextDao == null) {
          quickTextDao = new core.data.storage.db.dao.QuickTextDaoImpl(this);
        }
        return quickTextDao;
      }
    }
  }

  /**
   * Uses the imported EBridgeMessageDaoImpl by its simple name, as do caseTemplateDao, chatDao,
   * caseDao and caseEventDao. The other getters write the fully qualified Impl class name.
   */
  @Override
  public EBridgeMessageDao eBridgeMessageDao() {
    if (eBridgeMessageDao != null) {
      return eBridgeMessageDao;
    } else {
      synchronized(this) {
        if(eBridgeMessageDao == null) {
          eBridgeMessageDao = new EBridgeMessageDaoImpl(this);
        }
        return eBridgeMessageDao;
      }
    }
  }

  /**
   * Builds CaseTemplateDaoImpl from the core.data.storage.db.dao package. caseTemplateEntityDao()
   * at the end builds a different class from the workflow package into its own field.
   */
  @Override
  public CaseTemplateDao caseTemplateDao() {
    if (caseTemplateDao != null) {
      return caseTemplateDao;
    } else {
      synchronized(this) {
        if(caseTemplateDao == null) {
          caseTemplateDao = new CaseTemplateDaoImpl(this);
        }
        return caseTemplateDao;
      }
    }
  }


  @Override
  public ChatDao chatDao() {
    if (chatDao != null) {
      return chatDao;
    } else {
      synchronized(this) {
        if(chatDao == null) {
          chatDao = new ChatDaoImpl(this);
        }
        return chatDao;
      }
    }
  }

  @Override
  public CaseDao caseDao() {
    if (caseDao != null) {
      return caseDao;
    } else {
      synchronized(this) {
        if(caseDao == null) {
          caseDao = new CaseDaoImpl(this);
        }
        return caseDao;
      }
    }
  }

  @Override
  public AttachmentEventDao attachmentEventDao() {
    if (attachmentEventDao != null) {
      return attachmentEventDao;
    } else {
      synchronized(this) {
        if(attachmentEventDao == null) {
          attachmentEventDao = new core.data.storage.db.dao.workflow.AttachmentEventDaoImpl(this);
        }
        return attachmentEventDao;
      }
    }
  }

  @Override
  public ButtonEventDao buttonEventDao() {
    if (buttonEventDao != null) {
      return buttonEventDao;
    } else {
      synchronized(this) {
        if(buttonEventDao == null) {
          buttonEventDao = new core.data.storage.db.dao.workflow.ButtonEventDaoImpl(this);
        }
        return buttonEventDao;
      }
    }
  }

  @Override
  public ChatEventDao chatEventDao() {
    if (chatEventDao != null) {
      return chatEventDao;
    } else {
      synchronized(this) {
        if(chatEventDao == null) {
          chatEventDao = new core.data.storage.db.dao.workflow.ChatEventDaoImpl(this);
        }
        return chatEventDao;
      }
    }
  }

  @Override
  public CustomEventDao customEventDao() {
    if (customEventDao != null) {
      return customEventDao;
    } else {
      synchronized(this) {
        if(customEventDao == null) {
          customEventDao = new core.data.storage.db.dao.workflow.CustomEventDaoImpl(this);
        }
        return customEventDao;
      }
    }
  }

  @Override
  public CustomEventFieldDao customEventFieldDao() {
    if (customEventFieldDao != null) {
      return customEventFieldDao;
    } else {
      synchronized(this) {
        if(customEventFieldDao == null) {
          customEventFieldDao = new core.data.storage.db.dao.workflow.CustomEventFieldDaoImpl(this);
        }
        return customEventFieldDao;
      }
    }
  }

  @Override
  public CustomEventFieldValueDao customEventFieldValueDao() {
    if (customEventFieldValueDao != null) {
      return customEventFieldValueDao;
    } else {
      synchronized(this) {
        if(customEventFieldValueDao == null) {
          customEventFieldValueDao = new core.data.storage.db.dao.workflow.CustomEventFieldValueDaoImpl(this);
        }
        return customEventFieldValueDao;
      }
    }
  }

  @Override
  public DeletedCaseDao deletedCaseDao() {
    if (deletedCaseDao != null) {
      return deletedCaseDao;
    } else {
      synchronized(this) {
        if(deletedCaseDao == null) {
          deletedCaseDao = new core.data.storage.db.dao.workflow.DeletedCaseDaoImpl(this);
        }
        return deletedCaseDao;
      }
    }
  }

  @Override
  public FieldValueEventDao fieldValueEventDao() {
    if (fieldValueEventDao != null) {
      return fieldValueEventDao;
    } else {
      synchronized(this) {
        if(fieldValueEventDao == null) {
          fieldValueEventDao = new core.data.storage.db.dao.workflow.FieldValueEventDaoImpl(this);
        }
        return fieldValueEventDao;
      }
    }
  }

  @Override
  public MetricsEventDao metricsEventDao() {
    if (metricsEventDao != null) {
      return metricsEventDao;
    } else {
      synchronized(this) {
        if(metricsEventDao == null) {
          metricsEventDao = new core.data.storage.db.dao.workflow.MetricsEventDaoImpl(this);
        }
        return metricsEventDao;
      }
    }
  }

  @Override
  public NotificationEventDao notificationEventDao() {
    if (notificationEventDao != null) {
      return notificationEventDao;
    } else {
      synchronized(this) {
        if(notificationEventDao == null) {
          notificationEventDao = new core.data.storage.db.dao.workflow.NotificationEventDaoImpl(this);
        }
        return notificationEventDao;
      }
    }
  }

  @Override
  public FailedCaseUploadDao failedCaseUploadDao() {
    if (failedCaseUploadDao != null) {
      return failedCaseUploadDao;
    } else {
      synchronized(this) {
        if(failedCaseUploadDao == null) {
          failedCaseUploadDao = new core.data.storage.db.dao.workflow.FailedCaseUploadDaoImpl(this);
        }
        return failedCaseUploadDao;
      }
    }
  }

  /**
   * The field is declared next to caseDao, but this getter comes after the other workflow getters.
   * Placement has no effect, because each getter reads and writes only its own field.
   */
  @Override
  public CaseEventDao caseEventDao() {
    if (caseEventDao != null) {
      return caseEventDao;
    } else {
      synchronized(this) {
        if(caseEventDao == null) {
          caseEventDao = new CaseEventDaoImpl(this);
        }
        return caseEventDao;
      }
    }
  }

  @Override
  public CaseEventSubTypeDao caseEventSubTypeDao() {
    if (caseEventSubTypeDao != null) {
      return caseEventSubTypeDao;
    } else {
      synchronized(this) {
        if(caseEventSubTypeDao == null) {
          caseEventSubTypeDao = new core.data.storage.db.dao.workflow.CaseEventSubTypeDaoImpl(this);
        }
        return caseEventSubTypeDao;
      }
    }
  }

  @Override
  public CaseEventTypeDao caseEventTypeDao() {
    if (caseEventTypeDao != null) {
      return caseEventTypeDao;
    } else {
      synchronized(this) {
        if(caseEventTypeDao == null) {
          caseEventTypeDao = new core.data.storage.db.dao.workflow.CaseEventTypeDaoImpl(this);
        }
        return caseEventTypeDao;
      }
    }
  }

  @Override
  public CaseStatusTypeDao caseStatusTypeDao() {
    if (caseStatusTypeDao != null) {
      return caseStatusTypeDao;
    } else {
      synchronized(this) {
        if(caseStatusTypeDao == null) {
          caseStatusTypeDao = new core.data.storage.db.dao.workflow.CaseStatusTypeDaoImpl(this);
        }
        return caseStatusTypeDao;
      }
    }
  }

  @Override
  public CaseTemplateContentDao caseTemplateContentDao() {
    if (caseTemplateContentDao != null) {
      return caseTemplateContentDao;
    } else {
      synchronized(this) {
        if(caseTemplateContentDao == null) {
          caseTemplateContentDao = new core.data.storage.db.dao.workflow.CaseTemplateContentDaoImpl(this);
        }
        return caseTemplateContentDao;
      }
    }
  }

  /**
   * Follows the same locking as the others and shares their monitor, so it can briefly wait while
   * any other getter is constructing its DAO.
   */
  @Override
  public CaseTemplateEntityDao caseTemplateEntityDao() {
    if (caseTemplateEntityDao != null) {
      return caseTemplateEntityDao;
    } else {
      synchronized(this) {
        if(caseTemplateEntityDao == null) {
          caseTemplateEntityDao = new core.data.storage.db.dao.workflow.CaseTemplateEntityDaoImpl(this);
        }
        return caseTemplateEntityDao;
      }
    }
  }
}
