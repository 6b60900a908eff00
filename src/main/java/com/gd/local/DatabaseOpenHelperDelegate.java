/*
 * Builds, tears down and checks the SQLite schema that Room opens for Database_Impl. It does this
 * as a RoomOpenHelper.Delegate whose hooks Room calls at fixed points while opening a database
 * file. createAllTables runs the CREATE TABLE and CREATE INDEX statements for 41 tables on a new
 * file and records an identity hash in room_master_table, and dropAllTables removes those same 41
 * tables. onOpen hands the connection to the database object, switches on foreign key enforcement
 * and starts invalidation tracking before any callback sees it. onValidateSchema rebuilds the
 * expected shape of each table in code, reads the real one with TableInfo.read and stops at the
 * first difference, so the CREATE text and the validation entries describe one schema and must
 * change together.
 */
package com.gd.local;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

// Creates, drops and validates the Room schema (version 49) of Database_Impl.
class DatabaseOpenHelperDelegate extends RoomOpenHelper.Delegate {
   /**
    * Shared by the lifecycle hooks: dropAllTables and onCreate read its callback list, and onOpen
    * stores the opened connection on it and starts its invalidation tracker. It is final and set
    * once in the constructor, so a delegate serves a single database object for its whole life and
    * keeps no other state of its own.
    */
   public final Database_Impl database;

   /**
    * Takes the database object whose connection this delegate sets up. Nothing else is stored, so
    * all work done on each open goes through that object rather than through fields of the
    * delegate.
    */
   public DatabaseOpenHelperDelegate(Database_Impl database) {
      // 50 is the schema version this delegate describes. Room compares it with the version stored
      // in the file. When they differ, Room runs migrations or rebuilds the tables before
      // onValidateSchema is asked to accept the result. Raise it together with the identity hash
      // whenever a CREATE statement or a validation entry in this class changes.
      super(50);
      this.database = database;
   }

   @Override
   public final void createAllTables(SupportSQLiteDatabase db) {
      // Statements run one by one in the order given, each through execSQL. A table may name a
      // parent that is created later: attachments references eBridgeMessages and configs
      // references users, both created further down, which SQLite accepts because it checks
      // foreign key targets when rows are written, not when a table is created. An index does need
      // its table to exist, so every CREATE INDEX sits after its CREATE TABLE. IF NOT EXISTS lets
      // the method run against a file that already holds some of these tables without failing.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` INTEGER NOT NULL, `transactionId` TEXT, `rowNumber` TEXT, `path` TEXT, `extension` TEXT, `type` INTEGER, `fileName` TEXT, `fileId` INTEGER, FOREIGN KEY(`messageId`) REFERENCES `eBridgeMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_attachments_messageId` ON `attachments` (`messageId`)",
              "CREATE TABLE IF NOT EXISTS `configs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `configId` TEXT, `NAME` TEXT, `VERSION` TEXT, FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_configs_userId` ON `configs` (`userId`)");
      // actionButtons carries two foreign keys, one to configs and one back to actionButtons
      // itself through parent_action_button_id. That column may be NULL, and SQLite does not check
      // a NULL child key, so a button without a parent is accepted. When enforcement is on,
      // deleting a button deletes the buttons that name it as parent, and their children in turn.
      // quickMessages hangs under actionButtons, so deletions cascade down the chain configs,
      // actionButtons, quickMessages.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `actionButtons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configId` INTEGER NOT NULL, `type` INTEGER, `imageId` TEXT, `text` TEXT, `backgroundColor` TEXT, `parent_action_button_id` INTEGER, FOREIGN KEY(`configId`) REFERENCES `configs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`parent_action_button_id`) REFERENCES `actionButtons`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_actionButtons_configId` ON `actionButtons` (`configId`)",
              "CREATE INDEX IF NOT EXISTS `index_actionButtons_parent_action_button_id` ON `actionButtons` (`parent_action_button_id`)",
              "CREATE TABLE IF NOT EXISTS `quickMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionButtonId` INTEGER NOT NULL, `subject` TEXT, `body` TEXT, `priority` TEXT, `requestAcknowledge` TEXT, `enableTracking` TEXT, FOREIGN KEY(`actionButtonId`) REFERENCES `actionButtons`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      // Every table in this schema uses an INTEGER PRIMARY KEY AUTOINCREMENT id, so SQLite keeps
      // its sqlite_sequence table and does not hand out an id again after its row is deleted,
      // where a plain INTEGER PRIMARY KEY could reuse the highest id. Each child table of
      // quickMessages indexes its parent key, so a cascade from quickMessages can find child rows
      // without scanning the whole child table.
      SchemaHelpers.execAll(db,
              "CREATE INDEX IF NOT EXISTS `index_quickMessages_actionButtonId` ON `quickMessages` (`actionButtonId`)",
              "CREATE TABLE IF NOT EXISTS `quickMessageDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageId` INTEGER NOT NULL, `destinationType` TEXT, `destinationId` TEXT, `type` INTEGER, FOREIGN KEY(`quickMessageId`) REFERENCES `quickMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_quickMessageDestinations_quickMessageId` ON `quickMessageDestinations` (`quickMessageId`)",
              "CREATE TABLE IF NOT EXISTS `quickMessageScreens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageId` INTEGER NOT NULL, `screenType` TEXT, FOREIGN KEY(`quickMessageId`) REFERENCES `quickMessages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      // quickMessageScreenProperties sits two levels below quickMessages: deleting a quick message
      // removes its screens, and each removed screen removes its properties, because both links
      // are ON DELETE CASCADE. videoCalls hangs from actionButtons beside quickMessages, and its
      // destinations table follows in the next batch.
      SchemaHelpers.execAll(db,
              "CREATE INDEX IF NOT EXISTS `index_quickMessageScreens_quickMessageId` ON `quickMessageScreens` (`quickMessageId`)",
              "CREATE TABLE IF NOT EXISTS `quickMessageScreenProperties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quickMessageScreenId` INTEGER NOT NULL, `name` TEXT, `value` TEXT, FOREIGN KEY(`quickMessageScreenId`) REFERENCES `quickMessageScreens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_quickMessageScreenProperties_quickMessageScreenId` ON `quickMessageScreenProperties` (`quickMessageScreenId`)",
              "CREATE TABLE IF NOT EXISTS `videoCalls` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionButtonId` INTEGER NOT NULL, `callType` INTEGER, FOREIGN KEY(`actionButtonId`) REFERENCES `actionButtons`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      // eBridgeMessages declares no foreign keys and no indices, yet it is the parent of
      // attachments from the first batch. Besides id, enableTracking and isTrackingActive are its
      // only NOT NULL columns, and neither has a default, so an insert that gives no value for
      // either fails with a constraint error.
      SchemaHelpers.execAll(db,
              "CREATE INDEX IF NOT EXISTS `index_videoCalls_actionButtonId` ON `videoCalls` (`actionButtonId`)",
              "CREATE TABLE IF NOT EXISTS `videoCallDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoCallId` INTEGER NOT NULL, `destinationType` INTEGER, `destinationId` TEXT, `smsEmailValue` TEXT, FOREIGN KEY(`videoCallId`) REFERENCES `videoCalls`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_videoCallDestinations_videoCallId` ON `videoCallDestinations` (`videoCallId`)",
              "CREATE TABLE IF NOT EXISTS `eBridgeMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` TEXT, `subject` TEXT, `body` TEXT, `senderDeviceName` TEXT, `senderDeviceId` TEXT, `receiverDeviceName` TEXT, `receiverDeviceId` TEXT, `totalRows` INTEGER, `createdTime` TEXT, `sentTime` TEXT, `deliveredTime` TEXT, `openedTime` TEXT, `acknowledgeTime` TEXT, `direction` INTEGER, `sentTimeStatus` INTEGER, `deliveredTimeStatus` INTEGER, `openedTimeStatus` INTEGER, `acknowledgeTimeStatus` INTEGER, `priority` INTEGER, `messageAcknowledged` INTEGER, `requestAcknowledge` INTEGER, `syncStatus` INTEGER, `status` TEXT, `enableTracking` INTEGER NOT NULL, `isTrackingActive` INTEGER NOT NULL, `receivingGroupId` TEXT, `suppressAlert` INTEGER)");
      // formTemplates, quickTexts, users and destinations declare no foreign keys of their own.
      // users is the parent of configs, cases, deletedCase and call_log, all ON DELETE CASCADE, so
      // removing one user row with enforcement on also removes its configs, buttons, cases, case
      // events and their details. The column named delete is an SQL keyword and is only usable
      // because it is quoted in backticks, so any hand-written query on it needs the same quoting.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `formTemplates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `fileName` TEXT, `name` TEXT, `guid` TEXT, `revision` TEXT, `hash` TEXT)",
              "CREATE TABLE IF NOT EXISTS `quickTexts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` TEXT, `body` TEXT, `mode` TEXT, `isSelected` INTEGER)",
              "CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL, `enabled` INTEGER, `delete` INTEGER, `displayName` TEXT, `userName` TEXT, `password` TEXT, `rememberPassword` INTEGER, `loginType` INTEGER NOT NULL, `lastLoggedInChildUsername` TEXT, `isLoggedIn` INTEGER)",
              "CREATE TABLE IF NOT EXISTS `destinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userDeviceId` TEXT, `deviceId` TEXT, `deviceName` TEXT, `deviceType` TEXT, `secondDeviceName` TEXT, `facilityId` TEXT, `facilityName` TEXT, `facilityCollapsed` INTEGER, `videoFacilityCollapsed` INTEGER, `isDestinationChecked` INTEGER, `sipAddress` TEXT, `isVideoContactFavorite` INTEGER, `isDestinationFavorite` INTEGER, `latitude` TEXT, `longitude` TEXT, `organizationId` INTEGER, `organizationName` TEXT, `arrivedRadiusInFeet` TEXT, `isSipEnabled` INTEGER, `loginType` INTEGER, `isVisibleDestination` INTEGER, `roles` TEXT)");
      // Tables that point at caseEvents use ON UPDATE CASCADE as well as ON DELETE CASCADE, so if
      // a caseEvents id is changed, their caseEventId follows it instead of blocking the update.
      // Their caseEventId column is nullable, and SQLite skips the check for a NULL child key, so
      // a detail row may be stored without any event.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `attachmentEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `fileId` INTEGER, `fileName` TEXT, `folderPath` TEXT, `localFilePath` TEXT, `typeId` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_attachmentEventDetails_caseEventId` ON `attachmentEventDetails` (`caseEventId`)",
              "CREATE TABLE IF NOT EXISTS `buttonEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `buttonName` TEXT, `buttonText` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_buttonEventDetails_caseEventId` ON `buttonEventDetails` (`caseEventId`)");
      // cases has two parents, caseTemplateContents through templateId and users through userId.
      // Both keys are NOT NULL, so while enforcement is on, a case cannot be stored before its
      // template content row and its user row exist. The UNIQUE index on serverCaseId is what lets
      // notificationAcknowledgeRequest use serverCaseId as a foreign key target, since SQLite
      // requires parent columns to be a primary key or carry a unique index. Without that index,
      // writes to the child table fail with a foreign key mismatch.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `cases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverCaseId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `clientId` TEXT, `schemaVersion` INTEGER, `templateId` INTEGER NOT NULL, `caseType` TEXT, `sequenceNumber` INTEGER, `organizationId` INTEGER, `statusId` INTEGER, `eventCount` INTEGER NOT NULL, `createdBy` TEXT, `createdByDeviceId` INTEGER, `createdByChild` TEXT, `createdByChildDeviceId` INTEGER, `createdTime` TEXT, `caseStatus` INTEGER NOT NULL, `groupsCollapsedState` TEXT, `wasEpcrMenuShown` INTEGER, FOREIGN KEY(`templateId`) REFERENCES `caseTemplateContents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE UNIQUE INDEX IF NOT EXISTS `index_cases_serverCaseId` ON `cases` (`serverCaseId`)",
              "CREATE INDEX IF NOT EXISTS `index_cases_userId` ON `cases` (`userId`)",
              "CREATE INDEX IF NOT EXISTS `index_cases_templateId` ON `cases` (`templateId`)");
      // caseEvents links to its case through localCaseId, the local id. It keeps serverCaseId only
      // as a plain indexed column with no foreign key, so an event's serverCaseId is not checked
      // against cases. caseTemplateContents, the parent of cases, has NOT NULL guid and revision
      // columns and a BLOB json column.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `caseEvents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverEventId` INTEGER NOT NULL, `clientId` TEXT, `localCaseId` INTEGER NOT NULL, `serverCaseId` INTEGER, `typeId` INTEGER, `subTypeId` INTEGER, `isDefault` INTEGER, `createdBy` TEXT, `createdByDeviceId` INTEGER, `createdByChild` TEXT, `createdByChildDeviceId` INTEGER, `createdTime` TEXT, `addedTime` TEXT, `eventStatus` INTEGER NOT NULL, `itemOrder` INTEGER NOT NULL, FOREIGN KEY(`localCaseId`) REFERENCES `cases`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_caseEvents_localCaseId` ON `caseEvents` (`localCaseId`)",
              "CREATE INDEX IF NOT EXISTS `index_caseEvents_serverCaseId` ON `caseEvents` (`serverCaseId`)",
              "CREATE TABLE IF NOT EXISTS `caseTemplateContents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `revision` TEXT NOT NULL, `json` BLOB)");
      // chatEventDestinations names chatEventDetails as its parent, which is only created in the
      // next batch; SQLite allows this for the same reason as attachments above. The link uses ON
      // UPDATE NO ACTION, unlike the detail tables directly under caseEvents, so only deletions
      // cascade from a chat detail to its destinations.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `caseTemplates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionButtonId` INTEGER NOT NULL, `caseTemplateId` TEXT, `guid` TEXT, `revision` TEXT, `name` TEXT, `type` TEXT, FOREIGN KEY(`actionButtonId`) REFERENCES `actionButtons`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_caseTemplates_actionButtonId` ON `caseTemplates` (`actionButtonId`)",
              "CREATE TABLE IF NOT EXISTS `chatEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`chatEventDetailId`) REFERENCES `chatEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_chatEventDestinations_chatEventDetailId` ON `chatEventDestinations` (`chatEventDetailId`)");
      // customEventDetails starts a three-level chain of customEventDetails, customEventFields and
      // customEventFieldValues, each link ON DELETE CASCADE. With enforcement on, deleting one
      // case event removes its custom details, their fields and the fields' values in a single
      // statement.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `chatEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `text` TEXT, `isViewed` INTEGER, `isPrivate` INTEGER, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_chatEventDetails_caseEventId` ON `chatEventDetails` (`caseEventId`)",
              "CREATE TABLE IF NOT EXISTS `customEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `typeName` TEXT, `objectId` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_customEventDetails_caseEventId` ON `customEventDetails` (`caseEventId`)");
      // customEventFieldValues refers to its parent through a column named fieldId. The index on
      // that column serves the cascade from customEventFields and lookups of a field's values.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `customEventFields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customEventDetailId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`customEventDetailId`) REFERENCES `customEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_customEventFields_customEventDetailId` ON `customEventFields` (`customEventDetailId`)",
              "CREATE TABLE IF NOT EXISTS `customEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldId`) REFERENCES `customEventFields`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_customEventFieldValues_fieldId` ON `customEventFieldValues` (`fieldId`)");
      // deletedCase links only to users. Its caseId is NOT NULL but carries no foreign key, so a
      // row can keep a case id after that case is gone from cases. fieldValueEventDetails opens a
      // two-level chain under caseEvents that fieldValueEventFieldValues completes in the next
      // batch.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `deletedCase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_deletedCase_userId` ON `deletedCase` (`userId`)",
              "CREATE TABLE IF NOT EXISTS `fieldValueEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `fieldName` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_fieldValueEventDetails_caseEventId` ON `fieldValueEventDetails` (`caseEventId`)");
      // metricsEventDetails has no child tables, so a delete of its case event ends with it.
      // fieldValueEventFieldValues cascades on delete only, following the same pattern as the
      // other second-level tables.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `fieldValueEventFieldValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldValueEventDetailId` INTEGER, `fieldValue` TEXT, FOREIGN KEY(`fieldValueEventDetailId`) REFERENCES `fieldValueEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_fieldValueEventFieldValues_fieldValueEventDetailId` ON `fieldValueEventFieldValues` (`fieldValueEventDetailId`)",
              "CREATE TABLE IF NOT EXISTS `metricsEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `controlName` TEXT, `labelText` TEXT, `labelTime` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_metricsEventDetails_caseEventId` ON `metricsEventDetails` (`caseEventId`)");
      // notificationEventDestinations is created before its parent notificationEventDetails, which
      // SQLite accepts as explained for attachments. notificationEventDetails has isCriticalAlert
      // as NOT NULL with no default, so every insert into it must supply that value.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `notificationEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`notificationEventDetailId`) REFERENCES `notificationEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_notificationEventDestinations_notificationEventDetailId` ON `notificationEventDestinations` (`notificationEventDetailId`)",
              "CREATE TABLE IF NOT EXISTS `notificationEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `text` TEXT, `controlName` TEXT, `soundName` TEXT, `isCriticalAlert` INTEGER NOT NULL, `acknowledgeRequest` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_notificationEventDetails_caseEventId` ON `notificationEventDetails` (`caseEventId`)");
      // failedCaseAttachmentUpload has no foreign keys, so its caseId is not checked against
      // cases. notificationAcknowledgeRequest is the only table whose foreign key targets a column
      // other than id: its caseId must equal some cases.serverCaseId, and ON UPDATE CASCADE copies
      // a changed serverCaseId into caseId. Its acknowledgeRequest column is BLOB, while
      // notificationEventDetails has a TEXT column of the same name.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `failedCaseAttachmentUpload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, `fileName` TEXT, `childUserDeviceId` INTEGER)",
              "CREATE TABLE IF NOT EXISTS `notificationAcknowledgeRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseId` INTEGER NOT NULL, `name` TEXT, `timeToAcknowledge` INTEGER NOT NULL, `requestedDeviceIds` TEXT, `acknowledgeRequest` BLOB, `workerUuid` TEXT, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`caseId`) REFERENCES `cases`(`serverCaseId`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_notificationAcknowledgeRequest_caseId` ON `notificationAcknowledgeRequest` (`caseId`)",
              "CREATE TABLE IF NOT EXISTS `videoCallEventDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caseEventId` INTEGER, `audioOnly` INTEGER NOT NULL, `meetingId` TEXT, FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      // videoCallEventDestinations closes the video call chain under caseEvents. lifenet_records
      // declares encryption_scheme_id as NOT NULL DEFAULT 0, so an insert that omits it stores 0
      // instead of failing. Its record_id is TEXT, unlike the INTEGER record_id in the lifenet
      // child tables.
      SchemaHelpers.execAll(db,
              "CREATE INDEX IF NOT EXISTS `index_videoCallEventDetails_caseEventId` ON `videoCallEventDetails` (`caseEventId`)",
              "CREATE TABLE IF NOT EXISTS `videoCallEventDestinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoCallEventDetailId` INTEGER, `deviceId` INTEGER, FOREIGN KEY(`videoCallEventDetailId`) REFERENCES `videoCallEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_videoCallEventDestinations_videoCallEventDetailId` ON `videoCallEventDestinations` (`videoCallEventDetailId`)",
              "CREATE TABLE IF NOT EXISTS `lifenet_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_id` TEXT NOT NULL, `account_id` TEXT NOT NULL, `patient_id` TEXT, `incident_id` TEXT, `device_model` TEXT NOT NULL, `device_serial_number` TEXT NOT NULL, `device_description` TEXT, `encryption_scheme_id` INTEGER NOT NULL DEFAULT 0, `first_name` TEXT, `last_name` TEXT, `sex` TEXT, `age_value` TEXT, `age_unit` TEXT)");
      // The UNIQUE index on lifenet_records.record_id rejects a second row with the same record_id
      // text, and account_id gets a plain index. lifenet_vital_groups reuses the name record_id
      // for an INTEGER that points at lifenet_records.id, not at the TEXT record_id column, so a
      // child row stores its parent's local id.
      SchemaHelpers.execAll(db,
              "CREATE UNIQUE INDEX IF NOT EXISTS `index_lifenet_records_record_id` ON `lifenet_records` (`record_id`)",
              "CREATE INDEX IF NOT EXISTS `index_lifenet_records_account_id` ON `lifenet_records` (`account_id`)",
              "CREATE TABLE IF NOT EXISTS `lifenet_vital_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_id` INTEGER NOT NULL, `time` TEXT, FOREIGN KEY(`record_id`) REFERENCES `lifenet_records`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_lifenet_vital_groups_record_id` ON `lifenet_vital_groups` (`record_id`)");
      // lifenet_vitals hangs under lifenet_vital_groups, so deleting a record removes its vital
      // groups and, through them, their vitals. lifenet_events is the only lifenet child table
      // with NOT NULL text columns, requiring both time and label.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `lifenet_vitals` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `type` TEXT, `value` INTEGER, `channel` INTEGER, `source` TEXT, `systolic` INTEGER, `diastolic` INTEGER, `mean` INTEGER, `saturation` INTEGER, `pulse_rate` INTEGER, FOREIGN KEY(`group_id`) REFERENCES `lifenet_vital_groups`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_lifenet_vitals_group_id` ON `lifenet_vitals` (`group_id`)",
              "CREATE TABLE IF NOT EXISTS `lifenet_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_id` INTEGER NOT NULL, `time` TEXT NOT NULL, `label` TEXT NOT NULL, FOREIGN KEY(`record_id`) REFERENCES `lifenet_records`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_lifenet_events_record_id` ON `lifenet_events` (`record_id`)");
      // call_log references users, and every one of its columns is NOT NULL. Its created_time is
      // an INTEGER, while many tables above keep times as TEXT, so queries and sorting on time
      // columns depend on which table they read.
      SchemaHelpers.execAll(db,
              "CREATE TABLE IF NOT EXISTS `lifenet_reports` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_id` INTEGER NOT NULL, `time` TEXT, `type` TEXT, `format` TEXT, `content` TEXT, FOREIGN KEY(`record_id`) REFERENCES `lifenet_records`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_lifenet_reports_record_id` ON `lifenet_reports` (`record_id`)",
              "CREATE TABLE IF NOT EXISTS `call_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meeting_id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `device_id` INTEGER NOT NULL, `call_event_type` INTEGER NOT NULL, `call_type` INTEGER NOT NULL, `viewed` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
              "CREATE INDEX IF NOT EXISTS `index_call_log_meeting_id` ON `call_log` (`meeting_id`)");
      // call_log gets a separate single-column index on each of six columns, and onValidateSchema
      // expects exactly those six. Adding, removing or combining an index here therefore needs the
      // same change there.
      SchemaHelpers.execAll(db, "CREATE INDEX IF NOT EXISTS `index_call_log_userId` ON `call_log` (`userId`)",
              "CREATE INDEX IF NOT EXISTS `index_call_log_call_event_type` ON `call_log` (`call_event_type`)",
              "CREATE INDEX IF NOT EXISTS `index_call_log_call_type` ON `call_log` (`call_type`)",
              "CREATE INDEX IF NOT EXISTS `index_call_log_viewed` ON `call_log` (`viewed`)");
      // The last call_log index. execAll accepts any number of statements, so the split into
      // groups is only layout, and statements may move between calls as long as each index still
      // follows its table.
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_log_created_time` ON `call_log` (`created_time`)");
      // room_master_table holds the identity hash that Room compares on later opens. It sits
      // outside the 41 entity tables, and dropAllTables leaves it in place.
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE on a fixed primary key value keeps a single row, so running
      // createAllTables again replaces the stored hash instead of adding a second row.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd83a1e85cb96ba5af5295fdbcba76021')");
   }

   @Override
   public final void dropAllTables(SupportSQLiteDatabase db) {
      // Drops the same 41 tables that createAllTables creates, with IF EXISTS so a file missing
      // some of them does not stop the run. Parents can go before their children, for example
      // users before cases. Every foreign key in this schema is ON DELETE CASCADE, so when
      // enforcement is on, the implicit delete of a dropped parent's rows removes child rows
      // instead of failing. room_master_table is not dropped; createAllTables overwrites its row.
      SchemaHelpers.execAll(db, "DROP TABLE IF EXISTS `attachments`", "DROP TABLE IF EXISTS `configs`", "DROP TABLE IF EXISTS `actionButtons`", "DROP TABLE IF EXISTS `quickMessages`");
      SchemaHelpers.execAll(db, "DROP TABLE IF EXISTS `quickMessageDestinations`", "DROP TABLE IF EXISTS `quickMessageScreens`", "DROP TABLE IF EXISTS `quickMessageScreenProperties`", "DROP TABLE IF EXISTS `videoCalls`");
      SchemaHelpers.execAll(db, "DROP TABLE IF EXISTS `videoCallDestinations`", "DROP TABLE IF EXISTS `eBridgeMessages`", "DROP TABLE IF EXISTS `formTemplates`", "DROP TABLE IF EXISTS `quickTexts`");
      SchemaHelpers.execAll(db, "DROP TABLE IF EXISTS `users`", "DROP TABLE IF EXISTS `destinations`", "DROP TABLE IF EXISTS `attachmentEventDetails`", "DROP TABLE IF EXISTS `buttonEventDetails`");
      SchemaHelpers.execAll(db, "DROP TABLE IF EXISTS `cases`", "DROP TABLE IF EXISTS `caseEvents`", "DROP TABLE IF EXISTS `caseTemplateContents`", "DROP TABLE IF EXISTS `caseTemplates`");
      SchemaHelpers.execAll(db, "DROP TABLE IF EXISTS `chatEventDestinations`", "DROP TABLE IF EXISTS `chatEventDetails`", "DROP TABLE IF EXISTS `customEventDetails`", "DROP TABLE IF EXISTS `customEventFields`");
      SchemaHelpers.execAll(db, "DROP TABLE IF EXISTS `customEventFieldValues`", "DROP TABLE IF EXISTS `deletedCase`", "DROP TABLE IF EXISTS `fieldValueEventDetails`", "DROP TABLE IF EXISTS `fieldValueEventFieldValues`");
      SchemaHelpers.execAll(db, "DROP TABLE IF EXISTS `metricsEventDetails`", "DROP TABLE IF EXISTS `notificationEventDestinations`", "DROP TABLE IF EXISTS `notificationEventDetails`", "DROP TABLE IF EXISTS `failedCaseAttachmentUpload`");
      SchemaHelpers.execAll(db, "DROP TABLE IF EXISTS `notificationAcknowledgeRequest`", "DROP TABLE IF EXISTS `videoCallEventDetails`", "DROP TABLE IF EXISTS `videoCallEventDestinations`", "DROP TABLE IF EXISTS `lifenet_records`");
      SchemaHelpers.execAll(db, "DROP TABLE IF EXISTS `lifenet_vital_groups`", "DROP TABLE IF EXISTS `lifenet_vitals`", "DROP TABLE IF EXISTS `lifenet_events`", "DROP TABLE IF EXISTS `lifenet_reports`");
      // call_log is the last table created and the last dropped. Its own foreign key points at
      // users, which is already gone by this point, and that is harmless because dropping a child
      // table needs nothing from its parent.
      db.execSQL("DROP TABLE IF EXISTS `call_log`");
      // The null check lets a database without a callback list skip the walk. Each entry is cast
      // to RoomDatabase.Callback and only its class is read, so no callback method runs from here.
      List callbacks = this.database.callbacks();
      if(callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while(iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).getClass();
         }
      }

   }

   /**
    * Room calls this after createAllTables on a new file. It walks the callback list the same way
    * dropAllTables does, casting each entry and reading its class without invoking any callback
    * method.
    */
   @Override
   public final void onCreate(SupportSQLiteDatabase db) {
      List callbacks = this.database.callbacks();
      if(callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while(iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).getClass();
         }
      }

   }

   /**
    * Runs on every open once creation or migration has finished, in a fixed order. The connection
    * is stored on the database object first, then foreign keys are switched on, then invalidation
    * tracking starts, and only then does each callback's onOpen run. Callbacks therefore get a
    * connection with enforcement and tracking already in place.
    */
   @Override
   public final void onOpen(SupportSQLiteDatabase db) {
      // Done first so the database object holds this connection before any statement, tracker
      // setup or callback touches it.
      this.database.setDatabase(db);
      db.execSQL("PRAGMA foreign_keys = ON");
      // Passes the same connection to initInvalidationTracker. Placing the call before the
      // callback loop means it has completed before any callback's onOpen is entered.
      this.database.initInvalidationTracker(db);
      List callbacks = this.database.callbacks();
      if(callbacks != null) {
         Iterator iterator = callbacks.iterator();

         // Unlike the loops in dropAllTables and onCreate, this loop calls each callback's onOpen
         // with the opened connection, in list order.
         while(iterator.hasNext()) {
            ((RoomDatabase.Callback)iterator.next()).onOpen(db);
         }
      }

   }

   /**
    * Left empty: Room calls it before migrations run, and this schema needs no step ahead of them.
    */
   @Override
   public final void onPreMigrate(SupportSQLiteDatabase db) {
   }

   @Override
   public final void onPostMigrate(SupportSQLiteDatabase db) {
      // Removes the triggers Room keeps for FTS content tables that a migration may have left
      // behind. This schema declares no FTS tables, so on these files there is normally nothing to
      // drop.
      DBUtil.dropFtsSyncTriggers(db);
   }

   /**
    * Checks the 41 tables in the order createAllTables creates them. For each table it fills a map
    * of column name to Column, a set of ForeignKey and a set of Index, builds the expected
    * TableInfo, reads the file's real table with TableInfo.read and compares the two with equals.
    * The first mismatch returns a failed result naming that table, and later tables go unchecked.
    * A table missing from the file reads with no columns and so fails as well.
    */
   @Override
   public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      // Column arguments are name, SQL type, NOT NULL flag, primary key position and default
      // value, followed by a last value that is the same for every column here. id is at position
      // 1, the only primary key column, and every other column has 0. The map key and the Column
      // name must be the same string, because the comparison matches columns through the map.
      HashMap attachmentColumns = new HashMap(9);
      attachmentColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
      attachmentColumns.put("messageId", new Column("messageId", "INTEGER", true, 0, null, 1));
      attachmentColumns.put("transactionId", new Column("transactionId", "TEXT", false, 0, null, 1));
      attachmentColumns.put("rowNumber", new Column("rowNumber", "TEXT", false, 0, null, 1));
      attachmentColumns.put("path", new Column("path", "TEXT", false, 0, null, 1));
      attachmentColumns.put("extension", new Column("extension", "TEXT", false, 0, null, 1));
      attachmentColumns.put("type", new Column("type", "INTEGER", false, 0, null, 1));
      attachmentColumns.put("fileName", new Column("fileName", "TEXT", false, 0, null, 1));
      // putColumnAndNewForeignKeys puts fileId in the map and returns an empty foreign key set
      // sized for 1 key. That number is only a HashSet capacity hint; the set's content, not the
      // hint, is what the comparison sees.
      HashSet foreignKeys = SchemaHelpers.putColumnAndNewForeignKeys(attachmentColumns, "fileId", new Column("fileId", "INTEGER", false, 0, null, 1), 1);
      // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child columns
      // and parent columns. This entry therefore reads as messageId referencing eBridgeMessages.id
      // with delete CASCADE and update NO ACTION, the same clause as the CREATE text. The helper
      // adds it to foreignKeys and returns the new index set.
      HashSet indices = SchemaHelpers.addForeignKeyAndNewIndices(foreignKeys, new ForeignKey("eBridgeMessages", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"messageId"}), Arrays.asList(new String[]{"id"})), 1);
      // Index arguments are name, unique flag, columns and sort orders. The unique flag false
      // matches a plain CREATE INDEX, and ASC matches an index column declared without an order.
      indices.add(new Index("index_attachments_messageId", false, Arrays.asList(new String[]{"messageId"}), Arrays.asList(new String[]{"ASC"})));
      // The expected TableInfo bundles the table name with the three collections filled above. The
      // name given here must be the exact name in the CREATE statement, since it is also the name
      // passed to TableInfo.read below.
      TableInfo expected = new TableInfo("attachments", attachmentColumns, foreignKeys, indices);
      // Asks SQLite for the real columns, foreign keys and indices of attachments in the open
      // file.
      TableInfo found = TableInfo.read(db, "attachments");
      // equals on TableInfo compares name, columns, foreign keys and indices. Any difference, such
      // as a column added to the CREATE text but not to the map above, fails here.
      if(!expected.equals(found)) {
         // The message joins a heading naming the table and entity class to the printed expected
         // and found descriptions, so a failure shows both shapes side by side. Returning here
         // stops validation at the first table that differs.
         return new ValidationResult(false, SchemaHelpers.concat("attachments(com.gd.model.entity.Attachment).\n Expected:\n", expected, "\n Found:\n", found));
      } else {
         // configs is checked with the column names NAME and VERSION in upper case, exactly as
         // declared in its CREATE statement, because a lower-case key would not match the name
         // SQLite reports. One foreign key to users and one index on userId are expected.
         HashMap configColumns = new HashMap(5);
         configColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
         configColumns.put("userId", new Column("userId", "INTEGER", true, 0, null, 1));
         configColumns.put("configId", new Column("configId", "TEXT", false, 0, null, 1));
         configColumns.put("NAME", new Column("NAME", "TEXT", false, 0, null, 1));
         foreignKeys = SchemaHelpers.putColumnAndNewForeignKeys(configColumns, "VERSION", new Column("VERSION", "TEXT", false, 0, null, 1), 1);
         indices = SchemaHelpers.addForeignKeyAndNewIndices(foreignKeys, new ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"userId"}), Arrays.asList(new String[]{"id"})), 1);
         indices.add(new Index("index_configs_userId", false, Arrays.asList(new String[]{"userId"}), Arrays.asList(new String[]{"ASC"})));
         expected = new TableInfo("configs", configColumns, foreignKeys, indices);
         found = TableInfo.read(db, "configs");
         if(!expected.equals(found)) {
            return new ValidationResult(false, SchemaHelpers.concat("configs(com.gd.model.entity.Config).\n Expected:\n", expected, "\n Found:\n", found));
         } else {
            // actionButtons expects two foreign keys, so its key set is sized for 2. It receives
            // the configs key directly and the self-referencing key through the helper.
            HashMap actionButtonColumns = new HashMap(7);
            actionButtonColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
            actionButtonColumns.put("configId", new Column("configId", "INTEGER", true, 0, null, 1));
            actionButtonColumns.put("type", new Column("type", "INTEGER", false, 0, null, 1));
            actionButtonColumns.put("imageId", new Column("imageId", "TEXT", false, 0, null, 1));
            actionButtonColumns.put("text", new Column("text", "TEXT", false, 0, null, 1));
            actionButtonColumns.put("backgroundColor", new Column("backgroundColor", "TEXT", false, 0, null, 1));
            foreignKeys = SchemaHelpers.putColumnAndNewForeignKeys(actionButtonColumns, "parent_action_button_id", new Column("parent_action_button_id", "INTEGER", false, 0, null, 1), 2);
            // The configs key is added directly because addForeignKeyAndNewIndices adds one key
            // and then hands back the index set. The last key must therefore go through the helper
            // after all the others.
            foreignKeys.add(new ForeignKey("configs", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"configId"}), Arrays.asList(new String[]{"id"})));
            // The self-referencing key names actionButtons as its own parent, matching FOREIGN
            // KEY(parent_action_button_id) REFERENCES actionButtons(id). Sets compare without
            // order, so which key is added first does not affect the comparison.
            indices = SchemaHelpers.addForeignKeyAndNewIndices(foreignKeys, new ForeignKey("actionButtons", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"parent_action_button_id"}), Arrays.asList(new String[]{"id"})), 2);
            indices.add(new Index("index_actionButtons_configId", false, Arrays.asList(new String[]{"configId"}), Arrays.asList(new String[]{"ASC"})));
            indices.add(new Index("index_actionButtons_parent_action_button_id", false, Arrays.asList(new String[]{"parent_action_button_id"}), Arrays.asList(new String[]{"ASC"})));
            expected = new TableInfo("actionButtons", actionButtonColumns, foreignKeys, indices);
            found = TableInfo.read(db, "actionButtons");
            if(!expected.equals(found)) {
               return new ValidationResult(false, SchemaHelpers.concat("actionButtons(com.gd.model.entity.ActionButton).\n Expected:\n", expected, "\n Found:\n", found));
            } else {
               // quickMessages keeps priority, requestAcknowledge and enableTracking as TEXT,
               // while eBridgeMessages stores columns of the same names as INTEGER. Each table's
               // entries must follow its own CREATE text, not a shared type per column name.
               HashMap quickMessageColumns = new HashMap(7);
               quickMessageColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
               quickMessageColumns.put("actionButtonId", new Column("actionButtonId", "INTEGER", true, 0, null, 1));
               quickMessageColumns.put("subject", new Column("subject", "TEXT", false, 0, null, 1));
               quickMessageColumns.put("body", new Column("body", "TEXT", false, 0, null, 1));
               quickMessageColumns.put("priority", new Column("priority", "TEXT", false, 0, null, 1));
               quickMessageColumns.put("requestAcknowledge", new Column("requestAcknowledge", "TEXT", false, 0, null, 1));
               foreignKeys = SchemaHelpers.putColumnAndNewForeignKeys(quickMessageColumns, "enableTracking", new Column("enableTracking", "TEXT", false, 0, null, 1), 1);
               indices = SchemaHelpers.addForeignKeyAndNewIndices(foreignKeys, new ForeignKey("actionButtons", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"actionButtonId"}), Arrays.asList(new String[]{"id"})), 1);
               indices.add(new Index("index_quickMessages_actionButtonId", false, Arrays.asList(new String[]{"actionButtonId"}), Arrays.asList(new String[]{"ASC"})));
               expected = new TableInfo("quickMessages", quickMessageColumns, foreignKeys, indices);
               found = TableInfo.read(db, "quickMessages");
               if(!expected.equals(found)) {
                  return new ValidationResult(false, SchemaHelpers.concat("quickMessages(com.gd.model.entity.QuickMessage).\n Expected:\n", expected, "\n Found:\n", found));
               } else {
                  // quickMessageId is NOT NULL, as the true third argument shows, and indexed to
                  // match the CREATE INDEX used by the cascade from quickMessages. destinationType
                  // is TEXT in this table.
                  HashMap quickMessageDestinationColumns = new HashMap(5);
                  quickMessageDestinationColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                  quickMessageDestinationColumns.put("quickMessageId", new Column("quickMessageId", "INTEGER", true, 0, null, 1));
                  quickMessageDestinationColumns.put("destinationType", new Column("destinationType", "TEXT", false, 0, null, 1));
                  quickMessageDestinationColumns.put("destinationId", new Column("destinationId", "TEXT", false, 0, null, 1));
                  foreignKeys = SchemaHelpers.putColumnAndNewForeignKeys(quickMessageDestinationColumns, "type", new Column("type", "INTEGER", false, 0, null, 1), 1);
                  indices = SchemaHelpers.addForeignKeyAndNewIndices(foreignKeys, new ForeignKey("quickMessages", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"quickMessageId"}), Arrays.asList(new String[]{"id"})), 1);
                  indices.add(new Index("index_quickMessageDestinations_quickMessageId", false, Arrays.asList(new String[]{"quickMessageId"}), Arrays.asList(new String[]{"ASC"})));
                  expected = new TableInfo("quickMessageDestinations", quickMessageDestinationColumns, foreignKeys, indices);
                  found = TableInfo.read(db, "quickMessageDestinations");
                  if(!expected.equals(found)) {
                     return new ValidationResult(false, SchemaHelpers.concat("quickMessageDestinations(com.gd.model.entity.QuickMessageDestination).\n Expected:\n", expected, "\n Found:\n", found));
                  } else {
                     // Only three columns. screenType is passed to the helper because the helper
                     // adds the final column of each map and opens the key set.
                     HashMap quickMessageScreenColumns = new HashMap(3);
                     quickMessageScreenColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                     quickMessageScreenColumns.put("quickMessageId", new Column("quickMessageId", "INTEGER", true, 0, null, 1));
                     foreignKeys = SchemaHelpers.putColumnAndNewForeignKeys(quickMessageScreenColumns, "screenType", new Column("screenType", "TEXT", false, 0, null, 1), 1);
                     indices = SchemaHelpers.addForeignKeyAndNewIndices(foreignKeys, new ForeignKey("quickMessages", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"quickMessageId"}), Arrays.asList(new String[]{"id"})), 1);
                     indices.add(new Index("index_quickMessageScreens_quickMessageId", false, Arrays.asList(new String[]{"quickMessageId"}), Arrays.asList(new String[]{"ASC"})));
                     expected = new TableInfo("quickMessageScreens", quickMessageScreenColumns, foreignKeys, indices);
                     found = TableInfo.read(db, "quickMessageScreens");
                     if(!expected.equals(found)) {
                        return new ValidationResult(false, SchemaHelpers.concat("quickMessageScreens(com.gd.model.entity.QuickMessageScreen).\n Expected:\n", expected, "\n Found:\n", found));
                     } else {
                        // name and value are both nullable TEXT. The single foreign key points at
                        // quickMessageScreens, not at quickMessages, matching the two-level chain
                        // in the CREATE text.
                        HashMap quickMessageScreenPropertyColumns = new HashMap(4);
                        quickMessageScreenPropertyColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                        quickMessageScreenPropertyColumns.put("quickMessageScreenId", new Column("quickMessageScreenId", "INTEGER", true, 0, null, 1));
                        quickMessageScreenPropertyColumns.put("name", new Column("name", "TEXT", false, 0, null, 1));
                        foreignKeys = SchemaHelpers.putColumnAndNewForeignKeys(quickMessageScreenPropertyColumns, "value", new Column("value", "TEXT", false, 0, null, 1), 1);
                        indices = SchemaHelpers.addForeignKeyAndNewIndices(foreignKeys, new ForeignKey("quickMessageScreens", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"quickMessageScreenId"}), Arrays.asList(new String[]{"id"})), 1);
                        indices.add(new Index("index_quickMessageScreenProperties_quickMessageScreenId", false, Arrays.asList(new String[]{"quickMessageScreenId"}), Arrays.asList(new String[]{"ASC"})));
                        expected = new TableInfo("quickMessageScreenProperties", quickMessageScreenPropertyColumns, foreignKeys, indices);
                        found = TableInfo.read(db, "quickMessageScreenProperties");
                        if(!expected.equals(found)) {
                           return new ValidationResult(false, SchemaHelpers.concat("quickMessageScreenProperties(com.gd.model.entity.QuickMessageScreenProperty).\n Expected:\n", expected, "\n Found:\n", found));
                        } else {
                           // callType is a nullable INTEGER. The link to actionButtons is NOT
                           // NULL, so a video call row cannot be stored without a button id.
                           HashMap videoCallColumns = new HashMap(3);
                           videoCallColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                           videoCallColumns.put("actionButtonId", new Column("actionButtonId", "INTEGER", true, 0, null, 1));
                           foreignKeys = SchemaHelpers.putColumnAndNewForeignKeys(videoCallColumns, "callType", new Column("callType", "INTEGER", false, 0, null, 1), 1);
                           indices = SchemaHelpers.addForeignKeyAndNewIndices(foreignKeys, new ForeignKey("actionButtons", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"actionButtonId"}), Arrays.asList(new String[]{"id"})), 1);
                           indices.add(new Index("index_videoCalls_actionButtonId", false, Arrays.asList(new String[]{"actionButtonId"}), Arrays.asList(new String[]{"ASC"})));
                           expected = new TableInfo("videoCalls", videoCallColumns, foreignKeys, indices);
                           found = TableInfo.read(db, "videoCalls");
                           if(!expected.equals(found)) {
                              return new ValidationResult(false, SchemaHelpers.concat("videoCalls(com.gd.model.entity.VideoCall).\n Expected:\n", expected, "\n Found:\n", found));
                           } else {
                              // destinationType is INTEGER here, whereas quickMessageDestinations
                              // declares a TEXT destinationType. The expected entries copy each
                              // table's own type, and swapping them fails validation.
                              HashMap videoCallDestinationColumns = new HashMap(5);
                              videoCallDestinationColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                              videoCallDestinationColumns.put("videoCallId", new Column("videoCallId", "INTEGER", true, 0, null, 1));
                              videoCallDestinationColumns.put("destinationType", new Column("destinationType", "INTEGER", false, 0, null, 1));
                              videoCallDestinationColumns.put("destinationId", new Column("destinationId", "TEXT", false, 0, null, 1));
                              foreignKeys = SchemaHelpers.putColumnAndNewForeignKeys(videoCallDestinationColumns, "smsEmailValue", new Column("smsEmailValue", "TEXT", false, 0, null, 1), 1);
                              indices = SchemaHelpers.addForeignKeyAndNewIndices(foreignKeys, new ForeignKey("videoCalls", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"videoCallId"}), Arrays.asList(new String[]{"id"})), 1);
                              indices.add(new Index("index_videoCallDestinations_videoCallId", false, Arrays.asList(new String[]{"videoCallId"}), Arrays.asList(new String[]{"ASC"})));
                              expected = new TableInfo("videoCallDestinations", videoCallDestinationColumns, foreignKeys, indices);
                              found = TableInfo.read(db, "videoCallDestinations");
                              if(!expected.equals(found)) {
                                 return new ValidationResult(false, SchemaHelpers.concat("videoCallDestinations(com.gd.model.entity.VideoCallDestination).\n Expected:\n", expected, "\n Found:\n", found));
                              } else {
                                 // Twenty-eight columns, the widest map in the schema. The
                                 // capacity argument 28 is only a sizing hint and has no effect on
                                 // the comparison.
                                 HashMap ebridgeMessageColumns = new HashMap(28);
                                 ebridgeMessageColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                 ebridgeMessageColumns.put("transactionId", new Column("transactionId", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("subject", new Column("subject", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("body", new Column("body", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("senderDeviceName", new Column("senderDeviceName", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("senderDeviceId", new Column("senderDeviceId", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("receiverDeviceName", new Column("receiverDeviceName", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("receiverDeviceId", new Column("receiverDeviceId", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("totalRows", new Column("totalRows", "INTEGER", false, 0, null, 1));
                                 ebridgeMessageColumns.put("createdTime", new Column("createdTime", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("sentTime", new Column("sentTime", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("deliveredTime", new Column("deliveredTime", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("openedTime", new Column("openedTime", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("acknowledgeTime", new Column("acknowledgeTime", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("direction", new Column("direction", "INTEGER", false, 0, null, 1));
                                 ebridgeMessageColumns.put("sentTimeStatus", new Column("sentTimeStatus", "INTEGER", false, 0, null, 1));
                                 ebridgeMessageColumns.put("deliveredTimeStatus", new Column("deliveredTimeStatus", "INTEGER", false, 0, null, 1));
                                 ebridgeMessageColumns.put("openedTimeStatus", new Column("openedTimeStatus", "INTEGER", false, 0, null, 1));
                                 ebridgeMessageColumns.put("acknowledgeTimeStatus", new Column("acknowledgeTimeStatus", "INTEGER", false, 0, null, 1));
                                 ebridgeMessageColumns.put("priority", new Column("priority", "INTEGER", false, 0, null, 1));
                                 ebridgeMessageColumns.put("messageAcknowledged", new Column("messageAcknowledged", "INTEGER", false, 0, null, 1));
                                 ebridgeMessageColumns.put("requestAcknowledge", new Column("requestAcknowledge", "INTEGER", false, 0, null, 1));
                                 ebridgeMessageColumns.put("syncStatus", new Column("syncStatus", "INTEGER", false, 0, null, 1));
                                 ebridgeMessageColumns.put("status", new Column("status", "TEXT", false, 0, null, 1));
                                 ebridgeMessageColumns.put("enableTracking", new Column("enableTracking", "INTEGER", true, 0, null, 1));
                                 ebridgeMessageColumns.put("isTrackingActive", new Column("isTrackingActive", "INTEGER", true, 0, null, 1));
                                 ebridgeMessageColumns.put("receivingGroupId", new Column("receivingGroupId", "TEXT", false, 0, null, 1));
                                 // A foreign key count of 0 gives an empty set. eBridgeMessages
                                 // has no foreign keys, and an empty expected set means the found
                                 // table must report none either.
                                 HashSet tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(ebridgeMessageColumns, "suppressAlert", new Column("suppressAlert", "INTEGER", false, 0, null, 1), 0);
                                 // The same holds for indices: an index added to eBridgeMessages
                                 // in SQL without an entry here makes the comparison fail.
                                 indices = new HashSet(0);
                                 expected = new TableInfo("eBridgeMessages", ebridgeMessageColumns, tableForeignKeys, indices);
                                 found = TableInfo.read(db, "eBridgeMessages");
                                 if(!expected.equals(found)) {
                                    return new ValidationResult(false, SchemaHelpers.concat("eBridgeMessages(com.gd.model.entity.EbridgeMessage).\n Expected:\n", expected, "\n Found:\n", found));
                                 } else {
                                    // path is the only NOT NULL column besides id. formTemplates
                                    // has no foreign keys or indices, so both sets stay empty.
                                    HashMap formTemplateColumns = new HashMap(7);
                                    formTemplateColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                    formTemplateColumns.put("path", new Column("path", "TEXT", true, 0, null, 1));
                                    formTemplateColumns.put("fileName", new Column("fileName", "TEXT", false, 0, null, 1));
                                    formTemplateColumns.put("name", new Column("name", "TEXT", false, 0, null, 1));
                                    formTemplateColumns.put("guid", new Column("guid", "TEXT", false, 0, null, 1));
                                    formTemplateColumns.put("revision", new Column("revision", "TEXT", false, 0, null, 1));
                                    tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(formTemplateColumns, "hash", new Column("hash", "TEXT", false, 0, null, 1), 0);
                                    indices = new HashSet(0);
                                    expected = new TableInfo("formTemplates", formTemplateColumns, tableForeignKeys, indices);
                                    found = TableInfo.read(db, "formTemplates");
                                    if(!expected.equals(found)) {
                                       return new ValidationResult(false, SchemaHelpers.concat("formTemplates(com.gd.model.entity.FormTemplate).\n Expected:\n", expected, "\n Found:\n", found));
                                    } else {
                                       // quickTexts stands alone, with no keys or indices, and
                                       // every column except id is nullable. isSelected is the
                                       // last column and goes through the helper.
                                       HashMap quickTextColumns = new HashMap(5);
                                       quickTextColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                       quickTextColumns.put("subject", new Column("subject", "TEXT", false, 0, null, 1));
                                       quickTextColumns.put("body", new Column("body", "TEXT", false, 0, null, 1));
                                       quickTextColumns.put("mode", new Column("mode", "TEXT", false, 0, null, 1));
                                       tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(quickTextColumns, "isSelected", new Column("isSelected", "INTEGER", false, 0, null, 1), 0);
                                       indices = new HashSet(0);
                                       expected = new TableInfo("quickTexts", quickTextColumns, tableForeignKeys, indices);
                                       found = TableInfo.read(db, "quickTexts");
                                       if(!expected.equals(found)) {
                                          return new ValidationResult(false, SchemaHelpers.concat("quickTexts(com.gd.model.entity.QuickText).\n Expected:\n", expected, "\n Found:\n", found));
                                       } else {
                                          // The map key delete is matched as a plain string; the
                                          // backticks in the CREATE text are quoting, not part of
                                          // the name SQLite reports. deviceId and loginType are
                                          // NOT NULL, as in the CREATE statement.
                                          HashMap userColumns = new HashMap(11);
                                          userColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                          userColumns.put("deviceId", new Column("deviceId", "TEXT", true, 0, null, 1));
                                          userColumns.put("enabled", new Column("enabled", "INTEGER", false, 0, null, 1));
                                          userColumns.put("delete", new Column("delete", "INTEGER", false, 0, null, 1));
                                          userColumns.put("displayName", new Column("displayName", "TEXT", false, 0, null, 1));
                                          userColumns.put("userName", new Column("userName", "TEXT", false, 0, null, 1));
                                          userColumns.put("password", new Column("password", "TEXT", false, 0, null, 1));
                                          userColumns.put("rememberPassword", new Column("rememberPassword", "INTEGER", false, 0, null, 1));
                                          userColumns.put("loginType", new Column("loginType", "INTEGER", true, 0, null, 1));
                                          userColumns.put("lastLoggedInChildUsername", new Column("lastLoggedInChildUsername", "TEXT", false, 0, null, 1));
                                          tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(userColumns, "isLoggedIn", new Column("isLoggedIn", "INTEGER", false, 0, null, 1), 0);
                                          indices = new HashSet(0);
                                          expected = new TableInfo("users", userColumns, tableForeignKeys, indices);
                                          found = TableInfo.read(db, "users");
                                          if(!expected.equals(found)) {
                                             return new ValidationResult(false, SchemaHelpers.concat("users(com.gd.model.entity.User).\n Expected:\n", expected, "\n Found:\n", found));
                                          } else {
                                             // Twenty-three columns and no keys or indices.
                                             // loginType is nullable here, unlike users.loginType,
                                             // which is NOT NULL. latitude, longitude and
                                             // arrivedRadiusInFeet are stored as TEXT.
                                             HashMap destinationColumns = new HashMap(23);
                                             destinationColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                             destinationColumns.put("userDeviceId", new Column("userDeviceId", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("deviceId", new Column("deviceId", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("deviceName", new Column("deviceName", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("deviceType", new Column("deviceType", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("secondDeviceName", new Column("secondDeviceName", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("facilityId", new Column("facilityId", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("facilityName", new Column("facilityName", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("facilityCollapsed", new Column("facilityCollapsed", "INTEGER", false, 0, null, 1));
                                             destinationColumns.put("videoFacilityCollapsed", new Column("videoFacilityCollapsed", "INTEGER", false, 0, null, 1));
                                             destinationColumns.put("isDestinationChecked", new Column("isDestinationChecked", "INTEGER", false, 0, null, 1));
                                             destinationColumns.put("sipAddress", new Column("sipAddress", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("isVideoContactFavorite", new Column("isVideoContactFavorite", "INTEGER", false, 0, null, 1));
                                             destinationColumns.put("isDestinationFavorite", new Column("isDestinationFavorite", "INTEGER", false, 0, null, 1));
                                             destinationColumns.put("latitude", new Column("latitude", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("longitude", new Column("longitude", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("organizationId", new Column("organizationId", "INTEGER", false, 0, null, 1));
                                             destinationColumns.put("organizationName", new Column("organizationName", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("arrivedRadiusInFeet", new Column("arrivedRadiusInFeet", "TEXT", false, 0, null, 1));
                                             destinationColumns.put("isSipEnabled", new Column("isSipEnabled", "INTEGER", false, 0, null, 1));
                                             destinationColumns.put("loginType", new Column("loginType", "INTEGER", false, 0, null, 1));
                                             destinationColumns.put("isVisibleDestination", new Column("isVisibleDestination", "INTEGER", false, 0, null, 1));
                                             tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(destinationColumns, "roles", new Column("roles", "TEXT", false, 0, null, 1), 0);
                                             indices = new HashSet(0);
                                             expected = new TableInfo("destinations", destinationColumns, tableForeignKeys, indices);
                                             found = TableInfo.read(db, "destinations");
                                             if(!expected.equals(found)) {
                                                return new ValidationResult(false, SchemaHelpers.concat("destinations(com.gd.model.entity.Destination).\n Expected:\n", expected, "\n Found:\n", found));
                                             } else {
                                                // The first table under caseEvents. Its key carries
                                                // CASCADE for both delete and update, so the
                                                // ForeignKey entry lists CASCADE twice, matching ON
                                                // UPDATE CASCADE ON DELETE CASCADE.
                                                HashMap attachmentEventDetailColumns = new HashMap(8);
                                                attachmentEventDetailColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                attachmentEventDetailColumns.put("caseEventId", new Column("caseEventId", "INTEGER", false, 0, null, 1));
                                                attachmentEventDetailColumns.put("controlName", new Column("controlName", "TEXT", false, 0, null, 1));
                                                attachmentEventDetailColumns.put("fileId", new Column("fileId", "INTEGER", false, 0, null, 1));
                                                attachmentEventDetailColumns.put("fileName", new Column("fileName", "TEXT", false, 0, null, 1));
                                                attachmentEventDetailColumns.put("folderPath", new Column("folderPath", "TEXT", false, 0, null, 1));
                                                attachmentEventDetailColumns.put("localFilePath", new Column("localFilePath", "TEXT", false, 0, null, 1));
                                                tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(attachmentEventDetailColumns, "typeId", new Column("typeId", "INTEGER", false, 0, null, 1), 1);
                                                indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("caseEvents", "CASCADE", "CASCADE", Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"id"})), 1);
                                                indices.add(new Index("index_attachmentEventDetails_caseEventId", false, Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"ASC"})));
                                                expected = new TableInfo("attachmentEventDetails", attachmentEventDetailColumns, tableForeignKeys, indices);
                                                found = TableInfo.read(db, "attachmentEventDetails");
                                                if(!expected.equals(found)) {
                                                   return new ValidationResult(false, SchemaHelpers.concat("attachmentEventDetails(com.gd.model.entity.workflow.AttachmentEventDetail).\n Expected:\n", expected, "\n Found:\n", found));
                                                } else {
                                                   // From here on each block reuses one variable,
                                                   // columns, for its table's map. Each block assigns a
                                                   // new HashMap before filling it, so no column
                                                   // carries over from the table checked before.
                                                   HashMap columns = new HashMap(4);
                                                   columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                   columns.put("caseEventId", new Column("caseEventId", "INTEGER", false, 0, null, 1));
                                                   columns.put("buttonName", new Column("buttonName", "TEXT", false, 0, null, 1));
                                                   tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "buttonText", new Column("buttonText", "TEXT", false, 0, null, 1), 1);
                                                   indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("caseEvents", "CASCADE", "CASCADE", Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"id"})), 1);
                                                   indices.add(new Index("index_buttonEventDetails_caseEventId", false, Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"ASC"})));
                                                   expected = new TableInfo("buttonEventDetails", columns, tableForeignKeys, indices);
                                                   found = TableInfo.read(db, "buttonEventDetails");
                                                   if(!expected.equals(found)) {
                                                      return new ValidationResult(false, SchemaHelpers.concat("buttonEventDetails(com.gd.model.entity.workflow.ButtonEventDetail).\n Expected:\n", expected, "\n Found:\n", found));
                                                   } else {
                                                      // cases expects two foreign keys and three indices,
                                                      // so the helper arguments are 2 and 3.
                                                      columns = new HashMap(19);
                                                      columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                      columns.put("serverCaseId", new Column("serverCaseId", "INTEGER", true, 0, null, 1));
                                                      columns.put("userId", new Column("userId", "INTEGER", true, 0, null, 1));
                                                      columns.put("clientId", new Column("clientId", "TEXT", false, 0, null, 1));
                                                      columns.put("schemaVersion", new Column("schemaVersion", "INTEGER", false, 0, null, 1));
                                                      columns.put("templateId", new Column("templateId", "INTEGER", true, 0, null, 1));
                                                      columns.put("caseType", new Column("caseType", "TEXT", false, 0, null, 1));
                                                      columns.put("sequenceNumber", new Column("sequenceNumber", "INTEGER", false, 0, null, 1));
                                                      columns.put("organizationId", new Column("organizationId", "INTEGER", false, 0, null, 1));
                                                      columns.put("statusId", new Column("statusId", "INTEGER", false, 0, null, 1));
                                                      columns.put("eventCount", new Column("eventCount", "INTEGER", true, 0, null, 1));
                                                      columns.put("createdBy", new Column("createdBy", "TEXT", false, 0, null, 1));
                                                      columns.put("createdByDeviceId", new Column("createdByDeviceId", "INTEGER", false, 0, null, 1));
                                                      columns.put("createdByChild", new Column("createdByChild", "TEXT", false, 0, null, 1));
                                                      columns.put("createdByChildDeviceId", new Column("createdByChildDeviceId", "INTEGER", false, 0, null, 1));
                                                      columns.put("createdTime", new Column("createdTime", "TEXT", false, 0, null, 1));
                                                      columns.put("caseStatus", new Column("caseStatus", "INTEGER", true, 0, null, 1));
                                                      columns.put("groupsCollapsedState", new Column("groupsCollapsedState", "TEXT", false, 0, null, 1));
                                                      tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "wasEpcrMenuShown", new Column("wasEpcrMenuShown", "INTEGER", false, 0, null, 1), 2);
                                                      // The templateId key is added directly and the users
                                                      // key goes through the helper, so the helper again
                                                      // adds the last key.
                                                      tableForeignKeys.add(new ForeignKey("caseTemplateContents", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"templateId"}), Arrays.asList(new String[]{"id"})));
                                                      indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"userId"}), Arrays.asList(new String[]{"id"})), 3);
                                                      // This is the only unique index expected on cases,
                                                      // matching CREATE UNIQUE INDEX. Declaring it
                                                      // non-unique here would fail validation against a
                                                      // file built from the CREATE text.
                                                      indices.add(new Index("index_cases_serverCaseId", true, Arrays.asList(new String[]{"serverCaseId"}), Arrays.asList(new String[]{"ASC"})));
                                                      indices.add(new Index("index_cases_userId", false, Arrays.asList(new String[]{"userId"}), Arrays.asList(new String[]{"ASC"})));
                                                      indices.add(new Index("index_cases_templateId", false, Arrays.asList(new String[]{"templateId"}), Arrays.asList(new String[]{"ASC"})));
                                                      expected = new TableInfo("cases", columns, tableForeignKeys, indices);
                                                      found = TableInfo.read(db, "cases");
                                                      if(!expected.equals(found)) {
                                                         return new ValidationResult(false, SchemaHelpers.concat("cases(com.gd.model.entity.workflow.WorkflowCase).\n Expected:\n", expected, "\n Found:\n", found));
                                                      } else {
                                                         // caseEvents expects one foreign key but two
                                                         // indices: localCaseId is indexed for its link to
                                                         // cases, and serverCaseId is indexed without any
                                                         // key. eventStatus and itemOrder are NOT NULL.
                                                         columns = new HashMap(16);
                                                         columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                         columns.put("serverEventId", new Column("serverEventId", "INTEGER", true, 0, null, 1));
                                                         columns.put("clientId", new Column("clientId", "TEXT", false, 0, null, 1));
                                                         columns.put("localCaseId", new Column("localCaseId", "INTEGER", true, 0, null, 1));
                                                         columns.put("serverCaseId", new Column("serverCaseId", "INTEGER", false, 0, null, 1));
                                                         columns.put("typeId", new Column("typeId", "INTEGER", false, 0, null, 1));
                                                         columns.put("subTypeId", new Column("subTypeId", "INTEGER", false, 0, null, 1));
                                                         columns.put("isDefault", new Column("isDefault", "INTEGER", false, 0, null, 1));
                                                         columns.put("createdBy", new Column("createdBy", "TEXT", false, 0, null, 1));
                                                         columns.put("createdByDeviceId", new Column("createdByDeviceId", "INTEGER", false, 0, null, 1));
                                                         columns.put("createdByChild", new Column("createdByChild", "TEXT", false, 0, null, 1));
                                                         columns.put("createdByChildDeviceId", new Column("createdByChildDeviceId", "INTEGER", false, 0, null, 1));
                                                         columns.put("createdTime", new Column("createdTime", "TEXT", false, 0, null, 1));
                                                         columns.put("addedTime", new Column("addedTime", "TEXT", false, 0, null, 1));
                                                         columns.put("eventStatus", new Column("eventStatus", "INTEGER", true, 0, null, 1));
                                                         tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "itemOrder", new Column("itemOrder", "INTEGER", true, 0, null, 1), 1);
                                                         indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("cases", "CASCADE", "CASCADE", Arrays.asList(new String[]{"localCaseId"}), Arrays.asList(new String[]{"id"})), 2);
                                                         indices.add(new Index("index_caseEvents_localCaseId", false, Arrays.asList(new String[]{"localCaseId"}), Arrays.asList(new String[]{"ASC"})));
                                                         indices.add(new Index("index_caseEvents_serverCaseId", false, Arrays.asList(new String[]{"serverCaseId"}), Arrays.asList(new String[]{"ASC"})));
                                                         expected = new TableInfo("caseEvents", columns, tableForeignKeys, indices);
                                                         found = TableInfo.read(db, "caseEvents");
                                                         if(!expected.equals(found)) {
                                                            return new ValidationResult(false, SchemaHelpers.concat("caseEvents(com.gd.model.entity.workflow.CaseEvent).\n Expected:\n", expected, "\n Found:\n", found));
                                                         } else {
                                                            // json is declared BLOB, so the Column type string
                                                            // must read BLOB to match. guid and revision are NOT
                                                            // NULL, and the table has no keys or indices.
                                                            columns = new HashMap(4);
                                                            columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                            columns.put("guid", new Column("guid", "TEXT", true, 0, null, 1));
                                                            columns.put("revision", new Column("revision", "TEXT", true, 0, null, 1));
                                                            tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "json", new Column("json", "BLOB", false, 0, null, 1), 0);
                                                            indices = new HashSet(0);
                                                            expected = new TableInfo("caseTemplateContents", columns, tableForeignKeys, indices);
                                                            found = TableInfo.read(db, "caseTemplateContents");
                                                            if(!expected.equals(found)) {
                                                               return new ValidationResult(false, SchemaHelpers.concat("caseTemplateContents(com.gd.model.entity.workflow.CaseTemplateContent).\n Expected:\n", expected, "\n Found:\n", found));
                                                            } else {
                                                               // caseTemplates hangs under actionButtons, not under
                                                               // cases. Its caseTemplateId is TEXT and has no
                                                               // foreign key to caseTemplateContents.
                                                               columns = new HashMap(7);
                                                               columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                               columns.put("actionButtonId", new Column("actionButtonId", "INTEGER", true, 0, null, 1));
                                                               columns.put("caseTemplateId", new Column("caseTemplateId", "TEXT", false, 0, null, 1));
                                                               columns.put("guid", new Column("guid", "TEXT", false, 0, null, 1));
                                                               columns.put("revision", new Column("revision", "TEXT", false, 0, null, 1));
                                                               columns.put("name", new Column("name", "TEXT", false, 0, null, 1));
                                                               tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "type", new Column("type", "TEXT", false, 0, null, 1), 1);
                                                               indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("actionButtons", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"actionButtonId"}), Arrays.asList(new String[]{"id"})), 1);
                                                               indices.add(new Index("index_caseTemplates_actionButtonId", false, Arrays.asList(new String[]{"actionButtonId"}), Arrays.asList(new String[]{"ASC"})));
                                                               expected = new TableInfo("caseTemplates", columns, tableForeignKeys, indices);
                                                               found = TableInfo.read(db, "caseTemplates");
                                                               if(!expected.equals(found)) {
                                                                  return new ValidationResult(false, SchemaHelpers.concat("caseTemplates(com.gd.model.entity.workflow.CaseTemplateEntity).\n Expected:\n", expected, "\n Found:\n", found));
                                                               } else {
                                                                  // The key is checked with update action NO ACTION.
                                                                  // This differs from its parent chatEventDetails,
                                                                  // whose own key to caseEvents cascades on update.
                                                                  columns = new HashMap(3);
                                                                  columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                  columns.put("chatEventDetailId", new Column("chatEventDetailId", "INTEGER", false, 0, null, 1));
                                                                  tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "deviceId", new Column("deviceId", "INTEGER", false, 0, null, 1), 1);
                                                                  indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("chatEventDetails", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"chatEventDetailId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                  indices.add(new Index("index_chatEventDestinations_chatEventDetailId", false, Arrays.asList(new String[]{"chatEventDetailId"}), Arrays.asList(new String[]{"ASC"})));
                                                                  expected = new TableInfo("chatEventDestinations", columns, tableForeignKeys, indices);
                                                                  found = TableInfo.read(db, "chatEventDestinations");
                                                                  if(!expected.equals(found)) {
                                                                     return new ValidationResult(false, SchemaHelpers.concat("chatEventDestinations(com.gd.model.entity.workflow.ChatEventDestination).\n Expected:\n", expected, "\n Found:\n", found));
                                                                  } else {
                                                                     // isViewed and isPrivate are nullable INTEGER
                                                                     // columns. The key to caseEvents lists CASCADE for
                                                                     // both actions.
                                                                     columns = new HashMap(6);
                                                                     columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                     columns.put("caseEventId", new Column("caseEventId", "INTEGER", false, 0, null, 1));
                                                                     columns.put("controlName", new Column("controlName", "TEXT", false, 0, null, 1));
                                                                     columns.put("text", new Column("text", "TEXT", false, 0, null, 1));
                                                                     columns.put("isViewed", new Column("isViewed", "INTEGER", false, 0, null, 1));
                                                                     tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "isPrivate", new Column("isPrivate", "INTEGER", false, 0, null, 1), 1);
                                                                     indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("caseEvents", "CASCADE", "CASCADE", Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                     indices.add(new Index("index_chatEventDetails_caseEventId", false, Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"ASC"})));
                                                                     expected = new TableInfo("chatEventDetails", columns, tableForeignKeys, indices);
                                                                     found = TableInfo.read(db, "chatEventDetails");
                                                                     if(!expected.equals(found)) {
                                                                        return new ValidationResult(false, SchemaHelpers.concat("chatEventDetails(com.gd.model.entity.workflow.ChatEventDetail).\n Expected:\n", expected, "\n Found:\n", found));
                                                                     } else {
                                                                        // typeName and objectId are nullable TEXT. This
                                                                        // table heads the custom field chain checked in the
                                                                        // next two blocks.
                                                                        columns = new HashMap(4);
                                                                        columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                        columns.put("caseEventId", new Column("caseEventId", "INTEGER", false, 0, null, 1));
                                                                        columns.put("typeName", new Column("typeName", "TEXT", false, 0, null, 1));
                                                                        tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "objectId", new Column("objectId", "TEXT", false, 0, null, 1), 1);
                                                                        indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("caseEvents", "CASCADE", "CASCADE", Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                        indices.add(new Index("index_customEventDetails_caseEventId", false, Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"ASC"})));
                                                                        expected = new TableInfo("customEventDetails", columns, tableForeignKeys, indices);
                                                                        found = TableInfo.read(db, "customEventDetails");
                                                                        if(!expected.equals(found)) {
                                                                           return new ValidationResult(false, SchemaHelpers.concat("customEventDetails(com.gd.model.entity.workflow.CustomEventDetail).\n Expected:\n", expected, "\n Found:\n", found));
                                                                        } else {
                                                                           // fieldName is the only data column. Its key to
                                                                           // customEventDetails cascades on delete and takes no
                                                                           // action on update.
                                                                           columns = new HashMap(3);
                                                                           columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                           columns.put("customEventDetailId", new Column("customEventDetailId", "INTEGER", false, 0, null, 1));
                                                                           tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "fieldName", new Column("fieldName", "TEXT", false, 0, null, 1), 1);
                                                                           indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("customEventDetails", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"customEventDetailId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                           indices.add(new Index("index_customEventFields_customEventDetailId", false, Arrays.asList(new String[]{"customEventDetailId"}), Arrays.asList(new String[]{"ASC"})));
                                                                           expected = new TableInfo("customEventFields", columns, tableForeignKeys, indices);
                                                                           found = TableInfo.read(db, "customEventFields");
                                                                           if(!expected.equals(found)) {
                                                                              return new ValidationResult(false, SchemaHelpers.concat("customEventFields(com.gd.model.entity.workflow.CustomEventField).\n Expected:\n", expected, "\n Found:\n", found));
                                                                           } else {
                                                                              // The child column is fieldId, and both the
                                                                              // ForeignKey entry and the index name use that same
                                                                              // column.
                                                                              columns = new HashMap(3);
                                                                              columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                              columns.put("fieldId", new Column("fieldId", "INTEGER", false, 0, null, 1));
                                                                              tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "fieldValue", new Column("fieldValue", "TEXT", false, 0, null, 1), 1);
                                                                              indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("customEventFields", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"fieldId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                              indices.add(new Index("index_customEventFieldValues_fieldId", false, Arrays.asList(new String[]{"fieldId"}), Arrays.asList(new String[]{"ASC"})));
                                                                              expected = new TableInfo("customEventFieldValues", columns, tableForeignKeys, indices);
                                                                              found = TableInfo.read(db, "customEventFieldValues");
                                                                              if(!expected.equals(found)) {
                                                                                 return new ValidationResult(false, SchemaHelpers.concat("customEventFieldValues(com.gd.model.entity.workflow.CustomEventFieldValue).\n Expected:\n", expected, "\n Found:\n", found));
                                                                              } else {
                                                                                 // caseId is NOT NULL yet appears in no ForeignKey
                                                                                 // entry, so validation expects it to be a plain
                                                                                 // column. The only key goes to users.
                                                                                 columns = new HashMap(3);
                                                                                 columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                 columns.put("userId", new Column("userId", "INTEGER", true, 0, null, 1));
                                                                                 tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "caseId", new Column("caseId", "INTEGER", true, 0, null, 1), 1);
                                                                                 indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"userId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                 indices.add(new Index("index_deletedCase_userId", false, Arrays.asList(new String[]{"userId"}), Arrays.asList(new String[]{"ASC"})));
                                                                                 expected = new TableInfo("deletedCase", columns, tableForeignKeys, indices);
                                                                                 found = TableInfo.read(db, "deletedCase");
                                                                                 if(!expected.equals(found)) {
                                                                                    return new ValidationResult(false, SchemaHelpers.concat("deletedCase(com.gd.model.entity.workflow.DeletedCase).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                 } else {
                                                                                    // The same shape as the other caseEvents details: a
                                                                                    // nullable caseEventId with CASCADE on delete and
                                                                                    // update, plus an index on it.
                                                                                    columns = new HashMap(3);
                                                                                    columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                    columns.put("caseEventId", new Column("caseEventId", "INTEGER", false, 0, null, 1));
                                                                                    tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "fieldName", new Column("fieldName", "TEXT", false, 0, null, 1), 1);
                                                                                    indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("caseEvents", "CASCADE", "CASCADE", Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                    indices.add(new Index("index_fieldValueEventDetails_caseEventId", false, Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"ASC"})));
                                                                                    expected = new TableInfo("fieldValueEventDetails", columns, tableForeignKeys, indices);
                                                                                    found = TableInfo.read(db, "fieldValueEventDetails");
                                                                                    if(!expected.equals(found)) {
                                                                                       return new ValidationResult(false, SchemaHelpers.concat("fieldValueEventDetails(com.gd.model.entity.workflow.FieldValueEventDetail).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                    } else {
                                                                                       // The key to fieldValueEventDetails uses NO ACTION
                                                                                       // on update, so a changed detail id is not copied
                                                                                       // into fieldValueEventDetailId.
                                                                                       columns = new HashMap(3);
                                                                                       columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                       columns.put("fieldValueEventDetailId", new Column("fieldValueEventDetailId", "INTEGER", false, 0, null, 1));
                                                                                       tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "fieldValue", new Column("fieldValue", "TEXT", false, 0, null, 1), 1);
                                                                                       indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("fieldValueEventDetails", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"fieldValueEventDetailId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                       indices.add(new Index("index_fieldValueEventFieldValues_fieldValueEventDetailId", false, Arrays.asList(new String[]{"fieldValueEventDetailId"}), Arrays.asList(new String[]{"ASC"})));
                                                                                       expected = new TableInfo("fieldValueEventFieldValues", columns, tableForeignKeys, indices);
                                                                                       found = TableInfo.read(db, "fieldValueEventFieldValues");
                                                                                       if(!expected.equals(found)) {
                                                                                          return new ValidationResult(false, SchemaHelpers.concat("fieldValueEventFieldValues(com.gd.model.entity.workflow.FieldValueEventFieldValue).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                       } else {
                                                                                          // labelText and labelTime are both TEXT. labelTime
                                                                                          // is the last column and goes through the helper.
                                                                                          columns = new HashMap(5);
                                                                                          columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                          columns.put("caseEventId", new Column("caseEventId", "INTEGER", false, 0, null, 1));
                                                                                          columns.put("controlName", new Column("controlName", "TEXT", false, 0, null, 1));
                                                                                          columns.put("labelText", new Column("labelText", "TEXT", false, 0, null, 1));
                                                                                          tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "labelTime", new Column("labelTime", "TEXT", false, 0, null, 1), 1);
                                                                                          indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("caseEvents", "CASCADE", "CASCADE", Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                          indices.add(new Index("index_metricsEventDetails_caseEventId", false, Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"ASC"})));
                                                                                          expected = new TableInfo("metricsEventDetails", columns, tableForeignKeys, indices);
                                                                                          found = TableInfo.read(db, "metricsEventDetails");
                                                                                          if(!expected.equals(found)) {
                                                                                             return new ValidationResult(false, SchemaHelpers.concat("metricsEventDetails(com.gd.model.entity.workflow.MetricsEventDetail).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                          } else {
                                                                                             // deviceId is a nullable INTEGER here, as in the
                                                                                             // other destination tables under case events.
                                                                                             columns = new HashMap(3);
                                                                                             columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                             columns.put("notificationEventDetailId", new Column("notificationEventDetailId", "INTEGER", false, 0, null, 1));
                                                                                             tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "deviceId", new Column("deviceId", "INTEGER", false, 0, null, 1), 1);
                                                                                             indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("notificationEventDetails", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"notificationEventDetailId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                             indices.add(new Index("index_notificationEventDestinations_notificationEventDetailId", false, Arrays.asList(new String[]{"notificationEventDetailId"}), Arrays.asList(new String[]{"ASC"})));
                                                                                             expected = new TableInfo("notificationEventDestinations", columns, tableForeignKeys, indices);
                                                                                             found = TableInfo.read(db, "notificationEventDestinations");
                                                                                             if(!expected.equals(found)) {
                                                                                                return new ValidationResult(false, SchemaHelpers.concat("notificationEventDestinations(com.gd.model.entity.workflow.NotificationEventDestination).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                             } else {
                                                                                                // isCriticalAlert is the only NOT NULL column
                                                                                                // besides id, and acknowledgeRequest is TEXT here.
                                                                                                columns = new HashMap(7);
                                                                                                columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                                columns.put("caseEventId", new Column("caseEventId", "INTEGER", false, 0, null, 1));
                                                                                                columns.put("text", new Column("text", "TEXT", false, 0, null, 1));
                                                                                                columns.put("controlName", new Column("controlName", "TEXT", false, 0, null, 1));
                                                                                                columns.put("soundName", new Column("soundName", "TEXT", false, 0, null, 1));
                                                                                                columns.put("isCriticalAlert", new Column("isCriticalAlert", "INTEGER", true, 0, null, 1));
                                                                                                tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "acknowledgeRequest", new Column("acknowledgeRequest", "TEXT", false, 0, null, 1), 1);
                                                                                                indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("caseEvents", "CASCADE", "CASCADE", Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                                indices.add(new Index("index_notificationEventDetails_caseEventId", false, Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                expected = new TableInfo("notificationEventDetails", columns, tableForeignKeys, indices);
                                                                                                found = TableInfo.read(db, "notificationEventDetails");
                                                                                                if(!expected.equals(found)) {
                                                                                                   return new ValidationResult(false, SchemaHelpers.concat("notificationEventDetails(com.gd.model.entity.workflow.NotificationEventDetail).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                                } else {
                                                                                                   // No keys or indices: fileId and caseId are NOT NULL
                                                                                                   // integers that validation treats as plain columns.
                                                                                                   columns = new HashMap(5);
                                                                                                   columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                                   columns.put("fileId", new Column("fileId", "INTEGER", true, 0, null, 1));
                                                                                                   columns.put("caseId", new Column("caseId", "INTEGER", true, 0, null, 1));
                                                                                                   columns.put("fileName", new Column("fileName", "TEXT", false, 0, null, 1));
                                                                                                   tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "childUserDeviceId", new Column("childUserDeviceId", "INTEGER", false, 0, null, 1), 0);
                                                                                                   indices = new HashSet(0);
                                                                                                   expected = new TableInfo("failedCaseAttachmentUpload", columns, tableForeignKeys, indices);
                                                                                                   found = TableInfo.read(db, "failedCaseAttachmentUpload");
                                                                                                   if(!expected.equals(found)) {
                                                                                                      return new ValidationResult(false, SchemaHelpers.concat("failedCaseAttachmentUpload(com.gd.model.entity.workflow.FailedCaseAttachmentUpload).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                                   } else {
                                                                                                      // timeToAcknowledge and createdAt are NOT NULL
                                                                                                      // INTEGER columns, and acknowledgeRequest is BLOB.
                                                                                                      columns = new HashMap(8);
                                                                                                      columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                                      columns.put("caseId", new Column("caseId", "INTEGER", true, 0, null, 1));
                                                                                                      columns.put("name", new Column("name", "TEXT", false, 0, null, 1));
                                                                                                      columns.put("timeToAcknowledge", new Column("timeToAcknowledge", "INTEGER", true, 0, null, 1));
                                                                                                      columns.put("requestedDeviceIds", new Column("requestedDeviceIds", "TEXT", false, 0, null, 1));
                                                                                                      columns.put("acknowledgeRequest", new Column("acknowledgeRequest", "BLOB", false, 0, null, 1));
                                                                                                      columns.put("workerUuid", new Column("workerUuid", "TEXT", false, 0, null, 1));
                                                                                                      tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "createdAt", new Column("createdAt", "INTEGER", true, 0, null, 1), 1);
                                                                                                      // The parent column list is serverCaseId, not id.
                                                                                                      // The found key must name the same parent column, so
                                                                                                      // pointing either the SQL or this entry at cases.id
                                                                                                      // fails validation.
                                                                                                      indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("cases", "CASCADE", "CASCADE", Arrays.asList(new String[]{"caseId"}), Arrays.asList(new String[]{"serverCaseId"})), 1);
                                                                                                      indices.add(new Index("index_notificationAcknowledgeRequest_caseId", false, Arrays.asList(new String[]{"caseId"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                      expected = new TableInfo("notificationAcknowledgeRequest", columns, tableForeignKeys, indices);
                                                                                                      found = TableInfo.read(db, "notificationAcknowledgeRequest");
                                                                                                      if(!expected.equals(found)) {
                                                                                                         return new ValidationResult(false, SchemaHelpers.concat("notificationAcknowledgeRequest(com.gd.model.entity.workflow.NotificationAcknowledgeRequest).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                                      } else {
                                                                                                         // audioOnly is NOT NULL and meetingId is nullable
                                                                                                         // TEXT. The key to caseEvents cascades on both
                                                                                                         // actions.
                                                                                                         columns = new HashMap(4);
                                                                                                         columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                                         columns.put("caseEventId", new Column("caseEventId", "INTEGER", false, 0, null, 1));
                                                                                                         columns.put("audioOnly", new Column("audioOnly", "INTEGER", true, 0, null, 1));
                                                                                                         tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "meetingId", new Column("meetingId", "TEXT", false, 0, null, 1), 1);
                                                                                                         indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("caseEvents", "CASCADE", "CASCADE", Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                                         indices.add(new Index("index_videoCallEventDetails_caseEventId", false, Arrays.asList(new String[]{"caseEventId"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                         expected = new TableInfo("videoCallEventDetails", columns, tableForeignKeys, indices);
                                                                                                         found = TableInfo.read(db, "videoCallEventDetails");
                                                                                                         if(!expected.equals(found)) {
                                                                                                            return new ValidationResult(false, SchemaHelpers.concat("videoCallEventDetails(com.gd.model.entity.workflow.VideoCallEventDetail).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                                         } else {
                                                                                                            // The same shape as the chat and notification
                                                                                                            // destination tables: a nullable parent id, a
                                                                                                            // nullable deviceId and a cascade on delete only.
                                                                                                            columns = new HashMap(3);
                                                                                                            columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                                            columns.put("videoCallEventDetailId", new Column("videoCallEventDetailId", "INTEGER", false, 0, null, 1));
                                                                                                            tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "deviceId", new Column("deviceId", "INTEGER", false, 0, null, 1), 1);
                                                                                                            indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("videoCallEventDetails", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"videoCallEventDetailId"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                                            indices.add(new Index("index_videoCallEventDestinations_videoCallEventDetailId", false, Arrays.asList(new String[]{"videoCallEventDetailId"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                            expected = new TableInfo("videoCallEventDestinations", columns, tableForeignKeys, indices);
                                                                                                            found = TableInfo.read(db, "videoCallEventDestinations");
                                                                                                            if(!expected.equals(found)) {
                                                                                                               return new ValidationResult(false, SchemaHelpers.concat("videoCallEventDestinations(com.gd.model.entity.workflow.VideoCallEventDestination).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                                            } else {
                                                                                                               // Fourteen columns. Besides id, five are NOT NULL:
                                                                                                               // record_id, account_id, device_model,
                                                                                                               // device_serial_number and encryption_scheme_id.
                                                                                                               columns = new HashMap(14);
                                                                                                               columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                                               columns.put("record_id", new Column("record_id", "TEXT", true, 0, null, 1));
                                                                                                               columns.put("account_id", new Column("account_id", "TEXT", true, 0, null, 1));
                                                                                                               columns.put("patient_id", new Column("patient_id", "TEXT", false, 0, null, 1));
                                                                                                               columns.put("incident_id", new Column("incident_id", "TEXT", false, 0, null, 1));
                                                                                                               columns.put("device_model", new Column("device_model", "TEXT", true, 0, null, 1));
                                                                                                               columns.put("device_serial_number", new Column("device_serial_number", "TEXT", true, 0, null, 1));
                                                                                                               columns.put("device_description", new Column("device_description", "TEXT", false, 0, null, 1));
                                                                                                               // The default is written as the string 0, the same
                                                                                                               // text as DEFAULT 0 in the CREATE statement, so a
                                                                                                               // change to the SQL default needs the same change
                                                                                                               // here.
                                                                                                               columns.put("encryption_scheme_id", new Column("encryption_scheme_id", "INTEGER", true, 0, "0", 1));
                                                                                                               columns.put("first_name", new Column("first_name", "TEXT", false, 0, null, 1));
                                                                                                               columns.put("last_name", new Column("last_name", "TEXT", false, 0, null, 1));
                                                                                                               columns.put("sex", new Column("sex", "TEXT", false, 0, null, 1));
                                                                                                               columns.put("age_value", new Column("age_value", "TEXT", false, 0, null, 1));
                                                                                                               tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "age_unit", new Column("age_unit", "TEXT", false, 0, null, 1), 0);
                                                                                                               // With no foreign keys the helper returns an empty
                                                                                                               // key set. The index set is therefore built
                                                                                                               // directly, with room for the unique index on
                                                                                                               // record_id and the plain one on account_id.
                                                                                                               indices = new HashSet(2);
                                                                                                               indices.add(new Index("index_lifenet_records_record_id", true, Arrays.asList(new String[]{"record_id"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                               indices.add(new Index("index_lifenet_records_account_id", false, Arrays.asList(new String[]{"account_id"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                               expected = new TableInfo("lifenet_records", columns, tableForeignKeys, indices);
                                                                                                               found = TableInfo.read(db, "lifenet_records");
                                                                                                               if(!expected.equals(found)) {
                                                                                                                  return new ValidationResult(false, SchemaHelpers.concat("lifenet_records(com.gd.model.entity.lifenet.LifenetRecord).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                                               } else {
                                                                                                                  // record_id is INTEGER NOT NULL here, and its key
                                                                                                                  // names lifenet_records.id as parent, with CASCADE
                                                                                                                  // on both actions.
                                                                                                                  columns = new HashMap(3);
                                                                                                                  columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                                                  columns.put("record_id", new Column("record_id", "INTEGER", true, 0, null, 1));
                                                                                                                  tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "time", new Column("time", "TEXT", false, 0, null, 1), 1);
                                                                                                                  indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("lifenet_records", "CASCADE", "CASCADE", Arrays.asList(new String[]{"record_id"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                                                  indices.add(new Index("index_lifenet_vital_groups_record_id", false, Arrays.asList(new String[]{"record_id"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                                  expected = new TableInfo("lifenet_vital_groups", columns, tableForeignKeys, indices);
                                                                                                                  found = TableInfo.read(db, "lifenet_vital_groups");
                                                                                                                  if(!expected.equals(found)) {
                                                                                                                     return new ValidationResult(false, SchemaHelpers.concat("lifenet_vital_groups(com.gd.model.entity.lifenet.LifenetVitalGroup).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                                                  } else {
                                                                                                                     // Eleven columns. The measured values are nullable
                                                                                                                     // INTEGER, type and source are TEXT, and group_id is
                                                                                                                     // the NOT NULL link to lifenet_vital_groups.
                                                                                                                     columns = new HashMap(11);
                                                                                                                     columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                                                     columns.put("group_id", new Column("group_id", "INTEGER", true, 0, null, 1));
                                                                                                                     columns.put("type", new Column("type", "TEXT", false, 0, null, 1));
                                                                                                                     columns.put("value", new Column("value", "INTEGER", false, 0, null, 1));
                                                                                                                     columns.put("channel", new Column("channel", "INTEGER", false, 0, null, 1));
                                                                                                                     columns.put("source", new Column("source", "TEXT", false, 0, null, 1));
                                                                                                                     columns.put("systolic", new Column("systolic", "INTEGER", false, 0, null, 1));
                                                                                                                     columns.put("diastolic", new Column("diastolic", "INTEGER", false, 0, null, 1));
                                                                                                                     columns.put("mean", new Column("mean", "INTEGER", false, 0, null, 1));
                                                                                                                     columns.put("saturation", new Column("saturation", "INTEGER", false, 0, null, 1));
                                                                                                                     tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "pulse_rate", new Column("pulse_rate", "INTEGER", false, 0, null, 1), 1);
                                                                                                                     indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("lifenet_vital_groups", "CASCADE", "CASCADE", Arrays.asList(new String[]{"group_id"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                                                     indices.add(new Index("index_lifenet_vitals_group_id", false, Arrays.asList(new String[]{"group_id"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                                     expected = new TableInfo("lifenet_vitals", columns, tableForeignKeys, indices);
                                                                                                                     found = TableInfo.read(db, "lifenet_vitals");
                                                                                                                     if(!expected.equals(found)) {
                                                                                                                        return new ValidationResult(false, SchemaHelpers.concat("lifenet_vitals(com.gd.model.entity.lifenet.LifenetVital).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                                                     } else {
                                                                                                                        // time and label are NOT NULL TEXT, so both Column
                                                                                                                        // entries pass true as the NOT NULL flag.
                                                                                                                        columns = new HashMap(4);
                                                                                                                        columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                                                        columns.put("record_id", new Column("record_id", "INTEGER", true, 0, null, 1));
                                                                                                                        columns.put("time", new Column("time", "TEXT", true, 0, null, 1));
                                                                                                                        tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "label", new Column("label", "TEXT", true, 0, null, 1), 1);
                                                                                                                        indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("lifenet_records", "CASCADE", "CASCADE", Arrays.asList(new String[]{"record_id"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                                                        indices.add(new Index("index_lifenet_events_record_id", false, Arrays.asList(new String[]{"record_id"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                                        expected = new TableInfo("lifenet_events", columns, tableForeignKeys, indices);
                                                                                                                        found = TableInfo.read(db, "lifenet_events");
                                                                                                                        if(!expected.equals(found)) {
                                                                                                                           return new ValidationResult(false, SchemaHelpers.concat("lifenet_events(com.gd.model.entity.lifenet.LifenetEvent).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                                                        } else {
                                                                                                                           // Every data column is nullable TEXT, and the key to
                                                                                                                           // lifenet_records matches the one on lifenet_events.
                                                                                                                           columns = new HashMap(6);
                                                                                                                           columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                                                           columns.put("record_id", new Column("record_id", "INTEGER", true, 0, null, 1));
                                                                                                                           columns.put("time", new Column("time", "TEXT", false, 0, null, 1));
                                                                                                                           columns.put("type", new Column("type", "TEXT", false, 0, null, 1));
                                                                                                                           columns.put("format", new Column("format", "TEXT", false, 0, null, 1));
                                                                                                                           tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "content", new Column("content", "TEXT", false, 0, null, 1), 1);
                                                                                                                           indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("lifenet_records", "CASCADE", "CASCADE", Arrays.asList(new String[]{"record_id"}), Arrays.asList(new String[]{"id"})), 1);
                                                                                                                           indices.add(new Index("index_lifenet_reports_record_id", false, Arrays.asList(new String[]{"record_id"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                                           expected = new TableInfo("lifenet_reports", columns, tableForeignKeys, indices);
                                                                                                                           found = TableInfo.read(db, "lifenet_reports");
                                                                                                                           if(!expected.equals(found)) {
                                                                                                                              return new ValidationResult(false, SchemaHelpers.concat("lifenet_reports(com.gd.model.entity.lifenet.LifenetReport).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                                                           } else {
                                                                                                                              // Every column is NOT NULL, and six indices are
                                                                                                                              // expected, which the capacity 6 passed to the
                                                                                                                              // helper sizes for.
                                                                                                                              columns = new HashMap(8);
                                                                                                                              columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                                                                                                              columns.put("meeting_id", new Column("meeting_id", "INTEGER", true, 0, null, 1));
                                                                                                                              columns.put("userId", new Column("userId", "INTEGER", true, 0, null, 1));
                                                                                                                              columns.put("device_id", new Column("device_id", "INTEGER", true, 0, null, 1));
                                                                                                                              columns.put("call_event_type", new Column("call_event_type", "INTEGER", true, 0, null, 1));
                                                                                                                              columns.put("call_type", new Column("call_type", "INTEGER", true, 0, null, 1));
                                                                                                                              columns.put("viewed", new Column("viewed", "INTEGER", true, 0, null, 1));
                                                                                                                              tableForeignKeys = SchemaHelpers.putColumnAndNewForeignKeys(columns, "created_time", new Column("created_time", "INTEGER", true, 0, null, 1), 1);
                                                                                                                              // users is the only parent of call_log. meeting_id
                                                                                                                              // is indexed but has no key, and device_id has
                                                                                                                              // neither.
                                                                                                                              indices = SchemaHelpers.addForeignKeyAndNewIndices(tableForeignKeys, new ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"userId"}), Arrays.asList(new String[]{"id"})), 6);
                                                                                                                              indices.add(new Index("index_call_log_meeting_id", false, Arrays.asList(new String[]{"meeting_id"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                                              indices.add(new Index("index_call_log_userId", false, Arrays.asList(new String[]{"userId"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                                              indices.add(new Index("index_call_log_call_event_type", false, Arrays.asList(new String[]{"call_event_type"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                                              indices.add(new Index("index_call_log_call_type", false, Arrays.asList(new String[]{"call_type"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                                              indices.add(new Index("index_call_log_viewed", false, Arrays.asList(new String[]{"viewed"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                                              indices.add(new Index("index_call_log_created_time", false, Arrays.asList(new String[]{"created_time"}), Arrays.asList(new String[]{"ASC"})));
                                                                                                                              expected = new TableInfo("call_log", columns, tableForeignKeys, indices);
                                                                                                                              found = TableInfo.read(db, "call_log");
                                                                                                                              if(!expected.equals(found)) {
                                                                                                                                 return new ValidationResult(false, SchemaHelpers.concat("call_log(com.gd.model.entity.callhistory.CallLog).\n Expected:\n", expected, "\n Found:\n", found));
                                                                                                                              } else {
                                                                                                                                 // Reached only when all 41 tables match. A passing
                                                                                                                                 // result carries no message.
                                                                                                                                 return new ValidationResult(true, null);
                                                                                                                              }
                                                                                                                           }
                                                                                                                        }
                                                                                                                     }
                                                                                                                  }
                                                                                                               }
                                                                                                            }
                                                                                                         }
                                                                                                      }
                                                                                                   }
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * The few statics the schema code above shares: run several statements, add the last column
    * and start the foreign key set, add the last key and start the index set, join a message.
    */
   private static final class SchemaHelpers {
      /**
       * Runs the statements in the given order, one execSQL each. A failing statement throws, and
       * the remaining statements of the same call do not run.
       */
      static void execAll(SupportSQLiteDatabase db, String... statements) {
         for (String sql : statements) {
            db.execSQL(sql);
         }
      }

      /**
       * Puts a table's last column into its map and returns a new empty set for that table's
       * foreign keys. The count is only the set's initial capacity, so 0 still gives an empty set
       * that compares as no keys.
       */
      static HashSet putColumnAndNewForeignKeys(HashMap columns, String name, Column column, int foreignKeyCount) {
         columns.put(name, column);
         return new HashSet(foreignKeyCount);
      }

      /**
       * Adds a table's last foreign key to its set and returns a new empty set for the indices,
       * using the count as initial capacity. Callers keep only the returned index set, so any
       * other keys must be added before this call.
       */
      static HashSet addForeignKeyAndNewIndices(HashSet foreignKeys, ForeignKey foreignKey, int indexCount) {
         foreignKeys.add(foreignKey);
         return new HashSet(indexCount);
      }

      /**
       * Joins the four parts by string concatenation, so expected and found are printed through
       * their toString. A null found prints as the text null.
       */
      static String concat(String heading, Object expected, String foundLabel, Object found) {
         return heading + expected + foundLabel + found;
      }
   }
}
