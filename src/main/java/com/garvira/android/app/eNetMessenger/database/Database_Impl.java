/*
 * Implements the app's Database by supplying the SQLite schema, open-time setup, a schema check, a
 * full table wipe and one lazily built DAO for each of 33 entity tables. createOpenHelper hands an
 * anonymous callback to h together with the configuration and two string literals. That callback
 * holds createAllTables, dropAllTables, onCreate, onOpen and validateMigration. The first literal
 * is the same string createAllTables writes into room_master_table. onOpen stores the opened
 * database in mDatabase and switches SQLite foreign keys on, and every ON DELETE CASCADE clause in
 * the schema depends on that. validateMigration rebuilds, table by table, the columns, foreign
 * keys and indexes the CREATE statements imply and throws at the first table that differs. Each
 * DAO getter creates its DAO at most once, passing this database, using double-checked locking on
 * the instance monitor.
 */
package com.garvira.android.app.eNetMessenger.database;

import android.arch.persistence.room.a_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.h;
import android.os.Build;

import com.garvira.android.app.eNetMessenger.database.dao.ActionButtonDao;
import com.garvira.android.app.eNetMessenger.database.dao.ActionButtonDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.AttachmentDao;
import com.garvira.android.app.eNetMessenger.database.dao.AttachmentDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.ConfigDao;
import com.garvira.android.app.eNetMessenger.database.dao.ConfigDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.DestinationDao;
import com.garvira.android.app.eNetMessenger.database.dao.DestinationDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.EbridgeMessageDao;
import com.garvira.android.app.eNetMessenger.database.dao.EbridgeMessageDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.FormTemplateDao;
import com.garvira.android.app.eNetMessenger.database.dao.FormTemplateDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.QuickMessageDao;
import com.garvira.android.app.eNetMessenger.database.dao.QuickMessageDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.QuickMessageDestinationDao;
import com.garvira.android.app.eNetMessenger.database.dao.QuickMessageDestinationDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.QuickMessageScreenDao;
import com.garvira.android.app.eNetMessenger.database.dao.QuickMessageScreenDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.QuickTextDao;
import com.garvira.android.app.eNetMessenger.database.dao.QuickTextDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.RoleDao;
import com.garvira.android.app.eNetMessenger.database.dao.RoleDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.UserDao;
import com.garvira.android.app.eNetMessenger.database.dao.UserDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.AttachmentEventDetailDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.AttachmentEventDetailDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.AttachmentTypeDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.AttachmentTypeDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.ButtonEventDetailDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.ButtonEventDetailDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseEventDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseEventDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseEventSubTypeDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseEventSubTypeDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseEventTypeDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseEventTypeDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseStatusTypeDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseStatusTypeDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseTemplateContentDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseTemplateContentDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseTemplateDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CaseTemplateDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.ChatEventDestinationDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.ChatEventDestinationDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.ChatEventDetailDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.ChatEventDetailDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CustomEventDetailDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CustomEventDetailDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CustomEventFieldDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CustomEventFieldDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CustomEventFieldValueDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.CustomEventFieldValueDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.DeletedCaseDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.DeletedCaseDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.FieldValueEventDetailDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.FieldValueEventDetailDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.FieldValueEventFieldValueDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.FieldValueEventFieldValueDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.MetricsEventDetailDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.MetricsEventDetailDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.NotificationEventDestinationDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.NotificationEventDestinationDao_Impl;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.NotificationEventDetailDao;
import com.garvira.android.app.eNetMessenger.database.dao.workflow.NotificationEventDetailDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds one volatile field per DAO, each null until its getter first runs. The table list appears
 * in createAllTables, dropAllTables, validateMigration, createInvalidationTracker and
 * clearAllTables, and there is a field-and-getter pair for each table. All six cover the same 33
 * tables in the same order, so a table added or removed in one place must be added or removed in
 * all of them to keep them consistent.
 */
public class Database_Impl extends Database {
  /**
   * Volatile so that the unlocked null check in attachments() sees a fully constructed DAO once
   * another thread has stored it inside the synchronized block. The same reasoning holds for every
   * DAO field below. Without volatile, a reader could see a non-null reference before the
   * constructor's writes are visible to it.
   */
  private volatile AttachmentDao _attachmentDao;

  private volatile ConfigDao _configDao;

  private volatile ActionButtonDao _actionButtonDao;

  private volatile QuickMessageDao _quickMessageDao;

  private volatile QuickMessageDestinationDao _quickMessageDestinationDao;

  private volatile QuickMessageScreenDao _quickMessageScreenDao;

  private volatile EbridgeMessageDao _ebridgeMessageDao;

  private volatile FormTemplateDao _formTemplateDao;

  private volatile QuickTextDao _quickTextDao;

  private volatile RoleDao _roleDao;

  private volatile UserDao _userDao;

  private volatile DestinationDao _destinationDao;

  /**
   * From this field down, the DAO types come from the dao.workflow package. They are stored and
   * created exactly like the fields above, each field independent of the others.
   */
  private volatile AttachmentEventDetailDao _attachmentEventDetailDao;

  private volatile AttachmentTypeDao _attachmentTypeDao;

  private volatile ButtonEventDetailDao _buttonEventDetailDao;

  private volatile CaseDao _caseDao;

  private volatile CaseEventDao _caseEventDao;

  private volatile CaseEventSubTypeDao _caseEventSubTypeDao;

  private volatile CaseEventTypeDao _caseEventTypeDao;

  private volatile CaseStatusTypeDao _caseStatusTypeDao;

  private volatile CaseTemplateContentDao _caseTemplateContentDao;

  private volatile CaseTemplateDao _caseTemplateDao;

  private volatile ChatEventDestinationDao _chatEventDestinationDao;

  private volatile ChatEventDetailDao _chatEventDetailDao;

  private volatile CustomEventDetailDao _customEventDetailDao;

  private volatile CustomEventFieldDao _customEventFieldDao;

  private volatile CustomEventFieldValueDao _customEventFieldValueDao;

  private volatile DeletedCaseDao _deletedCaseDao;

  private volatile FieldValueEventDetailDao _fieldValueEventDetailDao;

  private volatile FieldValueEventFieldValueDao _fieldValueEventFieldValueDao;

  private volatile MetricsEventDetailDao _metricsEventDetailDao;

  private volatile NotificationEventDestinationDao _notificationEventDestinationDao;

  private volatile NotificationEventDetailDao _notificationEventDetailDao;

  /**
   * Builds and returns the object for the given configuration without running any SQL itself.
   * Every statement sits in the anonymous callback's methods and runs only when those methods are
   * invoked on a database.
   */
  @Override
  protected android.arch.persistence.a.c createOpenHelper(a_2 configuration) {
    // h receives the configuration, the anonymous callback built with the constructor argument 15,
    // and two string literals. The first literal is identical to the string createAllTables
    // inserts into room_master_table, so the two copies should be kept identical if either is
    // edited.
    final h _openCallback = new h(configuration, new h.a(15) {
      // Creates all 33 entity tables, the indexes on their foreign-key columns and the
      // room_master_table row. Every table's key is INTEGER PRIMARY KEY AUTOINCREMENT (deletedCase
      // names it caseId, the rest id). SQLite therefore records the highest key used in
      // sqlite_sequence and never hands out a smaller one again, even after rows are deleted.
      @Override
      public void createAllTables(android.arch.persistence.a.b _db) {
        // Each attachments row must point at an eBridgeMessages id, since messageId is NOT NULL,
        // and deleting that message deletes its attachments once foreign keys are on. This runs
        // before eBridgeMessages exists. SQLite accepts a REFERENCES clause naming a table that is
        // not created yet and checks the key only when rows change, so the statement order here
        // need not follow the dependencies between tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` INTEGER NOT NULL, `transactionId` TEXT, `rowNumber` TEXT, `path` TEXT, `extension` TEXT, `type` INTEGER, FOREIGN KEY(`messageId`) REFERENCES `eBridgeMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Only the tables carry IF NOT EXISTS. Every CREATE INDEX in this method expects its index
        // to be absent, so the method suits a database that has none of these objects yet.
        // Indexing the child column lets a cascade from eBridgeMessages find the matching
        // attachments rows without scanning the whole table.
        _db.execSQL("CREATE  INDEX `index_attachments_messageId` ON `attachments` (`messageId`)");
        // configs hangs off users through userId, and removing a user cascades here. It then
        // continues through actionButtons, quickMessages, caseTemplates and the quick-message
        // children, so one users delete can empty several tables. The columns NAME and VERSION are
        // written in upper case, and validateMigration repeats that spelling in its map keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `configs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `configId` TEXT, `NAME` TEXT, `VERSION` TEXT, FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_configs_userId` ON `configs` (`userId`)");
        // actionButtons is the parent of both quickMessages and caseTemplates. Deleting a configs
        // row removes its buttons, and that in turn removes every quick message and case template
        // referencing those buttons, together with each quick message's destinations and screens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `actionButtons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configId` INTEGER NOT NULL, `imageId` TEXT, `text` TEXT, `backgroundColor` TEXT, FOREIGN KEY(`configId`) REFERENCES `configs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_actionButtons_configId` ON `actionButtons` (`configId`)");
        // Here priority, requestAcknowledge and enableTracking are nullable TEXT, while
        // eBridgeMessages declares columns with the same names as INTEGER, enableTracking there
        // even NOT NULL. The expected columns in validateMigration follow each table's own
        // statement, not the other table's.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quickMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionButtonId` INTEGER NOT NULL, `subject` TEXT, `body` TEXT, `priority` TEXT, `requestAcknowledge` TEXT, `enableTracking` TEXT, FOREIGN KEY(`actionButtonId`) REFERENCES `actionButtons`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_quickMessages_actionButtonId` ON `quickMessages` (`actionButtonId`)");
        // Each destination row belongs to one quick message and is removed with it. destinationId
        // here is a TEXT column with no foreign key, so nothing in the schema ties it to the
        // destinations table, whose id is an INTEGER, or to roles.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quickMessageDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageId` INTEGER NOT NULL, `destinationType` TEXT, `destinationId` TEXT, FOREIGN KEY(`quickMessageId`) REFERENCES `quickMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_quickMessageDestinations_quickMessageId` ON `quickMessageDestinations` (`quickMessageId`)");
        // Second child of quickMessages alongside quickMessageDestinations. A quick message may
        // own any number of rows in both tables, and deleting it removes both sets in the same
        // cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quickMessageScreens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageId` INTEGER NOT NULL, `screenType` TEXT, FOREIGN KEY(`quickMessageId`) REFERENCES `quickMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_quickMessageScreens_quickMessageId` ON `quickMessageScreens` (`quickMessageId`)");
        // Widest table, with 25 columns and no foreign keys of its own; attachments is the only
        // table that points at it. Besides id, only enableTracking and isTrackingActive are NOT
        // NULL, so any insert has to supply both. The four time columns and their status columns
        // may be left null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `eBridgeMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` TEXT, `subject` TEXT, `body` TEXT, `senderDeviceName` TEXT, `senderDeviceId` TEXT, `receiverDeviceName` TEXT, `receiverDeviceId` TEXT, `totalRows` INTEGER, `sentTime` TEXT, `deliveredTime` TEXT, `openedTime` TEXT, `acknowledgeTime` TEXT, `direction` INTEGER, `sentTimeStatus` INTEGER, `deliveredTimeStatus` INTEGER, `openedTimeStatus` INTEGER, `acknowledgeTimeStatus` INTEGER, `priority` INTEGER, `messageAcknowledged` INTEGER, `requestAcknowledge` INTEGER, `syncStatus` INTEGER, `status` TEXT, `enableTracking` INTEGER NOT NULL, `isTrackingActive` INTEGER NOT NULL)");
        // Standalone table: path is NOT NULL and the other columns are nullable. No other table
        // references formTemplates, so deleting rows here cascades nowhere.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `formTemplates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `fileName` TEXT, `name` TEXT, `revision` TEXT)");
        // Standalone table whose only constraint is the key. isSelected is a nullable INTEGER, and
        // no table references quickTexts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quickTexts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` TEXT, `body` TEXT, `mode` TEXT, `isSelected` INTEGER)");
        // Every role needs a destinations row, because destinationId is NOT NULL, and deleting a
        // destination removes its roles. roles is created before destinations, which SQLite allows
        // for the same reason as attachments before eBridgeMessages.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `destinationId` INTEGER NOT NULL, `serverId` TEXT, `name` TEXT, FOREIGN KEY(`destinationId`) REFERENCES `destinations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_roles_destinationId` ON `roles` (`destinationId`)");
        // users references nothing but is the parent of both configs and cases. A single users
        // delete can therefore reach the quick-message branch and the whole case branch. deviceId
        // is the only required column besides id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL, `enabled` INTEGER, `displayName` TEXT, `userName` TEXT, `password` TEXT, `rememberPassword` INTEGER, `isLoggedIn` INTEGER)");
        // 18 columns, all nullable apart from id, and no foreign keys; roles is its only child.
        // latitude and longitude are stored as TEXT, organizationId as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `destinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userDeviceId` TEXT, `deviceId` TEXT, `deviceName` TEXT, `deviceType` TEXT, `secondDeviceName` TEXT, `facilityId` TEXT, `facilityName` TEXT, `facilityCollapsed` INTEGER, `videoFacilityCollapsed` INTEGER, `isDestinationChecked` INTEGER, `sipAddress` TEXT, `isVideoContactFavorite` INTEGER, `isDestinationFavorite` INTEGER, `latitude` TEXT, `longitude` TEXT, `organizationId` INTEGER, `organizationName` TEXT)");
        // The only workflow detail table with two parents: a caseEvents row and an attachmentTypes
        // row, and deleting either removes the detail. Both caseEventId and typeId are nullable.
        // In SQLite a row whose child key is null satisfies that foreign key, so such a detail can
        // exist without one or both parents.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachmentEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `fileId` INTEGER, `fileName` TEXT, `folderPath` TEXT, `localFilePath` TEXT, `typeId` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`typeId`) REFERENCES `attachmentTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_attachmentEventDetails_caseEventId` ON `attachmentEventDetails` (`caseEventId`)");
        // Two separate single-column indexes rather than one composite index, so the cascade from
        // caseEvents and the cascade from attachmentTypes each have their own lookup on the child
        // column.
        _db.execSQL("CREATE  INDEX `index_attachmentEventDetails_typeId` ON `attachmentEventDetails` (`typeId`)");
        // Lookup table with a required name. attachmentEventDetails.typeId points here, so
        // removing a type also removes every attachment detail that uses it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachmentTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        // One of seven detail tables tied to caseEvents by a nullable caseEventId with cascading
        // delete; the others are attachmentEventDetails, chatEventDetails, customEventDetails,
        // fieldValueEventDetails, metricsEventDetails and notificationEventDetails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `buttonEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `buttonName` TEXT, `buttonText` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_buttonEventDetails_caseEventId` ON `buttonEventDetails` (`caseEventId`)");
        // cases has three parents, all with cascading delete: caseTemplateContents via templateId,
        // caseStatusTypes via statusId and users via userId. templateId and userId are NOT NULL
        // but statusId may be null, so a case can exist without a status. Deleting one
        // caseStatusTypes row deletes every case with that status, along with each case's events
        // and all their detail rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `clientId` TEXT, `schemaVersion` INTEGER, `templateId` INTEGER NOT NULL, `caseType` TEXT, `sequenceNumber` INTEGER, `organizationId` INTEGER, `statusId` INTEGER, `eventCount` INTEGER NOT NULL, `createdBy` TEXT, `createdByDeviceId` INTEGER, `createdTime` TEXT, FOREIGN KEY(`templateId`) REFERENCES `caseTemplateContents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`statusId`) REFERENCES `caseStatusTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_cases_userId` ON `cases` (`userId`)");
        _db.execSQL("CREATE  INDEX `index_cases_templateId` ON `cases` (`templateId`)");
        _db.execSQL("CREATE  INDEX `index_cases_statusId` ON `cases` (`statusId`)");
        // caseEvents is the hub of the workflow tables. Seven detail tables cascade from it, and
        // it in turn cascades from cases, caseEventTypes and caseEventSubTypes. Only caseId is
        // required; typeId and subTypeId may be null, which exempts such rows from those two
        // foreign keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `caseEvents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` TEXT, `caseId` INTEGER NOT NULL, `typeId` INTEGER, `subTypeId` INTEGER, `isDefault` INTEGER, `createdBy` TEXT, `createdByDeviceId` INTEGER, `createdTime` TEXT, `addedTime` TEXT, FOREIGN KEY(`caseId`) REFERENCES `cases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`typeId`) REFERENCES `caseEventTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subTypeId`) REFERENCES `caseEventSubTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_caseEvents_caseId` ON `caseEvents` (`caseId`)");
        _db.execSQL("CREATE  INDEX `index_caseEvents_typeId` ON `caseEvents` (`typeId`)");
        _db.execSQL("CREATE  INDEX `index_caseEvents_subTypeId` ON `caseEvents` (`subTypeId`)");
        // caseEventSubTypes, caseEventTypes and caseStatusTypes share one shape: a key and a
        // required name. Each is a cascade parent, so deleting one of their rows also deletes the
        // case data that points at it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `caseEventSubTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `caseEventTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `caseStatusTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        // guid and revision are required, and json is a nullable BLOB. cases.templateId points
        // here, not at caseTemplates. So deleting an action button removes its caseTemplates rows
        // but leaves cases alone, while deleting a caseTemplateContents row removes every case
        // built on it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `caseTemplateContents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `revision` TEXT NOT NULL, `json` BLOB)");
        // caseTemplates hangs off actionButtons, not off caseTemplateContents. Its guid and
        // revision are nullable TEXT with no foreign key, so the schema itself does not link the
        // two template tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `caseTemplates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionButtonId` INTEGER NOT NULL, `caseTemplateId` TEXT, `guid` TEXT, `revision` TEXT, `name` TEXT, `type` TEXT, FOREIGN KEY(`actionButtonId`) REFERENCES `actionButtons`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_caseTemplates_actionButtonId` ON `caseTemplates` (`actionButtonId`)");
        // Grandchild of caseEvents through chatEventDetails. deviceId is a plain nullable INTEGER,
        // not a foreign key. Deleting a caseEvents row removes its chat details and then, as a
        // second cascade step, their destination rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`chatEventDetailId`) REFERENCES `chatEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_chatEventDestinations_chatEventDetailId` ON `chatEventDestinations` (`chatEventDetailId`)");
        // isViewed and isPrivate are nullable INTEGERs. This table is created after
        // chatEventDestinations, which already references it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `text` TEXT, `isViewed` INTEGER, `isPrivate` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_chatEventDetails_caseEventId` ON `chatEventDetails` (`caseEventId`)");
        // Top of a three-level chain: customEventDetails, then customEventFields, then
        // customEventFieldValues, each cascading from the one above. Removing one caseEvents row
        // can therefore delete rows three tables below it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `typeName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_customEventDetails_caseEventId` ON `customEventDetails` (`caseEventId`)");
        // The middle link of the custom-event chain. Its parent column customEventDetailId is
        // nullable like the other workflow parent keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customEventFields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customEventDetailId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`customEventDetailId`) REFERENCES `customEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_customEventFields_customEventDetailId` ON `customEventFields` (`customEventDetailId`)");
        // fieldId here refers to customEventFields.id. fieldValueEventFieldValues has a similar
        // name but uses its own fieldValueEventDetailId, and the two value tables are not linked
        // to each other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldId`) REFERENCES `customEventFields`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_customEventFieldValues_fieldId` ON `customEventFieldValues` (`fieldId`)");
        // Its only column, caseId, is the AUTOINCREMENT primary key and has no foreign key.
        // Deleting cases rows therefore leaves rows here untouched, and each caseId value can
        // appear at most once. An insert that omits caseId gets one more than the highest value
        // ever used in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deletedCase` (`caseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Two-level chain under caseEvents: fieldValueEventDetails, then
        // fieldValueEventFieldValues. Deleting a detail row removes all of its value rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fieldValueEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_fieldValueEventDetails_caseEventId` ON `fieldValueEventDetails` (`caseEventId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fieldValueEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldValueEventDetailId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldValueEventDetailId`) REFERENCES `fieldValueEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_fieldValueEventFieldValues_fieldValueEventDetailId` ON `fieldValueEventFieldValues` (`fieldValueEventDetailId`)");
        // labelTime is stored as TEXT, like every other time column in this schema, for example
        // createdTime, addedTime and sentTime.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metricsEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `labelText` TEXT, `labelTime` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_metricsEventDetails_caseEventId` ON `metricsEventDetails` (`caseEventId`)");
        // Same shape as chatEventDestinations: a nullable link to notificationEventDetails and a
        // plain INTEGER deviceId with no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificationEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`notificationEventDetailId`) REFERENCES `notificationEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_notificationEventDestinations_notificationEventDetailId` ON `notificationEventDestinations` (`notificationEventDetailId`)");
        // The last detail table under caseEvents. Deleting a notification detail also removes its
        // rows in notificationEventDestinations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificationEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `text` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_notificationEventDetails_caseEventId` ON `notificationEventDetails` (`caseEventId`)");
        // A bookkeeping table kept apart from the entity tables: it is absent from dropAllTables,
        // clearAllTables, validateMigration and createInvalidationTracker, so those never touch
        // it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key 42 keeps exactly one row. Running
        // createAllTables again after dropAllTables therefore overwrites that row instead of
        // adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c3235ae9a6891ac4cfbc80965265c265\")");
      }

      // Drops the 33 entity tables in creation order. IF EXISTS turns each step into a no-op for a
      // table that is already gone, so a partly built database can be dropped as well.
      // room_master_table is left in place.
      @Override
      public void dropAllTables(android.arch.persistence.a.b _db) {
        _db.execSQL("DROP TABLE IF EXISTS `attachments`");
        _db.execSQL("DROP TABLE IF EXISTS `configs`");
        _db.execSQL("DROP TABLE IF EXISTS `actionButtons`");
        _db.execSQL("DROP TABLE IF EXISTS `quickMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `quickMessageDestinations`");
        _db.execSQL("DROP TABLE IF EXISTS `quickMessageScreens`");
        _db.execSQL("DROP TABLE IF EXISTS `eBridgeMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `formTemplates`");
        _db.execSQL("DROP TABLE IF EXISTS `quickTexts`");
        _db.execSQL("DROP TABLE IF EXISTS `roles`");
        // If foreign keys are on for this connection, SQLite runs an implicit DELETE FROM before
        // dropping a table, and that fires the configured actions. Dropping users here therefore
        // cascades into cases, then caseEvents and their details, which are themselves dropped
        // further down.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `destinations`");
        _db.execSQL("DROP TABLE IF EXISTS `attachmentEventDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `attachmentTypes`");
        _db.execSQL("DROP TABLE IF EXISTS `buttonEventDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `cases`");
        _db.execSQL("DROP TABLE IF EXISTS `caseEvents`");
        _db.execSQL("DROP TABLE IF EXISTS `caseEventSubTypes`");
        _db.execSQL("DROP TABLE IF EXISTS `caseEventTypes`");
        _db.execSQL("DROP TABLE IF EXISTS `caseStatusTypes`");
        _db.execSQL("DROP TABLE IF EXISTS `caseTemplateContents`");
        _db.execSQL("DROP TABLE IF EXISTS `caseTemplates`");
        _db.execSQL("DROP TABLE IF EXISTS `chatEventDestinations`");
        _db.execSQL("DROP TABLE IF EXISTS `chatEventDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `customEventDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `customEventFields`");
        _db.execSQL("DROP TABLE IF EXISTS `customEventFieldValues`");
        _db.execSQL("DROP TABLE IF EXISTS `deletedCase`");
        _db.execSQL("DROP TABLE IF EXISTS `fieldValueEventDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `fieldValueEventFieldValues`");
        _db.execSQL("DROP TABLE IF EXISTS `metricsEventDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `notificationEventDestinations`");
        _db.execSQL("DROP TABLE IF EXISTS `notificationEventDetails`");
      }

      // Forwards the database to each entry of mCallbacks in list order, casting each to f.b. A
      // null list means nothing is called.
      @Override
      protected void onCreate(android.arch.persistence.a.b _db) {
        if (mCallbacks != null) {
          // The list size is read once into _size before the loop. Callbacks added while the loop
          // runs are therefore not called in this pass, and removing one during the pass would
          // shift the indexes.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((f.b) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(android.arch.persistence.a.b _db) {
        // Reassigned on every open, so mDatabase always refers to the connection most recently
        // passed in rather than an earlier one.
        Database_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker setup receives the same _db after foreign keys are on and before any open
        // callback runs.
        internalInitInvalidationTracker(_db);
        // Same null guard and single size read as in onCreate. Here each callback is given the
        // already configured connection.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((f.b) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Checks all 33 tables in creation order and stops at the first mismatch with an
      // IllegalStateException, so later tables go unchecked in that run. Each block builds a
      // column map keyed by column name, a set of foreign keys and a set of indexes, and wraps
      // them with the table name. It then compares the result with equals against the value
      // obtained from _db for the same name.
      @Override
      protected void validateMigration(android.arch.persistence.a.b _db) {
        // The initial capacity is the column count, 7 here. In each column entry the boolean is
        // true exactly where the CREATE statement says NOT NULL (id and messageId), and the
        // trailing int is 1 only for the primary key. Keep these entries in step with the CREATE
        // statement.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsAttachments = new HashMap<String, android.arch.persistence.room.c.b.a>(7);
        _columnsAttachments.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsAttachments.put("messageId", new android.arch.persistence.room.c.b.a("messageId", "INTEGER", true, 0));
        _columnsAttachments.put("transactionId", new android.arch.persistence.room.c.b.a("transactionId", "TEXT", false, 0));
        _columnsAttachments.put("rowNumber", new android.arch.persistence.room.c.b.a("rowNumber", "TEXT", false, 0));
        _columnsAttachments.put("path", new android.arch.persistence.room.c.b.a("path", "TEXT", false, 0));
        _columnsAttachments.put("extension", new android.arch.persistence.room.c.b.a("extension", "TEXT", false, 0));
        _columnsAttachments.put("type", new android.arch.persistence.room.c.b.a("type", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysAttachments = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        // Arguments follow the DDL. First comes the referenced table, then CASCADE and NO ACTION,
        // matching ON DELETE CASCADE and ON UPDATE NO ACTION in the statement, then the child
        // column list and the parent column list, here messageId to id.
        _foreignKeysAttachments.add(new android.arch.persistence.room.c.b.b_2("eBridgeMessages", "CASCADE", "NO ACTION",Arrays.asList("messageId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesAttachments = new HashSet<android.arch.persistence.room.c.b.d>(1);
        // The index name must be spelled exactly as in its CREATE INDEX statement. Every index
        // entry in this method carries false, and no CREATE INDEX in createAllTables is UNIQUE.
        _indicesAttachments.add(new android.arch.persistence.room.c.b.d("index_attachments_messageId", false, Arrays.asList("messageId")));
        final android.arch.persistence.room.c.b _infoAttachments = new android.arch.persistence.room.c.b("attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments);
        // Obtained from _db under the literal table name, which has to match the CREATE statement
        // exactly, for example the lower-case initial of eBridgeMessages.
        final android.arch.persistence.room.c.b _existingAttachments = android.arch.persistence.room.c.b.a(_db, "attachments");
        if (! _infoAttachments.equals(_existingAttachments)) {
          // The message names the table and an entity class and prints both values, so the first
          // differing column, key or index can be read straight off the exception.
          throw new IllegalStateException("Migration didn't properly handle attachments(com.garvira.android.app.eNetMessenger.database.entity.Attachment).\n"
                  + " Expected:\n" + _infoAttachments + "\n"
                  + " Found:\n" + _existingAttachments);
        }
        // 5 columns, with true only for id and userId. The map keys keep the upper-case NAME and
        // VERSION spelling of the CREATE statement, and the type strings copy it as well.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsConfigs = new HashMap<String, android.arch.persistence.room.c.b.a>(5);
        _columnsConfigs.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsConfigs.put("userId", new android.arch.persistence.room.c.b.a("userId", "INTEGER", true, 0));
        _columnsConfigs.put("configId", new android.arch.persistence.room.c.b.a("configId", "TEXT", false, 0));
        _columnsConfigs.put("NAME", new android.arch.persistence.room.c.b.a("NAME", "TEXT", false, 0));
        _columnsConfigs.put("VERSION", new android.arch.persistence.room.c.b.a("VERSION", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysConfigs = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        // configs is the child side here: userId references users.id with cascading delete. The
        // users block below therefore lists no foreign keys, even though configs depends on it.
        _foreignKeysConfigs.add(new android.arch.persistence.room.c.b.b_2("users", "CASCADE", "NO ACTION",Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesConfigs = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesConfigs.add(new android.arch.persistence.room.c.b.d("index_configs_userId", false, Arrays.asList("userId")));
        final android.arch.persistence.room.c.b _infoConfigs = new android.arch.persistence.room.c.b("configs", _columnsConfigs, _foreignKeysConfigs, _indicesConfigs);
        final android.arch.persistence.room.c.b _existingConfigs = android.arch.persistence.room.c.b.a(_db, "configs");
        if (! _infoConfigs.equals(_existingConfigs)) {
          throw new IllegalStateException("Migration didn't properly handle configs(com.garvira.android.app.eNetMessenger.database.entity.Config).\n"
                  + " Expected:\n" + _infoConfigs + "\n"
                  + " Found:\n" + _existingConfigs);
        }
        // 5 columns with configId the only required one besides id. Each block reads only its own
        // table, so the order of the blocks carries no dependency between them.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsActionButtons = new HashMap<String, android.arch.persistence.room.c.b.a>(5);
        _columnsActionButtons.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsActionButtons.put("configId", new android.arch.persistence.room.c.b.a("configId", "INTEGER", true, 0));
        _columnsActionButtons.put("imageId", new android.arch.persistence.room.c.b.a("imageId", "TEXT", false, 0));
        _columnsActionButtons.put("text", new android.arch.persistence.room.c.b.a("text", "TEXT", false, 0));
        _columnsActionButtons.put("backgroundColor", new android.arch.persistence.room.c.b.a("backgroundColor", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysActionButtons = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysActionButtons.add(new android.arch.persistence.room.c.b.b_2("configs", "CASCADE", "NO ACTION",Arrays.asList("configId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesActionButtons = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesActionButtons.add(new android.arch.persistence.room.c.b.d("index_actionButtons_configId", false, Arrays.asList("configId")));
        final android.arch.persistence.room.c.b _infoActionButtons = new android.arch.persistence.room.c.b("actionButtons", _columnsActionButtons, _foreignKeysActionButtons, _indicesActionButtons);
        final android.arch.persistence.room.c.b _existingActionButtons = android.arch.persistence.room.c.b.a(_db, "actionButtons");
        if (! _infoActionButtons.equals(_existingActionButtons)) {
          throw new IllegalStateException("Migration didn't properly handle actionButtons(com.garvira.android.app.eNetMessenger.database.entity.ActionButton).\n"
                  + " Expected:\n" + _infoActionButtons + "\n"
                  + " Found:\n" + _existingActionButtons);
        }
        // priority, requestAcknowledge and enableTracking are expected as nullable TEXT. This
        // matches this table's own CREATE statement, not the INTEGER columns of the same names in
        // eBridgeMessages.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsQuickMessages = new HashMap<String, android.arch.persistence.room.c.b.a>(7);
        _columnsQuickMessages.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsQuickMessages.put("actionButtonId", new android.arch.persistence.room.c.b.a("actionButtonId", "INTEGER", true, 0));
        _columnsQuickMessages.put("subject", new android.arch.persistence.room.c.b.a("subject", "TEXT", false, 0));
        _columnsQuickMessages.put("body", new android.arch.persistence.room.c.b.a("body", "TEXT", false, 0));
        _columnsQuickMessages.put("priority", new android.arch.persistence.room.c.b.a("priority", "TEXT", false, 0));
        _columnsQuickMessages.put("requestAcknowledge", new android.arch.persistence.room.c.b.a("requestAcknowledge", "TEXT", false, 0));
        _columnsQuickMessages.put("enableTracking", new android.arch.persistence.room.c.b.a("enableTracking", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysQuickMessages = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysQuickMessages.add(new android.arch.persistence.room.c.b.b_2("actionButtons", "CASCADE", "NO ACTION",Arrays.asList("actionButtonId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesQuickMessages = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesQuickMessages.add(new android.arch.persistence.room.c.b.d("index_quickMessages_actionButtonId", false, Arrays.asList("actionButtonId")));
        final android.arch.persistence.room.c.b _infoQuickMessages = new android.arch.persistence.room.c.b("quickMessages", _columnsQuickMessages, _foreignKeysQuickMessages, _indicesQuickMessages);
        final android.arch.persistence.room.c.b _existingQuickMessages = android.arch.persistence.room.c.b.a(_db, "quickMessages");
        if (! _infoQuickMessages.equals(_existingQuickMessages)) {
          throw new IllegalStateException("Migration didn't properly handle quickMessages(com.garvira.android.app.eNetMessenger.database.entity.QuickMessage).\n"
                  + " Expected:\n" + _infoQuickMessages + "\n"
                  + " Found:\n" + _existingQuickMessages);
        }
        // 4 columns: id and quickMessageId are required, while destinationType and destinationId
        // are nullable TEXT. Only quickMessageId carries a foreign key and an index.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsQuickMessageDestinations = new HashMap<String, android.arch.persistence.room.c.b.a>(4);
        _columnsQuickMessageDestinations.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsQuickMessageDestinations.put("quickMessageId", new android.arch.persistence.room.c.b.a("quickMessageId", "INTEGER", true, 0));
        _columnsQuickMessageDestinations.put("destinationType", new android.arch.persistence.room.c.b.a("destinationType", "TEXT", false, 0));
        _columnsQuickMessageDestinations.put("destinationId", new android.arch.persistence.room.c.b.a("destinationId", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysQuickMessageDestinations = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysQuickMessageDestinations.add(new android.arch.persistence.room.c.b.b_2("quickMessages", "CASCADE", "NO ACTION",Arrays.asList("quickMessageId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesQuickMessageDestinations = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesQuickMessageDestinations.add(new android.arch.persistence.room.c.b.d("index_quickMessageDestinations_quickMessageId", false, Arrays.asList("quickMessageId")));
        final android.arch.persistence.room.c.b _infoQuickMessageDestinations = new android.arch.persistence.room.c.b("quickMessageDestinations", _columnsQuickMessageDestinations, _foreignKeysQuickMessageDestinations, _indicesQuickMessageDestinations);
        final android.arch.persistence.room.c.b _existingQuickMessageDestinations = android.arch.persistence.room.c.b.a(_db, "quickMessageDestinations");
        if (! _infoQuickMessageDestinations.equals(_existingQuickMessageDestinations)) {
          throw new IllegalStateException("Migration didn't properly handle quickMessageDestinations(com.garvira.android.app.eNetMessenger.database.entity.QuickMessageDestination).\n"
                  + " Expected:\n" + _infoQuickMessageDestinations + "\n"
                  + " Found:\n" + _existingQuickMessageDestinations);
        }
        // 3 columns, with the same parent, cascade and index pattern as quickMessageDestinations.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsQuickMessageScreens = new HashMap<String, android.arch.persistence.room.c.b.a>(3);
        _columnsQuickMessageScreens.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsQuickMessageScreens.put("quickMessageId", new android.arch.persistence.room.c.b.a("quickMessageId", "INTEGER", true, 0));
        _columnsQuickMessageScreens.put("screenType", new android.arch.persistence.room.c.b.a("screenType", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysQuickMessageScreens = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysQuickMessageScreens.add(new android.arch.persistence.room.c.b.b_2("quickMessages", "CASCADE", "NO ACTION",Arrays.asList("quickMessageId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesQuickMessageScreens = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesQuickMessageScreens.add(new android.arch.persistence.room.c.b.d("index_quickMessageScreens_quickMessageId", false, Arrays.asList("quickMessageId")));
        final android.arch.persistence.room.c.b _infoQuickMessageScreens = new android.arch.persistence.room.c.b("quickMessageScreens", _columnsQuickMessageScreens, _foreignKeysQuickMessageScreens, _indicesQuickMessageScreens);
        final android.arch.persistence.room.c.b _existingQuickMessageScreens = android.arch.persistence.room.c.b.a(_db, "quickMessageScreens");
        if (! _infoQuickMessageScreens.equals(_existingQuickMessageScreens)) {
          throw new IllegalStateException("Migration didn't properly handle quickMessageScreens(com.garvira.android.app.eNetMessenger.database.entity.QuickMessageScreen).\n"
                  + " Expected:\n" + _infoQuickMessageScreens + "\n"
                  + " Found:\n" + _existingQuickMessageScreens);
        }
        // 25 columns, the largest map here. The flag is true only for id, enableTracking and
        // isTrackingActive, and every other column is expected to be nullable.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsEBridgeMessages = new HashMap<String, android.arch.persistence.room.c.b.a>(25);
        _columnsEBridgeMessages.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsEBridgeMessages.put("transactionId", new android.arch.persistence.room.c.b.a("transactionId", "TEXT", false, 0));
        _columnsEBridgeMessages.put("subject", new android.arch.persistence.room.c.b.a("subject", "TEXT", false, 0));
        _columnsEBridgeMessages.put("body", new android.arch.persistence.room.c.b.a("body", "TEXT", false, 0));
        _columnsEBridgeMessages.put("senderDeviceName", new android.arch.persistence.room.c.b.a("senderDeviceName", "TEXT", false, 0));
        _columnsEBridgeMessages.put("senderDeviceId", new android.arch.persistence.room.c.b.a("senderDeviceId", "TEXT", false, 0));
        _columnsEBridgeMessages.put("receiverDeviceName", new android.arch.persistence.room.c.b.a("receiverDeviceName", "TEXT", false, 0));
        _columnsEBridgeMessages.put("receiverDeviceId", new android.arch.persistence.room.c.b.a("receiverDeviceId", "TEXT", false, 0));
        _columnsEBridgeMessages.put("totalRows", new android.arch.persistence.room.c.b.a("totalRows", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("sentTime", new android.arch.persistence.room.c.b.a("sentTime", "TEXT", false, 0));
        _columnsEBridgeMessages.put("deliveredTime", new android.arch.persistence.room.c.b.a("deliveredTime", "TEXT", false, 0));
        _columnsEBridgeMessages.put("openedTime", new android.arch.persistence.room.c.b.a("openedTime", "TEXT", false, 0));
        _columnsEBridgeMessages.put("acknowledgeTime", new android.arch.persistence.room.c.b.a("acknowledgeTime", "TEXT", false, 0));
        _columnsEBridgeMessages.put("direction", new android.arch.persistence.room.c.b.a("direction", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("sentTimeStatus", new android.arch.persistence.room.c.b.a("sentTimeStatus", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("deliveredTimeStatus", new android.arch.persistence.room.c.b.a("deliveredTimeStatus", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("openedTimeStatus", new android.arch.persistence.room.c.b.a("openedTimeStatus", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("acknowledgeTimeStatus", new android.arch.persistence.room.c.b.a("acknowledgeTimeStatus", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("priority", new android.arch.persistence.room.c.b.a("priority", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("messageAcknowledged", new android.arch.persistence.room.c.b.a("messageAcknowledged", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("requestAcknowledge", new android.arch.persistence.room.c.b.a("requestAcknowledge", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("syncStatus", new android.arch.persistence.room.c.b.a("syncStatus", "INTEGER", false, 0));
        _columnsEBridgeMessages.put("status", new android.arch.persistence.room.c.b.a("status", "TEXT", false, 0));
        _columnsEBridgeMessages.put("enableTracking", new android.arch.persistence.room.c.b.a("enableTracking", "INTEGER", true, 0));
        _columnsEBridgeMessages.put("isTrackingActive", new android.arch.persistence.room.c.b.a("isTrackingActive", "INTEGER", true, 0));
        // Both sets are empty because eBridgeMessages declares no REFERENCES clause and no index
        // is created on it. The index on messageId belongs to attachments and is checked in that
        // block.
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysEBridgeMessages = new HashSet<android.arch.persistence.room.c.b.b_2>(0);
        final HashSet<android.arch.persistence.room.c.b.d> _indicesEBridgeMessages = new HashSet<android.arch.persistence.room.c.b.d>(0);
        final android.arch.persistence.room.c.b _infoEBridgeMessages = new android.arch.persistence.room.c.b("eBridgeMessages", _columnsEBridgeMessages, _foreignKeysEBridgeMessages, _indicesEBridgeMessages);
        final android.arch.persistence.room.c.b _existingEBridgeMessages = android.arch.persistence.room.c.b.a(_db, "eBridgeMessages");
        if (! _infoEBridgeMessages.equals(_existingEBridgeMessages)) {
          throw new IllegalStateException("Migration didn't properly handle eBridgeMessages(com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage).\n"
                  + " Expected:\n" + _infoEBridgeMessages + "\n"
                  + " Found:\n" + _existingEBridgeMessages);
        }
        // 5 columns. path is the one required TEXT column besides the key, and no foreign keys or
        // indexes are expected.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsFormTemplates = new HashMap<String, android.arch.persistence.room.c.b.a>(5);
        _columnsFormTemplates.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsFormTemplates.put("path", new android.arch.persistence.room.c.b.a("path", "TEXT", true, 0));
        _columnsFormTemplates.put("fileName", new android.arch.persistence.room.c.b.a("fileName", "TEXT", false, 0));
        _columnsFormTemplates.put("name", new android.arch.persistence.room.c.b.a("name", "TEXT", false, 0));
        _columnsFormTemplates.put("revision", new android.arch.persistence.room.c.b.a("revision", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysFormTemplates = new HashSet<android.arch.persistence.room.c.b.b_2>(0);
        final HashSet<android.arch.persistence.room.c.b.d> _indicesFormTemplates = new HashSet<android.arch.persistence.room.c.b.d>(0);
        final android.arch.persistence.room.c.b _infoFormTemplates = new android.arch.persistence.room.c.b("formTemplates", _columnsFormTemplates, _foreignKeysFormTemplates, _indicesFormTemplates);
        final android.arch.persistence.room.c.b _existingFormTemplates = android.arch.persistence.room.c.b.a(_db, "formTemplates");
        if (! _infoFormTemplates.equals(_existingFormTemplates)) {
          throw new IllegalStateException("Migration didn't properly handle formTemplates(com.garvira.android.app.eNetMessenger.database.entity.FormTemplate).\n"
                  + " Expected:\n" + _infoFormTemplates + "\n"
                  + " Found:\n" + _existingFormTemplates);
        }
        // 5 columns, all nullable except id, with empty key and index sets.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsQuickTexts = new HashMap<String, android.arch.persistence.room.c.b.a>(5);
        _columnsQuickTexts.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsQuickTexts.put("subject", new android.arch.persistence.room.c.b.a("subject", "TEXT", false, 0));
        _columnsQuickTexts.put("body", new android.arch.persistence.room.c.b.a("body", "TEXT", false, 0));
        _columnsQuickTexts.put("mode", new android.arch.persistence.room.c.b.a("mode", "TEXT", false, 0));
        _columnsQuickTexts.put("isSelected", new android.arch.persistence.room.c.b.a("isSelected", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysQuickTexts = new HashSet<android.arch.persistence.room.c.b.b_2>(0);
        final HashSet<android.arch.persistence.room.c.b.d> _indicesQuickTexts = new HashSet<android.arch.persistence.room.c.b.d>(0);
        final android.arch.persistence.room.c.b _infoQuickTexts = new android.arch.persistence.room.c.b("quickTexts", _columnsQuickTexts, _foreignKeysQuickTexts, _indicesQuickTexts);
        final android.arch.persistence.room.c.b _existingQuickTexts = android.arch.persistence.room.c.b.a(_db, "quickTexts");
        if (! _infoQuickTexts.equals(_existingQuickTexts)) {
          throw new IllegalStateException("Migration didn't properly handle quickTexts(com.garvira.android.app.eNetMessenger.database.entity.QuickText).\n"
                  + " Expected:\n" + _infoQuickTexts + "\n"
                  + " Found:\n" + _existingQuickTexts);
        }
        // destinationId is expected as INTEGER NOT NULL here, unlike the TEXT destinationId in
        // quickMessageDestinations. Only this one is listed as a foreign key.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsRoles = new HashMap<String, android.arch.persistence.room.c.b.a>(4);
        _columnsRoles.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsRoles.put("destinationId", new android.arch.persistence.room.c.b.a("destinationId", "INTEGER", true, 0));
        _columnsRoles.put("serverId", new android.arch.persistence.room.c.b.a("serverId", "TEXT", false, 0));
        _columnsRoles.put("name", new android.arch.persistence.room.c.b.a("name", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysRoles = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysRoles.add(new android.arch.persistence.room.c.b.b_2("destinations", "CASCADE", "NO ACTION",Arrays.asList("destinationId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesRoles = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesRoles.add(new android.arch.persistence.room.c.b.d("index_roles_destinationId", false, Arrays.asList("destinationId")));
        final android.arch.persistence.room.c.b _infoRoles = new android.arch.persistence.room.c.b("roles", _columnsRoles, _foreignKeysRoles, _indicesRoles);
        final android.arch.persistence.room.c.b _existingRoles = android.arch.persistence.room.c.b.a(_db, "roles");
        if (! _infoRoles.equals(_existingRoles)) {
          throw new IllegalStateException("Migration didn't properly handle roles(com.garvira.android.app.eNetMessenger.database.entity.Role).\n"
                  + " Expected:\n" + _infoRoles + "\n"
                  + " Found:\n" + _existingRoles);
        }
        // 8 columns, with only id and deviceId required. The key and index sets are empty because
        // references to users are declared on the child tables and checked in their blocks.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsUsers = new HashMap<String, android.arch.persistence.room.c.b.a>(8);
        _columnsUsers.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsUsers.put("deviceId", new android.arch.persistence.room.c.b.a("deviceId", "TEXT", true, 0));
        _columnsUsers.put("enabled", new android.arch.persistence.room.c.b.a("enabled", "INTEGER", false, 0));
        _columnsUsers.put("displayName", new android.arch.persistence.room.c.b.a("displayName", "TEXT", false, 0));
        _columnsUsers.put("userName", new android.arch.persistence.room.c.b.a("userName", "TEXT", false, 0));
        _columnsUsers.put("password", new android.arch.persistence.room.c.b.a("password", "TEXT", false, 0));
        _columnsUsers.put("rememberPassword", new android.arch.persistence.room.c.b.a("rememberPassword", "INTEGER", false, 0));
        _columnsUsers.put("isLoggedIn", new android.arch.persistence.room.c.b.a("isLoggedIn", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysUsers = new HashSet<android.arch.persistence.room.c.b.b_2>(0);
        final HashSet<android.arch.persistence.room.c.b.d> _indicesUsers = new HashSet<android.arch.persistence.room.c.b.d>(0);
        final android.arch.persistence.room.c.b _infoUsers = new android.arch.persistence.room.c.b("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final android.arch.persistence.room.c.b _existingUsers = android.arch.persistence.room.c.b.a(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.garvira.android.app.eNetMessenger.database.entity.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // 18 columns, all nullable apart from id. The type strings mix TEXT for names, coordinates
        // and the SIP address with INTEGER for the flag columns and organizationId, exactly as in
        // the CREATE statement.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsDestinations = new HashMap<String, android.arch.persistence.room.c.b.a>(18);
        _columnsDestinations.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsDestinations.put("userDeviceId", new android.arch.persistence.room.c.b.a("userDeviceId", "TEXT", false, 0));
        _columnsDestinations.put("deviceId", new android.arch.persistence.room.c.b.a("deviceId", "TEXT", false, 0));
        _columnsDestinations.put("deviceName", new android.arch.persistence.room.c.b.a("deviceName", "TEXT", false, 0));
        _columnsDestinations.put("deviceType", new android.arch.persistence.room.c.b.a("deviceType", "TEXT", false, 0));
        _columnsDestinations.put("secondDeviceName", new android.arch.persistence.room.c.b.a("secondDeviceName", "TEXT", false, 0));
        _columnsDestinations.put("facilityId", new android.arch.persistence.room.c.b.a("facilityId", "TEXT", false, 0));
        _columnsDestinations.put("facilityName", new android.arch.persistence.room.c.b.a("facilityName", "TEXT", false, 0));
        _columnsDestinations.put("facilityCollapsed", new android.arch.persistence.room.c.b.a("facilityCollapsed", "INTEGER", false, 0));
        _columnsDestinations.put("videoFacilityCollapsed", new android.arch.persistence.room.c.b.a("videoFacilityCollapsed", "INTEGER", false, 0));
        _columnsDestinations.put("isDestinationChecked", new android.arch.persistence.room.c.b.a("isDestinationChecked", "INTEGER", false, 0));
        _columnsDestinations.put("sipAddress", new android.arch.persistence.room.c.b.a("sipAddress", "TEXT", false, 0));
        _columnsDestinations.put("isVideoContactFavorite", new android.arch.persistence.room.c.b.a("isVideoContactFavorite", "INTEGER", false, 0));
        _columnsDestinations.put("isDestinationFavorite", new android.arch.persistence.room.c.b.a("isDestinationFavorite", "INTEGER", false, 0));
        _columnsDestinations.put("latitude", new android.arch.persistence.room.c.b.a("latitude", "TEXT", false, 0));
        _columnsDestinations.put("longitude", new android.arch.persistence.room.c.b.a("longitude", "TEXT", false, 0));
        _columnsDestinations.put("organizationId", new android.arch.persistence.room.c.b.a("organizationId", "INTEGER", false, 0));
        _columnsDestinations.put("organizationName", new android.arch.persistence.room.c.b.a("organizationName", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysDestinations = new HashSet<android.arch.persistence.room.c.b.b_2>(0);
        final HashSet<android.arch.persistence.room.c.b.d> _indicesDestinations = new HashSet<android.arch.persistence.room.c.b.d>(0);
        final android.arch.persistence.room.c.b _infoDestinations = new android.arch.persistence.room.c.b("destinations", _columnsDestinations, _foreignKeysDestinations, _indicesDestinations);
        final android.arch.persistence.room.c.b _existingDestinations = android.arch.persistence.room.c.b.a(_db, "destinations");
        if (! _infoDestinations.equals(_existingDestinations)) {
          throw new IllegalStateException("Migration didn't properly handle destinations(com.garvira.android.app.eNetMessenger.database.entity.Destination).\n"
                  + " Expected:\n" + _infoDestinations + "\n"
                  + " Found:\n" + _existingDestinations);
        }
        // 8 columns. caseEventId and typeId are both nullable, with the flag false, unlike
        // attachments.messageId, whose flag is true.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsAttachmentEventDetails = new HashMap<String, android.arch.persistence.room.c.b.a>(8);
        _columnsAttachmentEventDetails.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsAttachmentEventDetails.put("caseEventId", new android.arch.persistence.room.c.b.a("caseEventId", "INTEGER", false, 0));
        _columnsAttachmentEventDetails.put("controlName", new android.arch.persistence.room.c.b.a("controlName", "TEXT", false, 0));
        _columnsAttachmentEventDetails.put("fileId", new android.arch.persistence.room.c.b.a("fileId", "INTEGER", false, 0));
        _columnsAttachmentEventDetails.put("fileName", new android.arch.persistence.room.c.b.a("fileName", "TEXT", false, 0));
        _columnsAttachmentEventDetails.put("folderPath", new android.arch.persistence.room.c.b.a("folderPath", "TEXT", false, 0));
        _columnsAttachmentEventDetails.put("localFilePath", new android.arch.persistence.room.c.b.a("localFilePath", "TEXT", false, 0));
        _columnsAttachmentEventDetails.put("typeId", new android.arch.persistence.room.c.b.a("typeId", "INTEGER", false, 0));
        // Two foreign keys and, below, two indexes, one of each per parent column. A HashSet
        // ignores insertion order, so listing caseEvents or attachmentTypes first makes no
        // difference to equals.
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysAttachmentEventDetails = new HashSet<android.arch.persistence.room.c.b.b_2>(2);
        _foreignKeysAttachmentEventDetails.add(new android.arch.persistence.room.c.b.b_2("caseEvents", "CASCADE", "NO ACTION",Arrays.asList("caseEventId"), Arrays.asList("id")));
        _foreignKeysAttachmentEventDetails.add(new android.arch.persistence.room.c.b.b_2("attachmentTypes", "CASCADE", "NO ACTION",Arrays.asList("typeId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesAttachmentEventDetails = new HashSet<android.arch.persistence.room.c.b.d>(2);
        _indicesAttachmentEventDetails.add(new android.arch.persistence.room.c.b.d("index_attachmentEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        _indicesAttachmentEventDetails.add(new android.arch.persistence.room.c.b.d("index_attachmentEventDetails_typeId", false, Arrays.asList("typeId")));
        final android.arch.persistence.room.c.b _infoAttachmentEventDetails = new android.arch.persistence.room.c.b("attachmentEventDetails", _columnsAttachmentEventDetails, _foreignKeysAttachmentEventDetails, _indicesAttachmentEventDetails);
        final android.arch.persistence.room.c.b _existingAttachmentEventDetails = android.arch.persistence.room.c.b.a(_db, "attachmentEventDetails");
        if (! _infoAttachmentEventDetails.equals(_existingAttachmentEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle attachmentEventDetails(com.garvira.android.app.eNetMessenger.database.entity.workflow.AttachmentEventDetail).\n"
                  + " Expected:\n" + _infoAttachmentEventDetails + "\n"
                  + " Found:\n" + _existingAttachmentEventDetails);
        }
        // 2 columns, both required. The blocks for caseEventSubTypes, caseEventTypes and
        // caseStatusTypes expect exactly the same shape under their own table names.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsAttachmentTypes = new HashMap<String, android.arch.persistence.room.c.b.a>(2);
        _columnsAttachmentTypes.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsAttachmentTypes.put("name", new android.arch.persistence.room.c.b.a("name", "TEXT", true, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysAttachmentTypes = new HashSet<android.arch.persistence.room.c.b.b_2>(0);
        final HashSet<android.arch.persistence.room.c.b.d> _indicesAttachmentTypes = new HashSet<android.arch.persistence.room.c.b.d>(0);
        final android.arch.persistence.room.c.b _infoAttachmentTypes = new android.arch.persistence.room.c.b("attachmentTypes", _columnsAttachmentTypes, _foreignKeysAttachmentTypes, _indicesAttachmentTypes);
        final android.arch.persistence.room.c.b _existingAttachmentTypes = android.arch.persistence.room.c.b.a(_db, "attachmentTypes");
        if (! _infoAttachmentTypes.equals(_existingAttachmentTypes)) {
          throw new IllegalStateException("Migration didn't properly handle attachmentTypes(com.garvira.android.app.eNetMessenger.database.entity.workflow.AttachmentType).\n"
                  + " Expected:\n" + _infoAttachmentTypes + "\n"
                  + " Found:\n" + _existingAttachmentTypes);
        }
        // 4 columns. caseEventId is nullable, and buttonName and buttonText are nullable TEXT.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsButtonEventDetails = new HashMap<String, android.arch.persistence.room.c.b.a>(4);
        _columnsButtonEventDetails.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsButtonEventDetails.put("caseEventId", new android.arch.persistence.room.c.b.a("caseEventId", "INTEGER", false, 0));
        _columnsButtonEventDetails.put("buttonName", new android.arch.persistence.room.c.b.a("buttonName", "TEXT", false, 0));
        _columnsButtonEventDetails.put("buttonText", new android.arch.persistence.room.c.b.a("buttonText", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysButtonEventDetails = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysButtonEventDetails.add(new android.arch.persistence.room.c.b.b_2("caseEvents", "CASCADE", "NO ACTION",Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesButtonEventDetails = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesButtonEventDetails.add(new android.arch.persistence.room.c.b.d("index_buttonEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final android.arch.persistence.room.c.b _infoButtonEventDetails = new android.arch.persistence.room.c.b("buttonEventDetails", _columnsButtonEventDetails, _foreignKeysButtonEventDetails, _indicesButtonEventDetails);
        final android.arch.persistence.room.c.b _existingButtonEventDetails = android.arch.persistence.room.c.b.a(_db, "buttonEventDetails");
        if (! _infoButtonEventDetails.equals(_existingButtonEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle buttonEventDetails(com.garvira.android.app.eNetMessenger.database.entity.workflow.ButtonEventDetail).\n"
                  + " Expected:\n" + _infoButtonEventDetails + "\n"
                  + " Found:\n" + _existingButtonEventDetails);
        }
        // 13 columns. The flag is true for id, userId, templateId and eventCount, and false for
        // statusId even though statusId is a foreign key too.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsCases = new HashMap<String, android.arch.persistence.room.c.b.a>(13);
        _columnsCases.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsCases.put("userId", new android.arch.persistence.room.c.b.a("userId", "INTEGER", true, 0));
        _columnsCases.put("clientId", new android.arch.persistence.room.c.b.a("clientId", "TEXT", false, 0));
        _columnsCases.put("schemaVersion", new android.arch.persistence.room.c.b.a("schemaVersion", "INTEGER", false, 0));
        _columnsCases.put("templateId", new android.arch.persistence.room.c.b.a("templateId", "INTEGER", true, 0));
        _columnsCases.put("caseType", new android.arch.persistence.room.c.b.a("caseType", "TEXT", false, 0));
        _columnsCases.put("sequenceNumber", new android.arch.persistence.room.c.b.a("sequenceNumber", "INTEGER", false, 0));
        _columnsCases.put("organizationId", new android.arch.persistence.room.c.b.a("organizationId", "INTEGER", false, 0));
        _columnsCases.put("statusId", new android.arch.persistence.room.c.b.a("statusId", "INTEGER", false, 0));
        _columnsCases.put("eventCount", new android.arch.persistence.room.c.b.a("eventCount", "INTEGER", true, 0));
        _columnsCases.put("createdBy", new android.arch.persistence.room.c.b.a("createdBy", "TEXT", false, 0));
        _columnsCases.put("createdByDeviceId", new android.arch.persistence.room.c.b.a("createdByDeviceId", "INTEGER", false, 0));
        _columnsCases.put("createdTime", new android.arch.persistence.room.c.b.a("createdTime", "TEXT", false, 0));
        // Three foreign keys, one each to caseTemplateContents, caseStatusTypes and users, with a
        // matching single-column index for each in the set that follows.
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysCases = new HashSet<android.arch.persistence.room.c.b.b_2>(3);
        _foreignKeysCases.add(new android.arch.persistence.room.c.b.b_2("caseTemplateContents", "CASCADE", "NO ACTION",Arrays.asList("templateId"), Arrays.asList("id")));
        _foreignKeysCases.add(new android.arch.persistence.room.c.b.b_2("caseStatusTypes", "CASCADE", "NO ACTION",Arrays.asList("statusId"), Arrays.asList("id")));
        _foreignKeysCases.add(new android.arch.persistence.room.c.b.b_2("users", "CASCADE", "NO ACTION",Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesCases = new HashSet<android.arch.persistence.room.c.b.d>(3);
        _indicesCases.add(new android.arch.persistence.room.c.b.d("index_cases_userId", false, Arrays.asList("userId")));
        _indicesCases.add(new android.arch.persistence.room.c.b.d("index_cases_templateId", false, Arrays.asList("templateId")));
        _indicesCases.add(new android.arch.persistence.room.c.b.d("index_cases_statusId", false, Arrays.asList("statusId")));
        final android.arch.persistence.room.c.b _infoCases = new android.arch.persistence.room.c.b("cases", _columnsCases, _foreignKeysCases, _indicesCases);
        final android.arch.persistence.room.c.b _existingCases = android.arch.persistence.room.c.b.a(_db, "cases");
        if (! _infoCases.equals(_existingCases)) {
          throw new IllegalStateException("Migration didn't properly handle cases(com.garvira.android.app.eNetMessenger.database.entity.workflow.Case).\n"
                  + " Expected:\n" + _infoCases + "\n"
                  + " Found:\n" + _existingCases);
        }
        // 10 columns, with caseId the only required column after id. The three foreign keys cover
        // caseId, typeId and subTypeId, and each has its own index.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsCaseEvents = new HashMap<String, android.arch.persistence.room.c.b.a>(10);
        _columnsCaseEvents.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsCaseEvents.put("clientId", new android.arch.persistence.room.c.b.a("clientId", "TEXT", false, 0));
        _columnsCaseEvents.put("caseId", new android.arch.persistence.room.c.b.a("caseId", "INTEGER", true, 0));
        _columnsCaseEvents.put("typeId", new android.arch.persistence.room.c.b.a("typeId", "INTEGER", false, 0));
        _columnsCaseEvents.put("subTypeId", new android.arch.persistence.room.c.b.a("subTypeId", "INTEGER", false, 0));
        _columnsCaseEvents.put("isDefault", new android.arch.persistence.room.c.b.a("isDefault", "INTEGER", false, 0));
        _columnsCaseEvents.put("createdBy", new android.arch.persistence.room.c.b.a("createdBy", "TEXT", false, 0));
        _columnsCaseEvents.put("createdByDeviceId", new android.arch.persistence.room.c.b.a("createdByDeviceId", "INTEGER", false, 0));
        _columnsCaseEvents.put("createdTime", new android.arch.persistence.room.c.b.a("createdTime", "TEXT", false, 0));
        _columnsCaseEvents.put("addedTime", new android.arch.persistence.room.c.b.a("addedTime", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysCaseEvents = new HashSet<android.arch.persistence.room.c.b.b_2>(3);
        _foreignKeysCaseEvents.add(new android.arch.persistence.room.c.b.b_2("cases", "CASCADE", "NO ACTION",Arrays.asList("caseId"), Arrays.asList("id")));
        _foreignKeysCaseEvents.add(new android.arch.persistence.room.c.b.b_2("caseEventTypes", "CASCADE", "NO ACTION",Arrays.asList("typeId"), Arrays.asList("id")));
        _foreignKeysCaseEvents.add(new android.arch.persistence.room.c.b.b_2("caseEventSubTypes", "CASCADE", "NO ACTION",Arrays.asList("subTypeId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesCaseEvents = new HashSet<android.arch.persistence.room.c.b.d>(3);
        _indicesCaseEvents.add(new android.arch.persistence.room.c.b.d("index_caseEvents_caseId", false, Arrays.asList("caseId")));
        _indicesCaseEvents.add(new android.arch.persistence.room.c.b.d("index_caseEvents_typeId", false, Arrays.asList("typeId")));
        _indicesCaseEvents.add(new android.arch.persistence.room.c.b.d("index_caseEvents_subTypeId", false, Arrays.asList("subTypeId")));
        final android.arch.persistence.room.c.b _infoCaseEvents = new android.arch.persistence.room.c.b("caseEvents", _columnsCaseEvents, _foreignKeysCaseEvents, _indicesCaseEvents);
        final android.arch.persistence.room.c.b _existingCaseEvents = android.arch.persistence.room.c.b.a(_db, "caseEvents");
        if (! _infoCaseEvents.equals(_existingCaseEvents)) {
          throw new IllegalStateException("Migration didn't properly handle caseEvents(com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent).\n"
                  + " Expected:\n" + _infoCaseEvents + "\n"
                  + " Found:\n" + _existingCaseEvents);
        }
        // Same two-column lookup shape as attachmentTypes. The name column is required.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsCaseEventSubTypes = new HashMap<String, android.arch.persistence.room.c.b.a>(2);
        _columnsCaseEventSubTypes.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsCaseEventSubTypes.put("name", new android.arch.persistence.room.c.b.a("name", "TEXT", true, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysCaseEventSubTypes = new HashSet<android.arch.persistence.room.c.b.b_2>(0);
        final HashSet<android.arch.persistence.room.c.b.d> _indicesCaseEventSubTypes = new HashSet<android.arch.persistence.room.c.b.d>(0);
        final android.arch.persistence.room.c.b _infoCaseEventSubTypes = new android.arch.persistence.room.c.b("caseEventSubTypes", _columnsCaseEventSubTypes, _foreignKeysCaseEventSubTypes, _indicesCaseEventSubTypes);
        final android.arch.persistence.room.c.b _existingCaseEventSubTypes = android.arch.persistence.room.c.b.a(_db, "caseEventSubTypes");
        if (! _infoCaseEventSubTypes.equals(_existingCaseEventSubTypes)) {
          throw new IllegalStateException("Migration didn't properly handle caseEventSubTypes(com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEventSubType).\n"
                  + " Expected:\n" + _infoCaseEventSubTypes + "\n"
                  + " Found:\n" + _existingCaseEventSubTypes);
        }
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsCaseEventTypes = new HashMap<String, android.arch.persistence.room.c.b.a>(2);
        _columnsCaseEventTypes.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsCaseEventTypes.put("name", new android.arch.persistence.room.c.b.a("name", "TEXT", true, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysCaseEventTypes = new HashSet<android.arch.persistence.room.c.b.b_2>(0);
        final HashSet<android.arch.persistence.room.c.b.d> _indicesCaseEventTypes = new HashSet<android.arch.persistence.room.c.b.d>(0);
        final android.arch.persistence.room.c.b _infoCaseEventTypes = new android.arch.persistence.room.c.b("caseEventTypes", _columnsCaseEventTypes, _foreignKeysCaseEventTypes, _indicesCaseEventTypes);
        final android.arch.persistence.room.c.b _existingCaseEventTypes = android.arch.persistence.room.c.b.a(_db, "caseEventTypes");
        if (! _infoCaseEventTypes.equals(_existingCaseEventTypes)) {
          throw new IllegalStateException("Migration didn't properly handle caseEventTypes(com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEventType).\n"
                  + " Expected:\n" + _infoCaseEventTypes + "\n"
                  + " Found:\n" + _existingCaseEventTypes);
        }
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsCaseStatusTypes = new HashMap<String, android.arch.persistence.room.c.b.a>(2);
        _columnsCaseStatusTypes.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsCaseStatusTypes.put("name", new android.arch.persistence.room.c.b.a("name", "TEXT", true, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysCaseStatusTypes = new HashSet<android.arch.persistence.room.c.b.b_2>(0);
        final HashSet<android.arch.persistence.room.c.b.d> _indicesCaseStatusTypes = new HashSet<android.arch.persistence.room.c.b.d>(0);
        final android.arch.persistence.room.c.b _infoCaseStatusTypes = new android.arch.persistence.room.c.b("caseStatusTypes", _columnsCaseStatusTypes, _foreignKeysCaseStatusTypes, _indicesCaseStatusTypes);
        final android.arch.persistence.room.c.b _existingCaseStatusTypes = android.arch.persistence.room.c.b.a(_db, "caseStatusTypes");
        if (! _infoCaseStatusTypes.equals(_existingCaseStatusTypes)) {
          throw new IllegalStateException("Migration didn't properly handle caseStatusTypes(com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseStatusType).\n"
                  + " Expected:\n" + _infoCaseStatusTypes + "\n"
                  + " Found:\n" + _existingCaseStatusTypes);
        }
        // 4 columns. json is expected as a nullable BLOB, while guid and revision are both
        // required here.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsCaseTemplateContents = new HashMap<String, android.arch.persistence.room.c.b.a>(4);
        _columnsCaseTemplateContents.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsCaseTemplateContents.put("guid", new android.arch.persistence.room.c.b.a("guid", "TEXT", true, 0));
        _columnsCaseTemplateContents.put("revision", new android.arch.persistence.room.c.b.a("revision", "TEXT", true, 0));
        _columnsCaseTemplateContents.put("json", new android.arch.persistence.room.c.b.a("json", "BLOB", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysCaseTemplateContents = new HashSet<android.arch.persistence.room.c.b.b_2>(0);
        final HashSet<android.arch.persistence.room.c.b.d> _indicesCaseTemplateContents = new HashSet<android.arch.persistence.room.c.b.d>(0);
        final android.arch.persistence.room.c.b _infoCaseTemplateContents = new android.arch.persistence.room.c.b("caseTemplateContents", _columnsCaseTemplateContents, _foreignKeysCaseTemplateContents, _indicesCaseTemplateContents);
        final android.arch.persistence.room.c.b _existingCaseTemplateContents = android.arch.persistence.room.c.b.a(_db, "caseTemplateContents");
        if (! _infoCaseTemplateContents.equals(_existingCaseTemplateContents)) {
          throw new IllegalStateException("Migration didn't properly handle caseTemplateContents(com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseTemplateContent).\n"
                  + " Expected:\n" + _infoCaseTemplateContents + "\n"
                  + " Found:\n" + _existingCaseTemplateContents);
        }
        // 7 columns. actionButtonId is the only required column after id and its only foreign key.
        // guid and revision are nullable TEXT here, unlike in caseTemplateContents.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsCaseTemplates = new HashMap<String, android.arch.persistence.room.c.b.a>(7);
        _columnsCaseTemplates.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsCaseTemplates.put("actionButtonId", new android.arch.persistence.room.c.b.a("actionButtonId", "INTEGER", true, 0));
        _columnsCaseTemplates.put("caseTemplateId", new android.arch.persistence.room.c.b.a("caseTemplateId", "TEXT", false, 0));
        _columnsCaseTemplates.put("guid", new android.arch.persistence.room.c.b.a("guid", "TEXT", false, 0));
        _columnsCaseTemplates.put("revision", new android.arch.persistence.room.c.b.a("revision", "TEXT", false, 0));
        _columnsCaseTemplates.put("name", new android.arch.persistence.room.c.b.a("name", "TEXT", false, 0));
        _columnsCaseTemplates.put("type", new android.arch.persistence.room.c.b.a("type", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysCaseTemplates = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysCaseTemplates.add(new android.arch.persistence.room.c.b.b_2("actionButtons", "CASCADE", "NO ACTION",Arrays.asList("actionButtonId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesCaseTemplates = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesCaseTemplates.add(new android.arch.persistence.room.c.b.d("index_caseTemplates_actionButtonId", false, Arrays.asList("actionButtonId")));
        final android.arch.persistence.room.c.b _infoCaseTemplates = new android.arch.persistence.room.c.b("caseTemplates", _columnsCaseTemplates, _foreignKeysCaseTemplates, _indicesCaseTemplates);
        final android.arch.persistence.room.c.b _existingCaseTemplates = android.arch.persistence.room.c.b.a(_db, "caseTemplates");
        if (! _infoCaseTemplates.equals(_existingCaseTemplates)) {
          throw new IllegalStateException("Migration didn't properly handle caseTemplates(com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseTemplateEntity).\n"
                  + " Expected:\n" + _infoCaseTemplates + "\n"
                  + " Found:\n" + _existingCaseTemplates);
        }
        // 3 columns. deviceId is expected as a nullable INTEGER and has no foreign-key entry.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsChatEventDestinations = new HashMap<String, android.arch.persistence.room.c.b.a>(3);
        _columnsChatEventDestinations.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsChatEventDestinations.put("chatEventDetailId", new android.arch.persistence.room.c.b.a("chatEventDetailId", "INTEGER", false, 0));
        _columnsChatEventDestinations.put("deviceId", new android.arch.persistence.room.c.b.a("deviceId", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysChatEventDestinations = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysChatEventDestinations.add(new android.arch.persistence.room.c.b.b_2("chatEventDetails", "CASCADE", "NO ACTION",Arrays.asList("chatEventDetailId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesChatEventDestinations = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesChatEventDestinations.add(new android.arch.persistence.room.c.b.d("index_chatEventDestinations_chatEventDetailId", false, Arrays.asList("chatEventDetailId")));
        final android.arch.persistence.room.c.b _infoChatEventDestinations = new android.arch.persistence.room.c.b("chatEventDestinations", _columnsChatEventDestinations, _foreignKeysChatEventDestinations, _indicesChatEventDestinations);
        final android.arch.persistence.room.c.b _existingChatEventDestinations = android.arch.persistence.room.c.b.a(_db, "chatEventDestinations");
        if (! _infoChatEventDestinations.equals(_existingChatEventDestinations)) {
          throw new IllegalStateException("Migration didn't properly handle chatEventDestinations(com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDestination).\n"
                  + " Expected:\n" + _infoChatEventDestinations + "\n"
                  + " Found:\n" + _existingChatEventDestinations);
        }
        // 6 columns, all nullable but id. The single foreign key goes to caseEvents.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsChatEventDetails = new HashMap<String, android.arch.persistence.room.c.b.a>(6);
        _columnsChatEventDetails.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsChatEventDetails.put("caseEventId", new android.arch.persistence.room.c.b.a("caseEventId", "INTEGER", false, 0));
        _columnsChatEventDetails.put("controlName", new android.arch.persistence.room.c.b.a("controlName", "TEXT", false, 0));
        _columnsChatEventDetails.put("text", new android.arch.persistence.room.c.b.a("text", "TEXT", false, 0));
        _columnsChatEventDetails.put("isViewed", new android.arch.persistence.room.c.b.a("isViewed", "INTEGER", false, 0));
        _columnsChatEventDetails.put("isPrivate", new android.arch.persistence.room.c.b.a("isPrivate", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysChatEventDetails = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysChatEventDetails.add(new android.arch.persistence.room.c.b.b_2("caseEvents", "CASCADE", "NO ACTION",Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesChatEventDetails = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesChatEventDetails.add(new android.arch.persistence.room.c.b.d("index_chatEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final android.arch.persistence.room.c.b _infoChatEventDetails = new android.arch.persistence.room.c.b("chatEventDetails", _columnsChatEventDetails, _foreignKeysChatEventDetails, _indicesChatEventDetails);
        final android.arch.persistence.room.c.b _existingChatEventDetails = android.arch.persistence.room.c.b.a(_db, "chatEventDetails");
        if (! _infoChatEventDetails.equals(_existingChatEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle chatEventDetails(com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDetail).\n"
                  + " Expected:\n" + _infoChatEventDetails + "\n"
                  + " Found:\n" + _existingChatEventDetails);
        }
        // 3 columns, with one foreign key and one index, both on caseEventId.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsCustomEventDetails = new HashMap<String, android.arch.persistence.room.c.b.a>(3);
        _columnsCustomEventDetails.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsCustomEventDetails.put("caseEventId", new android.arch.persistence.room.c.b.a("caseEventId", "INTEGER", false, 0));
        _columnsCustomEventDetails.put("typeName", new android.arch.persistence.room.c.b.a("typeName", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysCustomEventDetails = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysCustomEventDetails.add(new android.arch.persistence.room.c.b.b_2("caseEvents", "CASCADE", "NO ACTION",Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesCustomEventDetails = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesCustomEventDetails.add(new android.arch.persistence.room.c.b.d("index_customEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final android.arch.persistence.room.c.b _infoCustomEventDetails = new android.arch.persistence.room.c.b("customEventDetails", _columnsCustomEventDetails, _foreignKeysCustomEventDetails, _indicesCustomEventDetails);
        final android.arch.persistence.room.c.b _existingCustomEventDetails = android.arch.persistence.room.c.b.a(_db, "customEventDetails");
        if (! _infoCustomEventDetails.equals(_existingCustomEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle customEventDetails(com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventDetail).\n"
                  + " Expected:\n" + _infoCustomEventDetails + "\n"
                  + " Found:\n" + _existingCustomEventDetails);
        }
        // The middle of the custom-event chain: its foreign key points at customEventDetails, not
        // at caseEvents.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsCustomEventFields = new HashMap<String, android.arch.persistence.room.c.b.a>(3);
        _columnsCustomEventFields.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsCustomEventFields.put("customEventDetailId", new android.arch.persistence.room.c.b.a("customEventDetailId", "INTEGER", false, 0));
        _columnsCustomEventFields.put("fieldName", new android.arch.persistence.room.c.b.a("fieldName", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysCustomEventFields = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysCustomEventFields.add(new android.arch.persistence.room.c.b.b_2("customEventDetails", "CASCADE", "NO ACTION",Arrays.asList("customEventDetailId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesCustomEventFields = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesCustomEventFields.add(new android.arch.persistence.room.c.b.d("index_customEventFields_customEventDetailId", false, Arrays.asList("customEventDetailId")));
        final android.arch.persistence.room.c.b _infoCustomEventFields = new android.arch.persistence.room.c.b("customEventFields", _columnsCustomEventFields, _foreignKeysCustomEventFields, _indicesCustomEventFields);
        final android.arch.persistence.room.c.b _existingCustomEventFields = android.arch.persistence.room.c.b.a(_db, "customEventFields");
        if (! _infoCustomEventFields.equals(_existingCustomEventFields)) {
          throw new IllegalStateException("Migration didn't properly handle customEventFields(com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventField).\n"
                  + " Expected:\n" + _infoCustomEventFields + "\n"
                  + " Found:\n" + _existingCustomEventFields);
        }
        // The child column is named fieldId, and the index name is built from that column name
        // rather than from the parent table.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsCustomEventFieldValues = new HashMap<String, android.arch.persistence.room.c.b.a>(3);
        _columnsCustomEventFieldValues.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsCustomEventFieldValues.put("fieldId", new android.arch.persistence.room.c.b.a("fieldId", "INTEGER", false, 0));
        _columnsCustomEventFieldValues.put("fieldValue", new android.arch.persistence.room.c.b.a("fieldValue", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysCustomEventFieldValues = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysCustomEventFieldValues.add(new android.arch.persistence.room.c.b.b_2("customEventFields", "CASCADE", "NO ACTION",Arrays.asList("fieldId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesCustomEventFieldValues = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesCustomEventFieldValues.add(new android.arch.persistence.room.c.b.d("index_customEventFieldValues_fieldId", false, Arrays.asList("fieldId")));
        final android.arch.persistence.room.c.b _infoCustomEventFieldValues = new android.arch.persistence.room.c.b("customEventFieldValues", _columnsCustomEventFieldValues, _foreignKeysCustomEventFieldValues, _indicesCustomEventFieldValues);
        final android.arch.persistence.room.c.b _existingCustomEventFieldValues = android.arch.persistence.room.c.b.a(_db, "customEventFieldValues");
        if (! _infoCustomEventFieldValues.equals(_existingCustomEventFieldValues)) {
          throw new IllegalStateException("Migration didn't properly handle customEventFieldValues(com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventFieldValue).\n"
                  + " Expected:\n" + _infoCustomEventFieldValues + "\n"
                  + " Found:\n" + _existingCustomEventFieldValues);
        }
        // A single-entry map: caseId carries the key-column values true and 1. Both sets are
        // empty, so no foreign key to cases is expected.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsDeletedCase = new HashMap<String, android.arch.persistence.room.c.b.a>(1);
        _columnsDeletedCase.put("caseId", new android.arch.persistence.room.c.b.a("caseId", "INTEGER", true, 1));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysDeletedCase = new HashSet<android.arch.persistence.room.c.b.b_2>(0);
        final HashSet<android.arch.persistence.room.c.b.d> _indicesDeletedCase = new HashSet<android.arch.persistence.room.c.b.d>(0);
        final android.arch.persistence.room.c.b _infoDeletedCase = new android.arch.persistence.room.c.b("deletedCase", _columnsDeletedCase, _foreignKeysDeletedCase, _indicesDeletedCase);
        final android.arch.persistence.room.c.b _existingDeletedCase = android.arch.persistence.room.c.b.a(_db, "deletedCase");
        if (! _infoDeletedCase.equals(_existingDeletedCase)) {
          throw new IllegalStateException("Migration didn't properly handle deletedCase(com.garvira.android.app.eNetMessenger.database.entity.workflow.DeletedCase).\n"
                  + " Expected:\n" + _infoDeletedCase + "\n"
                  + " Found:\n" + _existingDeletedCase);
        }
        // 3 columns, with one foreign key and one index on caseEventId, the same as
        // customEventDetails.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsFieldValueEventDetails = new HashMap<String, android.arch.persistence.room.c.b.a>(3);
        _columnsFieldValueEventDetails.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsFieldValueEventDetails.put("caseEventId", new android.arch.persistence.room.c.b.a("caseEventId", "INTEGER", false, 0));
        _columnsFieldValueEventDetails.put("fieldName", new android.arch.persistence.room.c.b.a("fieldName", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysFieldValueEventDetails = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysFieldValueEventDetails.add(new android.arch.persistence.room.c.b.b_2("caseEvents", "CASCADE", "NO ACTION",Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesFieldValueEventDetails = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesFieldValueEventDetails.add(new android.arch.persistence.room.c.b.d("index_fieldValueEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final android.arch.persistence.room.c.b _infoFieldValueEventDetails = new android.arch.persistence.room.c.b("fieldValueEventDetails", _columnsFieldValueEventDetails, _foreignKeysFieldValueEventDetails, _indicesFieldValueEventDetails);
        final android.arch.persistence.room.c.b _existingFieldValueEventDetails = android.arch.persistence.room.c.b.a(_db, "fieldValueEventDetails");
        if (! _infoFieldValueEventDetails.equals(_existingFieldValueEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle fieldValueEventDetails(com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventDetail).\n"
                  + " Expected:\n" + _infoFieldValueEventDetails + "\n"
                  + " Found:\n" + _existingFieldValueEventDetails);
        }
        // The child key fieldValueEventDetailId points one level up in the chain, and its index
        // name spells out the full column name.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsFieldValueEventFieldValues = new HashMap<String, android.arch.persistence.room.c.b.a>(3);
        _columnsFieldValueEventFieldValues.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsFieldValueEventFieldValues.put("fieldValueEventDetailId", new android.arch.persistence.room.c.b.a("fieldValueEventDetailId", "INTEGER", false, 0));
        _columnsFieldValueEventFieldValues.put("fieldValue", new android.arch.persistence.room.c.b.a("fieldValue", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysFieldValueEventFieldValues = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysFieldValueEventFieldValues.add(new android.arch.persistence.room.c.b.b_2("fieldValueEventDetails", "CASCADE", "NO ACTION",Arrays.asList("fieldValueEventDetailId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesFieldValueEventFieldValues = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesFieldValueEventFieldValues.add(new android.arch.persistence.room.c.b.d("index_fieldValueEventFieldValues_fieldValueEventDetailId", false, Arrays.asList("fieldValueEventDetailId")));
        final android.arch.persistence.room.c.b _infoFieldValueEventFieldValues = new android.arch.persistence.room.c.b("fieldValueEventFieldValues", _columnsFieldValueEventFieldValues, _foreignKeysFieldValueEventFieldValues, _indicesFieldValueEventFieldValues);
        final android.arch.persistence.room.c.b _existingFieldValueEventFieldValues = android.arch.persistence.room.c.b.a(_db, "fieldValueEventFieldValues");
        if (! _infoFieldValueEventFieldValues.equals(_existingFieldValueEventFieldValues)) {
          throw new IllegalStateException("Migration didn't properly handle fieldValueEventFieldValues(com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventFieldValue).\n"
                  + " Expected:\n" + _infoFieldValueEventFieldValues + "\n"
                  + " Found:\n" + _existingFieldValueEventFieldValues);
        }
        // 5 columns. controlName, labelText and labelTime are nullable TEXT.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsMetricsEventDetails = new HashMap<String, android.arch.persistence.room.c.b.a>(5);
        _columnsMetricsEventDetails.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsMetricsEventDetails.put("caseEventId", new android.arch.persistence.room.c.b.a("caseEventId", "INTEGER", false, 0));
        _columnsMetricsEventDetails.put("controlName", new android.arch.persistence.room.c.b.a("controlName", "TEXT", false, 0));
        _columnsMetricsEventDetails.put("labelText", new android.arch.persistence.room.c.b.a("labelText", "TEXT", false, 0));
        _columnsMetricsEventDetails.put("labelTime", new android.arch.persistence.room.c.b.a("labelTime", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysMetricsEventDetails = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysMetricsEventDetails.add(new android.arch.persistence.room.c.b.b_2("caseEvents", "CASCADE", "NO ACTION",Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesMetricsEventDetails = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesMetricsEventDetails.add(new android.arch.persistence.room.c.b.d("index_metricsEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final android.arch.persistence.room.c.b _infoMetricsEventDetails = new android.arch.persistence.room.c.b("metricsEventDetails", _columnsMetricsEventDetails, _foreignKeysMetricsEventDetails, _indicesMetricsEventDetails);
        final android.arch.persistence.room.c.b _existingMetricsEventDetails = android.arch.persistence.room.c.b.a(_db, "metricsEventDetails");
        if (! _infoMetricsEventDetails.equals(_existingMetricsEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle metricsEventDetails(com.garvira.android.app.eNetMessenger.database.entity.workflow.MetricsEventDetail).\n"
                  + " Expected:\n" + _infoMetricsEventDetails + "\n"
                  + " Found:\n" + _existingMetricsEventDetails);
        }
        // Same shape as chatEventDestinations, with notificationEventDetailId as the child key and
        // deviceId carrying no foreign key.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsNotificationEventDestinations = new HashMap<String, android.arch.persistence.room.c.b.a>(3);
        _columnsNotificationEventDestinations.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsNotificationEventDestinations.put("notificationEventDetailId", new android.arch.persistence.room.c.b.a("notificationEventDetailId", "INTEGER", false, 0));
        _columnsNotificationEventDestinations.put("deviceId", new android.arch.persistence.room.c.b.a("deviceId", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysNotificationEventDestinations = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysNotificationEventDestinations.add(new android.arch.persistence.room.c.b.b_2("notificationEventDetails", "CASCADE", "NO ACTION",Arrays.asList("notificationEventDetailId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesNotificationEventDestinations = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesNotificationEventDestinations.add(new android.arch.persistence.room.c.b.d("index_notificationEventDestinations_notificationEventDetailId", false, Arrays.asList("notificationEventDetailId")));
        final android.arch.persistence.room.c.b _infoNotificationEventDestinations = new android.arch.persistence.room.c.b("notificationEventDestinations", _columnsNotificationEventDestinations, _foreignKeysNotificationEventDestinations, _indicesNotificationEventDestinations);
        final android.arch.persistence.room.c.b _existingNotificationEventDestinations = android.arch.persistence.room.c.b.a(_db, "notificationEventDestinations");
        if (! _infoNotificationEventDestinations.equals(_existingNotificationEventDestinations)) {
          throw new IllegalStateException("Migration didn't properly handle notificationEventDestinations(com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDestination).\n"
                  + " Expected:\n" + _infoNotificationEventDestinations + "\n"
                  + " Found:\n" + _existingNotificationEventDestinations);
        }
        // Last block. Reaching its end without an exception means all 33 tables compared equal.
        final HashMap<String, android.arch.persistence.room.c.b.a> _columnsNotificationEventDetails = new HashMap<String, android.arch.persistence.room.c.b.a>(3);
        _columnsNotificationEventDetails.put("id", new android.arch.persistence.room.c.b.a("id", "INTEGER", true, 1));
        _columnsNotificationEventDetails.put("caseEventId", new android.arch.persistence.room.c.b.a("caseEventId", "INTEGER", false, 0));
        _columnsNotificationEventDetails.put("text", new android.arch.persistence.room.c.b.a("text", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.c.b.b_2> _foreignKeysNotificationEventDetails = new HashSet<android.arch.persistence.room.c.b.b_2>(1);
        _foreignKeysNotificationEventDetails.add(new android.arch.persistence.room.c.b.b_2("caseEvents", "CASCADE", "NO ACTION",Arrays.asList("caseEventId"), Arrays.asList("id")));
        final HashSet<android.arch.persistence.room.c.b.d> _indicesNotificationEventDetails = new HashSet<android.arch.persistence.room.c.b.d>(1);
        _indicesNotificationEventDetails.add(new android.arch.persistence.room.c.b.d("index_notificationEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
        final android.arch.persistence.room.c.b _infoNotificationEventDetails = new android.arch.persistence.room.c.b("notificationEventDetails", _columnsNotificationEventDetails, _foreignKeysNotificationEventDetails, _indicesNotificationEventDetails);
        final android.arch.persistence.room.c.b _existingNotificationEventDetails = android.arch.persistence.room.c.b.a(_db, "notificationEventDetails");
        if (! _infoNotificationEventDetails.equals(_existingNotificationEventDetails)) {
          throw new IllegalStateException("Migration didn't properly handle notificationEventDetails(com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDetail).\n"
                  + " Expected:\n" + _infoNotificationEventDetails + "\n"
                  + " Found:\n" + _existingNotificationEventDetails);
        }
      }
    }, "c3235ae9a6891ac4cfbc80965265c265", "32e806996ddc61d27e6e11232f7d5b36");
    // Combines configuration.context, configuration.name and _openCallback in one chained call.
    // This is the only point where the callback holding the schema methods is handed on.
    final android.arch.persistence.a.c.b _sqliteConfig = android.arch.persistence.a.c.b.c(configuration.context).e(configuration.name).a(_openCallback).ag();
    // The helper returned by createOpenHelper is whatever configuration.dw produces for that
    // combined value. It is not wrapped or changed afterwards.
    final android.arch.persistence.a.c _helper = configuration.dw.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Passes this database and the 33 entity table names, in creation order, to the object it
   * returns. room_master_table is not in the list.
   */
  @Override
  protected android.arch.persistence.room.d createInvalidationTracker() {
    return new android.arch.persistence.room.d(this, "attachments","configs","actionButtons","quickMessages","quickMessageDestinations","quickMessageScreens","eBridgeMessages","formTemplates","quickTexts","roles","users","destinations","attachmentEventDetails","attachmentTypes","buttonEventDetails","cases","caseEvents","caseEventSubTypes","caseEventTypes","caseStatusTypes","caseTemplateContents","caseTemplates","chatEventDestinations","chatEventDetails","customEventDetails","customEventFields","customEventFieldValues","deletedCase","fieldValueEventDetails","fieldValueEventFieldValues","metricsEventDetails","notificationEventDestinations","notificationEventDetails");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final android.arch.persistence.a.b _db = super.getOpenHelper().getWritableDatabase();
    // True on API 21 (LOLLIPOP) and later. The same flag chooses both the setup branch and the
    // cleanup branch, so they always pair up.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // Newer devices: with checks deferred to commit, the deletes can run in the order listed
      // even where a child table, such as actionButtons after configs, is emptied after its
      // parent.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // DELETE without WHERE leaves sqlite_sequence untouched, so AUTOINCREMENT keys keep
      // climbing. If attachments had reached id 10, the first insert after clearing gets 11. Where
      // foreign keys are active, each parent delete also cascades, so some later statements find
      // their table already empty.
      _db.execSQL("DELETE FROM `attachments`");
      _db.execSQL("DELETE FROM `configs`");
      _db.execSQL("DELETE FROM `actionButtons`");
      _db.execSQL("DELETE FROM `quickMessages`");
      _db.execSQL("DELETE FROM `quickMessageDestinations`");
      _db.execSQL("DELETE FROM `quickMessageScreens`");
      _db.execSQL("DELETE FROM `eBridgeMessages`");
      _db.execSQL("DELETE FROM `formTemplates`");
      _db.execSQL("DELETE FROM `quickTexts`");
      _db.execSQL("DELETE FROM `roles`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `destinations`");
      _db.execSQL("DELETE FROM `attachmentEventDetails`");
      _db.execSQL("DELETE FROM `attachmentTypes`");
      _db.execSQL("DELETE FROM `buttonEventDetails`");
      _db.execSQL("DELETE FROM `cases`");
      _db.execSQL("DELETE FROM `caseEvents`");
      _db.execSQL("DELETE FROM `caseEventSubTypes`");
      _db.execSQL("DELETE FROM `caseEventTypes`");
      _db.execSQL("DELETE FROM `caseStatusTypes`");
      _db.execSQL("DELETE FROM `caseTemplateContents`");
      _db.execSQL("DELETE FROM `caseTemplates`");
      _db.execSQL("DELETE FROM `chatEventDestinations`");
      _db.execSQL("DELETE FROM `chatEventDetails`");
      _db.execSQL("DELETE FROM `customEventDetails`");
      _db.execSQL("DELETE FROM `customEventFields`");
      _db.execSQL("DELETE FROM `customEventFieldValues`");
      // deletedCase has no foreign key, so no cascade reaches it and only this statement empties
      // it.
      _db.execSQL("DELETE FROM `deletedCase`");
      _db.execSQL("DELETE FROM `fieldValueEventDetails`");
      _db.execSQL("DELETE FROM `fieldValueEventFieldValues`");
      _db.execSQL("DELETE FROM `metricsEventDetails`");
      _db.execSQL("DELETE FROM `notificationEventDestinations`");
      _db.execSQL("DELETE FROM `notificationEventDetails`");
      // Reached only if every DELETE succeeded. An exception skips it, and the finally block still
      // runs endTransaction and the cleanup.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // wal_checkpoint(FULL) copies write-ahead-log content back into the main database file. It
      // runs after the transaction ends and before VACUUM, and the object returned by _db.c is
      // closed at once.
      _db.c("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If one is still open here, for example a
      // caller's own, the rebuild is skipped and the freed pages stay in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. Once the DAO exists, callers take the first branch without
   * locking. On the slow path the null check is repeated inside synchronized(this), so two threads
   * arriving together build only one AttachmentDao_Impl. That instance is then reused for the life
   * of this database object.
   */
  @Override
  public AttachmentDao attachments() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDao_Impl(Database_Impl.this);
        }
        return _attachmentDao;
      }
    }
  }

  /**
   * Locks the same monitor, this, as every other DAO getter. First-time creation of different DAOs
   * is therefore serialized, while later calls never lock.
   */
  @Override
  public ConfigDao configs() {
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(Database_Impl.this);
        }
        return _configDao;
      }
    }
  }

  /**
   * If the constructor throws, the field stays null, the lock is released, and the next call tries
   * to create the DAO again.
   */
  @Override
  public ActionButtonDao actionButtons() {
    if (_actionButtonDao != null) {
      return _actionButtonDao;
    } else {
      synchronized(this) {
        if(_actionButtonDao == null) {
          _actionButtonDao = new ActionButtonDao_Impl(Database_Impl.this);
        }
        return _actionButtonDao;
      }
    }
  }

  /**
   * Database_Impl.this is simply this here, because the getter belongs to the outer class. Every
   * DAO is constructed with that same database reference.
   */
  @Override
  public QuickMessageDao quickMessages() {
    if (_quickMessageDao != null) {
      return _quickMessageDao;
    } else {
      synchronized(this) {
        if(_quickMessageDao == null) {
          _quickMessageDao = new QuickMessageDao_Impl(Database_Impl.this);
        }
        return _quickMessageDao;
      }
    }
  }

  /**
   * The return inside the synchronized block reads the field again under the lock, so a thread
   * that lost the race gets the instance the winning thread stored.
   */
  @Override
  public QuickMessageDestinationDao quickMessageDestinations() {
    if (_quickMessageDestinationDao != null) {
      return _quickMessageDestinationDao;
    } else {
      synchronized(this) {
        if(_quickMessageDestinationDao == null) {
          _quickMessageDestinationDao = new QuickMessageDestinationDao_Impl(Database_Impl.this);
        }
        return _quickMessageDestinationDao;
      }
    }
  }

  @Override
  public QuickMessageScreenDao quickMessageScreens() {
    if (_quickMessageScreenDao != null) {
      return _quickMessageScreenDao;
    } else {
      synchronized(this) {
        if(_quickMessageScreenDao == null) {
          _quickMessageScreenDao = new QuickMessageScreenDao_Impl(Database_Impl.this);
        }
        return _quickMessageScreenDao;
      }
    }
  }

  @Override
  public EbridgeMessageDao ebridgeMessages() {
    if (_ebridgeMessageDao != null) {
      return _ebridgeMessageDao;
    } else {
      synchronized(this) {
        if(_ebridgeMessageDao == null) {
          _ebridgeMessageDao = new EbridgeMessageDao_Impl(Database_Impl.this);
        }
        return _ebridgeMessageDao;
      }
    }
  }

  @Override
  public FormTemplateDao formTemplates() {
    if (_formTemplateDao != null) {
      return _formTemplateDao;
    } else {
      synchronized(this) {
        if(_formTemplateDao == null) {
          _formTemplateDao = new FormTemplateDao_Impl(Database_Impl.this);
        }
        return _formTemplateDao;
      }
    }
  }

  @Override
  public QuickTextDao quickTexts() {
    if (_quickTextDao != null) {
      return _quickTextDao;
    } else {
      synchronized(this) {
        if(_quickTextDao == null) {
          _quickTextDao = new QuickTextDao_Impl(Database_Impl.this);
        }
        return _quickTextDao;
      }
    }
  }

  @Override
  public RoleDao roles() {
    if (_roleDao != null) {
      return _roleDao;
    } else {
      synchronized(this) {
        if(_roleDao == null) {
          _roleDao = new RoleDao_Impl(Database_Impl.this);
        }
        return _roleDao;
      }
    }
  }

  @Override
  public UserDao users() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(Database_Impl.this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public DestinationDao destinations() {
    if (_destinationDao != null) {
      return _destinationDao;
    } else {
      synchronized(this) {
        if(_destinationDao == null) {
          _destinationDao = new DestinationDao_Impl(Database_Impl.this);
        }
        return _destinationDao;
      }
    }
  }

  /**
   * The workflow DAOs from here on follow the same pattern. Each has its own volatile field, so
   * building one never creates any other.
   */
  @Override
  public AttachmentEventDetailDao attachmentEventDetails() {
    if (_attachmentEventDetailDao != null) {
      return _attachmentEventDetailDao;
    } else {
      synchronized(this) {
        if(_attachmentEventDetailDao == null) {
          _attachmentEventDetailDao = new AttachmentEventDetailDao_Impl(Database_Impl.this);
        }
        return _attachmentEventDetailDao;
      }
    }
  }

  @Override
  public AttachmentTypeDao attachmentTypes() {
    if (_attachmentTypeDao != null) {
      return _attachmentTypeDao;
    } else {
      synchronized(this) {
        if(_attachmentTypeDao == null) {
          _attachmentTypeDao = new AttachmentTypeDao_Impl(Database_Impl.this);
        }
        return _attachmentTypeDao;
      }
    }
  }

  @Override
  public ButtonEventDetailDao buttonEventDetails() {
    if (_buttonEventDetailDao != null) {
      return _buttonEventDetailDao;
    } else {
      synchronized(this) {
        if(_buttonEventDetailDao == null) {
          _buttonEventDetailDao = new ButtonEventDetailDao_Impl(Database_Impl.this);
        }
        return _buttonEventDetailDao;
      }
    }
  }

  @Override
  public CaseDao cases() {
    if (_caseDao != null) {
      return _caseDao;
    } else {
      synchronized(this) {
        if(_caseDao == null) {
          _caseDao = new CaseDao_Impl(Database_Impl.this);
        }
        return _caseDao;
      }
    }
  }

  @Override
  public CaseEventDao caseEvents() {
    if (_caseEventDao != null) {
      return _caseEventDao;
    } else {
      synchronized(this) {
        if(_caseEventDao == null) {
          _caseEventDao = new CaseEventDao_Impl(Database_Impl.this);
        }
        return _caseEventDao;
      }
    }
  }

  @Override
  public CaseEventSubTypeDao caseEventSubTypes() {
    if (_caseEventSubTypeDao != null) {
      return _caseEventSubTypeDao;
    } else {
      synchronized(this) {
        if(_caseEventSubTypeDao == null) {
          _caseEventSubTypeDao = new CaseEventSubTypeDao_Impl(Database_Impl.this);
        }
        return _caseEventSubTypeDao;
      }
    }
  }

  @Override
  public CaseEventTypeDao caseEventTypes() {
    if (_caseEventTypeDao != null) {
      return _caseEventTypeDao;
    } else {
      synchronized(this) {
        if(_caseEventTypeDao == null) {
          _caseEventTypeDao = new CaseEventTypeDao_Impl(Database_Impl.this);
        }
        return _caseEventTypeDao;
      }
    }
  }

  @Override
  public CaseStatusTypeDao caseStatusTypes() {
    if (_caseStatusTypeDao != null) {
      return _caseStatusTypeDao;
    } else {
      synchronized(this) {
        if(_caseStatusTypeDao == null) {
          _caseStatusTypeDao = new CaseStatusTypeDao_Impl(Database_Impl.this);
        }
        return _caseStatusTypeDao;
      }
    }
  }

  @Override
  public CaseTemplateContentDao caseTemplateContents() {
    if (_caseTemplateContentDao != null) {
      return _caseTemplateContentDao;
    } else {
      synchronized(this) {
        if(_caseTemplateContentDao == null) {
          _caseTemplateContentDao = new CaseTemplateContentDao_Impl(Database_Impl.this);
        }
        return _caseTemplateContentDao;
      }
    }
  }

  @Override
  public CaseTemplateDao caseTemplates() {
    if (_caseTemplateDao != null) {
      return _caseTemplateDao;
    } else {
      synchronized(this) {
        if(_caseTemplateDao == null) {
          _caseTemplateDao = new CaseTemplateDao_Impl(Database_Impl.this);
        }
        return _caseTemplateDao;
      }
    }
  }

  @Override
  public ChatEventDestinationDao chatEventDestinations() {
    if (_chatEventDestinationDao != null) {
      return _chatEventDestinationDao;
    } else {
      synchronized(this) {
        if(_chatEventDestinationDao == null) {
          _chatEventDestinationDao = new ChatEventDestinationDao_Impl(Database_Impl.this);
        }
        return _chatEventDestinationDao;
      }
    }
  }

  @Override
  public ChatEventDetailDao chatEventDetails() {
    if (_chatEventDetailDao != null) {
      return _chatEventDetailDao;
    } else {
      synchronized(this) {
        if(_chatEventDetailDao == null) {
          _chatEventDetailDao = new ChatEventDetailDao_Impl(Database_Impl.this);
        }
        return _chatEventDetailDao;
      }
    }
  }

  @Override
  public CustomEventDetailDao customEventDetails() {
    if (_customEventDetailDao != null) {
      return _customEventDetailDao;
    } else {
      synchronized(this) {
        if(_customEventDetailDao == null) {
          _customEventDetailDao = new CustomEventDetailDao_Impl(Database_Impl.this);
        }
        return _customEventDetailDao;
      }
    }
  }

  @Override
  public CustomEventFieldDao customEventFields() {
    if (_customEventFieldDao != null) {
      return _customEventFieldDao;
    } else {
      synchronized(this) {
        if(_customEventFieldDao == null) {
          _customEventFieldDao = new CustomEventFieldDao_Impl(Database_Impl.this);
        }
        return _customEventFieldDao;
      }
    }
  }

  @Override
  public CustomEventFieldValueDao customEventFieldValues() {
    if (_customEventFieldValueDao != null) {
      return _customEventFieldValueDao;
    } else {
      synchronized(this) {
        if(_customEventFieldValueDao == null) {
          _customEventFieldValueDao = new CustomEventFieldValueDao_Impl(Database_Impl.this);
        }
        return _customEventFieldValueDao;
      }
    }
  }

  /**
   * The getter name is plural while its field is singular. As an override, its name is fixed by
   * the declaration in Database.
   */
  @Override
  public DeletedCaseDao deletedCases() {
    if (_deletedCaseDao != null) {
      return _deletedCaseDao;
    } else {
      synchronized(this) {
        if(_deletedCaseDao == null) {
          _deletedCaseDao = new DeletedCaseDao_Impl(Database_Impl.this);
        }
        return _deletedCaseDao;
      }
    }
  }

  @Override
  public FieldValueEventDetailDao fieldValueEventDetails() {
    if (_fieldValueEventDetailDao != null) {
      return _fieldValueEventDetailDao;
    } else {
      synchronized(this) {
        if(_fieldValueEventDetailDao == null) {
          _fieldValueEventDetailDao = new FieldValueEventDetailDao_Impl(Database_Impl.this);
        }
        return _fieldValueEventDetailDao;
      }
    }
  }

  @Override
  public FieldValueEventFieldValueDao fieldValueEventFieldValues() {
    if (_fieldValueEventFieldValueDao != null) {
      return _fieldValueEventFieldValueDao;
    } else {
      synchronized(this) {
        if(_fieldValueEventFieldValueDao == null) {
          _fieldValueEventFieldValueDao = new FieldValueEventFieldValueDao_Impl(Database_Impl.this);
        }
        return _fieldValueEventFieldValueDao;
      }
    }
  }

  @Override
  public MetricsEventDetailDao metricsEventDetails() {
    if (_metricsEventDetailDao != null) {
      return _metricsEventDetailDao;
    } else {
      synchronized(this) {
        if(_metricsEventDetailDao == null) {
          _metricsEventDetailDao = new MetricsEventDetailDao_Impl(Database_Impl.this);
        }
        return _metricsEventDetailDao;
      }
    }
  }

  @Override
  public NotificationEventDestinationDao notificationEventDestinations() {
    if (_notificationEventDestinationDao != null) {
      return _notificationEventDestinationDao;
    } else {
      synchronized(this) {
        if(_notificationEventDestinationDao == null) {
          _notificationEventDestinationDao = new NotificationEventDestinationDao_Impl(Database_Impl.this);
        }
        return _notificationEventDestinationDao;
      }
    }
  }

  /**
   * Like all 33 getters, this check-lock-check sequence relies on the field being volatile. With a
   * plain field, a thread could see a non-null reference to a DAO whose construction it has not
   * yet observed.
   */
  @Override
  public NotificationEventDetailDao notificationEventDetails() {
    if (_notificationEventDetailDao != null) {
      return _notificationEventDetailDao;
    } else {
      synchronized(this) {
        if(_notificationEventDetailDao == null) {
          _notificationEventDetailDao = new NotificationEventDetailDao_Impl(Database_Impl.this);
        }
        return _notificationEventDetailDao;
      }
    }
  }
}
