/*
 * Sets up the app's SQLite schema: abstract accessors return one Dao-typed object per table, a
 * create callback seeds fixed lookup rows into a new database, and static migration objects
 * rebuild tables from older layouts. Every migration hands off to the Companion helpers and passes
 * a version number, which is the only input they share and which picks the old column names to
 * read. Rebuilds follow one sequence: create a _new table, copy rows from the old table when it
 * exists, drop the old table, then rename the new one. Other helpers drop and recreate tables
 * empty, reseeding lookup rows where needed.
 */
package com.garvira.android.app.ebridge.database;

import android.database.Cursor;

import androidx.room.f;

import com.garvira.android.app.ebridge.database.dao.ActionButtonDao;
import com.garvira.android.app.ebridge.database.dao.AttachmentDao;
import com.garvira.android.app.ebridge.database.dao.ConfigDao;
import com.garvira.android.app.ebridge.database.dao.DestinationDao;
import com.garvira.android.app.ebridge.database.dao.EbridgeMessageDao;
import com.garvira.android.app.ebridge.database.dao.FormTemplateDao;
import com.garvira.android.app.ebridge.database.dao.QuickMessageDao;
import com.garvira.android.app.ebridge.database.dao.QuickMessageDestinationDao;
import com.garvira.android.app.ebridge.database.dao.QuickMessageScreenDao;
import com.garvira.android.app.ebridge.database.dao.QuickMessageScreenPropertyDao;
import com.garvira.android.app.ebridge.database.dao.QuickTextDao;
import com.garvira.android.app.ebridge.database.dao.RoleDao;
import com.garvira.android.app.ebridge.database.dao.UserDao;
import com.garvira.android.app.ebridge.database.dao.workflow.AttachmentEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.AttachmentTypeDao;
import com.garvira.android.app.ebridge.database.dao.workflow.ButtonEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseEventDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseEventSubTypeDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseEventTypeDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseStatusTypeDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseTemplateContentDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CaseTemplateDao;
import com.garvira.android.app.ebridge.database.dao.workflow.ChatEventDestinationDao;
import com.garvira.android.app.ebridge.database.dao.workflow.ChatEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CustomEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CustomEventFieldDao;
import com.garvira.android.app.ebridge.database.dao.workflow.CustomEventFieldValueDao;
import com.garvira.android.app.ebridge.database.dao.workflow.DeletedCaseDao;
import com.garvira.android.app.ebridge.database.dao.workflow.FieldValueEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.FieldValueEventFieldValueDao;
import com.garvira.android.app.ebridge.database.dao.workflow.MetricsEventDetailDao;
import com.garvira.android.app.ebridge.database.dao.workflow.NotificationEventDestinationDao;
import com.garvira.android.app.ebridge.database.dao.workflow.NotificationEventDetailDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("ConstantConditions")
abstract public class Database extends f {

    /**
     * Logger used by migrationSteps, which writes the version number it was given before any
     * schema change is made.
     */
    private static Logger gdLog = LoggerFactory.getLogger(Companion.class);

    public static final String NAME = "msgdb";
    public static final String TEXT = "TEXT";
    public static final String INTEGER = "INTEGER";
    private static final String BLOB = "BLOB";

    /**
     * The single shared Companion instance. The callback and migration objects below reach every
     * helper through it, for example Companion.migrationSteps(database, 6).
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Abstract accessors, one per Dao type, whose bodies a concrete subclass supplies. The helpers
     * in Companion only run SQL and never call these accessors.
     */
    public abstract EbridgeMessageDao ebridgeMessages();
    public abstract AttachmentDao attachments();
    public abstract FormTemplateDao formTemplates();
    public abstract QuickTextDao quickTexts();
    public abstract DestinationDao destinations();
    public abstract UserDao users();
    public abstract ConfigDao configs();
    public abstract ActionButtonDao actionButtons();
    public abstract QuickMessageDao quickMessages();
    public abstract QuickMessageDestinationDao quickMessageDestinations();
    public abstract QuickMessageScreenDao quickMessageScreens();
    public abstract QuickMessageScreenPropertyDao quickMessageScreenProperties();
    public abstract CaseTemplateDao caseTemplates();
    public abstract CaseTemplateContentDao caseTemplateContents();
    public abstract CaseDao cases();
    public abstract CaseStatusTypeDao caseStatusTypes();
    public abstract CaseEventTypeDao caseEventTypes();
    public abstract CaseEventSubTypeDao caseEventSubTypes();
    public abstract CaseEventDao caseEvents();
    public abstract ButtonEventDetailDao buttonEventDetails();
    public abstract FieldValueEventDetailDao fieldValueEventDetails();
    public abstract AttachmentTypeDao attachmentTypes();
    public abstract AttachmentEventDetailDao attachmentEventDetails();
    public abstract CustomEventDetailDao customEventDetails();
    public abstract CustomEventFieldDao customEventFields();
    public abstract CustomEventFieldValueDao customEventFieldValues();
    public abstract FieldValueEventFieldValueDao fieldValueEventFieldValues();
    public abstract MetricsEventDetailDao metricsEventDetails();
    public abstract NotificationEventDetailDao notificationEventDetails();
    public abstract NotificationEventDestinationDao notificationEventDestinations();
    public abstract ChatEventDetailDao chatEventDetails();
    public abstract ChatEventDestinationDao chatEventDestinations();
    public abstract DeletedCaseDao deletedCases();
    public abstract RoleDao roles();

    /**
     * Handed out by getCREATE_CALL_BACK. Its onCreate inserts the default rows into
     * caseStatusTypes, caseEventTypes, caseEventSubTypes and attachmentTypes, so those four tables
     * must already exist when it runs, because none of the four seeding helpers creates a table.
     */
    private static final f.b CREATE_CALL_BACK = new f.b(){

        @Override
        public void onCreate(androidx.i.a.b db) {
            // Populate the default lookup rows on a fresh database
            Companion.addDefaultCaseStatusTypes(db);
            Companion.addDefaultCaseEventTypes(db);
            Companion.addDefaultEventSubTypes(db);
            Companion.addDefaultCaseAttachmentTypes(db);
            // The superclass onCreate runs only after all four seeding calls return. If any insert
            // throws, it is never reached.
            super.onCreate(db);
        }
    };

    /**
     * Passes 6, which selects the oldest column mappings: the message copy has no totalRows, the
     * attachment copy has no rowNumber or extension, and the quick-text copy has no mode.
     */
    private static final androidx.room.a.a_2 MIGRATION_6_12 = new androidx.room.a.a_2(6,13) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.migrationSteps(database,6);
        }
    };

    /**
     * Passes 7. The message, attachment and quick-text copies share their mapping with 9 and 11,
     * and the form template copy shares the mapping used for 6.
     */
    private static final androidx.room.a.a_2 MIGRATION_7_12 = new androidx.room.a.a_2(7,13) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.migrationSteps(database,7);
        }
    };

    /**
     * Passes 9. This differs from 7 and 11 only in the form template copy, which reads the old
     * file-name column as orignalFileName.
     */
    private static final androidx.room.a.a_2 MIGRATION_9_12 = new androidx.room.a.a_2(9,13) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.migrationSteps(database,9);
        }
    };

    private static final androidx.room.a.a_2 MIGRATION_11_12 = new androidx.room.a.a_2(11,13) {
        @Override
        public void migrate(androidx.i.a.b database) {
            // Same mappings as 7. The form template column is spelled originalFileName, as in 7;
            // only version 9 spells it differently.
            Companion.migrationSteps(database,11);
        }
    };

    /**
     * Passes 12. For this value the message, attachment, form template, quick-text and user
     * rebuilds all return at once. Only these steps change anything: destinations is rebuilt
     * empty, the six configuration tables are recreated empty, and fileType and videoContacts are
     * dropped.
     */
    private static final androidx.room.a.a_2 MIGRATION_12_13 = new androidx.room.a.a_2(12,13) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.migrationSteps(database,12);
        }
    };

    /**
     * Runs in this order. First users is rebuilt with the version-13 column names. Then
     * addConfigAndCase creates configs, cases and deletedCase, each with a foreign key to users.
     * roles comes last, with its foreign key to destinations.
     */
    private static final androidx.room.a.a_2 MIGRATION_13_16 = new androidx.room.a.a_2(13,17) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.alterUserTable(database,13);
            Companion.addConfigAndCase(database,13);
            Companion.addRoleTable(database);
        }
    };

    /**
     * Versions 14, 15 and 16 share this body. users, destinations and roles are left as they are,
     * while every configuration and case table is dropped and recreated, so rows in those tables
     * are not kept.
     */
    private static final androidx.room.a.a_2 MIGRATION_14_16 = new androidx.room.a.a_2(14,17) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.addConfigAndCase(database,14);
        }
    };

    private static final androidx.room.a.a_2 MIGRATION_15_16 = new androidx.room.a.a_2(15,17) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.addConfigAndCase(database,15);
        }
    };

    /**
     * Only the number passed differs from the 14 and 15 migrations. Inside addConfigAndCase that
     * number is read only by alterCaseTable and alterCaseEventTable, and any value below 18 makes
     * both drop their old table before rebuilding.
     */
    private static final androidx.room.a.a_2 MIGRATION_16_17 = new androidx.room.a.a_2(16,17) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.addConfigAndCase(database,16);
        }
    };

    /**
     * Rebuilds destinations using the 17 column list. In the copied rows arrivedRadiusInFeet,
     * isSipEnabled and loginType stay null, and each row gets a fresh id because id is not copied.
     */
    private static final androidx.room.a.a_2 MIGRATION_17_18 = new androidx.room.a.a_2(17,18) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.recreateDestinationsTable(database,17);
        }
    };

    /**
     * Passes 18, the only value for which alterCaseTable and alterCaseEventTable copy rows. cases
     * is rebuilt before caseEvents, and both keep their ids, so each event's caseId still matches
     * its case.
     */
    private static final androidx.room.a.a_2 MIGRATION_18_19 = new androidx.room.a.a_2(18,19) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.alterCaseTable(database,18);
            Companion.alterCaseEventTable(database,18);
        }
    };

    /**
     * Copies destinations with the 19 column list, which adds arrivedRadiusInFeet and isSipEnabled
     * to the 17 list, so only loginType stays null.
     */
    private static final androidx.room.a.a_2 MIGRATION_19_20 = new androidx.room.a.a_2(19,20) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.recreateDestinationsTable(database,19);
        }
    };

    /**
     * Recreates quickMessageScreenProperties empty and leaves quickMessageScreens untouched.
     * formTemplates is then rebuilt with the 20 mapping, which reads path, fileName, name and
     * revision under their current names. guid, fromServer and hash are not copied.
     */
    private static final androidx.room.a.a_2 MIGRATION_20_21 = new androidx.room.a.a_2(20,21) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.addScreenPropertiesTable(database);
            Companion.alterFormTemplateTable(database,20);
        }
    };

    /**
     * The migrations from 21 to 22, 21 to 23 and 22 to 23 all just drop and recreate deletedCase,
     * so any rows it held are discarded.
     */
    private static final androidx.room.a.a_2 MIGRATION_21_22 = new androidx.room.a.a_2(21,22) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.addDeletedCaseTable(database);
        }
    };

    private static final androidx.room.a.a_2 MIGRATION_21_23 = new androidx.room.a.a_2(21,23) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.addDeletedCaseTable(database);
        }
    };

    private static final androidx.room.a.a_2 MIGRATION_22_23 = new androidx.room.a.a_2(22,23) {
        @Override
        public void migrate(androidx.i.a.b database) {
            Companion.addDeletedCaseTable(database);
        }
    };

    /**
     * Holds every schema helper. Each one runs SQL on the database object passed in and keeps no
     * state of its own; the outer static fields are the only shared data.
     */
    public static final class Companion {

        private Companion() {}

        /**
         * Delegates to the private constructor and ignores its argument.
         */
        public Companion(kotlin.e.b.f marker) {
            this();
        }

        /**
         * This getter and the ones below each return one of the static objects declared above, so
         * repeated calls yield the same instance.
         */
        public final f.b getCREATE_CALL_BACK() {
            return CREATE_CALL_BACK;
        }


        public final androidx.room.a.a_2 getMIGRATION_6_12() {
            return MIGRATION_6_12;
        }

        public final androidx.room.a.a_2 getMIGRATION_7_12() {
            return MIGRATION_7_12;
        }

        public final androidx.room.a.a_2 getMIGRATION_9_12() {
            return MIGRATION_9_12;
        }

        public final androidx.room.a.a_2 getMIGRATION_11_12() {
            return MIGRATION_11_12;
        }

        public final androidx.room.a.a_2 getMIGRATION_12_13() {
            return MIGRATION_12_13;
        }

        public final androidx.room.a.a_2 getMIGRATION_13_16() {
            return MIGRATION_13_16;
        }

        public final androidx.room.a.a_2 getMIGRATION_14_16() {
            return MIGRATION_14_16;
        }

        public final androidx.room.a.a_2 getMIGRATION_15_16() {
            return MIGRATION_15_16;
        }

        public final androidx.room.a.a_2 getMIGRATION_16_17() {
            return MIGRATION_16_17;
        }

        public final androidx.room.a.a_2 getMIGRATION_17_18() {
            return MIGRATION_17_18;
        }

        public final androidx.room.a.a_2 getMIGRATION_18_19() {
            return MIGRATION_18_19;
        }

        public final androidx.room.a.a_2 getMIGRATION_19_20() {
            return MIGRATION_19_20;
        }

        public final androidx.room.a.a_2 getMIGRATION_20_21() {
            return MIGRATION_20_21;
        }

        public final androidx.room.a.a_2 getMIGRATION_21_22() {
            return MIGRATION_21_22;
        }

        public final androidx.room.a.a_2 getMIGRATION_21_23() {
            return MIGRATION_21_23;
        }

        public final androidx.room.a.a_2 getMIGRATION_22_23() {
            return MIGRATION_22_23;
        }

        /**
         * Public entry used by the migrations from 13 through 16. Configuration tables come first,
         * so actionButtons is already recreated when caseTemplates is created with its foreign key
         * to it. version is passed through to the case rebuilds only.
         */
        public final void addConfigAndCase(androidx.i.a.b database, int version) {
            addAllConfigsTable(database);
            addCaseTables(database, version);
        }


        /**
         * Shared body of the migrations from 6, 7, 9, 11 and 12. Messages are rebuilt before
         * attachments, whose new table declares a foreign key to eBridgeMessages. For 12, the five
         * rebuilds that copy rows return at once, so only the destinations, configuration and drop
         * steps take effect.
         */
        private final void migrationSteps(androidx.i.a.b database, int version)
        {
            gdLog.info("Migrating version: " + version);

            alterEbridgeMessageTable(database,version);
            alterAttachmentTable(database,version);
            alterFormTemplateTable(database,version);
            alterQuickTextTable(database,version);
            alterUserTable(database,version);
            recreateDestinationsTable(database,version);
            addAllConfigsTable(database);
            // Both drops use IF EXISTS, so a database that never had fileType or videoContacts
            // passes through these two steps unchanged.
            deleteFileTypeTable(database);
            deleteLiveStreamingContactTable(database);

        }

        /**
         * Moves rows from the old msg table into eBridgeMessages. Each prefixed old column, such
         * as strSubject or nPriority, is mapped to its new unprefixed name.
         */
        private final void alterEbridgeMessageTable(androidx.i.a.b database, int version) {

            // The 12 migration leaves any existing eBridgeMessages table exactly as it is.
            if (version == 12)
                return;

            String newTableName = "eBridgeMessages_new";
            // enableTracking and isTrackingActive are NOT NULL with no default, so each copy below
            // supplies literal zeros for both.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS " + newTableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, transactionId TEXT, subject TEXT, body TEXT, senderDeviceName TEXT, senderDeviceId TEXT, receiverDeviceName TEXT, receiverDeviceId TEXT, totalRows INTEGER, sentTime TEXT, deliveredTime TEXT, openedTime TEXT, acknowledgeTime TEXT, direction INTEGER, sentTimeStatus INTEGER, deliveredTimeStatus INTEGER, openedTimeStatus INTEGER, acknowledgeTimeStatus INTEGER, priority INTEGER, messageAcknowledged INTEGER, requestAcknowledge INTEGER, syncStatus INTEGER, status TEXT, enableTracking INTEGER NOT NULL, isTrackingActive INTEGER NOT NULL);"

            );

            String oldTable = "msg" ;

            // If msg is missing, no rows are copied, but the empty new table is still renamed into
            // place below.
            if (tableExists(database,oldTable))
            {

                switch (version)
                {

                    case 6:
                        // Version 6 has no row-count column, so totalRows stays null. The old id
                        // keeps its value and the old _id column becomes transactionId. Example:
                        // an old row with id 5 and _id 'T1' becomes id 5 with transactionId 'T1',
                        // and both tracking flags are 0.
                        database.execSQL("INSERT INTO " + newTableName + " (id, transactionId, subject, body," +
                                "senderDeviceName,senderDeviceId,receiverDeviceName,receiverDeviceId," +
                                "sentTime,deliveredTime,openedTime,acknowledgeTime,direction,sentTimeStatus," +
                                "deliveredTimeStatus,openedTimeStatus,acknowledgeTimeStatus,priority," +
                                "messageAcknowledged,requestAcknowledge,syncStatus,status,enableTracking," +
                                "isTrackingActive) SELECT id,_id,strSubject,strBody,strSenderDeviceName," +
                                "strSenderDeviceId,strReceiverDeviceName,strReceiverDeviceId,strSentTime," +
                                "strDeliveredTime,strOpenedTime,strAckTime,nDirection,nSentTimeStatus," +
                                "nDeliveredTimeStatus,nOpenedTimeStatus,nAckTimeStatus,nPriority," +
                                "nMsgAcknowledged,nRequestAcknowledge,nStatusSync,sendingMessageLastStatus," +
                                "0,0 FROM " + oldTable );
                        break;

                    case 7:
                    case 9:
                    case 11:

                        // 7, 9 and 11 share one layout. It adds totalRowCount, which is copied
                        // into totalRows; every other column maps as in version 6.
                        database.execSQL("INSERT INTO " + newTableName + " (id, transactionId, subject, body," +
                                "senderDeviceName,senderDeviceId,receiverDeviceName,receiverDeviceId," +
                                "totalRows,sentTime,deliveredTime,openedTime,acknowledgeTime,direction,sentTimeStatus," +
                                "deliveredTimeStatus,openedTimeStatus,acknowledgeTimeStatus,priority," +
                                "messageAcknowledged,requestAcknowledge,syncStatus,status,enableTracking," +
                                "isTrackingActive) SELECT id,_id,strSubject,strBody,strSenderDeviceName," +
                                "strSenderDeviceId,strReceiverDeviceName,strReceiverDeviceId,totalRowCount," +
                                "strSentTime,strDeliveredTime,strOpenedTime,strAckTime,nDirection,nSentTimeStatus," +
                                "nDeliveredTimeStatus,nOpenedTimeStatus,nAckTimeStatus,nPriority," +
                                "nMsgAcknowledged,nRequestAcknowledge,nStatusSync,sendingMessageLastStatus," +
                                "0,0 FROM " + oldTable );
                        break;

                }
            }

            // msg is dropped whether or not rows were copied. IF EXISTS lets this pass when msg
            // was never there.
            database.execSQL("DROP TABLE IF EXISTS " + oldTable );

            // SQLite rejects this rename if a table called eBridgeMessages already exists, so the
            // step relies on there being none at this point.
            database.execSQL("ALTER TABLE " + newTableName + " RENAME TO eBridgeMessages" );

        }

        /**
         * Returns true when sqlite_master lists exactly one table with this name. The name is
         * written into a quoted SQL literal, so it must not contain a single quote; every caller
         * passes a fixed name.
         */
        private final boolean tableExists(androidx.i.a.b database, String tableName)
        {
            Cursor cursor = database.G("SELECT name FROM sqlite_master WHERE type='table' AND name='" + tableName + "';");

            // A name that is not listed yields 0 rows and false. type='table' excludes indexes and
            // views with the same name.
            boolean exists = (cursor.getCount() == 1);

            // Only the count is needed, so the cursor is closed before returning.
            cursor.close();

            return exists;
        }

        /**
         * Rebuilds the old attachment table as attachments. Each row is tied to a message through
         * messageId.
         */
        private final void alterAttachmentTable(androidx.i.a.b database, int version) {

            if (version == 12)
                return;

            String oldTable = "attachment";
            String newTable = "attachments_new";

            // Deleting a message cascades to its attachment rows when foreign key enforcement is
            // on for the connection.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, messageId INTEGER NOT NULL, transactionId TEXT, rowNumber TEXT, path TEXT, extension TEXT, type INTEGER, " +
                    "FOREIGN KEY(messageId) REFERENCES eBridgeMessages(id) ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ");");

            // The index keeps the singular attachment prefix even though the table ends up named
            // attachments. The rename below carries the index over to the renamed table.
            database.execSQL("CREATE INDEX index_attachment_messageId ON " + newTable + " (messageId)");

            if (tableExists(database,oldTable))
            {
                switch(version)
                {
                    // Version 6 has no row number or extension, so rowNumber and extension stay
                    // null. The old id column is written to messageId, and each copied row gets a
                    // fresh autoincrement id.
                    case 6:
                        database.execSQL("INSERT INTO " + newTable + " (messageId, transactionId, path, type)" +
                                " SELECT id,_id,strFilePath,nFileType FROM " + oldTable);
                        break;

                    case 7:
                    case 9:
                    case 11:
                        // 7, 9 and 11 add rowId, which is copied to rowNumber, and extension,
                        // which keeps its name.
                        database.execSQL("INSERT INTO " + newTable + " (messageId, transactionId, rowNumber, path, extension, type)" +
                                " SELECT id,_id,rowId,strFilePath,extension,nFileType FROM " + oldTable);
                        break;
                }
            }

            database.execSQL("DROP TABLE IF EXISTS " + oldTable);

            database.execSQL("ALTER TABLE " + newTable + " RENAME TO attachments" );
        }

        /**
         * Rebuilds formTemplates under its own final name, reading whichever file-name column the
         * given version used. It is reached from migrationSteps and from the 20 to 21 migration.
         */
        private final void alterFormTemplateTable(androidx.i.a.b database, int version) {

            if (version == 12)
                return;

            String oldTable = "formTemplates";
            String newTable = "formTemplates_new";

            // Dropping any existing formTemplates_new first means the CREATE IF NOT EXISTS below
            // always builds this layout, instead of keeping a table of that name already present.
            database.execSQL("DROP TABLE IF EXISTS " + newTable);

            // path is NOT NULL, so an old row with a null path makes the INSERT ... SELECT fail
            // with a constraint error. guid, fromServer and hash are new columns and stay null for
            // copied rows.
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + newTable + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`path` TEXT NOT NULL, `fileName` TEXT, `name` TEXT, `guid` TEXT, `revision` TEXT, `fromServer` INTEGER, `hash` TEXT" +
                    ")");

            if (tableExists(database,oldTable)) {
                switch (version) {
                    // 6 and 7 read the old formPath, originalFileName and formName columns into
                    // path, fileName and name.
                    case 6:
                    case 7:
                        database.execSQL("INSERT INTO " + newTable + " (path, fileName, name, revision)" +
                                " SELECT formPath,originalFileName,formName,revision FROM " + oldTable );
                        break;

                    case 9:
                        database.execSQL("INSERT INTO " + newTable + " (path, fileName, name, revision)" +
                                " SELECT formPath,orignalFileName,formName,revision FROM " + oldTable );
                        break;

                    case 11:
                        database.execSQL("INSERT INTO " + newTable + " (path, fileName, name, revision)" +
                                " SELECT formPath,originalFileName,formName,revision FROM " + oldTable );
                        break;

                    // Used by the 20 to 21 migration, where the old table already has path,
                    // fileName, name and revision under their new names.
                    case 20:
                        database.execSQL("INSERT INTO " + newTable + " (path, fileName, name, revision)" +
                                " SELECT path, fileName, name, revision FROM " + oldTable );
                        break;
                }
            }

            // When the old table is missing, the empty new one is still renamed in, leaving an
            // empty formTemplates table.
            database.execSQL("DROP TABLE IF EXISTS " + oldTable);

            database.execSQL("ALTER TABLE " + newTable + " RENAME TO formTemplates" );
        }

        /**
         * Rebuilds quickText as quickTexts, with isQuickTextSelected becoming isSelected. Rows get
         * fresh ids because id is not copied.
         */
        private final void alterQuickTextTable(androidx.i.a.b database, int version) {

            if (version == 12)
                return;

            String oldTable = "quickText";
            String newTable = "quickTexts_new";

            database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, subject TEXT, body TEXT, mode TEXT, isSelected INTEGER);");

            if (tableExists(database,oldTable)) {
                switch (version) {
                    // Version 6 has no mode column, so mode stays null in copied rows.
                    case 6:
                        database.execSQL("INSERT INTO " + newTable + " (subject, body, isSelected)" +
                                " SELECT subject,body,isQuickTextSelected FROM " + oldTable );
                        break;

                    case 7:
                    case 9:
                    case 11:
                        database.execSQL("INSERT INTO " + newTable + " (subject, body, mode, isSelected)" +
                                " SELECT subject,body,mode,isQuickTextSelected FROM " + oldTable );
                        break;
                }
            }

            database.execSQL("DROP TABLE IF EXISTS " + oldTable);
            database.execSQL("ALTER TABLE " + newTable + " RENAME TO quickTexts" );
        }

        /**
         * Rebuilds users, choosing the source column names by version. id is not in the copied
         * column list, so each copied user gets a new autoincrement id in insertion order.
         */
        private final void alterUserTable(androidx.i.a.b database, int version) {

            if (version == 12)
                return;

            String oldTable = "users";
            String newTable = "users_new";


            // deviceId is NOT NULL, so a user with a null deviceId stops the copy with a
            // constraint error.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, deviceId TEXT NOT NULL, enabled INTEGER, displayName TEXT, " +
                    "userName TEXT, password TEXT, rememberPassword INTEGER, isLoggedIn INTEGER" +
                    ");" );


            if (tableExists(database,oldTable)) {

                // Every version except 13 reads the older names userEnabled and
                // currentLoggedInUser, while 13 already uses enabled and isLoggedIn. From
                // migrationSteps this branch runs for 6, 7, 9 and 11, because 12 returned above.
                if (version != 13) {
                    database.execSQL("INSERT INTO " + newTable + " (" +
                            "deviceId, enabled, displayName, userName, password, rememberPassword, " +
                            "isLoggedIn)" +
                            " SELECT deviceId,userEnabled,displayName,userName,password," +
                            "rememberPassword,currentLoggedInUser " +
                            "FROM " + oldTable);
                } else {
                    database.execSQL("INSERT INTO " + newTable + " (" +
                            "deviceId, enabled, displayName, userName, password, rememberPassword, " +
                            "isLoggedIn)" +
                            " SELECT deviceId,enabled,displayName,userName,password," +
                            "rememberPassword,isLoggedIn " +
                            "FROM " + oldTable);
                }
            }

            database.execSQL("DROP TABLE IF EXISTS " + oldTable);

            database.execSQL("ALTER TABLE " + newTable + " RENAME TO users" );

        }

        /**
         * Rebuilds destinations. At 12 or below the old table is dropped first and the result is
         * empty; 17 and 19 each copy rows with their own column list. id is never copied.
         */
        private final void recreateDestinationsTable(androidx.i.a.b database,
                                                     int version) {

            // Dropping destinations here makes tableExists below return false, so nothing is
            // copied and the final table is empty.
            if (version <= 12) {
                String tempDestinations = "temp_destinations";
                database.execSQL("DROP TABLE IF EXISTS " + tempDestinations);
                database.execSQL("DROP TABLE IF EXISTS `destinations`");
            }
            // now create new destinations
            String newTable = "destinations_new";

            // Compared with the 19 layout, this one adds loginType after isSipEnabled, and neither
            // copy below fills it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + newTable +
                    "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`userDeviceId` TEXT," +
                    " `deviceId` TEXT, " +
                    "`deviceName` TEXT, " +
                    "`deviceType` TEXT, " +
                    "`secondDeviceName` TEXT," +
                    " `facilityId` TEXT," +
                    " `facilityName` TEXT," +
                    " `facilityCollapsed` INTEGER," +
                    " `videoFacilityCollapsed` INTEGER," +
                    " `isDestinationChecked` INTEGER," +
                    " `sipAddress` TEXT, " +
                    "`isVideoContactFavorite` INTEGER, " +
                    "`isDestinationFavorite` INTEGER," +
                    " `latitude` TEXT, " +
                    "`longitude` TEXT," +
                    " `organizationId` INTEGER, " +
                    "`organizationName` TEXT," +
                    " `arrivedRadiusInFeet` TEXT," +
                    " `isSipEnabled` INTEGER," +
                    " `loginType` INTEGER" +
                    ")" );

            String oldTable = "destinations";

            if (tableExists(database,oldTable)) {

                // Callers that keep the old table pass 17 or 19. The switch has no default, so any
                // other value copies nothing before the drop below.
                switch (version) {
                    // The 17 layout lacks arrivedRadiusInFeet and isSipEnabled, so both stay null
                    // along with loginType.
                    case 17:
                        database.execSQL("INSERT INTO " + newTable + " (`userDeviceId`, " +
                                "`deviceId`, " +
                                "`deviceName`, " +
                                "`deviceType`, " +
                                "`secondDeviceName`, " +
                                "`facilityId`, " +
                                "`facilityName`, " +
                                "`facilityCollapsed`, " +
                                "`videoFacilityCollapsed`, " +
                                "`isDestinationChecked`, " +
                                "`sipAddress`, " +
                                "`isVideoContactFavorite`, " +
                                "`isDestinationFavorite`, " +
                                "`latitude`, " +
                                "`longitude`, " +
                                "`organizationId`, " +
                                "`organizationName`)" +
                                " SELECT `userDeviceId`, " +
                                "`deviceId`, " +
                                "`deviceName`, " +
                                "`deviceType`, " +
                                "`secondDeviceName`, " +
                                "`facilityId`, " +
                                "`facilityName`, " +
                                "`facilityCollapsed`, " +
                                "`videoFacilityCollapsed`, " +
                                "`isDestinationChecked`, " +
                                "`sipAddress`, " +
                                "`isVideoContactFavorite`, " +
                                "`isDestinationFavorite`, " +
                                "`latitude`, " +
                                "`longitude`, " +
                                "`organizationId`, " +
                                "`organizationName` FROM " + oldTable);
                        break;

                    // The 19 layout adds arrivedRadiusInFeet and isSipEnabled to the 17 list, so
                    // only loginType is left null.
                    case 19:
                        database.execSQL("INSERT INTO " + newTable + " (`userDeviceId`, " +
                                "`deviceId`, " +
                                "`deviceName`, " +
                                "`deviceType`, " +
                                "`secondDeviceName`, " +
                                "`facilityId`, " +
                                "`facilityName`, " +
                                "`facilityCollapsed`, " +
                                "`videoFacilityCollapsed`, " +
                                "`isDestinationChecked`, " +
                                "`sipAddress`, " +
                                "`isVideoContactFavorite`, " +
                                "`isDestinationFavorite`, " +
                                "`latitude`, " +
                                "`longitude`, " +
                                "`organizationId`, " +
                                "`organizationName`, " +
                                "`arrivedRadiusInFeet`, " +
                                "`isSipEnabled`)" +
                                " SELECT `userDeviceId`, " +
                                "`deviceId`, " +
                                "`deviceName`, " +
                                "`deviceType`, " +
                                "`secondDeviceName`, " +
                                "`facilityId`, " +
                                "`facilityName`, " +
                                "`facilityCollapsed`, " +
                                "`videoFacilityCollapsed`, " +
                                "`isDestinationChecked`, " +
                                "`sipAddress`, " +
                                "`isVideoContactFavorite`, " +
                                "`isDestinationFavorite`, " +
                                "`latitude`, " +
                                "`longitude`, " +
                                "`organizationId`, " +
                                "`organizationName`, " +
                                "`arrivedRadiusInFeet`, " +
                                "`isSipEnabled` FROM " + oldTable);
                        break;
                }
            }
            database.execSQL("DROP TABLE IF EXISTS " + oldTable);
            database.execSQL("ALTER TABLE " + newTable + " RENAME TO destinations" );
        }

        /**
         * Drops and recreates the six configuration tables from parent to child: configs,
         * actionButtons, quickMessages, then the quick message destinations and screens, then the
         * screen properties. No rows in any of them survive.
         */
        private final void addAllConfigsTable(androidx.i.a.b database) {

            addConfigsTable(database);
            addActionButtonsTable(database);
            addQuickMessagesTable(database);
            addQuickMessageDestinationsTable(database);
            addQuickMessageScreensTable(database);
            addScreenPropertiesTable(database);

        }

        /**
         * Each configs row belongs to a user through userId. With enforcement on, deleting that
         * user cascades here and then on down through actionButtons, quickMessages and the screen
         * tables, each of which cascades on delete of its parent.
         */
        private final void addConfigsTable(androidx.i.a.b database) {
            String tableName = "configs";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " userId INTEGER NOT NULL, " +
                    "configId TEXT, " +
                    "NAME TEXT, " +
                    "VERSION TEXT, " +
                    "FOREIGN KEY(userId) REFERENCES users(id) ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")");
            // Index names must be unique across the whole database. Dropping configs above also
            // removed its old index, so this CREATE INDEX without IF NOT EXISTS does not collide;
            // the helpers below rely on the same fact.
            database.execSQL("CREATE INDEX index_configs_userId ON " + tableName + " (userId)");

        }

        /**
         * Each action button belongs to one configs row through configId. Case templates in turn
         * hang off action buttons.
         */
        private final void addActionButtonsTable(androidx.i.a.b database) {
            String tableName = "actionButtons";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "configId INTEGER NOT NULL, " +
                    "imageId TEXT, " +
                    "text TEXT, " +
                    "backgroundColor TEXT, " +
                    "FOREIGN KEY(configId) REFERENCES configs(id) ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")");
            database.execSQL("CREATE INDEX index_actionButtons_configId ON " + tableName + " (configId)");
        }

        /**
         * priority, requestAcknowledge and enableTracking are TEXT here, unlike the INTEGER
         * columns of the same names in eBridgeMessages.
         */
        private final void addQuickMessagesTable(androidx.i.a.b database) {
            String tableName = "quickMessages";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "actionButtonId INTEGER NOT NULL, " +
                    "subject TEXT, " +
                    "body TEXT, " +
                    "priority TEXT, " +
                    "requestAcknowledge TEXT, " +
                    "enableTracking TEXT, " +
                    "FOREIGN KEY(actionButtonId) REFERENCES actionButtons(id) ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")");
            database.execSQL("CREATE INDEX index_quickMessages_actionButtonId ON " + tableName + " (actionButtonId)");
        }

        /**
         * Each row names one target of a quick message as a TEXT destinationType and destinationId
         * pair. There is no foreign key to destinations.
         */
        private final void addQuickMessageDestinationsTable(androidx.i.a.b database) {
            String tableName = "quickMessageDestinations";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "quickMessageId INTEGER NOT NULL, " +
                    "destinationType TEXT, " +
                    "destinationId TEXT, " +
                    "FOREIGN KEY(quickMessageId) REFERENCES quickMessages(id) ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")");
            database.execSQL("CREATE INDEX index_quickMessageDestinations_quickMessageId ON " + tableName + " (quickMessageId)");
        }

        /**
         * Each screen belongs to a quick message. Its name and value pairs live in
         * quickMessageScreenProperties.
         */
        private final void addQuickMessageScreensTable(androidx.i.a.b database) {
            String tableName = "quickMessageScreens";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "quickMessageId INTEGER NOT NULL, " +
                    "screenType TEXT, " +
                    "FOREIGN KEY(quickMessageId) REFERENCES quickMessages(id) ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")");
            database.execSQL("CREATE INDEX index_quickMessageScreens_quickMessageId ON " + tableName + " (quickMessageId)");
        }

        /**
         * The 20 to 21 migration also calls this on its own. That empties
         * quickMessageScreenProperties while leaving quickMessageScreens in place, so the screens
         * remain without any properties.
         */
        private final void addScreenPropertiesTable(androidx.i.a.b database) {
            String tableName = "quickMessageScreenProperties";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`quickMessageScreenId` INTEGER NOT NULL, " +
                    "`name` TEXT, " +
                    "`value` TEXT, " +
                    "FOREIGN KEY(`quickMessageScreenId`) REFERENCES `quickMessageScreens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE " +
                    " INDEX `index_quickMessageScreenProperties_quickMessageScreenId` ON `" +
                    tableName +
                    "` (`quickMessageScreenId`)");
        }

        private final void deleteFileTypeTable(androidx.i.a.b database)
        {
            database.execSQL("DROP TABLE IF EXISTS fileType");
        }

        private final void deleteLiveStreamingContactTable(androidx.i.a.b database){
            String tableName = "videoContacts";
            database.execSQL("DROP TABLE IF EXISTS " +
                    tableName);
        }

        /**
         * Builds the case schema in dependency order. Templates, template contents and the three
         * lookup tables come before cases, cases before caseEvents, caseEvents before each detail
         * table, and each detail table before its value or destination table. Only alterCaseTable
         * and alterCaseEventTable read version; every other step always drops and recreates.
         */
        private final void addCaseTables(androidx.i.a.b database, int version) {
            addCaseTemplateTable(database);
            addCaseTemplateContentTable(database);
            addCaseStatusTypesTable(database);
            addCaseEventTypesTable(database);
            addCaseEventSubTypesTable(database);
            alterCaseTable(database,version);
            alterCaseEventTable(database,version);
            addCaseButtonEventDetailsTable(database);
            addCaseFieldValueEventDetailsTable(database);
            addCaseFieldValueEventFieldValuesTable(database);
            addCaseAttachmentTypesTable(database);
            addCaseAttachmentEventDetailsTable(database);
            addCaseCustomEventDetailsTable(database);
            addCaseCustomEventFieldsTable(database);
            addCaseCustomEventFieldValuesTable(database);
            addCaseMetricsEventDetailsTable(database);
            addCaseNotificationEventDetailsTable(database);
            addCaseNotificationEventDestinationsTable(database);
            addCaseChatEventDetailsTable(database);
            addCaseChatEventDestinationsTable(database);
            addDeletedCaseTable(database);
        }

        /**
         * Case templates hang off an action button and are deleted with it. caseTemplateId, guid,
         * revision, name and type are nullable TEXT.
         */
        private final void addCaseTemplateTable(androidx.i.a.b database) {
            String tableName = "caseTemplates";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "actionButtonId INTEGER NOT NULL, " +
                    "caseTemplateId TEXT, " +
                    "guid TEXT, " +
                    "revision TEXT, " +
                    "name TEXT, " +
                    "type TEXT, " +
                    "FOREIGN KEY(actionButtonId) REFERENCES actionButtons(id) ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")");
            database.execSQL("CREATE INDEX index_caseTemplates_actionButtonId ON " + tableName + " (actionButtonId)");
        }

        /**
         * Holds a template's JSON as a BLOB, keyed by guid and revision, both NOT NULL. The table
         * has no foreign keys, and cases.templateId points at its id.
         */
        private final void addCaseTemplateContentTable(androidx.i.a.b database) {
            String tableName = "caseTemplateContents";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "guid TEXT NOT NULL, " +
                    "revision TEXT NOT NULL, " +
                    "json BLOB" +
                    ")");
        }

        /**
         * Recreating the table also reseeds it, so every call leaves exactly the three default
         * statuses.
         */
        private final void addCaseStatusTypesTable(androidx.i.a.b database) {
            String tableName = "caseStatusTypes";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`name` TEXT NOT NULL" +
                    ")");
            // Add Default statuses
            addDefaultCaseStatusTypes(database);
        }

        /**
         * In a newly created table the ids follow insert order: Opened 1, Closed 2, Started 3.
         * cases.statusId stores these ids, so reordering the inserts changes which status a stored
         * id means.
         */
        private final void addDefaultCaseStatusTypes(androidx.i.a.b database)
        {
            database.execSQL("INSERT INTO `caseStatusTypes` (`name`) VALUES ('Opened')");
            database.execSQL("INSERT INTO `caseStatusTypes` (`name`) VALUES ('Closed')");
            database.execSQL("INSERT INTO `caseStatusTypes` (`name`) VALUES ('Started')");
        }

        /**
         * As with statuses, each recreation leaves only the nine default event types.
         */
        private final void addCaseEventTypesTable(androidx.i.a.b database) {
            String tableName = "caseEventTypes";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`name` TEXT NOT NULL" +
                    ")");
            // Add default event types
            addDefaultCaseEventTypes(database);
        }

        /**
         * New-table ids follow this order: Undefined 1, Button 2, CaseStatus 3, FieldValue 4,
         * Attachment 5, Custom 6, Metrics 7, Notification 8, Chat 9. caseEvents.typeId stores
         * these ids, so a new type belongs at the end.
         */
        private final void addDefaultCaseEventTypes(androidx.i.a.b database)
        {
            database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Undefined')");
            database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Button')");
            database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('CaseStatus')");
            database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('FieldValue')");
            database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Attachment')");
            database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Custom')");
            database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Metrics')");
            database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Notification')");
            database.execSQL("INSERT INTO `caseEventTypes` (`name`) VALUES ('Chat')");
        }

        /**
         * Each recreation leaves only the nineteen default sub-types.
         */
        private final void addCaseEventSubTypesTable(androidx.i.a.b database) {
            String tableName = "caseEventSubTypes";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`name` TEXT NOT NULL" +
                    ")");
            // Add default event sub types
            addDefaultEventSubTypes(database);
        }

        /**
         * New-table ids follow insert order, from Undefined 1, Add 2 and Remove 3, through Start
         * 9, Stop 10, Open 15 and Close 16, to RemoveLabel 19. caseEvents.subTypeId stores these
         * ids.
         */
        private final void addDefaultEventSubTypes(androidx.i.a.b database)
        {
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
         * Rebuilds cases; callers pass 13 to 16 or 18. Below 18 the old table is dropped before
         * anything is read, so the new table starts empty. At exactly 18 the rows are copied with
         * their ids.
         */
        private final void alterCaseTable(androidx.i.a.b database, int version){

            if (version < 18)
                database.execSQL("DROP TABLE IF EXISTS cases");

            // Clears any existing cases_new so that the CREATE IF NOT EXISTS below builds this
            // layout.
            database.execSQL("DROP TABLE IF EXISTS cases_new");
            String table = "cases_new";
            // templateId points at caseTemplateContents, statusId at caseStatusTypes and userId at
            // users. eventCount and caseStatus are NOT NULL, so every inserted case must supply
            // them.
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`userId` INTEGER NOT NULL, " +
                    "`clientId` TEXT, " +
                    "`schemaVersion` INTEGER, " +
                    "`templateId` INTEGER NOT NULL, " +
                    "`caseType` TEXT, " +
                    "`sequenceNumber` INTEGER, " +
                    "`organizationId` INTEGER, " +
                    "`statusId` INTEGER, " +
                    "`eventCount` INTEGER NOT NULL, " +
                    "`createdBy` TEXT, " +
                    "`createdByDeviceId` INTEGER, " +
                    "`createdByChild` TEXT, " +
                    "`createdByChildDeviceId` INTEGER, " +
                    "`createdTime` TEXT, " +
                    "`caseStatus` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`templateId`) REFERENCES `caseTemplateContents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                    "FOREIGN KEY(`statusId`) REFERENCES `caseStatusTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                    "FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            // createdByChild and createdByChildDeviceId are new and stay null. Copying id keeps
            // caseEvents.caseId values pointing at the same cases.
            if (version == 18) {
                database.execSQL("INSERT INTO " + table + " (" +
                        "`id`, `userId`, `clientId`, `schemaVersion`, `templateId`, `caseType`, `sequenceNumber`, `organizationId`" +
                        ", `statusId`, `eventCount`, `createdBy`, `createdByDeviceId`, `createdTime`, `caseStatus`" +
                        ") SELECT " +
                        "`id`, `userId`, `clientId`, `schemaVersion`, `templateId`, `caseType`, `sequenceNumber`, `organizationId`" +
                        ", `statusId`, `eventCount`, `createdBy`, `createdByDeviceId`, `createdTime`, `caseStatus`" +
                        " FROM cases");
            }
            // At 18 this drops the table the rows were just copied from. Below 18 it is already
            // gone, and IF EXISTS makes this a no-op.
            database.execSQL("DROP TABLE IF EXISTS cases");
            database.execSQL("ALTER TABLE " + table + " RENAME TO cases");

            // Dropping the old table removed its indexes, and the renamed table has none yet, so
            // these three names are free.
            database.execSQL("CREATE  INDEX `index_cases_templateId` ON `cases` (`templateId`)");
            database.execSQL("CREATE  INDEX `index_cases_statusId` ON `cases` (`statusId`)");
            database.execSQL("CREATE  INDEX `index_cases_userId` ON `cases` (`userId`)");
        }

        /**
         * Rebuilds caseEvents with the same version rule as alterCaseTable. Both call sites run it
         * straight after alterCaseTable.
         */
        private final void alterCaseEventTable(androidx.i.a.b database, int version){

            if (version < 18)
                database.execSQL("DROP TABLE IF EXISTS caseEvents");

            database.execSQL("DROP TABLE IF EXISTS caseEvents_new");
            String table = "caseEvents_new";
            // With enforcement on, caseId follows updates and deletes of its case. typeId and
            // subTypeId point at the seeded lookup ids.
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`clientId` TEXT, " +
                    "`caseId` INTEGER NOT NULL, " +
                    "`typeId` INTEGER, `subTypeId` INTEGER, `isDefault` INTEGER, `createdBy` TEXT, `createdByDeviceId` INTEGER, " +
                    "`createdByChild` TEXT, `createdByChildDeviceId` INTEGER, `createdTime` TEXT, `addedTime` TEXT, `eventStatus` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`caseId`) REFERENCES `cases`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , " +
                    "FOREIGN KEY(`typeId`) REFERENCES `caseEventTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                    "FOREIGN KEY(`subTypeId`) REFERENCES `caseEventSubTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            // At 18, copying id keeps the caseEventId values in the untouched detail tables
            // matching their events. createdByChild and createdByChildDeviceId stay null.
            if (version == 18) {
                database.execSQL("INSERT INTO " + table + " (" +
                        "`id`, `clientId`, `caseId`, `typeId`, `subTypeId`, `isDefault`, `createdBy`, `createdByDeviceId`" +
                        ", `createdTime`, `addedTime`, `eventStatus`" +
                        ") SELECT " +
                        "`id`, `clientId`, `caseId`, `typeId`, `subTypeId`, `isDefault`, `createdBy`, `createdByDeviceId`" +
                        ", `createdTime`, `addedTime`, `eventStatus`" +
                        " FROM caseEvents");
            }
            database.execSQL("DROP TABLE IF EXISTS caseEvents");
            database.execSQL("ALTER TABLE " + table + " RENAME TO caseEvents");

            database.execSQL("CREATE  INDEX `index_caseEvents_caseId` ON `caseEvents` (`caseId`)");
            database.execSQL("CREATE  INDEX `index_caseEvents_typeId` ON `caseEvents` (`typeId`)");
            database.execSQL("CREATE  INDEX `index_caseEvents_subTypeId` ON `caseEvents` (`subTypeId`)");
        }

        /**
         * Detail tables that hang off caseEvents use ON UPDATE CASCADE as well as ON DELETE
         * CASCADE. With enforcement on, a changed or deleted event id carries through to its
         * detail rows.
         */
        private final void addCaseButtonEventDetailsTable(androidx.i.a.b database) {
            String tableName = "buttonEventDetails";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`caseEventId` INTEGER, `buttonName` TEXT, `buttonText` TEXT, " +
                    "FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_buttonEventDetails_caseEventId` ON `buttonEventDetails` (`caseEventId`)");
        }

        /**
         * A field-value detail names one field per case event; the values themselves are stored in
         * fieldValueEventFieldValues.
         */
        private final void addCaseFieldValueEventDetailsTable(androidx.i.a.b database) {
            String tableName = "fieldValueEventDetails";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`caseEventId` INTEGER, `fieldName` TEXT, " +
                    "FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_fieldValueEventDetails_caseEventId` ON `fieldValueEventDetails` (`caseEventId`)");
        }

        /**
         * Values cascade on delete of their fieldValueEventDetails row, but ON UPDATE NO ACTION
         * means that, with enforcement on, changing a referenced detail id while values point at
         * it violates the constraint.
         */
        private final void addCaseFieldValueEventFieldValuesTable(androidx.i.a.b database) {
            String tableName = "fieldValueEventFieldValues";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`fieldValueEventDetailId` INTEGER, `fieldValue` TEXT, " +
                    "FOREIGN KEY(`fieldValueEventDetailId`) REFERENCES `fieldValueEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_fieldValueEventFieldValues_fieldValueEventDetailId` ON `fieldValueEventFieldValues` (`fieldValueEventDetailId`)");
        }

        /**
         * Each recreation reseeds the eight default types.
         */
        private final void addCaseAttachmentTypesTable(androidx.i.a.b database) {
            String tableName = "attachmentTypes";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`name` TEXT NOT NULL" +
                    ")");
            // Add default attachment types
            addDefaultCaseAttachmentTypes(database);
        }

        /**
         * New-table ids: Undefined 1, CameraImage 2, AlbumImage 3, Video 4, Audio 5, MonitorData
         * 6, Vitals 7, Form 8. attachmentEventDetails.typeId stores these ids.
         */
        private final void addDefaultCaseAttachmentTypes(androidx.i.a.b database)
        {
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
         * Each detail ties a case event to one file, described by fileId, fileName, folderPath and
         * localFilePath, and to an attachmentTypes row. Deleting that type row cascades to these
         * details.
         */
        private final void addCaseAttachmentEventDetailsTable(androidx.i.a.b database) {
            String tableName = "attachmentEventDetails";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`caseEventId` INTEGER, " +
                    "`controlName` TEXT, " +
                    "`fileId` INTEGER, " +
                    "`fileName` TEXT, " +
                    "`folderPath` TEXT, " +
                    "`localFilePath` TEXT, " +
                    "`typeId` INTEGER, " +
                    "FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , " +
                    "FOREIGN KEY(`typeId`) REFERENCES `attachmentTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_attachmentEventDetails_caseEventId` ON `attachmentEventDetails` (`caseEventId`)");
            database.execSQL("CREATE  INDEX `index_attachmentEventDetails_typeId` ON `attachmentEventDetails` (`typeId`)");
        }

        /**
         * First of three linked tables: customEventDetails per event, customEventFields per
         * detail, and customEventFieldValues per field. Deletes cascade down the chain.
         */
        private final void addCaseCustomEventDetailsTable(androidx.i.a.b database) {
            String tableName = "customEventDetails";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`caseEventId` INTEGER, `typeName` TEXT, " +
                    "FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_customEventDetails_caseEventId` ON `customEventDetails` (`caseEventId`)");
        }

        /**
         * fieldName is nullable. Fields are removed with their customEventDetails row.
         */
        private final void addCaseCustomEventFieldsTable(androidx.i.a.b database) {
            String tableName = "customEventFields";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`customEventDetailId` INTEGER, `fieldName` TEXT, " +
                    "FOREIGN KEY(`customEventDetailId`) REFERENCES `customEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_customEventFields_customEventDetailId` ON `customEventFields` (`customEventDetailId`)");
        }

        /**
         * Values attach to a customEventFields row through fieldId and are removed with it.
         */
        private final void addCaseCustomEventFieldValuesTable(androidx.i.a.b database) {
            String tableName = "customEventFieldValues";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`fieldId` INTEGER, `fieldValue` TEXT, " +
                    "FOREIGN KEY(`fieldId`) REFERENCES `customEventFields`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_customEventFieldValues_fieldId` ON `customEventFieldValues` (`fieldId`)");
        }

        /**
         * Metrics details record a labelText and labelTime, both TEXT, against a control name.
         */
        private final void addCaseMetricsEventDetailsTable(androidx.i.a.b database) {
            String tableName = "metricsEventDetails";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`caseEventId` INTEGER, " +
                    "`controlName` TEXT, " +
                    "`labelText` TEXT, " +
                    "`labelTime` TEXT, " +
                    "FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_metricsEventDetails_caseEventId` ON `metricsEventDetails` (`caseEventId`)");
        }

        /**
         * Each notification detail lists its recipients in notificationEventDestinations, one
         * deviceId per row.
         */
        private final void addCaseNotificationEventDetailsTable(androidx.i.a.b database) {
            String tableName = "notificationEventDetails";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`caseEventId` INTEGER, `text` TEXT, " +
                    "FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_notificationEventDetails_caseEventId` ON `notificationEventDetails` (`caseEventId`)");
        }

        /**
         * deviceId is a plain INTEGER with no foreign key, so it is not checked against
         * destinations or users.
         */
        private final void addCaseNotificationEventDestinationsTable(androidx.i.a.b database) {
            String tableName = "notificationEventDestinations";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`notificationEventDetailId` INTEGER, `deviceId` INTEGER, " +
                    "FOREIGN KEY(`notificationEventDetailId`) REFERENCES `notificationEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_notificationEventDestinations_notificationEventDetailId` ON `notificationEventDestinations` (`notificationEventDetailId`)");
        }

        /**
         * isPrivate and isViewed are INTEGER columns. The recipients of the chat detail live in
         * chatEventDestinations.
         */
        private final void addCaseChatEventDetailsTable(androidx.i.a.b database) {
            String tableName = "chatEventDetails";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`caseEventId` INTEGER, " +
                    "`controlName` TEXT, " +
                    "`text` TEXT, " +
                    "`isPrivate` INTEGER, " +
                    "`isViewed` INTEGER, " +
                    "FOREIGN KEY(`caseEventId`) REFERENCES `caseEvents`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_chatEventDetails_caseEventId` ON `chatEventDetails` (`caseEventId`)");
        }

        /**
         * Like the notification recipients, deviceId here has no foreign key, and rows go away
         * with their chat detail.
         */
        private final void addCaseChatEventDestinationsTable(androidx.i.a.b database) {
            String tableName = "chatEventDestinations";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`chatEventDetailId` INTEGER, `deviceId` INTEGER, " +
                    "FOREIGN KEY(`chatEventDetailId`) REFERENCES `chatEventDetails`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_chatEventDestinations_chatEventDetailId` ON `chatEventDestinations` (`chatEventDetailId`)");
        }

        /**
         * Dropped and recreated both by addCaseTables and by the migrations from 21 and 22. Only
         * userId has a foreign key; caseId is a bare INTEGER, so these rows are not removed when a
         * case is deleted.
         */
        private final void addDeletedCaseTable(androidx.i.a.b database) {
            String tableName = "deletedCase";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`userId` INTEGER NOT NULL, `caseId` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_deletedCase_userId` ON `deletedCase` (`userId`)");
        }

        /**
         * Called only by the 13 to 17 migration, after addConfigAndCase. Each role belongs to a
         * destinations row and is deleted with it when enforcement is on.
         */
        private final void addRoleTable(androidx.i.a.b database) {
            String tableName = "roles";
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`destinationId` INTEGER NOT NULL, `serverId` TEXT, `name` TEXT, " +
                    "FOREIGN KEY(`destinationId`) REFERENCES `destinations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE  INDEX `index_roles_destinationId` ON `roles` (`destinationId`)");
        }

    }
}
