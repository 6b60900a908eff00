/*
 * Defines the SQLite schema of 34 tables for messages, configuration, users, destinations and case
 * workflows, and hands out one lazily built DAO object per table family. createOpenHelper wraps an
 * anonymous callback in an h. That callback's createAllTables issues every CREATE statement, its
 * onOpen turns on foreign-key enforcement so the declared cascades take effect, and its
 * validateMigration compares each table's expected columns, foreign keys and indices with what b.a
 * reports for the live database, throwing on the first mismatch. createInvalidationTracker and
 * clearAllTables name the same 34 tables. The DAO getters share this instance's monitor and
 * volatile fields so each DAO is built at most once.
 */
package com.garvira.android.app.ebridge.database;

import android.content.Context;
import android.os.Build;

import androidx.room.c.b;
import androidx.room.c.b.a_2;
import androidx.room.c.b.d;
import androidx.room.f;
import androidx.room.h;

import com.garvira.android.app.ebridge.database.dao.ActionButtonDao;
import com.garvira.android.app.ebridge.database.dao.ActionButtonDao_Impl;
import com.garvira.android.app.ebridge.database.dao.AttachmentDao;
import com.garvira.android.app.ebridge.database.dao.AttachmentDao_Impl;
import com.garvira.android.app.ebridge.database.dao.ConfigDao;
import com.garvira.android.app.ebridge.database.dao.ConfigDao_Impl;
import com.garvira.android.app.ebridge.database.dao.DestinationDao;
import com.garvira.android.app.ebridge.database.dao.DestinationDao_Impl;
import com.garvira.android.app.ebridge.database.dao.EbridgeMessageDao;
import com.garvira.android.app.ebridge.database.dao.EbridgeMessageDao_Impl;
import com.garvira.android.app.ebridge.database.dao.FormTemplateDao;
import com.garvira.android.app.ebridge.database.dao.FormTemplateDao_Impl;
import com.garvira.android.app.ebridge.database.dao.QuickMessageDao;
import com.garvira.android.app.ebridge.database.dao.QuickMessageDao_Impl;
import com.garvira.android.app.ebridge.database.dao.QuickMessageDestinationDao;
import com.garvira.android.app.ebridge.database.dao.QuickMessageDestinationDao_Impl;
import com.garvira.android.app.ebridge.database.dao.QuickMessageScreenDao;
import com.garvira.android.app.ebridge.database.dao.QuickMessageScreenDao_Impl;
import com.garvira.android.app.ebridge.database.dao.QuickMessageScreenPropertyDao;
import com.garvira.android.app.ebridge.database.dao.QuickMessageScreenPropertyDao_Impl;
import com.garvira.android.app.ebridge.database.dao.QuickTextDao;
import com.garvira.android.app.ebridge.database.dao.QuickTextDao_Impl;
import com.garvira.android.app.ebridge.database.dao.RoleDao;
import com.garvira.android.app.ebridge.database.dao.RoleDao_Impl;
import com.garvira.android.app.ebridge.database.dao.UserDao;
import com.garvira.android.app.ebridge.database.dao.UserDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.AttachmentEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.AttachmentEventDetailDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.AttachmentTypeDao;
import com.garvira.android.app.ebridge.database.dao.workflow.AttachmentTypeDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.ButtonEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.ButtonEventDetailDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseEventDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseEventDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseEventSubTypeDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseEventSubTypeDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseEventTypeDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseEventTypeDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseStatusTypeDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseStatusTypeDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseTemplateContentDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseTemplateContentDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseTemplateDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseTemplateDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.ChatEventDestinationDao;
import com.garvira.android.app.ebridge.database.dao.workflow.ChatEventDestinationDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.ChatEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.ChatEventDetailDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.CustomEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CustomEventDetailDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.CustomEventFieldDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CustomEventFieldDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.CustomEventFieldValueDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CustomEventFieldValueDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.DeletedCaseDao;
import com.garvira.android.app.ebridge.database.dao.workflow.DeletedCaseDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.FieldValueEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.FieldValueEventDetailDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.FieldValueEventFieldValueDao;
import com.garvira.android.app.ebridge.database.dao.workflow.FieldValueEventFieldValueDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.MetricsEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.MetricsEventDetailDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.NotificationEventDestinationDao;
import com.garvira.android.app.ebridge.database.dao.workflow.NotificationEventDestinationDao_Impl;
import com.garvira.android.app.ebridge.database.dao.workflow.NotificationEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.NotificationEventDetailDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Every table appears in createAllTables, dropAllTables, validateMigration, the androidx.room.d
 * table list and clearAllTables. A table added to one of these places but not the others ends up
 * uncreated, unchecked, unlisted or uncleared, depending on which place was skipped.
 */
public final class Database_Impl extends Database {
   /**
    * Each field caches the single DAO instance its getter builds. volatile lets the getter's
    * unsynchronized null check see a fully constructed object once another thread has stored it. A
    * field stays null until its getter is first called, and nothing in this class sets it back to
    * null.
    */
   private volatile AttachmentDao _attachmentDao;
   private volatile ConfigDao _configDao;
   private volatile ActionButtonDao _actionButtonDao;
   private volatile QuickMessageDao _quickMessageDao;
   private volatile QuickMessageDestinationDao _quickMessageDestinationDao;
   private volatile QuickMessageScreenDao _quickMessageScreenDao;
   private volatile QuickMessageScreenPropertyDao _quickMessageScreenPropertyDao;
   private volatile EbridgeMessageDao _ebridgeMessageDao;
   private volatile FormTemplateDao _formTemplateDao;
   private volatile QuickTextDao _quickTextDao;
   private volatile RoleDao _roleDao;
   private volatile UserDao _userDao;
   private volatile DestinationDao _destinationDao;
   /**
    * The fields from here on back the workflow DAOs, whose tables hang off cases and caseEvents in
    * the schema below. They follow the same one-instance-per-database rule as the fields above.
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
    * Builds the callback that owns schema creation, opening and validation. It then turns config's
    * context and name, plus that callback, into an androidx.i.a.c.b and returns whatever
    * config.ajX.a produces from it. None of the callback's methods are invoked within this method
    * itself.
    */
   @Override
   public final androidx.i.a.c createOpenHelper(androidx.room.a_2 config) {
      // The integer and the two strings that close this constructor call are passed to h
      // unchanged. The first of the two trailing strings is the same value createAllTables writes
      // into room_master_table, so keep the two identical when editing either.
      h _openCallback = new h(config, new h.a_2(23) {
         @Override
         public void createAllTables(androidx.i.a.b _db) {
            // Each attachments row needs a messageId that points at an eBridgeMessages id. With
            // enforcement on, deleting message 7 deletes every attachment whose messageId is 7.
            // Changing message 7's id is refused as long as such attachments exist, because the
            // update action is NO ACTION.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` INTEGER NOT NULL, `transactionId` TEXT, `rowNumber` TEXT, `path` TEXT, `extension` TEXT, `type` INTEGER, FOREIGN KEY(`messageId`) REFERENCES `eBridgeMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Indexes the child side of the foreign key, so cascade deletes and lookups by
            // messageId need no full table scan. Every foreign-key column in this schema gets an
            // index of this kind, and none of these indices is UNIQUE.
            _db.execSQL("CREATE  INDEX `index_attachments_messageId` ON `attachments` (`messageId`)");
            // A configs row belongs to a users row. Deleting user 3 removes that user's configs,
            // each config's actionButtons, those buttons' quickMessages and caseTemplates, and
            // every quickMessageDestinations, quickMessageScreens and quickMessageScreenProperties
            // row beneath them, all in one statement. NAME and VERSION are the only column names
            // written in capitals.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `configs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `configId` TEXT, `NAME` TEXT, `VERSION` TEXT, FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_configs_userId` ON `configs` (`userId`)");
            // Two tables hang off actionButtons: quickMessages and caseTemplates. Both use ON
            // DELETE CASCADE, so deleting a button removes both kinds of children together.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `actionButtons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configId` INTEGER NOT NULL, `imageId` TEXT, `text` TEXT, `backgroundColor` TEXT, FOREIGN KEY(`configId`) REFERENCES `configs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_actionButtons_configId` ON `actionButtons` (`configId`)");
            // Here priority, requestAcknowledge and enableTracking are TEXT columns, while
            // eBridgeMessages has INTEGER columns with the same names. Values copied between the
            // two tables are therefore stored under different type affinities.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `quickMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionButtonId` INTEGER NOT NULL, `subject` TEXT, `body` TEXT, `priority` TEXT, `requestAcknowledge` TEXT, `enableTracking` TEXT, FOREIGN KEY(`actionButtonId`) REFERENCES `actionButtons`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_quickMessages_actionButtonId` ON `quickMessages` (`actionButtonId`)");
            // destinationId is free TEXT with no foreign key to destinations, so the database does
            // not keep it in step with that table. Only quickMessageId is enforced, and deleting
            // the quickMessage removes these rows.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `quickMessageDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageId` INTEGER NOT NULL, `destinationType` TEXT, `destinationId` TEXT, FOREIGN KEY(`quickMessageId`) REFERENCES `quickMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_quickMessageDestinations_quickMessageId` ON `quickMessageDestinations` (`quickMessageId`)");
            // A quickMessage can own several screens, each with its own screenType. Deleting the
            // quickMessage removes its screens and, one level further down, their properties.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `quickMessageScreens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageId` INTEGER NOT NULL, `screenType` TEXT, FOREIGN KEY(`quickMessageId`) REFERENCES `quickMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_quickMessageScreens_quickMessageId` ON `quickMessageScreens` (`quickMessageId`)");
            // Holds name/value pairs per screen. No UNIQUE constraint or index covers name, so the
            // same name can be stored twice for one screen as separate rows.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `quickMessageScreenProperties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageScreenId` INTEGER NOT NULL, `name` TEXT, `value` TEXT, FOREIGN KEY(`quickMessageScreenId`) REFERENCES `quickMessageScreens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_quickMessageScreenProperties_quickMessageScreenId` ON `quickMessageScreenProperties` (`quickMessageScreenId`)");
            // Has no foreign keys of its own and is the parent of attachments. Of its 25 columns
            // only id, enableTracking and isTrackingActive are NOT NULL. Neither flag has a
            // DEFAULT, so every insert must give both a value or the row is rejected. Times are
            // kept as TEXT, with a separate INTEGER status column for each.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `eBridgeMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` TEXT, `subject` TEXT, `body` TEXT, `senderDeviceName` TEXT, `senderDeviceId` TEXT, `receiverDeviceName` TEXT, `receiverDeviceId` TEXT, `totalRows` INTEGER, `sentTime` TEXT, `deliveredTime` TEXT, `openedTime` TEXT, `acknowledgeTime` TEXT, `direction` INTEGER, `sentTimeStatus` INTEGER, `deliveredTimeStatus` INTEGER, `openedTimeStatus` INTEGER, `acknowledgeTimeStatus` INTEGER, `priority` INTEGER, `messageAcknowledged` INTEGER, `requestAcknowledge` INTEGER, `syncStatus` INTEGER, `status` TEXT, `enableTracking` INTEGER NOT NULL, `isTrackingActive` INTEGER NOT NULL)");
            // Stands alone, with no foreign keys and no indices. path is the only required column
            // besides id, and nothing here stops two rows from sharing a path, guid or hash.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `formTemplates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `fileName` TEXT, `name` TEXT, `guid` TEXT, `revision` TEXT, `fromServer` INTEGER, `hash` TEXT)");
            // Stands alone. isSelected is a nullable INTEGER, so a row can also hold NULL there,
            // and the schema puts no limit on how many rows are marked selected.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `quickTexts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` TEXT, `body` TEXT, `mode` TEXT, `isSelected` INTEGER)");
            // Each role points at a destinations row. Deleting destination 5 deletes all roles
            // with destinationId 5. Changing destination 5's id is refused while such roles exist.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `roles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `destinationId` INTEGER NOT NULL, `serverId` TEXT, `name` TEXT, FOREIGN KEY(`destinationId`) REFERENCES `destinations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_roles_destinationId` ON `roles` (`destinationId`)");
            // users is the parent of configs, cases and deletedCase, all with ON DELETE CASCADE.
            // Deleting a user therefore reaches those three tables and everything beneath them.
            // deviceId is the only required column besides id.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL, `enabled` INTEGER, `displayName` TEXT, `userName` TEXT, `password` TEXT, `rememberPassword` INTEGER, `isLoggedIn` INTEGER)");
            // Has 21 columns, all nullable apart from id, and its only child table is roles.
            // latitude, longitude and arrivedRadiusInFeet are TEXT, so SQL ordering on them is
            // text order: '10' sorts before '9'.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `destinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userDeviceId` TEXT, `deviceId` TEXT, `deviceName` TEXT, `deviceType` TEXT, `secondDeviceName` TEXT, `facilityId` TEXT, `facilityName` TEXT, `facilityCollapsed` INTEGER, `videoFacilityCollapsed` INTEGER, `isDestinationChecked` INTEGER, `sipAddress` TEXT, `isVideoContactFavorite` INTEGER, `isDestinationFavorite` INTEGER, `latitude` TEXT, `longitude` TEXT, `organizationId` INTEGER, `organizationName` TEXT, `arrivedRadiusInFeet` TEXT, `isSipEnabled` INTEGER, `loginType` INTEGER)");
            // Has two parents. The link to caseEvents cascades on both update and delete, while
            // the link to attachmentTypes cascades on delete only. caseEventId and typeId are
            // nullable, and SQLite skips the foreign-key check for a NULL child value. A row with
            // NULL caseEventId therefore has no parent, and no case-event delete ever removes it.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `attachmentEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `fileId` INTEGER, `fileName` TEXT, `folderPath` TEXT, `localFilePath` TEXT, `typeId` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`typeId`) REFERENCES `attachmentTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // This table and cases and caseEvents each carry more than one foreign key, and each
            // foreign-key column gets its own single-column index.
            _db.execSQL("CREATE  INDEX `index_attachmentEventDetails_caseEventId` ON `attachmentEventDetails` (`caseEventId`)");
            _db.execSQL("CREATE  INDEX `index_attachmentEventDetails_typeId` ON `attachmentEventDetails` (`typeId`)");
            // Lookup table of required names. Deleting a type removes every attachmentEventDetails
            // row that uses it, rather than clearing the reference.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `attachmentTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
            // Like the other event-detail tables, its caseEventId follows caseEvents on both
            // update and delete. If case event 12 is renumbered to 40, its button rows are
            // rewritten to 40. If case event 12 is deleted, its button rows go with it.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `buttonEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `buttonName` TEXT, `buttonText` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_buttonEventDetails_caseEventId` ON `buttonEventDetails` (`caseEventId`)");
            // Has three parents, all cascading on delete with NO ACTION on update:
            // caseTemplateContents through templateId (required), caseStatusTypes through statusId
            // (nullable) and users through userId (required). Deleting one caseTemplateContents or
            // caseStatusTypes row therefore deletes every case that refers to it, along with those
            // cases' events and detail rows. eventCount and caseStatus are NOT NULL with no
            // default.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `cases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `clientId` TEXT, `schemaVersion` INTEGER, `templateId` INTEGER NOT NULL, `caseType` TEXT, `sequenceNumber` INTEGER, `organizationId` INTEGER, `statusId` INTEGER, `eventCount` INTEGER NOT NULL, `createdBy` TEXT, `createdByDeviceId` INTEGER, `createdByChild` TEXT, `createdByChildDeviceId` INTEGER, `createdTime` TEXT, `caseStatus` INTEGER NOT NULL, FOREIGN KEY(`templateId`) REFERENCES `caseTemplateContents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`statusId`) REFERENCES `caseStatusTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_cases_userId` ON `cases` (`userId`)");
            _db.execSQL("CREATE  INDEX `index_cases_templateId` ON `cases` (`templateId`)");
            _db.execSQL("CREATE  INDEX `index_cases_statusId` ON `cases` (`statusId`)");
            // caseId follows cases on update and delete. Changing a case's id from 8 to 20
            // rewrites caseId to 20 in its events, and the detail rows stay attached because the
            // event ids themselves do not change. Deleting a case removes its events, and through
            // them the attachment, button, chat, custom, field-value, metrics and notification
            // detail rows, plus the rows beneath those.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `caseEvents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientId` TEXT, `caseId` INTEGER NOT NULL, `typeId` INTEGER, `subTypeId` INTEGER, `isDefault` INTEGER, `createdBy` TEXT, `createdByDeviceId` INTEGER, `createdByChild` TEXT, `createdByChildDeviceId` INTEGER, `createdTime` TEXT, `addedTime` TEXT, `eventStatus` INTEGER NOT NULL, FOREIGN KEY(`caseId`) REFERENCES `cases`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`typeId`) REFERENCES `caseEventTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subTypeId`) REFERENCES `caseEventSubTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_caseEvents_caseId` ON `caseEvents` (`caseId`)");
            _db.execSQL("CREATE  INDEX `index_caseEvents_typeId` ON `caseEvents` (`typeId`)");
            _db.execSQL("CREATE  INDEX `index_caseEvents_subTypeId` ON `caseEvents` (`subTypeId`)");
            // caseEventSubTypes, caseEventTypes and caseStatusTypes share the same two-column
            // shape. Deleting any of their rows cascades into caseEvents or cases, so removing one
            // status type deletes every case that holds that statusId.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `caseEventSubTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `caseEventTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `caseStatusTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
            // json is declared BLOB. guid and revision are required but not unique, so several
            // rows may share one guid/revision pair. This table is the parent of cases.templateId,
            // not of caseTemplates.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `caseTemplateContents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `revision` TEXT NOT NULL, `json` BLOB)");
            // Hangs off actionButtons, not off cases. Its guid and revision columns have no
            // foreign key to caseTemplateContents, so the schema itself does not link a template
            // to its content.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `caseTemplates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionButtonId` INTEGER NOT NULL, `caseTemplateId` TEXT, `guid` TEXT, `revision` TEXT, `name` TEXT, `type` TEXT, FOREIGN KEY(`actionButtonId`) REFERENCES `actionButtons`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_caseTemplates_actionButtonId` ON `caseTemplates` (`actionButtonId`)");
            // Its link to chatEventDetails cascades on delete only, and deviceId is a plain
            // INTEGER with no foreign key. Deleting a chat detail row removes its destination
            // rows.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `chatEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`chatEventDetailId`) REFERENCES `chatEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_chatEventDestinations_chatEventDetailId` ON `chatEventDestinations` (`chatEventDetailId`)");
            // isViewed and isPrivate are nullable INTEGER columns. Deleting the parent case event
            // removes this row and, one level down, its chatEventDestinations.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `chatEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `text` TEXT, `isViewed` INTEGER, `isPrivate` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_chatEventDetails_caseEventId` ON `chatEventDetails` (`caseEventId`)");
            // Starts a three-level chain: customEventDetails, then customEventFields, then
            // customEventFieldValues. Deleting one case event removes its custom detail rows, each
            // of their fields, and each field's values in a single statement.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `customEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `typeName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_customEventDetails_caseEventId` ON `customEventDetails` (`caseEventId`)");
            // A custom detail can own several fields. Each field is deleted with its detail, but
            // renumbering a detail's id is refused while fields still point at it.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `customEventFields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customEventDetailId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`customEventDetailId`) REFERENCES `customEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_customEventFields_customEventDetailId` ON `customEventFields` (`customEventDetailId`)");
            // The child column is named fieldId, yet it references customEventFields.id. A field
            // can hold several value rows, and all of them go when the field is deleted.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `customEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldId`) REFERENCES `customEventFields`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_customEventFieldValues_fieldId` ON `customEventFieldValues` (`fieldId`)");
            // caseId here has no foreign key to cases, so a row keeps its case id after the case
            // itself is gone. Only userId is enforced, and deleting the user removes these rows.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `deletedCase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_deletedCase_userId` ON `deletedCase` (`userId`)");
            // Holds one row per field name for a case event. It follows caseEvents on update and
            // delete like the other detail tables.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `fieldValueEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_fieldValueEventDetails_caseEventId` ON `fieldValueEventDetails` (`caseEventId`)");
            // One fieldValueEventDetails row can own many value rows, so a single field can carry
            // several values. These rows go when their detail row, or that detail's case event, is
            // deleted.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `fieldValueEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldValueEventDetailId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldValueEventDetailId`) REFERENCES `fieldValueEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_fieldValueEventFieldValues_fieldValueEventDetailId` ON `fieldValueEventFieldValues` (`fieldValueEventDetailId`)");
            // Detail rows for metrics. labelTime is TEXT like the other time columns in this
            // schema, and the row cascades with its case event on update and delete.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `metricsEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `labelText` TEXT, `labelTime` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_metricsEventDetails_caseEventId` ON `metricsEventDetails` (`caseEventId`)");
            // Mirrors chatEventDestinations: the link to the parent cascades on delete only, and
            // deviceId has no foreign key.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `notificationEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`notificationEventDetailId`) REFERENCES `notificationEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_notificationEventDestinations_notificationEventDetailId` ON `notificationEventDestinations` (`notificationEventDetailId`)");
            // Its caseEventId follows caseEvents on update and delete, and deleting one of these
            // rows also removes its notificationEventDestinations.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `notificationEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `text` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            _db.execSQL("CREATE  INDEX `index_notificationEventDetails_caseEventId` ON `notificationEventDetails` (`caseEventId`)");
            // room_master_table is created here but is absent from dropAllTables, clearAllTables
            // and the androidx.room.d table list, so it outlives those operations.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Writes the same string as the first trailing argument of the h constructor. id 42 is
            // the key of the table's single row, and OR REPLACE overwrites that row instead of
            // adding a second one if this runs again.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"87400b128200b63df5e2043a125f3ce2\")");
         }

         // Drops each of the 34 tables with IF EXISTS, so missing tables are skipped rather than
         // failing. Indices go with their tables, and room_master_table is left in place. When
         // foreign-key enforcement is on, SQLite empties a table with an implicit DELETE before
         // dropping it, so cascades fire for child rows that still exist at that moment.
         @Override
         public void dropAllTables(androidx.i.a.b _db) {
            _db.execSQL("DROP TABLE IF EXISTS `attachments`");
            _db.execSQL("DROP TABLE IF EXISTS `configs`");
            _db.execSQL("DROP TABLE IF EXISTS `actionButtons`");
            _db.execSQL("DROP TABLE IF EXISTS `quickMessages`");
            _db.execSQL("DROP TABLE IF EXISTS `quickMessageDestinations`");
            _db.execSQL("DROP TABLE IF EXISTS `quickMessageScreens`");
            _db.execSQL("DROP TABLE IF EXISTS `quickMessageScreenProperties`");
            _db.execSQL("DROP TABLE IF EXISTS `eBridgeMessages`");
            _db.execSQL("DROP TABLE IF EXISTS `formTemplates`");
            _db.execSQL("DROP TABLE IF EXISTS `quickTexts`");
            _db.execSQL("DROP TABLE IF EXISTS `roles`");
            _db.execSQL("DROP TABLE IF EXISTS `users`");
            _db.execSQL("DROP TABLE IF EXISTS `destinations`");
            _db.execSQL("DROP TABLE IF EXISTS `attachmentEventDetails`");
            _db.execSQL("DROP TABLE IF EXISTS `attachmentTypes`");
            _db.execSQL("DROP TABLE IF EXISTS `buttonEventDetails`");
            // cases is dropped before caseEvents. With enforcement on, the implicit delete of
            // cases cascades into caseEvents and its detail tables before those tables are dropped
            // themselves.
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

         // Runs the registered callbacks' onCreate in list order, passing the new database handle;
         // table creation itself happens in createAllTables, not here. A null mCallbacks means
         // there are no callbacks, and nothing happens.
         @Override
         public void onCreate(androidx.i.a.b _db) {
            if (mCallbacks != null) {
              // The size is read once before the loop starts, so a callback added to mCallbacks
              // during the loop is not reached in this pass.
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                ((f.b) mCallbacks.get(_i)).onCreate(_db);
              }
            }
         }

         // The order matters: mDatabase is set first, then foreign-key enforcement is switched on
         // for this connection, then internalInitInvalidationTracker runs, and only then the
         // callbacks. As a result, callbacks run with the declared cascades already active.
         @Override
         public void onOpen(androidx.i.a.b _db) {
            mDatabase = _db;
            // SQLite leaves foreign keys off for each connection by default. Without this line,
            // every CASCADE clause above is ignored and rows with dangling references can be
            // inserted.
            _db.execSQL("PRAGMA foreign_keys = ON");
            internalInitInvalidationTracker(_db);
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                ((f.b) mCallbacks.get(_i)).onOpen(_db);
              }
            }
         }

         // Checks the live schema table by table, in the order below. For each table it builds an
         // expected b from column, foreign-key and index descriptions and takes b.a's result for
         // _db and the table name. When equals fails, it throws IllegalStateException naming the
         // table and its entity class, with both descriptions. Only the first mismatch is
         // reported; later tables go unchecked once one throws.
         @Override
         public void validateMigration(androidx.i.a.b _db) {
            // In each a_2 the third argument is true exactly where the CREATE statement says NOT
            // NULL, and the fourth is 1 only for the primary key id, 0 elsewhere. For attachments
            // that gives id (true, 1), messageId (true, 0) and five nullable columns (false, 0).
            // The map's initial size equals the column count, 7 here.
            final HashMap<String, a_2> _columnsAttachments = new HashMap<String, a_2>(7);
            _columnsAttachments.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsAttachments.put("messageId", new a_2("messageId", "INTEGER", true, 0));
            _columnsAttachments.put("transactionId", new a_2("transactionId", "TEXT", false, 0));
            _columnsAttachments.put("rowNumber", new a_2("rowNumber", "TEXT", false, 0));
            _columnsAttachments.put("path", new a_2("path", "TEXT", false, 0));
            _columnsAttachments.put("extension", new a_2("extension", "TEXT", false, 0));
            _columnsAttachments.put("type", new a_2("type", "INTEGER", false, 0));
            // Each b.b_2 names the parent table, then two action strings, then the child and
            // parent columns. Compared with the CREATE statement, they read as the delete action
            // first and the update action second, here CASCADE and NO ACTION.
            final HashSet<b.b_2> _foreignKeysAttachments = new HashSet<b.b_2>(1);
            _foreignKeysAttachments.add(new b.b_2("eBridgeMessages", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("id")));
            // Each d gives the index name, false for a non-unique index (the CREATE INDEX has no
            // UNIQUE), and the indexed columns. The name is the same string used in
            // createAllTables.
            final HashSet<d> _indicesAttachments = new HashSet<d>(1);
            _indicesAttachments.add(new d("index_attachments_messageId", false, Arrays.asList("messageId")));
            final b _infoAttachments = new b("attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments);
            // b.a receives the handle and the table name, and its result is the only thing the
            // expected description is compared against.
            final b _existingAttachments = b.a(_db, "attachments");
            // This equality is the whole test for the table. Any difference ends validation here
            // with the exception below.
            if (! _infoAttachments.equals(_existingAttachments)) {
              // The message names the entity class, Attachment here, next to the table, then
              // prints the expected description followed by the found one.
              throw new IllegalStateException("Migration didn't properly handle attachments(com.garvira.android.app.ebridge.database.entity.Attachment).\n"
                      + " Expected:\n" + _infoAttachments + "\n"
                      + " Found:\n" + _existingAttachments);
            }
            // Five entries; the keys and names repeat the capital spelling NAME and VERSION from
            // the CREATE statement. Only userId is marked required besides the key.
            final HashMap<String, a_2> _columnsConfigs = new HashMap<String, a_2>(5);
            _columnsConfigs.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsConfigs.put("userId", new a_2("userId", "INTEGER", true, 0));
            _columnsConfigs.put("configId", new a_2("configId", "TEXT", false, 0));
            _columnsConfigs.put("NAME", new a_2("NAME", "TEXT", false, 0));
            _columnsConfigs.put("VERSION", new a_2("VERSION", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysConfigs = new HashSet<b.b_2>(1);
            _foreignKeysConfigs.add(new b.b_2("users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
            final HashSet<d> _indicesConfigs = new HashSet<d>(1);
            _indicesConfigs.add(new d("index_configs_userId", false, Arrays.asList("userId")));
            final b _infoConfigs = new b("configs", _columnsConfigs, _foreignKeysConfigs, _indicesConfigs);
            final b _existingConfigs = b.a(_db, "configs");
            if (! _infoConfigs.equals(_existingConfigs)) {
              throw new IllegalStateException("Migration didn't properly handle configs(com.garvira.android.app.ebridge.database.entity.Config).\n"
                      + " Expected:\n" + _infoConfigs + "\n"
                      + " Found:\n" + _existingConfigs);
            }
            // Only configId is required besides id. imageId, text and backgroundColor are
            // described as nullable TEXT.
            final HashMap<String, a_2> _columnsActionButtons = new HashMap<String, a_2>(5);
            _columnsActionButtons.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsActionButtons.put("configId", new a_2("configId", "INTEGER", true, 0));
            _columnsActionButtons.put("imageId", new a_2("imageId", "TEXT", false, 0));
            _columnsActionButtons.put("text", new a_2("text", "TEXT", false, 0));
            _columnsActionButtons.put("backgroundColor", new a_2("backgroundColor", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysActionButtons = new HashSet<b.b_2>(1);
            _foreignKeysActionButtons.add(new b.b_2("configs", "CASCADE", "NO ACTION", Arrays.asList("configId"), Arrays.asList("id")));
            final HashSet<d> _indicesActionButtons = new HashSet<d>(1);
            _indicesActionButtons.add(new d("index_actionButtons_configId", false, Arrays.asList("configId")));
            final b _infoActionButtons = new b("actionButtons", _columnsActionButtons, _foreignKeysActionButtons, _indicesActionButtons);
            final b _existingActionButtons = b.a(_db, "actionButtons");
            if (! _infoActionButtons.equals(_existingActionButtons)) {
              throw new IllegalStateException("Migration didn't properly handle actionButtons(com.garvira.android.app.ebridge.database.entity.ActionButton).\n"
                      + " Expected:\n" + _infoActionButtons + "\n"
                      + " Found:\n" + _existingActionButtons);
            }
            // The TEXT types listed for priority, requestAcknowledge and enableTracking mirror the
            // CREATE statement for this table, not the INTEGER types of eBridgeMessages.
            final HashMap<String, a_2> _columnsQuickMessages = new HashMap<String, a_2>(7);
            _columnsQuickMessages.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsQuickMessages.put("actionButtonId", new a_2("actionButtonId", "INTEGER", true, 0));
            _columnsQuickMessages.put("subject", new a_2("subject", "TEXT", false, 0));
            _columnsQuickMessages.put("body", new a_2("body", "TEXT", false, 0));
            _columnsQuickMessages.put("priority", new a_2("priority", "TEXT", false, 0));
            _columnsQuickMessages.put("requestAcknowledge", new a_2("requestAcknowledge", "TEXT", false, 0));
            _columnsQuickMessages.put("enableTracking", new a_2("enableTracking", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysQuickMessages = new HashSet<b.b_2>(1);
            _foreignKeysQuickMessages.add(new b.b_2("actionButtons", "CASCADE", "NO ACTION", Arrays.asList("actionButtonId"), Arrays.asList("id")));
            final HashSet<d> _indicesQuickMessages = new HashSet<d>(1);
            _indicesQuickMessages.add(new d("index_quickMessages_actionButtonId", false, Arrays.asList("actionButtonId")));
            final b _infoQuickMessages = new b("quickMessages", _columnsQuickMessages, _foreignKeysQuickMessages, _indicesQuickMessages);
            final b _existingQuickMessages = b.a(_db, "quickMessages");
            if (! _infoQuickMessages.equals(_existingQuickMessages)) {
              throw new IllegalStateException("Migration didn't properly handle quickMessages(com.garvira.android.app.ebridge.database.entity.QuickMessage).\n"
                      + " Expected:\n" + _infoQuickMessages + "\n"
                      + " Found:\n" + _existingQuickMessages);
            }
            // Four columns and a single expected foreign key on quickMessageId. No entry covers
            // destinationId, matching the absence of any constraint on it.
            final HashMap<String, a_2> _columnsQuickMessageDestinations = new HashMap<String, a_2>(4);
            _columnsQuickMessageDestinations.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsQuickMessageDestinations.put("quickMessageId", new a_2("quickMessageId", "INTEGER", true, 0));
            _columnsQuickMessageDestinations.put("destinationType", new a_2("destinationType", "TEXT", false, 0));
            _columnsQuickMessageDestinations.put("destinationId", new a_2("destinationId", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysQuickMessageDestinations = new HashSet<b.b_2>(1);
            _foreignKeysQuickMessageDestinations.add(new b.b_2("quickMessages", "CASCADE", "NO ACTION", Arrays.asList("quickMessageId"), Arrays.asList("id")));
            final HashSet<d> _indicesQuickMessageDestinations = new HashSet<d>(1);
            _indicesQuickMessageDestinations.add(new d("index_quickMessageDestinations_quickMessageId", false, Arrays.asList("quickMessageId")));
            final b _infoQuickMessageDestinations = new b("quickMessageDestinations", _columnsQuickMessageDestinations, _foreignKeysQuickMessageDestinations, _indicesQuickMessageDestinations);
            final b _existingQuickMessageDestinations = b.a(_db, "quickMessageDestinations");
            if (! _infoQuickMessageDestinations.equals(_existingQuickMessageDestinations)) {
              throw new IllegalStateException("Migration didn't properly handle quickMessageDestinations(com.garvira.android.app.ebridge.database.entity.QuickMessageDestination).\n"
                      + " Expected:\n" + _infoQuickMessageDestinations + "\n"
                      + " Found:\n" + _existingQuickMessageDestinations);
            }
            // Three columns and one foreign key to quickMessages, with delete cascade and NO
            // ACTION on update.
            final HashMap<String, a_2> _columnsQuickMessageScreens = new HashMap<String, a_2>(3);
            _columnsQuickMessageScreens.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsQuickMessageScreens.put("quickMessageId", new a_2("quickMessageId", "INTEGER", true, 0));
            _columnsQuickMessageScreens.put("screenType", new a_2("screenType", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysQuickMessageScreens = new HashSet<b.b_2>(1);
            _foreignKeysQuickMessageScreens.add(new b.b_2("quickMessages", "CASCADE", "NO ACTION", Arrays.asList("quickMessageId"), Arrays.asList("id")));
            final HashSet<d> _indicesQuickMessageScreens = new HashSet<d>(1);
            _indicesQuickMessageScreens.add(new d("index_quickMessageScreens_quickMessageId", false, Arrays.asList("quickMessageId")));
            final b _infoQuickMessageScreens = new b("quickMessageScreens", _columnsQuickMessageScreens, _foreignKeysQuickMessageScreens, _indicesQuickMessageScreens);
            final b _existingQuickMessageScreens = b.a(_db, "quickMessageScreens");
            if (! _infoQuickMessageScreens.equals(_existingQuickMessageScreens)) {
              throw new IllegalStateException("Migration didn't properly handle quickMessageScreens(com.garvira.android.app.ebridge.database.entity.QuickMessageScreen).\n"
                      + " Expected:\n" + _infoQuickMessageScreens + "\n"
                      + " Found:\n" + _existingQuickMessageScreens);
            }
            // Four columns. The index set holds only the quickMessageScreenId index, so name
            // carries no index of its own.
            final HashMap<String, a_2> _columnsQuickMessageScreenProperties = new HashMap<String, a_2>(4);
            _columnsQuickMessageScreenProperties.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsQuickMessageScreenProperties.put("quickMessageScreenId", new a_2("quickMessageScreenId", "INTEGER", true, 0));
            _columnsQuickMessageScreenProperties.put("name", new a_2("name", "TEXT", false, 0));
            _columnsQuickMessageScreenProperties.put("value", new a_2("value", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysQuickMessageScreenProperties = new HashSet<b.b_2>(1);
            _foreignKeysQuickMessageScreenProperties.add(new b.b_2("quickMessageScreens", "CASCADE", "NO ACTION", Arrays.asList("quickMessageScreenId"), Arrays.asList("id")));
            final HashSet<d> _indicesQuickMessageScreenProperties = new HashSet<d>(1);
            _indicesQuickMessageScreenProperties.add(new d("index_quickMessageScreenProperties_quickMessageScreenId", false, Arrays.asList("quickMessageScreenId")));
            final b _infoQuickMessageScreenProperties = new b("quickMessageScreenProperties", _columnsQuickMessageScreenProperties, _foreignKeysQuickMessageScreenProperties, _indicesQuickMessageScreenProperties);
            final b _existingQuickMessageScreenProperties = b.a(_db, "quickMessageScreenProperties");
            if (! _infoQuickMessageScreenProperties.equals(_existingQuickMessageScreenProperties)) {
              throw new IllegalStateException("Migration didn't properly handle quickMessageScreenProperties(com.garvira.android.app.ebridge.database.entity.QuickMessageScreenProperty).\n"
                      + " Expected:\n" + _infoQuickMessageScreenProperties + "\n"
                      + " Found:\n" + _existingQuickMessageScreenProperties);
            }
            // The largest column map, with 25 entries. Its foreign-key and index sets are created
            // empty because the table declares neither, and the empty sets are passed as they are.
            final HashMap<String, a_2> _columnsEBridgeMessages = new HashMap<String, a_2>(25);
            _columnsEBridgeMessages.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsEBridgeMessages.put("transactionId", new a_2("transactionId", "TEXT", false, 0));
            _columnsEBridgeMessages.put("subject", new a_2("subject", "TEXT", false, 0));
            _columnsEBridgeMessages.put("body", new a_2("body", "TEXT", false, 0));
            _columnsEBridgeMessages.put("senderDeviceName", new a_2("senderDeviceName", "TEXT", false, 0));
            _columnsEBridgeMessages.put("senderDeviceId", new a_2("senderDeviceId", "TEXT", false, 0));
            _columnsEBridgeMessages.put("receiverDeviceName", new a_2("receiverDeviceName", "TEXT", false, 0));
            _columnsEBridgeMessages.put("receiverDeviceId", new a_2("receiverDeviceId", "TEXT", false, 0));
            _columnsEBridgeMessages.put("totalRows", new a_2("totalRows", "INTEGER", false, 0));
            _columnsEBridgeMessages.put("sentTime", new a_2("sentTime", "TEXT", false, 0));
            _columnsEBridgeMessages.put("deliveredTime", new a_2("deliveredTime", "TEXT", false, 0));
            _columnsEBridgeMessages.put("openedTime", new a_2("openedTime", "TEXT", false, 0));
            _columnsEBridgeMessages.put("acknowledgeTime", new a_2("acknowledgeTime", "TEXT", false, 0));
            _columnsEBridgeMessages.put("direction", new a_2("direction", "INTEGER", false, 0));
            _columnsEBridgeMessages.put("sentTimeStatus", new a_2("sentTimeStatus", "INTEGER", false, 0));
            _columnsEBridgeMessages.put("deliveredTimeStatus", new a_2("deliveredTimeStatus", "INTEGER", false, 0));
            _columnsEBridgeMessages.put("openedTimeStatus", new a_2("openedTimeStatus", "INTEGER", false, 0));
            _columnsEBridgeMessages.put("acknowledgeTimeStatus", new a_2("acknowledgeTimeStatus", "INTEGER", false, 0));
            _columnsEBridgeMessages.put("priority", new a_2("priority", "INTEGER", false, 0));
            _columnsEBridgeMessages.put("messageAcknowledged", new a_2("messageAcknowledged", "INTEGER", false, 0));
            _columnsEBridgeMessages.put("requestAcknowledge", new a_2("requestAcknowledge", "INTEGER", false, 0));
            _columnsEBridgeMessages.put("syncStatus", new a_2("syncStatus", "INTEGER", false, 0));
            _columnsEBridgeMessages.put("status", new a_2("status", "TEXT", false, 0));
            // enableTracking and isTrackingActive are the only non-key entries in this map with
            // true in third place, matching their NOT NULL in the CREATE statement.
            _columnsEBridgeMessages.put("enableTracking", new a_2("enableTracking", "INTEGER", true, 0));
            _columnsEBridgeMessages.put("isTrackingActive", new a_2("isTrackingActive", "INTEGER", true, 0));
            final HashSet<b.b_2> _foreignKeysEBridgeMessages = new HashSet<b.b_2>(0);
            final HashSet<d> _indicesEBridgeMessages = new HashSet<d>(0);
            final b _infoEBridgeMessages = new b("eBridgeMessages", _columnsEBridgeMessages, _foreignKeysEBridgeMessages, _indicesEBridgeMessages);
            final b _existingEBridgeMessages = b.a(_db, "eBridgeMessages");
            if (! _infoEBridgeMessages.equals(_existingEBridgeMessages)) {
              throw new IllegalStateException("Migration didn't properly handle eBridgeMessages(com.garvira.android.app.ebridge.database.entity.EbridgeMessage).\n"
                      + " Expected:\n" + _infoEBridgeMessages + "\n"
                      + " Found:\n" + _existingEBridgeMessages);
            }
            // Eight columns. path is the only non-key entry marked true, and no foreign key or
            // index is expected.
            final HashMap<String, a_2> _columnsFormTemplates = new HashMap<String, a_2>(8);
            _columnsFormTemplates.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsFormTemplates.put("path", new a_2("path", "TEXT", true, 0));
            _columnsFormTemplates.put("fileName", new a_2("fileName", "TEXT", false, 0));
            _columnsFormTemplates.put("name", new a_2("name", "TEXT", false, 0));
            _columnsFormTemplates.put("guid", new a_2("guid", "TEXT", false, 0));
            _columnsFormTemplates.put("revision", new a_2("revision", "TEXT", false, 0));
            _columnsFormTemplates.put("fromServer", new a_2("fromServer", "INTEGER", false, 0));
            _columnsFormTemplates.put("hash", new a_2("hash", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysFormTemplates = new HashSet<b.b_2>(0);
            final HashSet<d> _indicesFormTemplates = new HashSet<d>(0);
            final b _infoFormTemplates = new b("formTemplates", _columnsFormTemplates, _foreignKeysFormTemplates, _indicesFormTemplates);
            final b _existingFormTemplates = b.a(_db, "formTemplates");
            if (! _infoFormTemplates.equals(_existingFormTemplates)) {
              throw new IllegalStateException("Migration didn't properly handle formTemplates(com.garvira.android.app.ebridge.database.entity.FormTemplate).\n"
                      + " Expected:\n" + _infoFormTemplates + "\n"
                      + " Found:\n" + _existingFormTemplates);
            }
            // Five nullable columns besides id, and no constraints beyond the key.
            final HashMap<String, a_2> _columnsQuickTexts = new HashMap<String, a_2>(5);
            _columnsQuickTexts.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsQuickTexts.put("subject", new a_2("subject", "TEXT", false, 0));
            _columnsQuickTexts.put("body", new a_2("body", "TEXT", false, 0));
            _columnsQuickTexts.put("mode", new a_2("mode", "TEXT", false, 0));
            _columnsQuickTexts.put("isSelected", new a_2("isSelected", "INTEGER", false, 0));
            final HashSet<b.b_2> _foreignKeysQuickTexts = new HashSet<b.b_2>(0);
            final HashSet<d> _indicesQuickTexts = new HashSet<d>(0);
            final b _infoQuickTexts = new b("quickTexts", _columnsQuickTexts, _foreignKeysQuickTexts, _indicesQuickTexts);
            final b _existingQuickTexts = b.a(_db, "quickTexts");
            if (! _infoQuickTexts.equals(_existingQuickTexts)) {
              throw new IllegalStateException("Migration didn't properly handle quickTexts(com.garvira.android.app.ebridge.database.entity.QuickText).\n"
                      + " Expected:\n" + _infoQuickTexts + "\n"
                      + " Found:\n" + _existingQuickTexts);
            }
            // Four columns. The foreign key to destinations cascades on delete, and its index is
            // the only one expected.
            final HashMap<String, a_2> _columnsRoles = new HashMap<String, a_2>(4);
            _columnsRoles.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsRoles.put("destinationId", new a_2("destinationId", "INTEGER", true, 0));
            _columnsRoles.put("serverId", new a_2("serverId", "TEXT", false, 0));
            _columnsRoles.put("name", new a_2("name", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysRoles = new HashSet<b.b_2>(1);
            _foreignKeysRoles.add(new b.b_2("destinations", "CASCADE", "NO ACTION", Arrays.asList("destinationId"), Arrays.asList("id")));
            final HashSet<d> _indicesRoles = new HashSet<d>(1);
            _indicesRoles.add(new d("index_roles_destinationId", false, Arrays.asList("destinationId")));
            final b _infoRoles = new b("roles", _columnsRoles, _foreignKeysRoles, _indicesRoles);
            final b _existingRoles = b.a(_db, "roles");
            if (! _infoRoles.equals(_existingRoles)) {
              throw new IllegalStateException("Migration didn't properly handle roles(com.garvira.android.app.ebridge.database.entity.Role).\n"
                      + " Expected:\n" + _infoRoles + "\n"
                      + " Found:\n" + _existingRoles);
            }
            // Eight columns, with deviceId as the only required non-key column. No foreign keys or
            // indices are expected, since users is only ever a parent.
            final HashMap<String, a_2> _columnsUsers = new HashMap<String, a_2>(8);
            _columnsUsers.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsUsers.put("deviceId", new a_2("deviceId", "TEXT", true, 0));
            _columnsUsers.put("enabled", new a_2("enabled", "INTEGER", false, 0));
            _columnsUsers.put("displayName", new a_2("displayName", "TEXT", false, 0));
            _columnsUsers.put("userName", new a_2("userName", "TEXT", false, 0));
            _columnsUsers.put("password", new a_2("password", "TEXT", false, 0));
            _columnsUsers.put("rememberPassword", new a_2("rememberPassword", "INTEGER", false, 0));
            _columnsUsers.put("isLoggedIn", new a_2("isLoggedIn", "INTEGER", false, 0));
            final HashSet<b.b_2> _foreignKeysUsers = new HashSet<b.b_2>(0);
            final HashSet<d> _indicesUsers = new HashSet<d>(0);
            final b _infoUsers = new b("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
            final b _existingUsers = b.a(_db, "users");
            if (! _infoUsers.equals(_existingUsers)) {
              throw new IllegalStateException("Migration didn't properly handle users(com.garvira.android.app.ebridge.database.entity.User).\n"
                      + " Expected:\n" + _infoUsers + "\n"
                      + " Found:\n" + _existingUsers);
            }
            // 21 entries, all nullable apart from id, with empty foreign-key and index sets.
            final HashMap<String, a_2> _columnsDestinations = new HashMap<String, a_2>(21);
            _columnsDestinations.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsDestinations.put("userDeviceId", new a_2("userDeviceId", "TEXT", false, 0));
            _columnsDestinations.put("deviceId", new a_2("deviceId", "TEXT", false, 0));
            _columnsDestinations.put("deviceName", new a_2("deviceName", "TEXT", false, 0));
            _columnsDestinations.put("deviceType", new a_2("deviceType", "TEXT", false, 0));
            _columnsDestinations.put("secondDeviceName", new a_2("secondDeviceName", "TEXT", false, 0));
            _columnsDestinations.put("facilityId", new a_2("facilityId", "TEXT", false, 0));
            _columnsDestinations.put("facilityName", new a_2("facilityName", "TEXT", false, 0));
            _columnsDestinations.put("facilityCollapsed", new a_2("facilityCollapsed", "INTEGER", false, 0));
            _columnsDestinations.put("videoFacilityCollapsed", new a_2("videoFacilityCollapsed", "INTEGER", false, 0));
            _columnsDestinations.put("isDestinationChecked", new a_2("isDestinationChecked", "INTEGER", false, 0));
            _columnsDestinations.put("sipAddress", new a_2("sipAddress", "TEXT", false, 0));
            _columnsDestinations.put("isVideoContactFavorite", new a_2("isVideoContactFavorite", "INTEGER", false, 0));
            _columnsDestinations.put("isDestinationFavorite", new a_2("isDestinationFavorite", "INTEGER", false, 0));
            _columnsDestinations.put("latitude", new a_2("latitude", "TEXT", false, 0));
            _columnsDestinations.put("longitude", new a_2("longitude", "TEXT", false, 0));
            _columnsDestinations.put("organizationId", new a_2("organizationId", "INTEGER", false, 0));
            _columnsDestinations.put("organizationName", new a_2("organizationName", "TEXT", false, 0));
            _columnsDestinations.put("arrivedRadiusInFeet", new a_2("arrivedRadiusInFeet", "TEXT", false, 0));
            _columnsDestinations.put("isSipEnabled", new a_2("isSipEnabled", "INTEGER", false, 0));
            _columnsDestinations.put("loginType", new a_2("loginType", "INTEGER", false, 0));
            final HashSet<b.b_2> _foreignKeysDestinations = new HashSet<b.b_2>(0);
            final HashSet<d> _indicesDestinations = new HashSet<d>(0);
            final b _infoDestinations = new b("destinations", _columnsDestinations, _foreignKeysDestinations, _indicesDestinations);
            final b _existingDestinations = b.a(_db, "destinations");
            if (! _infoDestinations.equals(_existingDestinations)) {
              throw new IllegalStateException("Migration didn't properly handle destinations(com.garvira.android.app.ebridge.database.entity.Destination).\n"
                      + " Expected:\n" + _infoDestinations + "\n"
                      + " Found:\n" + _existingDestinations);
            }
            // Two foreign keys with different update actions: CASCADE toward caseEvents and NO
            // ACTION toward attachmentTypes. Both the key set and the index set are sized for 2,
            // and caseEventId and typeId are marked nullable.
            final HashMap<String, a_2> _columnsAttachmentEventDetails = new HashMap<String, a_2>(8);
            _columnsAttachmentEventDetails.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsAttachmentEventDetails.put("caseEventId", new a_2("caseEventId", "INTEGER", false, 0));
            _columnsAttachmentEventDetails.put("controlName", new a_2("controlName", "TEXT", false, 0));
            _columnsAttachmentEventDetails.put("fileId", new a_2("fileId", "INTEGER", false, 0));
            _columnsAttachmentEventDetails.put("fileName", new a_2("fileName", "TEXT", false, 0));
            _columnsAttachmentEventDetails.put("folderPath", new a_2("folderPath", "TEXT", false, 0));
            _columnsAttachmentEventDetails.put("localFilePath", new a_2("localFilePath", "TEXT", false, 0));
            _columnsAttachmentEventDetails.put("typeId", new a_2("typeId", "INTEGER", false, 0));
            final HashSet<b.b_2> _foreignKeysAttachmentEventDetails = new HashSet<b.b_2>(2);
            _foreignKeysAttachmentEventDetails.add(new b.b_2("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
            _foreignKeysAttachmentEventDetails.add(new b.b_2("attachmentTypes", "CASCADE", "NO ACTION", Arrays.asList("typeId"), Arrays.asList("id")));
            final HashSet<d> _indicesAttachmentEventDetails = new HashSet<d>(2);
            _indicesAttachmentEventDetails.add(new d("index_attachmentEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
            _indicesAttachmentEventDetails.add(new d("index_attachmentEventDetails_typeId", false, Arrays.asList("typeId")));
            final b _infoAttachmentEventDetails = new b("attachmentEventDetails", _columnsAttachmentEventDetails, _foreignKeysAttachmentEventDetails, _indicesAttachmentEventDetails);
            final b _existingAttachmentEventDetails = b.a(_db, "attachmentEventDetails");
            if (! _infoAttachmentEventDetails.equals(_existingAttachmentEventDetails)) {
              throw new IllegalStateException("Migration didn't properly handle attachmentEventDetails(com.garvira.android.app.ebridge.database.entity.workflow.AttachmentEventDetail).\n"
                      + " Expected:\n" + _infoAttachmentEventDetails + "\n"
                      + " Found:\n" + _existingAttachmentEventDetails);
            }
            // Two columns, both required.
            final HashMap<String, a_2> _columnsAttachmentTypes = new HashMap<String, a_2>(2);
            _columnsAttachmentTypes.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsAttachmentTypes.put("name", new a_2("name", "TEXT", true, 0));
            final HashSet<b.b_2> _foreignKeysAttachmentTypes = new HashSet<b.b_2>(0);
            final HashSet<d> _indicesAttachmentTypes = new HashSet<d>(0);
            final b _infoAttachmentTypes = new b("attachmentTypes", _columnsAttachmentTypes, _foreignKeysAttachmentTypes, _indicesAttachmentTypes);
            final b _existingAttachmentTypes = b.a(_db, "attachmentTypes");
            if (! _infoAttachmentTypes.equals(_existingAttachmentTypes)) {
              throw new IllegalStateException("Migration didn't properly handle attachmentTypes(com.garvira.android.app.ebridge.database.entity.workflow.AttachmentType).\n"
                      + " Expected:\n" + _infoAttachmentTypes + "\n"
                      + " Found:\n" + _existingAttachmentTypes);
            }
            // caseEventId is nullable here, and its single foreign key cascades on both update and
            // delete.
            final HashMap<String, a_2> _columnsButtonEventDetails = new HashMap<String, a_2>(4);
            _columnsButtonEventDetails.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsButtonEventDetails.put("caseEventId", new a_2("caseEventId", "INTEGER", false, 0));
            _columnsButtonEventDetails.put("buttonName", new a_2("buttonName", "TEXT", false, 0));
            _columnsButtonEventDetails.put("buttonText", new a_2("buttonText", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysButtonEventDetails = new HashSet<b.b_2>(1);
            _foreignKeysButtonEventDetails.add(new b.b_2("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
            final HashSet<d> _indicesButtonEventDetails = new HashSet<d>(1);
            _indicesButtonEventDetails.add(new d("index_buttonEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
            final b _infoButtonEventDetails = new b("buttonEventDetails", _columnsButtonEventDetails, _foreignKeysButtonEventDetails, _indicesButtonEventDetails);
            final b _existingButtonEventDetails = b.a(_db, "buttonEventDetails");
            if (! _infoButtonEventDetails.equals(_existingButtonEventDetails)) {
              throw new IllegalStateException("Migration didn't properly handle buttonEventDetails(com.garvira.android.app.ebridge.database.entity.workflow.ButtonEventDetail).\n"
                      + " Expected:\n" + _infoButtonEventDetails + "\n"
                      + " Found:\n" + _existingButtonEventDetails);
            }
            // Sixteen columns. The required ones are id, userId, templateId, eventCount and
            // caseStatus. statusId is marked false, matching its nullable foreign-key column.
            final HashMap<String, a_2> _columnsCases = new HashMap<String, a_2>(16);
            _columnsCases.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsCases.put("userId", new a_2("userId", "INTEGER", true, 0));
            _columnsCases.put("clientId", new a_2("clientId", "TEXT", false, 0));
            _columnsCases.put("schemaVersion", new a_2("schemaVersion", "INTEGER", false, 0));
            _columnsCases.put("templateId", new a_2("templateId", "INTEGER", true, 0));
            _columnsCases.put("caseType", new a_2("caseType", "TEXT", false, 0));
            _columnsCases.put("sequenceNumber", new a_2("sequenceNumber", "INTEGER", false, 0));
            _columnsCases.put("organizationId", new a_2("organizationId", "INTEGER", false, 0));
            _columnsCases.put("statusId", new a_2("statusId", "INTEGER", false, 0));
            _columnsCases.put("eventCount", new a_2("eventCount", "INTEGER", true, 0));
            _columnsCases.put("createdBy", new a_2("createdBy", "TEXT", false, 0));
            _columnsCases.put("createdByDeviceId", new a_2("createdByDeviceId", "INTEGER", false, 0));
            _columnsCases.put("createdByChild", new a_2("createdByChild", "TEXT", false, 0));
            _columnsCases.put("createdByChildDeviceId", new a_2("createdByChildDeviceId", "INTEGER", false, 0));
            _columnsCases.put("createdTime", new a_2("createdTime", "TEXT", false, 0));
            _columnsCases.put("caseStatus", new a_2("caseStatus", "INTEGER", true, 0));
            final HashSet<b.b_2> _foreignKeysCases = new HashSet<b.b_2>(3);
            // The three foreign-key entries sit in a HashSet, so the order in which they are added
            // carries no meaning.
            _foreignKeysCases.add(new b.b_2("caseTemplateContents", "CASCADE", "NO ACTION", Arrays.asList("templateId"), Arrays.asList("id")));
            _foreignKeysCases.add(new b.b_2("caseStatusTypes", "CASCADE", "NO ACTION", Arrays.asList("statusId"), Arrays.asList("id")));
            _foreignKeysCases.add(new b.b_2("users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
            final HashSet<d> _indicesCases = new HashSet<d>(3);
            _indicesCases.add(new d("index_cases_userId", false, Arrays.asList("userId")));
            _indicesCases.add(new d("index_cases_templateId", false, Arrays.asList("templateId")));
            _indicesCases.add(new d("index_cases_statusId", false, Arrays.asList("statusId")));
            final b _infoCases = new b("cases", _columnsCases, _foreignKeysCases, _indicesCases);
            final b _existingCases = b.a(_db, "cases");
            if (! _infoCases.equals(_existingCases)) {
              throw new IllegalStateException("Migration didn't properly handle cases(com.garvira.android.app.ebridge.database.entity.workflow.Case).\n"
                      + " Expected:\n" + _infoCases + "\n"
                      + " Found:\n" + _existingCases);
            }
            // Thirteen columns; caseId and eventStatus are the required non-key columns.
            final HashMap<String, a_2> _columnsCaseEvents = new HashMap<String, a_2>(13);
            _columnsCaseEvents.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsCaseEvents.put("clientId", new a_2("clientId", "TEXT", false, 0));
            _columnsCaseEvents.put("caseId", new a_2("caseId", "INTEGER", true, 0));
            _columnsCaseEvents.put("typeId", new a_2("typeId", "INTEGER", false, 0));
            _columnsCaseEvents.put("subTypeId", new a_2("subTypeId", "INTEGER", false, 0));
            _columnsCaseEvents.put("isDefault", new a_2("isDefault", "INTEGER", false, 0));
            _columnsCaseEvents.put("createdBy", new a_2("createdBy", "TEXT", false, 0));
            _columnsCaseEvents.put("createdByDeviceId", new a_2("createdByDeviceId", "INTEGER", false, 0));
            _columnsCaseEvents.put("createdByChild", new a_2("createdByChild", "TEXT", false, 0));
            _columnsCaseEvents.put("createdByChildDeviceId", new a_2("createdByChildDeviceId", "INTEGER", false, 0));
            _columnsCaseEvents.put("createdTime", new a_2("createdTime", "TEXT", false, 0));
            _columnsCaseEvents.put("addedTime", new a_2("addedTime", "TEXT", false, 0));
            _columnsCaseEvents.put("eventStatus", new a_2("eventStatus", "INTEGER", true, 0));
            final HashSet<b.b_2> _foreignKeysCaseEvents = new HashSet<b.b_2>(3);
            // Of this table's three foreign keys, only the one to cases uses CASCADE for updates.
            // The typeId and subTypeId keys cascade on delete only.
            _foreignKeysCaseEvents.add(new b.b_2("cases", "CASCADE", "CASCADE", Arrays.asList("caseId"), Arrays.asList("id")));
            _foreignKeysCaseEvents.add(new b.b_2("caseEventTypes", "CASCADE", "NO ACTION", Arrays.asList("typeId"), Arrays.asList("id")));
            _foreignKeysCaseEvents.add(new b.b_2("caseEventSubTypes", "CASCADE", "NO ACTION", Arrays.asList("subTypeId"), Arrays.asList("id")));
            final HashSet<d> _indicesCaseEvents = new HashSet<d>(3);
            _indicesCaseEvents.add(new d("index_caseEvents_caseId", false, Arrays.asList("caseId")));
            _indicesCaseEvents.add(new d("index_caseEvents_typeId", false, Arrays.asList("typeId")));
            _indicesCaseEvents.add(new d("index_caseEvents_subTypeId", false, Arrays.asList("subTypeId")));
            final b _infoCaseEvents = new b("caseEvents", _columnsCaseEvents, _foreignKeysCaseEvents, _indicesCaseEvents);
            final b _existingCaseEvents = b.a(_db, "caseEvents");
            if (! _infoCaseEvents.equals(_existingCaseEvents)) {
              throw new IllegalStateException("Migration didn't properly handle caseEvents(com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent).\n"
                      + " Expected:\n" + _infoCaseEvents + "\n"
                      + " Found:\n" + _existingCaseEvents);
            }
            // Two required columns and no constraints. caseEventTypes and caseStatusTypes below
            // have the same shape.
            final HashMap<String, a_2> _columnsCaseEventSubTypes = new HashMap<String, a_2>(2);
            _columnsCaseEventSubTypes.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsCaseEventSubTypes.put("name", new a_2("name", "TEXT", true, 0));
            final HashSet<b.b_2> _foreignKeysCaseEventSubTypes = new HashSet<b.b_2>(0);
            final HashSet<d> _indicesCaseEventSubTypes = new HashSet<d>(0);
            final b _infoCaseEventSubTypes = new b("caseEventSubTypes", _columnsCaseEventSubTypes, _foreignKeysCaseEventSubTypes, _indicesCaseEventSubTypes);
            final b _existingCaseEventSubTypes = b.a(_db, "caseEventSubTypes");
            if (! _infoCaseEventSubTypes.equals(_existingCaseEventSubTypes)) {
              throw new IllegalStateException("Migration didn't properly handle caseEventSubTypes(com.garvira.android.app.ebridge.database.entity.workflow.CaseEventSubType).\n"
                      + " Expected:\n" + _infoCaseEventSubTypes + "\n"
                      + " Found:\n" + _existingCaseEventSubTypes);
            }
            // Same two-column shape as caseEventSubTypes; its rows are referenced by
            // caseEvents.typeId.
            final HashMap<String, a_2> _columnsCaseEventTypes = new HashMap<String, a_2>(2);
            _columnsCaseEventTypes.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsCaseEventTypes.put("name", new a_2("name", "TEXT", true, 0));
            final HashSet<b.b_2> _foreignKeysCaseEventTypes = new HashSet<b.b_2>(0);
            final HashSet<d> _indicesCaseEventTypes = new HashSet<d>(0);
            final b _infoCaseEventTypes = new b("caseEventTypes", _columnsCaseEventTypes, _foreignKeysCaseEventTypes, _indicesCaseEventTypes);
            final b _existingCaseEventTypes = b.a(_db, "caseEventTypes");
            if (! _infoCaseEventTypes.equals(_existingCaseEventTypes)) {
              throw new IllegalStateException("Migration didn't properly handle caseEventTypes(com.garvira.android.app.ebridge.database.entity.workflow.CaseEventType).\n"
                      + " Expected:\n" + _infoCaseEventTypes + "\n"
                      + " Found:\n" + _existingCaseEventTypes);
            }
            // Same shape again; its rows are referenced by cases.statusId.
            final HashMap<String, a_2> _columnsCaseStatusTypes = new HashMap<String, a_2>(2);
            _columnsCaseStatusTypes.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsCaseStatusTypes.put("name", new a_2("name", "TEXT", true, 0));
            final HashSet<b.b_2> _foreignKeysCaseStatusTypes = new HashSet<b.b_2>(0);
            final HashSet<d> _indicesCaseStatusTypes = new HashSet<d>(0);
            final b _infoCaseStatusTypes = new b("caseStatusTypes", _columnsCaseStatusTypes, _foreignKeysCaseStatusTypes, _indicesCaseStatusTypes);
            final b _existingCaseStatusTypes = b.a(_db, "caseStatusTypes");
            if (! _infoCaseStatusTypes.equals(_existingCaseStatusTypes)) {
              throw new IllegalStateException("Migration didn't properly handle caseStatusTypes(com.garvira.android.app.ebridge.database.entity.workflow.CaseStatusType).\n"
                      + " Expected:\n" + _infoCaseStatusTypes + "\n"
                      + " Found:\n" + _existingCaseStatusTypes);
            }
            // json is described as BLOB and nullable, while guid and revision are required.
            final HashMap<String, a_2> _columnsCaseTemplateContents = new HashMap<String, a_2>(4);
            _columnsCaseTemplateContents.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsCaseTemplateContents.put("guid", new a_2("guid", "TEXT", true, 0));
            _columnsCaseTemplateContents.put("revision", new a_2("revision", "TEXT", true, 0));
            _columnsCaseTemplateContents.put("json", new a_2("json", "BLOB", false, 0));
            final HashSet<b.b_2> _foreignKeysCaseTemplateContents = new HashSet<b.b_2>(0);
            final HashSet<d> _indicesCaseTemplateContents = new HashSet<d>(0);
            final b _infoCaseTemplateContents = new b("caseTemplateContents", _columnsCaseTemplateContents, _foreignKeysCaseTemplateContents, _indicesCaseTemplateContents);
            final b _existingCaseTemplateContents = b.a(_db, "caseTemplateContents");
            if (! _infoCaseTemplateContents.equals(_existingCaseTemplateContents)) {
              throw new IllegalStateException("Migration didn't properly handle caseTemplateContents(com.garvira.android.app.ebridge.database.entity.workflow.CaseTemplateContent).\n"
                      + " Expected:\n" + _infoCaseTemplateContents + "\n"
                      + " Found:\n" + _existingCaseTemplateContents);
            }
            // Seven columns with one foreign key to actionButtons. The entity class named in the
            // message is CaseTemplateEntity, which is the name to search for when this check
            // fails.
            final HashMap<String, a_2> _columnsCaseTemplates = new HashMap<String, a_2>(7);
            _columnsCaseTemplates.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsCaseTemplates.put("actionButtonId", new a_2("actionButtonId", "INTEGER", true, 0));
            _columnsCaseTemplates.put("caseTemplateId", new a_2("caseTemplateId", "TEXT", false, 0));
            _columnsCaseTemplates.put("guid", new a_2("guid", "TEXT", false, 0));
            _columnsCaseTemplates.put("revision", new a_2("revision", "TEXT", false, 0));
            _columnsCaseTemplates.put("name", new a_2("name", "TEXT", false, 0));
            _columnsCaseTemplates.put("type", new a_2("type", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysCaseTemplates = new HashSet<b.b_2>(1);
            _foreignKeysCaseTemplates.add(new b.b_2("actionButtons", "CASCADE", "NO ACTION", Arrays.asList("actionButtonId"), Arrays.asList("id")));
            final HashSet<d> _indicesCaseTemplates = new HashSet<d>(1);
            _indicesCaseTemplates.add(new d("index_caseTemplates_actionButtonId", false, Arrays.asList("actionButtonId")));
            final b _infoCaseTemplates = new b("caseTemplates", _columnsCaseTemplates, _foreignKeysCaseTemplates, _indicesCaseTemplates);
            final b _existingCaseTemplates = b.a(_db, "caseTemplates");
            if (! _infoCaseTemplates.equals(_existingCaseTemplates)) {
              throw new IllegalStateException("Migration didn't properly handle caseTemplates(com.garvira.android.app.ebridge.database.entity.workflow.CaseTemplateEntity).\n"
                      + " Expected:\n" + _infoCaseTemplates + "\n"
                      + " Found:\n" + _existingCaseTemplates);
            }
            // Three columns. Only chatEventDetailId has a foreign key, and deviceId is a bare
            // nullable INTEGER.
            final HashMap<String, a_2> _columnsChatEventDestinations = new HashMap<String, a_2>(3);
            _columnsChatEventDestinations.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsChatEventDestinations.put("chatEventDetailId", new a_2("chatEventDetailId", "INTEGER", false, 0));
            _columnsChatEventDestinations.put("deviceId", new a_2("deviceId", "INTEGER", false, 0));
            final HashSet<b.b_2> _foreignKeysChatEventDestinations = new HashSet<b.b_2>(1);
            _foreignKeysChatEventDestinations.add(new b.b_2("chatEventDetails", "CASCADE", "NO ACTION", Arrays.asList("chatEventDetailId"), Arrays.asList("id")));
            final HashSet<d> _indicesChatEventDestinations = new HashSet<d>(1);
            _indicesChatEventDestinations.add(new d("index_chatEventDestinations_chatEventDetailId", false, Arrays.asList("chatEventDetailId")));
            final b _infoChatEventDestinations = new b("chatEventDestinations", _columnsChatEventDestinations, _foreignKeysChatEventDestinations, _indicesChatEventDestinations);
            final b _existingChatEventDestinations = b.a(_db, "chatEventDestinations");
            if (! _infoChatEventDestinations.equals(_existingChatEventDestinations)) {
              throw new IllegalStateException("Migration didn't properly handle chatEventDestinations(com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDestination).\n"
                      + " Expected:\n" + _infoChatEventDestinations + "\n"
                      + " Found:\n" + _existingChatEventDestinations);
            }
            // Six columns, all nullable apart from id. The key to caseEvents cascades on update
            // and delete.
            final HashMap<String, a_2> _columnsChatEventDetails = new HashMap<String, a_2>(6);
            _columnsChatEventDetails.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsChatEventDetails.put("caseEventId", new a_2("caseEventId", "INTEGER", false, 0));
            _columnsChatEventDetails.put("controlName", new a_2("controlName", "TEXT", false, 0));
            _columnsChatEventDetails.put("text", new a_2("text", "TEXT", false, 0));
            _columnsChatEventDetails.put("isViewed", new a_2("isViewed", "INTEGER", false, 0));
            _columnsChatEventDetails.put("isPrivate", new a_2("isPrivate", "INTEGER", false, 0));
            final HashSet<b.b_2> _foreignKeysChatEventDetails = new HashSet<b.b_2>(1);
            _foreignKeysChatEventDetails.add(new b.b_2("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
            final HashSet<d> _indicesChatEventDetails = new HashSet<d>(1);
            _indicesChatEventDetails.add(new d("index_chatEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
            final b _infoChatEventDetails = new b("chatEventDetails", _columnsChatEventDetails, _foreignKeysChatEventDetails, _indicesChatEventDetails);
            final b _existingChatEventDetails = b.a(_db, "chatEventDetails");
            if (! _infoChatEventDetails.equals(_existingChatEventDetails)) {
              throw new IllegalStateException("Migration didn't properly handle chatEventDetails(com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDetail).\n"
                      + " Expected:\n" + _infoChatEventDetails + "\n"
                      + " Found:\n" + _existingChatEventDetails);
            }
            // Three columns, and it is the top of the custom-event chain checked in the next two
            // blocks.
            final HashMap<String, a_2> _columnsCustomEventDetails = new HashMap<String, a_2>(3);
            _columnsCustomEventDetails.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsCustomEventDetails.put("caseEventId", new a_2("caseEventId", "INTEGER", false, 0));
            _columnsCustomEventDetails.put("typeName", new a_2("typeName", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysCustomEventDetails = new HashSet<b.b_2>(1);
            _foreignKeysCustomEventDetails.add(new b.b_2("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
            final HashSet<d> _indicesCustomEventDetails = new HashSet<d>(1);
            _indicesCustomEventDetails.add(new d("index_customEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
            final b _infoCustomEventDetails = new b("customEventDetails", _columnsCustomEventDetails, _foreignKeysCustomEventDetails, _indicesCustomEventDetails);
            final b _existingCustomEventDetails = b.a(_db, "customEventDetails");
            if (! _infoCustomEventDetails.equals(_existingCustomEventDetails)) {
              throw new IllegalStateException("Migration didn't properly handle customEventDetails(com.garvira.android.app.ebridge.database.entity.workflow.CustomEventDetail).\n"
                      + " Expected:\n" + _infoCustomEventDetails + "\n"
                      + " Found:\n" + _existingCustomEventDetails);
            }
            // The key to customEventDetails cascades on delete only, with NO ACTION on update.
            final HashMap<String, a_2> _columnsCustomEventFields = new HashMap<String, a_2>(3);
            _columnsCustomEventFields.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsCustomEventFields.put("customEventDetailId", new a_2("customEventDetailId", "INTEGER", false, 0));
            _columnsCustomEventFields.put("fieldName", new a_2("fieldName", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysCustomEventFields = new HashSet<b.b_2>(1);
            _foreignKeysCustomEventFields.add(new b.b_2("customEventDetails", "CASCADE", "NO ACTION", Arrays.asList("customEventDetailId"), Arrays.asList("id")));
            final HashSet<d> _indicesCustomEventFields = new HashSet<d>(1);
            _indicesCustomEventFields.add(new d("index_customEventFields_customEventDetailId", false, Arrays.asList("customEventDetailId")));
            final b _infoCustomEventFields = new b("customEventFields", _columnsCustomEventFields, _foreignKeysCustomEventFields, _indicesCustomEventFields);
            final b _existingCustomEventFields = b.a(_db, "customEventFields");
            if (! _infoCustomEventFields.equals(_existingCustomEventFields)) {
              throw new IllegalStateException("Migration didn't properly handle customEventFields(com.garvira.android.app.ebridge.database.entity.workflow.CustomEventField).\n"
                      + " Expected:\n" + _infoCustomEventFields + "\n"
                      + " Found:\n" + _existingCustomEventFields);
            }
            // The child column is fieldId, and it is described as pointing at
            // customEventFields.id.
            final HashMap<String, a_2> _columnsCustomEventFieldValues = new HashMap<String, a_2>(3);
            _columnsCustomEventFieldValues.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsCustomEventFieldValues.put("fieldId", new a_2("fieldId", "INTEGER", false, 0));
            _columnsCustomEventFieldValues.put("fieldValue", new a_2("fieldValue", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysCustomEventFieldValues = new HashSet<b.b_2>(1);
            _foreignKeysCustomEventFieldValues.add(new b.b_2("customEventFields", "CASCADE", "NO ACTION", Arrays.asList("fieldId"), Arrays.asList("id")));
            final HashSet<d> _indicesCustomEventFieldValues = new HashSet<d>(1);
            _indicesCustomEventFieldValues.add(new d("index_customEventFieldValues_fieldId", false, Arrays.asList("fieldId")));
            final b _infoCustomEventFieldValues = new b("customEventFieldValues", _columnsCustomEventFieldValues, _foreignKeysCustomEventFieldValues, _indicesCustomEventFieldValues);
            final b _existingCustomEventFieldValues = b.a(_db, "customEventFieldValues");
            if (! _infoCustomEventFieldValues.equals(_existingCustomEventFieldValues)) {
              throw new IllegalStateException("Migration didn't properly handle customEventFieldValues(com.garvira.android.app.ebridge.database.entity.workflow.CustomEventFieldValue).\n"
                      + " Expected:\n" + _infoCustomEventFieldValues + "\n"
                      + " Found:\n" + _existingCustomEventFieldValues);
            }
            // caseId is marked required, yet no foreign-key entry covers it; only userId is linked
            // to users.
            final HashMap<String, a_2> _columnsDeletedCase = new HashMap<String, a_2>(3);
            _columnsDeletedCase.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsDeletedCase.put("userId", new a_2("userId", "INTEGER", true, 0));
            _columnsDeletedCase.put("caseId", new a_2("caseId", "INTEGER", true, 0));
            final HashSet<b.b_2> _foreignKeysDeletedCase = new HashSet<b.b_2>(1);
            _foreignKeysDeletedCase.add(new b.b_2("users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
            final HashSet<d> _indicesDeletedCase = new HashSet<d>(1);
            _indicesDeletedCase.add(new d("index_deletedCase_userId", false, Arrays.asList("userId")));
            final b _infoDeletedCase = new b("deletedCase", _columnsDeletedCase, _foreignKeysDeletedCase, _indicesDeletedCase);
            final b _existingDeletedCase = b.a(_db, "deletedCase");
            if (! _infoDeletedCase.equals(_existingDeletedCase)) {
              throw new IllegalStateException("Migration didn't properly handle deletedCase(com.garvira.android.app.ebridge.database.entity.workflow.DeletedCase).\n"
                      + " Expected:\n" + _infoDeletedCase + "\n"
                      + " Found:\n" + _existingDeletedCase);
            }
            // Three columns, with a key to caseEvents that cascades on update and delete.
            final HashMap<String, a_2> _columnsFieldValueEventDetails = new HashMap<String, a_2>(3);
            _columnsFieldValueEventDetails.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsFieldValueEventDetails.put("caseEventId", new a_2("caseEventId", "INTEGER", false, 0));
            _columnsFieldValueEventDetails.put("fieldName", new a_2("fieldName", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysFieldValueEventDetails = new HashSet<b.b_2>(1);
            _foreignKeysFieldValueEventDetails.add(new b.b_2("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
            final HashSet<d> _indicesFieldValueEventDetails = new HashSet<d>(1);
            _indicesFieldValueEventDetails.add(new d("index_fieldValueEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
            final b _infoFieldValueEventDetails = new b("fieldValueEventDetails", _columnsFieldValueEventDetails, _foreignKeysFieldValueEventDetails, _indicesFieldValueEventDetails);
            final b _existingFieldValueEventDetails = b.a(_db, "fieldValueEventDetails");
            if (! _infoFieldValueEventDetails.equals(_existingFieldValueEventDetails)) {
              throw new IllegalStateException("Migration didn't properly handle fieldValueEventDetails(com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventDetail).\n"
                      + " Expected:\n" + _infoFieldValueEventDetails + "\n"
                      + " Found:\n" + _existingFieldValueEventDetails);
            }
            // The key to fieldValueEventDetails cascades on delete only.
            final HashMap<String, a_2> _columnsFieldValueEventFieldValues = new HashMap<String, a_2>(3);
            _columnsFieldValueEventFieldValues.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsFieldValueEventFieldValues.put("fieldValueEventDetailId", new a_2("fieldValueEventDetailId", "INTEGER", false, 0));
            _columnsFieldValueEventFieldValues.put("fieldValue", new a_2("fieldValue", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysFieldValueEventFieldValues = new HashSet<b.b_2>(1);
            _foreignKeysFieldValueEventFieldValues.add(new b.b_2("fieldValueEventDetails", "CASCADE", "NO ACTION", Arrays.asList("fieldValueEventDetailId"), Arrays.asList("id")));
            final HashSet<d> _indicesFieldValueEventFieldValues = new HashSet<d>(1);
            _indicesFieldValueEventFieldValues.add(new d("index_fieldValueEventFieldValues_fieldValueEventDetailId", false, Arrays.asList("fieldValueEventDetailId")));
            final b _infoFieldValueEventFieldValues = new b("fieldValueEventFieldValues", _columnsFieldValueEventFieldValues, _foreignKeysFieldValueEventFieldValues, _indicesFieldValueEventFieldValues);
            final b _existingFieldValueEventFieldValues = b.a(_db, "fieldValueEventFieldValues");
            if (! _infoFieldValueEventFieldValues.equals(_existingFieldValueEventFieldValues)) {
              throw new IllegalStateException("Migration didn't properly handle fieldValueEventFieldValues(com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventFieldValue).\n"
                      + " Expected:\n" + _infoFieldValueEventFieldValues + "\n"
                      + " Found:\n" + _existingFieldValueEventFieldValues);
            }
            // Five columns, with a key to caseEvents that cascades on update and delete.
            final HashMap<String, a_2> _columnsMetricsEventDetails = new HashMap<String, a_2>(5);
            _columnsMetricsEventDetails.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsMetricsEventDetails.put("caseEventId", new a_2("caseEventId", "INTEGER", false, 0));
            _columnsMetricsEventDetails.put("controlName", new a_2("controlName", "TEXT", false, 0));
            _columnsMetricsEventDetails.put("labelText", new a_2("labelText", "TEXT", false, 0));
            _columnsMetricsEventDetails.put("labelTime", new a_2("labelTime", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysMetricsEventDetails = new HashSet<b.b_2>(1);
            _foreignKeysMetricsEventDetails.add(new b.b_2("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
            final HashSet<d> _indicesMetricsEventDetails = new HashSet<d>(1);
            _indicesMetricsEventDetails.add(new d("index_metricsEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
            final b _infoMetricsEventDetails = new b("metricsEventDetails", _columnsMetricsEventDetails, _foreignKeysMetricsEventDetails, _indicesMetricsEventDetails);
            final b _existingMetricsEventDetails = b.a(_db, "metricsEventDetails");
            if (! _infoMetricsEventDetails.equals(_existingMetricsEventDetails)) {
              throw new IllegalStateException("Migration didn't properly handle metricsEventDetails(com.garvira.android.app.ebridge.database.entity.workflow.MetricsEventDetail).\n"
                      + " Expected:\n" + _infoMetricsEventDetails + "\n"
                      + " Found:\n" + _existingMetricsEventDetails);
            }
            // Same shape as chatEventDestinations: one delete-cascade key, and deviceId without a
            // foreign key.
            final HashMap<String, a_2> _columnsNotificationEventDestinations = new HashMap<String, a_2>(3);
            _columnsNotificationEventDestinations.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsNotificationEventDestinations.put("notificationEventDetailId", new a_2("notificationEventDetailId", "INTEGER", false, 0));
            _columnsNotificationEventDestinations.put("deviceId", new a_2("deviceId", "INTEGER", false, 0));
            final HashSet<b.b_2> _foreignKeysNotificationEventDestinations = new HashSet<b.b_2>(1);
            _foreignKeysNotificationEventDestinations.add(new b.b_2("notificationEventDetails", "CASCADE", "NO ACTION", Arrays.asList("notificationEventDetailId"), Arrays.asList("id")));
            final HashSet<d> _indicesNotificationEventDestinations = new HashSet<d>(1);
            _indicesNotificationEventDestinations.add(new d("index_notificationEventDestinations_notificationEventDetailId", false, Arrays.asList("notificationEventDetailId")));
            final b _infoNotificationEventDestinations = new b("notificationEventDestinations", _columnsNotificationEventDestinations, _foreignKeysNotificationEventDestinations, _indicesNotificationEventDestinations);
            final b _existingNotificationEventDestinations = b.a(_db, "notificationEventDestinations");
            if (! _infoNotificationEventDestinations.equals(_existingNotificationEventDestinations)) {
              throw new IllegalStateException("Migration didn't properly handle notificationEventDestinations(com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDestination).\n"
                      + " Expected:\n" + _infoNotificationEventDestinations + "\n"
                      + " Found:\n" + _existingNotificationEventDestinations);
            }
            // The last table checked. If it matches, validation returns without error.
            final HashMap<String, a_2> _columnsNotificationEventDetails = new HashMap<String, a_2>(3);
            _columnsNotificationEventDetails.put("id", new a_2("id", "INTEGER", true, 1));
            _columnsNotificationEventDetails.put("caseEventId", new a_2("caseEventId", "INTEGER", false, 0));
            _columnsNotificationEventDetails.put("text", new a_2("text", "TEXT", false, 0));
            final HashSet<b.b_2> _foreignKeysNotificationEventDetails = new HashSet<b.b_2>(1);
            _foreignKeysNotificationEventDetails.add(new b.b_2("caseEvents", "CASCADE", "CASCADE", Arrays.asList("caseEventId"), Arrays.asList("id")));
            final HashSet<d> _indicesNotificationEventDetails = new HashSet<d>(1);
            _indicesNotificationEventDetails.add(new d("index_notificationEventDetails_caseEventId", false, Arrays.asList("caseEventId")));
            final b _infoNotificationEventDetails = new b("notificationEventDetails", _columnsNotificationEventDetails, _foreignKeysNotificationEventDetails, _indicesNotificationEventDetails);
            final b _existingNotificationEventDetails = b.a(_db, "notificationEventDetails");
            if (! _infoNotificationEventDetails.equals(_existingNotificationEventDetails)) {
              throw new IllegalStateException("Migration didn't properly handle notificationEventDetails(com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDetail).\n"
                      + " Expected:\n" + _infoNotificationEventDetails + "\n"
                      + " Found:\n" + _existingNotificationEventDetails);
            }
         }
      }, "87400b128200b63df5e2043a125f3ce2", "50ec1a7a08ca8dbf708cd12ce7fe3882");
      // The callback is attached to a builder created from config.context, and mName is copied
      // from config.name.
      final Context _context = config.context;
      final androidx.i.a.c.b.a_2 _configBuilder = new androidx.i.a.c.b.a_2(_context);
      _configBuilder.mName = config.name;
      _configBuilder.alR = _openCallback;
      if (_configBuilder.alR == null) {
        throw new IllegalArgumentException("Must set a callback to create the configuration.");
      }
      // Throws IllegalArgumentException if the builder holds no context, before any configuration
      // object exists.
      if (_configBuilder.mContext == null) {
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
      // The androidx.i.a.c.b receives the builder's context, name and callback. config.ajX.a turns
      // it into the helper that is returned, so config.ajX decides which helper type is used.
      final androidx.i.a.c.b _sqliteConfig = new androidx.i.a.c.b(_configBuilder.mContext, _configBuilder.mName, _configBuilder.alR);
      final androidx.i.a.c _helper = config.ajX.a(_sqliteConfig);
      return _helper;
  }

  /**
   * Returns an androidx.room.d over this database and the 34 table names, in the same order as the
   * DAO fields and clearAllTables. room_master_table is not listed.
   */
  @Override
  public final androidx.room.d createInvalidationTracker() {
    return new androidx.room.d(this, "attachments","configs","actionButtons","quickMessages","quickMessageDestinations","quickMessageScreens","quickMessageScreenProperties","eBridgeMessages","formTemplates","quickTexts","roles","users","destinations","attachmentEventDetails","attachmentTypes","buttonEventDetails","cases","caseEvents","caseEventSubTypes","caseEventTypes","caseStatusTypes","caseTemplateContents","caseTemplates","chatEventDestinations","chatEventDetails","customEventDetails","customEventFields","customEventFieldValues","deletedCase","fieldValueEventDetails","fieldValueEventFieldValues","metricsEventDetails","notificationEventDestinations","notificationEventDetails");
  }

  /**
   * Deletes every row from all 34 tables in one transaction while keeping the tables, indices and
   * the room_master_table row. Below API level 21, enforcement is switched off so no cascades
   * fire, and each table is emptied only by its own DELETE. From 21 on, constraint checks are
   * deferred to commit, by which point every table is empty. After the transaction ends, the
   * write-ahead log is checkpointed and the file is vacuumed if no outer transaction remains.
   */
  @Override
  public final void clearAllTables() {
    super.assertNotMainThread();
    final androidx.i.a.b _db = super.getOpenHelper().getWritableDatabase();
    // LOLLIPOP is API level 21. From that level up the deferred path is taken; below it, the
    // off/on path.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Issued after beginTransaction because defer_foreign_keys applies to the current
        // transaction, and SQLite resets it when the transaction ends, so it never needs switching
        // back.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deleting attachments before eBridgeMessages works on both paths. On the deferred path the
      // later cascade from eBridgeMessages finds nothing left, and on the off path no cascade runs
      // at all.
      _db.execSQL("DELETE FROM `attachments`");
      _db.execSQL("DELETE FROM `configs`");
      _db.execSQL("DELETE FROM `actionButtons`");
      _db.execSQL("DELETE FROM `quickMessages`");
      _db.execSQL("DELETE FROM `quickMessageDestinations`");
      _db.execSQL("DELETE FROM `quickMessageScreens`");
      _db.execSQL("DELETE FROM `quickMessageScreenProperties`");
      _db.execSQL("DELETE FROM `eBridgeMessages`");
      _db.execSQL("DELETE FROM `formTemplates`");
      _db.execSQL("DELETE FROM `quickTexts`");
      _db.execSQL("DELETE FROM `roles`");
      // On the deferred path, deleting users cascades into any child rows that remain, such as
      // cases and deletedCase. The later DELETE statements for those tables then find them already
      // empty.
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
      _db.execSQL("DELETE FROM `deletedCase`");
      _db.execSQL("DELETE FROM `fieldValueEventDetails`");
      _db.execSQL("DELETE FROM `fieldValueEventFieldValues`");
      _db.execSQL("DELETE FROM `metricsEventDetails`");
      _db.execSQL("DELETE FROM `notificationEventDestinations`");
      _db.execSQL("DELETE FROM `notificationEventDetails`");
      // Reached only if every DELETE succeeded. An exception skips this line, and endTransaction
      // in the finally block then rolls all the deletions back.
      super.setTransactionSuccessful();
    } finally {
      // Always runs, committing or rolling back. On the deferred path, the postponed foreign-key
      // check happens at this commit.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint copies the write-ahead log's content back into the main database file.
      // The object G returns is closed at once, since nothing reads from it.
      _db.G("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while a caller's outer transaction is
      // still open on this handle. Otherwise it rebuilds the file and gives back the space freed
      // by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO on the fast path, and
   * the locked re-read stops two threads that both saw null from each building one.
   * AttachmentDao_Impl receives this database, and the same instance is returned for the life of
   * this object.
   */
  @Override
  public final AttachmentDao attachments() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDao_Impl(this);
        }
        return _attachmentDao;
      }
    }
  }

  /**
   * If the ConfigDao_Impl constructor throws, the field stays null and the exception propagates
   * out of this method. The next call then tries the construction again.
   */
  @Override
  public final ConfigDao configs() {
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(this);
        }
        return _configDao;
      }
    }
  }

  /**
   * All getters lock the same monitor, this instance, so the first-time creation of different DAOs
   * is serialized. Calls that find a cached DAO never take the lock.
   */
  @Override
  public final ActionButtonDao actionButtons() {
    if (_actionButtonDao != null) {
      return _actionButtonDao;
    } else {
      synchronized(this) {
        if(_actionButtonDao == null) {
          _actionButtonDao = new ActionButtonDao_Impl(this);
        }
        return _actionButtonDao;
      }
    }
  }

  @Override
  public final QuickMessageDao quickMessages() {
    if (_quickMessageDao != null) {
      return _quickMessageDao;
    } else {
      synchronized(this) {
        if(_quickMessageDao == null) {
          _quickMessageDao = new QuickMessageDao_Impl(this);
        }
        return _quickMessageDao;
      }
    }
  }

  @Override
  public final QuickMessageDestinationDao quickMessageDestinations() {
    if (_quickMessageDestinationDao != null) {
      return _quickMessageDestinationDao;
    } else {
      synchronized(this) {
        if(_quickMessageDestinationDao == null) {
          _quickMessageDestinationDao = new QuickMessageDestinationDao_Impl(this);
        }
        return _quickMessageDestinationDao;
      }
    }
  }

  @Override
  public final QuickMessageScreenDao quickMessageScreens() {
    if (_quickMessageScreenDao != null) {
      return _quickMessageScreenDao;
    } else {
      synchronized(this) {
        if(_quickMessageScreenDao == null) {
          _quickMessageScreenDao = new QuickMessageScreenDao_Impl(this);
        }
        return _quickMessageScreenDao;
      }
    }
  }

  @Override
  public final QuickMessageScreenPropertyDao quickMessageScreenProperties() {
    if (_quickMessageScreenPropertyDao != null) {
      return _quickMessageScreenPropertyDao;
    } else {
      synchronized(this) {
        if(_quickMessageScreenPropertyDao == null) {
          _quickMessageScreenPropertyDao = new QuickMessageScreenPropertyDao_Impl(this);
        }
        return _quickMessageScreenPropertyDao;
      }
    }
  }

  /**
   * The field is written inside the lock and read outside it; volatile on _ebridgeMessageDao is
   * what makes that unlocked read see the finished object.
   */
  @Override
  public final EbridgeMessageDao ebridgeMessages() {
    if (_ebridgeMessageDao != null) {
      return _ebridgeMessageDao;
    } else {
      synchronized(this) {
        if(_ebridgeMessageDao == null) {
          _ebridgeMessageDao = new EbridgeMessageDao_Impl(this);
        }
        return _ebridgeMessageDao;
      }
    }
  }

  @Override
  public final FormTemplateDao formTemplates() {
    if (_formTemplateDao != null) {
      return _formTemplateDao;
    } else {
      synchronized(this) {
        if(_formTemplateDao == null) {
          _formTemplateDao = new FormTemplateDao_Impl(this);
        }
        return _formTemplateDao;
      }
    }
  }

  @Override
  public final QuickTextDao quickTexts() {
    if (_quickTextDao != null) {
      return _quickTextDao;
    } else {
      synchronized(this) {
        if(_quickTextDao == null) {
          _quickTextDao = new QuickTextDao_Impl(this);
        }
        return _quickTextDao;
      }
    }
  }

  @Override
  public final RoleDao roles() {
    if (_roleDao != null) {
      return _roleDao;
    } else {
      synchronized(this) {
        if(_roleDao == null) {
          _roleDao = new RoleDao_Impl(this);
        }
        return _roleDao;
      }
    }
  }

  /**
   * Returns the value read inside the synchronized block, so a caller that lost the race still
   * gets the instance the winning thread stored, not a second one.
   */
  @Override
  public final UserDao users() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public final DestinationDao destinations() {
    if (_destinationDao != null) {
      return _destinationDao;
    } else {
      synchronized(this) {
        if(_destinationDao == null) {
          _destinationDao = new DestinationDao_Impl(this);
        }
        return _destinationDao;
      }
    }
  }

  @Override
  public final AttachmentEventDetailDao attachmentEventDetails() {
    if (_attachmentEventDetailDao != null) {
      return _attachmentEventDetailDao;
    } else {
      synchronized(this) {
        if(_attachmentEventDetailDao == null) {
          _attachmentEventDetailDao = new AttachmentEventDetailDao_Impl(this);
        }
        return _attachmentEventDetailDao;
      }
    }
  }

  @Override
  public final AttachmentTypeDao attachmentTypes() {
    if (_attachmentTypeDao != null) {
      return _attachmentTypeDao;
    } else {
      synchronized(this) {
        if(_attachmentTypeDao == null) {
          _attachmentTypeDao = new AttachmentTypeDao_Impl(this);
        }
        return _attachmentTypeDao;
      }
    }
  }

  @Override
  public final ButtonEventDetailDao buttonEventDetails() {
    if (_buttonEventDetailDao != null) {
      return _buttonEventDetailDao;
    } else {
      synchronized(this) {
        if(_buttonEventDetailDao == null) {
          _buttonEventDetailDao = new ButtonEventDetailDao_Impl(this);
        }
        return _buttonEventDetailDao;
      }
    }
  }

  /**
   * Every DAO built here is handed this database object, so all of them share one open helper and
   * one set of connections.
   */
  @Override
  public final CaseDao cases() {
    if (_caseDao != null) {
      return _caseDao;
    } else {
      synchronized(this) {
        if(_caseDao == null) {
          _caseDao = new CaseDao_Impl(this);
        }
        return _caseDao;
      }
    }
  }

  @Override
  public final CaseEventDao caseEvents() {
    if (_caseEventDao != null) {
      return _caseEventDao;
    } else {
      synchronized(this) {
        if(_caseEventDao == null) {
          _caseEventDao = new CaseEventDao_Impl(this);
        }
        return _caseEventDao;
      }
    }
  }

  @Override
  public final CaseEventSubTypeDao caseEventSubTypes() {
    if (_caseEventSubTypeDao != null) {
      return _caseEventSubTypeDao;
    } else {
      synchronized(this) {
        if(_caseEventSubTypeDao == null) {
          _caseEventSubTypeDao = new CaseEventSubTypeDao_Impl(this);
        }
        return _caseEventSubTypeDao;
      }
    }
  }

  @Override
  public final CaseEventTypeDao caseEventTypes() {
    if (_caseEventTypeDao != null) {
      return _caseEventTypeDao;
    } else {
      synchronized(this) {
        if(_caseEventTypeDao == null) {
          _caseEventTypeDao = new CaseEventTypeDao_Impl(this);
        }
        return _caseEventTypeDao;
      }
    }
  }

  @Override
  public final CaseStatusTypeDao caseStatusTypes() {
    if (_caseStatusTypeDao != null) {
      return _caseStatusTypeDao;
    } else {
      synchronized(this) {
        if(_caseStatusTypeDao == null) {
          _caseStatusTypeDao = new CaseStatusTypeDao_Impl(this);
        }
        return _caseStatusTypeDao;
      }
    }
  }

  @Override
  public final CaseTemplateContentDao caseTemplateContents() {
    if (_caseTemplateContentDao != null) {
      return _caseTemplateContentDao;
    } else {
      synchronized(this) {
        if(_caseTemplateContentDao == null) {
          _caseTemplateContentDao = new CaseTemplateContentDao_Impl(this);
        }
        return _caseTemplateContentDao;
      }
    }
  }

  @Override
  public final CaseTemplateDao caseTemplates() {
    if (_caseTemplateDao != null) {
      return _caseTemplateDao;
    } else {
      synchronized(this) {
        if(_caseTemplateDao == null) {
          _caseTemplateDao = new CaseTemplateDao_Impl(this);
        }
        return _caseTemplateDao;
      }
    }
  }

  @Override
  public final ChatEventDestinationDao chatEventDestinations() {
    if (_chatEventDestinationDao != null) {
      return _chatEventDestinationDao;
    } else {
      synchronized(this) {
        if(_chatEventDestinationDao == null) {
          _chatEventDestinationDao = new ChatEventDestinationDao_Impl(this);
        }
        return _chatEventDestinationDao;
      }
    }
  }

  @Override
  public final ChatEventDetailDao chatEventDetails() {
    if (_chatEventDetailDao != null) {
      return _chatEventDetailDao;
    } else {
      synchronized(this) {
        if(_chatEventDetailDao == null) {
          _chatEventDetailDao = new ChatEventDetailDao_Impl(this);
        }
        return _chatEventDetailDao;
      }
    }
  }

  @Override
  public final CustomEventDetailDao customEventDetails() {
    if (_customEventDetailDao != null) {
      return _customEventDetailDao;
    } else {
      synchronized(this) {
        if(_customEventDetailDao == null) {
          _customEventDetailDao = new CustomEventDetailDao_Impl(this);
        }
        return _customEventDetailDao;
      }
    }
  }

  @Override
  public final CustomEventFieldDao customEventFields() {
    if (_customEventFieldDao != null) {
      return _customEventFieldDao;
    } else {
      synchronized(this) {
        if(_customEventFieldDao == null) {
          _customEventFieldDao = new CustomEventFieldDao_Impl(this);
        }
        return _customEventFieldDao;
      }
    }
  }

  @Override
  public final CustomEventFieldValueDao customEventFieldValues() {
    if (_customEventFieldValueDao != null) {
      return _customEventFieldValueDao;
    } else {
      synchronized(this) {
        if(_customEventFieldValueDao == null) {
          _customEventFieldValueDao = new CustomEventFieldValueDao_Impl(this);
        }
        return _customEventFieldValueDao;
      }
    }
  }

  @Override
  public final DeletedCaseDao deletedCases() {
    if (_deletedCaseDao != null) {
      return _deletedCaseDao;
    } else {
      synchronized(this) {
        if(_deletedCaseDao == null) {
          _deletedCaseDao = new DeletedCaseDao_Impl(this);
        }
        return _deletedCaseDao;
      }
    }
  }

  @Override
  public final FieldValueEventDetailDao fieldValueEventDetails() {
    if (_fieldValueEventDetailDao != null) {
      return _fieldValueEventDetailDao;
    } else {
      synchronized(this) {
        if(_fieldValueEventDetailDao == null) {
          _fieldValueEventDetailDao = new FieldValueEventDetailDao_Impl(this);
        }
        return _fieldValueEventDetailDao;
      }
    }
  }

  @Override
  public final FieldValueEventFieldValueDao fieldValueEventFieldValues() {
    if (_fieldValueEventFieldValueDao != null) {
      return _fieldValueEventFieldValueDao;
    } else {
      synchronized(this) {
        if(_fieldValueEventFieldValueDao == null) {
          _fieldValueEventFieldValueDao = new FieldValueEventFieldValueDao_Impl(this);
        }
        return _fieldValueEventFieldValueDao;
      }
    }
  }

  @Override
  public final MetricsEventDetailDao metricsEventDetails() {
    if (_metricsEventDetailDao != null) {
      return _metricsEventDetailDao;
    } else {
      synchronized(this) {
        if(_metricsEventDetailDao == null) {
          _metricsEventDetailDao = new MetricsEventDetailDao_Impl(this);
        }
        return _metricsEventDetailDao;
      }
    }
  }

  @Override
  public final NotificationEventDestinationDao notificationEventDestinations() {
    if (_notificationEventDestinationDao != null) {
      return _notificationEventDestinationDao;
    } else {
      synchronized(this) {
        if(_notificationEventDestinationDao == null) {
          _notificationEventDestinationDao = new NotificationEventDestinationDao_Impl(this);
        }
        return _notificationEventDestinationDao;
      }
    }
  }

  /**
   * Follows the same lazy pattern as the other getters, for the last of the 34 fields.
   */
  @Override
  public final NotificationEventDetailDao notificationEventDetails() {
    if (_notificationEventDetailDao != null) {
      return _notificationEventDetailDao;
    } else {
      synchronized(this) {
        if(_notificationEventDetailDao == null) {
          _notificationEventDetailDao = new NotificationEventDetailDao_Impl(this);
        }
        return _notificationEventDetailDao;
      }
    }
  }
}
