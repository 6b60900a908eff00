/*
 * Binds the app's Room database to its schema: it hands out one data-access object per table
 * group, created lazily and shared across threads, and gives Room what it needs to open, track and
 * wipe the tables. Each getter first reads a volatile field, and only when that field is null does
 * it lock the database object, build the DAO with this database and store it, so later calls skip
 * the lock. createOpenHelper wires a RoomOpenHelper and a DatabaseOpenHelperDelegate into the
 * configured SQLite factory, and the delegate reaches back into this class through the
 * package-private helpers. clearAllTables and createInvalidationTracker name the same tables in
 * the same order, so a schema change must update both.
 */
package com.gd.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.gd.local.dao.ActionButtonDao;
import com.gd.local.dao.ActionButtonDao_Impl;
import com.gd.local.dao.AttachmentDao;
import com.gd.local.dao.AttachmentDao_Impl;
import com.gd.local.dao.ConfigDao;
import com.gd.local.dao.ConfigDao_Impl;
import com.gd.local.dao.DestinationDao;
import com.gd.local.dao.DestinationDao_Impl;
import com.gd.local.dao.EbridgeMessageDao;
import com.gd.local.dao.EbridgeMessageDao_Impl;
import com.gd.local.dao.FormTemplateDao;
import com.gd.local.dao.FormTemplateDao_Impl;
import com.gd.local.dao.QuickMessageDao;
import com.gd.local.dao.QuickMessageDao_Impl;
import com.gd.local.dao.QuickMessageDestinationDao;
import com.gd.local.dao.QuickMessageDestinationDao_Impl;
import com.gd.local.dao.QuickMessageScreenDao;
import com.gd.local.dao.QuickMessageScreenDao_Impl;
import com.gd.local.dao.QuickMessageScreenPropertyDao;
import com.gd.local.dao.QuickMessageScreenPropertyDao_Impl;
import com.gd.local.dao.QuickTextDao;
import com.gd.local.dao.QuickTextDao_Impl;
import com.gd.local.dao.UserDao;
import com.gd.local.dao.UserDao_Impl;
import com.gd.local.dao.VideoCallDao;
import com.gd.local.dao.VideoCallDao_Impl;
import com.gd.local.dao.VideoCallDestinationDao;
import com.gd.local.dao.VideoCallDestinationDao_Impl;
import com.gd.local.dao.callHistory.CallLogDao;
import com.gd.local.dao.callHistory.CallLogDao_Impl;
import com.gd.local.dao.lifenet.LifenetRecordDao;
import com.gd.local.dao.workflow.AttachmentEventDetailDao;
import com.gd.local.dao.workflow.AttachmentEventDetailDao_Impl;
import com.gd.local.dao.workflow.ButtonEventDetailDao;
import com.gd.local.dao.workflow.ButtonEventDetailDao_Impl;
import com.gd.local.dao.workflow.CaseDao;
import com.gd.local.dao.workflow.CaseDao_Impl;
import com.gd.local.dao.workflow.CaseEventDao;
import com.gd.local.dao.workflow.CaseEventDao_Impl;
import com.gd.local.dao.workflow.CaseTemplateContentDao;
import com.gd.local.dao.workflow.CaseTemplateContentDao_Impl;
import com.gd.local.dao.workflow.CaseTemplateDao;
import com.gd.local.dao.workflow.CaseTemplateDao_Impl;
import com.gd.local.dao.workflow.ChatEventDestinationDao;
import com.gd.local.dao.workflow.ChatEventDestinationDao_Impl;
import com.gd.local.dao.workflow.ChatEventDetailDao;
import com.gd.local.dao.workflow.ChatEventDetailDao_Impl;
import com.gd.local.dao.workflow.CustomEventDetailDao;
import com.gd.local.dao.workflow.CustomEventDetailDao_Impl;
import com.gd.local.dao.workflow.CustomEventFieldDao;
import com.gd.local.dao.workflow.CustomEventFieldDao_Impl;
import com.gd.local.dao.workflow.CustomEventFieldValueDao;
import com.gd.local.dao.workflow.CustomEventFieldValueDao_Impl;
import com.gd.local.dao.workflow.DeletedCaseDao;
import com.gd.local.dao.workflow.DeletedCaseDao_Impl;
import com.gd.local.dao.workflow.FailedCaseAttachmentUploadDao;
import com.gd.local.dao.workflow.FailedCaseAttachmentUploadDao_Impl;
import com.gd.local.dao.workflow.FieldValueEventDetailDao;
import com.gd.local.dao.workflow.FieldValueEventDetailDao_Impl;
import com.gd.local.dao.workflow.FieldValueEventFieldValueDao;
import com.gd.local.dao.workflow.FieldValueEventFieldValueDao_Impl;
import com.gd.local.dao.workflow.MetricsEventDetailDao;
import com.gd.local.dao.workflow.MetricsEventDetailDao_Impl;
import com.gd.local.dao.workflow.NotificationAcknowledgeRequestDao;
import com.gd.local.dao.workflow.NotificationAcknowledgeRequestDao_Impl;
import com.gd.local.dao.workflow.NotificationEventDestinationDao;
import com.gd.local.dao.workflow.NotificationEventDestinationDao_Impl;
import com.gd.local.dao.workflow.NotificationEventDetailDao;
import com.gd.local.dao.workflow.NotificationEventDetailDao_Impl;
import com.gd.local.dao.workflow.VideoCallEventDestinationDao;
import com.gd.local.dao.workflow.VideoCallEventDestinationDao_Impl;
import com.gd.local.dao.workflow.VideoCallEventDetailDao;
import com.gd.local.dao.workflow.VideoCallEventDetailDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends Database, which declares the DAO getters overridden below; every DAO built here receives
 * this object as its constructor argument, so each one is bound to this database instance and not
 * to any other.
 */
public final class Database_Impl extends Database
{
    /**
     * DAO cache fields, one per getter, each null until its getter first runs and then kept for
     * the life of this object. They are volatile so a thread taking a getter's unlocked fast path
     * sees a fully constructed DAO rather than a partly published one.
     */
    public volatile ChatEventDestinationDao_Impl chatEventDestinationDao;
    public volatile ChatEventDetailDao_Impl chatEventDetailDao;
    public volatile CustomEventDetailDao_Impl customEventDetailDao;
    public volatile CustomEventFieldDao_Impl customEventFieldDao;
    public volatile CustomEventFieldValueDao_Impl customEventFieldValueDao;
    public volatile DeletedCaseDao_Impl deletedCaseDao;
    public volatile FieldValueEventDetailDao_Impl fieldValueEventDetailDao;
    public volatile FieldValueEventFieldValueDao_Impl fieldValueEventFieldValueDao;
    public volatile MetricsEventDetailDao_Impl metricsEventDetailDao;
    public volatile NotificationEventDestinationDao_Impl notificationEventDestinationDao;
    public volatile NotificationEventDetailDao_Impl notificationEventDetailDao;
    public volatile FailedCaseAttachmentUploadDao_Impl failedCaseAttachmentUploadDao;
    public volatile NotificationAcknowledgeRequestDao_Impl notificationAcknowledgeRequestDao;
    public volatile VideoCallEventDetailDao_Impl videoCallEventDetailDao;
    public volatile VideoCallEventDestinationDao_Impl videoCallEventDestinationDao;
    public volatile CallLogDao_Impl callLogDao;
    public volatile AttachmentDao_Impl attachmentDao;
    public volatile ConfigDao_Impl configDao;
    public volatile ActionButtonDao_Impl actionButtonDao;
    public volatile QuickMessageDao_Impl quickMessageDao;
    public volatile QuickMessageDestinationDao_Impl quickMessageDestinationDao;
    public volatile QuickMessageScreenDao_Impl quickMessageScreenDao;
    public volatile QuickMessageScreenPropertyDao_Impl quickMessageScreenPropertyDao;
    public volatile VideoCallDao_Impl videoCallDao;
    public volatile VideoCallDestinationDao_Impl videoCallDestinationDao;
    public volatile EbridgeMessageDao_Impl ebridgeMessageDao;
    public volatile FormTemplateDao_Impl formTemplateDao;
    public volatile QuickTextDao_Impl quickTextDao;
    public volatile UserDao_Impl userDao;
    public volatile DestinationDao_Impl destinationDao;
    public volatile AttachmentEventDetailDao_Impl attachmentEventDetailDao;
    public volatile ButtonEventDetailDao_Impl buttonEventDetailDao;
    public volatile CaseDao_Impl caseDao;
    public volatile CaseEventDao_Impl caseEventDao;
    public volatile CaseTemplateContentDao_Impl caseTemplateContentDao;
    public volatile CaseTemplateDao_Impl caseTemplateDao;

    /**
     * Double-checked lazy creation; the same shape repeats in every getter below, so a change to
     * the locking rule has to be made in all of them.
     */
    @Override // com.gd.local.Database
    public final ChatEventDestinationDao getChatEventDestinationDao() {
        // The local copy lets the value read under the lock be returned after the lock is
        // released, without another volatile read outside it.
        ChatEventDestinationDao_Impl chatEventDestinationDao_Impl;
        // Fast path: once the field is set, the DAO comes back after one volatile read and no
        // locking at all.
        if (this.chatEventDestinationDao != null) {
            return this.chatEventDestinationDao;
        }
        // Locks on the database object itself, the monitor every getter here shares, so first-time
        // creation of any DAO is serialized with all the others.
        synchronized (this) {
            // Re-check under the lock: if two threads both saw null above, the first builds the
            // DAO and the second finds it already set here, so both return the same instance and
            // only one is ever made.
            if (this.chatEventDestinationDao == null) {
                this.chatEventDestinationDao = new ChatEventDestinationDao_Impl(this);
            }
            chatEventDestinationDao_Impl = this.chatEventDestinationDao;
        }
        // Never null: both paths end with the field set by the constructor call above.
        return chatEventDestinationDao_Impl;
    }

    /**
     * The DAO is built only on the first call, so code that never needs chat event details never
     * pays for building that object.
     */
    @Override // com.gd.local.Database
    public final ChatEventDetailDao getChatEventDetailDao() {
        ChatEventDetailDao_Impl chatEventDetailDao_Impl;
        if (this.chatEventDetailDao != null) {
            return this.chatEventDetailDao;
        }
        synchronized (this) {
            if (this.chatEventDetailDao == null) {
                this.chatEventDetailDao = new ChatEventDetailDao_Impl(this);
            }
            chatEventDetailDao_Impl = this.chatEventDetailDao;
        }
        return chatEventDetailDao_Impl;
    }

    /**
     * Repeated calls return the identical object, so callers may hold on to the result or call
     * this getter each time and get the same DAO.
     */
    @Override // com.gd.local.Database
    public final ConfigDao getConfigDao() {
        ConfigDao_Impl configDao_Impl;
        if (this.configDao != null) {
            return this.configDao;
        }
        synchronized (this) {
            if (this.configDao == null) {
                this.configDao = new ConfigDao_Impl(this);
            }
            configDao_Impl = this.configDao;
        }
        return configDao_Impl;
    }

    /**
     * After the first call the synchronized block is never entered again for this DAO; blocking
     * can only happen during that first creation.
     */
    @Override // com.gd.local.Database
    public final CustomEventDetailDao getCustomEventDetailDao() {
        CustomEventDetailDao_Impl customEventDetailDao_Impl;
        if (this.customEventDetailDao != null) {
            return this.customEventDetailDao;
        }
        synchronized (this) {
            if (this.customEventDetailDao == null) {
                this.customEventDetailDao = new CustomEventDetailDao_Impl(this);
            }
            customEventDetailDao_Impl = this.customEventDetailDao;
        }
        return customEventDetailDao_Impl;
    }

    /**
     * Because the lock is this shared object, a slow constructor here delays first-time creation
     * of every other DAO that is requested at the same moment.
     */
    @Override // com.gd.local.Database
    public final CustomEventFieldValueDao getCustomEventFieldValueDao() {
        CustomEventFieldValueDao_Impl customEventFieldValueDao_Impl;
        if (this.customEventFieldValueDao != null) {
            return this.customEventFieldValueDao;
        }
        synchronized (this) {
            if (this.customEventFieldValueDao == null) {
                this.customEventFieldValueDao = new CustomEventFieldValueDao_Impl(this);
            }
            customEventFieldValueDao_Impl = this.customEventFieldValueDao;
        }
        return customEventFieldValueDao_Impl;
    }

    /**
     * Two getters asking for different DAOs at the same time still wait on each other for
     * creation, since both take the same monitor.
     */
    @Override // com.gd.local.Database
    public final CustomEventFieldDao getCustomEventFieldDao() {
        CustomEventFieldDao_Impl customEventFieldDao_Impl;
        if (this.customEventFieldDao != null) {
            return this.customEventFieldDao;
        }
        synchronized (this) {
            if (this.customEventFieldDao == null) {
                this.customEventFieldDao = new CustomEventFieldDao_Impl(this);
            }
            customEventFieldDao_Impl = this.customEventFieldDao;
        }
        return customEventFieldDao_Impl;
    }

    /**
     * If the constructor throws, the field stays null and the exception leaves the lock, so the
     * next call tries to build the DAO again.
     */
    @Override // com.gd.local.Database
    public final DeletedCaseDao getDeletedCaseDao() {
        DeletedCaseDao_Impl deletedCaseDao_Impl;
        if (this.deletedCaseDao != null) {
            return this.deletedCaseDao;
        }
        synchronized (this) {
            if (this.deletedCaseDao == null) {
                this.deletedCaseDao = new DeletedCaseDao_Impl(this);
            }
            deletedCaseDao_Impl = this.deletedCaseDao;
        }
        return deletedCaseDao_Impl;
    }

    /**
     * Same double-checked creation; the result is bound to this database through the constructor
     * argument.
     */
    @Override // com.gd.local.Database
    public final DestinationDao getDestinationDao() {
        DestinationDao_Impl destinationDao_Impl;
        if (this.destinationDao != null) {
            return this.destinationDao;
        }
        synchronized (this) {
            if (this.destinationDao == null) {
                this.destinationDao = new DestinationDao_Impl(this);
            }
            destinationDao_Impl = this.destinationDao;
        }
        return destinationDao_Impl;
    }

    /**
     * The returned object is typed as the interface, so callers depend only on EbridgeMessageDao
     * and not on the implementation stored in the field.
     */
    @Override // com.gd.local.Database
    public final EbridgeMessageDao getEbridgeMessageDao() {
        EbridgeMessageDao_Impl ebridgeMessageDao_Impl;
        if (this.ebridgeMessageDao != null) {
            return this.ebridgeMessageDao;
        }
        synchronized (this) {
            if (this.ebridgeMessageDao == null) {
                this.ebridgeMessageDao = new EbridgeMessageDao_Impl(this);
            }
            ebridgeMessageDao_Impl = this.ebridgeMessageDao;
        }
        return ebridgeMessageDao_Impl;
    }

    /**
     * Lazy and shared, like the others: the first caller from any thread creates it and every
     * caller afterwards sees that one instance.
     */
    @Override // com.gd.local.Database
    public final FailedCaseAttachmentUploadDao getFailedCaseAttachmentUploadDao() {
        FailedCaseAttachmentUploadDao_Impl failedCaseAttachmentUploadDao_Impl;
        if (this.failedCaseAttachmentUploadDao != null) {
            return this.failedCaseAttachmentUploadDao;
        }
        synchronized (this) {
            if (this.failedCaseAttachmentUploadDao == null) {
                this.failedCaseAttachmentUploadDao = new FailedCaseAttachmentUploadDao_Impl(this);
            }
            failedCaseAttachmentUploadDao_Impl = this.failedCaseAttachmentUploadDao;
        }
        return failedCaseAttachmentUploadDao_Impl;
    }

    /**
     * The null check inside the lock is what stops a second instance when two first calls race;
     * removing it would let each racing thread build its own DAO.
     */
    @Override // com.gd.local.Database
    public final FieldValueEventDetailDao getFieldValueEventDetailDao() {
        FieldValueEventDetailDao_Impl fieldValueEventDetailDao_Impl;
        if (this.fieldValueEventDetailDao != null) {
            return this.fieldValueEventDetailDao;
        }
        synchronized (this) {
            if (this.fieldValueEventDetailDao == null) {
                this.fieldValueEventDetailDao = new FieldValueEventDetailDao_Impl(this);
            }
            fieldValueEventDetailDao_Impl = this.fieldValueEventDetailDao;
        }
        return fieldValueEventDetailDao_Impl;
    }

    /**
     * Reading the field into the local while still holding the lock means the value returned is
     * the one this thread saw set, even if another thread later writes the public field.
     */
    @Override // com.gd.local.Database
    public final FieldValueEventFieldValueDao getFieldValueEventFieldValueDao() {
        FieldValueEventFieldValueDao_Impl fieldValueEventFieldValueDao_Impl;
        if (this.fieldValueEventFieldValueDao != null) {
            return this.fieldValueEventFieldValueDao;
        }
        synchronized (this) {
            if (this.fieldValueEventFieldValueDao == null) {
                this.fieldValueEventFieldValueDao = new FieldValueEventFieldValueDao_Impl(this);
            }
            fieldValueEventFieldValueDao_Impl = this.fieldValueEventFieldValueDao;
        }
        return fieldValueEventFieldValueDao_Impl;
    }

    /**
     * Same pattern; no DAO is created until this getter is first called.
     */
    @Override // com.gd.local.Database
    public final FormTemplateDao getFormTemplateDao() {
        FormTemplateDao_Impl formTemplateDao_Impl;
        if (this.formTemplateDao != null) {
            return this.formTemplateDao;
        }
        synchronized (this) {
            if (this.formTemplateDao == null) {
                this.formTemplateDao = new FormTemplateDao_Impl(this);
            }
            formTemplateDao_Impl = this.formTemplateDao;
        }
        return formTemplateDao_Impl;
    }

    /**
     * Only the first call takes the lock; the fast-path read above covers every later call.
     */
    @Override // com.gd.local.Database
    public final MetricsEventDetailDao getMetricsEventDetailDao() {
        MetricsEventDetailDao_Impl metricsEventDetailDao_Impl;
        if (this.metricsEventDetailDao != null) {
            return this.metricsEventDetailDao;
        }
        synchronized (this) {
            if (this.metricsEventDetailDao == null) {
                this.metricsEventDetailDao = new MetricsEventDetailDao_Impl(this);
            }
            metricsEventDetailDao_Impl = this.metricsEventDetailDao;
        }
        return metricsEventDetailDao_Impl;
    }

    /**
     * Built on demand from this database; the field keeps it for reuse.
     */
    @Override // com.gd.local.Database
    public final NotificationAcknowledgeRequestDao getNotificationAcknowledgeRequestDao() {
        NotificationAcknowledgeRequestDao_Impl notificationAcknowledgeRequestDao_Impl;
        if (this.notificationAcknowledgeRequestDao != null) {
            return this.notificationAcknowledgeRequestDao;
        }
        synchronized (this) {
            if (this.notificationAcknowledgeRequestDao == null) {
                this.notificationAcknowledgeRequestDao = new NotificationAcknowledgeRequestDao_Impl(this);
            }
            notificationAcknowledgeRequestDao_Impl = this.notificationAcknowledgeRequestDao;
        }
        return notificationAcknowledgeRequestDao_Impl;
    }

    /**
     * Double-checked creation as in the getters above; the stored instance is shared by all
     * threads.
     */
    @Override // com.gd.local.Database
    public final NotificationEventDestinationDao getNotificationEventDestinationDao() {
        NotificationEventDestinationDao_Impl notificationEventDestinationDao_Impl;
        if (this.notificationEventDestinationDao != null) {
            return this.notificationEventDestinationDao;
        }
        synchronized (this) {
            if (this.notificationEventDestinationDao == null) {
                this.notificationEventDestinationDao = new NotificationEventDestinationDao_Impl(this);
            }
            notificationEventDestinationDao_Impl = this.notificationEventDestinationDao;
        }
        return notificationEventDestinationDao_Impl;
    }

    /**
     * First call creates, later calls reuse; never returns null.
     */
    @Override // com.gd.local.Database
    public final NotificationEventDetailDao getNotificationEventDetailDao() {
        NotificationEventDetailDao_Impl notificationEventDetailDao_Impl;
        if (this.notificationEventDetailDao != null) {
            return this.notificationEventDetailDao;
        }
        synchronized (this) {
            if (this.notificationEventDetailDao == null) {
                this.notificationEventDetailDao = new NotificationEventDetailDao_Impl(this);
            }
            notificationEventDetailDao_Impl = this.notificationEventDetailDao;
        }
        return notificationEventDetailDao_Impl;
    }

    /**
     * The same monitor as every other getter guards creation here.
     */
    @Override // com.gd.local.Database
    public final QuickMessageDestinationDao getQuickMessageDestinationDao() {
        QuickMessageDestinationDao_Impl quickMessageDestinationDao_Impl;
        if (this.quickMessageDestinationDao != null) {
            return this.quickMessageDestinationDao;
        }
        synchronized (this) {
            if (this.quickMessageDestinationDao == null) {
                this.quickMessageDestinationDao = new QuickMessageDestinationDao_Impl(this);
            }
            quickMessageDestinationDao_Impl = this.quickMessageDestinationDao;
        }
        return quickMessageDestinationDao_Impl;
    }

    /**
     * Lazily created and cached; concurrent first calls get one shared instance.
     */
    @Override // com.gd.local.Database
    public final QuickMessageScreenPropertyDao getQuickMessageScreenPropertyDao() {
        QuickMessageScreenPropertyDao_Impl quickMessageScreenPropertyDao_Impl;
        if (this.quickMessageScreenPropertyDao != null) {
            return this.quickMessageScreenPropertyDao;
        }
        synchronized (this) {
            if (this.quickMessageScreenPropertyDao == null) {
                this.quickMessageScreenPropertyDao = new QuickMessageScreenPropertyDao_Impl(this);
            }
            quickMessageScreenPropertyDao_Impl = this.quickMessageScreenPropertyDao;
        }
        return quickMessageScreenPropertyDao_Impl;
    }

    /**
     * Follows the same rule: field read unlocked, then checked and set under the lock.
     */
    @Override // com.gd.local.Database
    public final QuickMessageScreenDao getQuickMessageScreenDao() {
        QuickMessageScreenDao_Impl quickMessageScreenDao_Impl;
        if (this.quickMessageScreenDao != null) {
            return this.quickMessageScreenDao;
        }
        synchronized (this) {
            if (this.quickMessageScreenDao == null) {
                this.quickMessageScreenDao = new QuickMessageScreenDao_Impl(this);
            }
            quickMessageScreenDao_Impl = this.quickMessageScreenDao;
        }
        return quickMessageScreenDao_Impl;
    }

    /**
     * Created on first demand, then returned directly from the volatile field.
     */
    @Override // com.gd.local.Database
    public final QuickMessageDao getQuickMessageDao() {
        QuickMessageDao_Impl quickMessageDao_Impl;
        if (this.quickMessageDao != null) {
            return this.quickMessageDao;
        }
        synchronized (this) {
            if (this.quickMessageDao == null) {
                this.quickMessageDao = new QuickMessageDao_Impl(this);
            }
            quickMessageDao_Impl = this.quickMessageDao;
        }
        return quickMessageDao_Impl;
    }

    /**
     * First-use construction under the shared lock; repeat calls skip it.
     */
    @Override // com.gd.local.Database
    public final QuickTextDao getQuickTextDao() {
        QuickTextDao_Impl quickTextDao_Impl;
        if (this.quickTextDao != null) {
            return this.quickTextDao;
        }
        synchronized (this) {
            if (this.quickTextDao == null) {
                this.quickTextDao = new QuickTextDao_Impl(this);
            }
            quickTextDao_Impl = this.quickTextDao;
        }
        return quickTextDao_Impl;
    }

    /**
     * Returns the cached DAO, building it under the lock the first time.
     */
    @Override // com.gd.local.Database
    public final UserDao getUserDao() {
        UserDao_Impl userDao_Impl;
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new UserDao_Impl(this);
            }
            userDao_Impl = this.userDao;
        }
        return userDao_Impl;
    }

    /**
     * One instance per database object, made the first time it is asked for.
     */
    @Override // com.gd.local.Database
    public final VideoCallDestinationDao getVideoCallDestinationDao() {
        VideoCallDestinationDao_Impl videoCallDestinationDao_Impl;
        if (this.videoCallDestinationDao != null) {
            return this.videoCallDestinationDao;
        }
        synchronized (this) {
            if (this.videoCallDestinationDao == null) {
                this.videoCallDestinationDao = new VideoCallDestinationDao_Impl(this);
            }
            videoCallDestinationDao_Impl = this.videoCallDestinationDao;
        }
        return videoCallDestinationDao_Impl;
    }

    /**
     * Same lazy, single-instance creation; the field is only written while the lock is held.
     */
    @Override // com.gd.local.Database
    public final VideoCallEventDestinationDao getVideoCallEventDestinationDao() {
        VideoCallEventDestinationDao_Impl videoCallEventDestinationDao_Impl;
        if (this.videoCallEventDestinationDao != null) {
            return this.videoCallEventDestinationDao;
        }
        synchronized (this) {
            if (this.videoCallEventDestinationDao == null) {
                this.videoCallEventDestinationDao = new VideoCallEventDestinationDao_Impl(this);
            }
            videoCallEventDestinationDao_Impl = this.videoCallEventDestinationDao;
        }
        return videoCallEventDestinationDao_Impl;
    }

    /**
     * Cached after the first call; later calls cost one volatile read.
     */
    @Override // com.gd.local.Database
    public final VideoCallEventDetailDao getVideoCallEventDetailDao() {
        VideoCallEventDetailDao_Impl videoCallEventDetailDao_Impl;
        if (this.videoCallEventDetailDao != null) {
            return this.videoCallEventDetailDao;
        }
        synchronized (this) {
            if (this.videoCallEventDetailDao == null) {
                this.videoCallEventDetailDao = new VideoCallEventDetailDao_Impl(this);
            }
            videoCallEventDetailDao_Impl = this.videoCallEventDetailDao;
        }
        return videoCallEventDetailDao_Impl;
    }

    /**
     * Double-checked creation; the first thread through the lock builds it for everyone.
     */
    @Override // com.gd.local.Database
    public final VideoCallDao getVideoCallDao() {
        VideoCallDao_Impl videoCallDao_Impl;
        if (this.videoCallDao != null) {
            return this.videoCallDao;
        }
        synchronized (this) {
            if (this.videoCallDao == null) {
                this.videoCallDao = new VideoCallDao_Impl(this);
            }
            videoCallDao_Impl = this.videoCallDao;
        }
        return videoCallDao_Impl;
    }

    /**
     * Only rows are removed; the tables themselves stay. The names mirror those in
     * createInvalidationTracker in the same order, and a table added to the schema but left out
     * here keeps its rows after a clear.
     */
    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Deletes every row of every table in one transaction, keys switched off meanwhile.
        performClear(true, "attachments", "configs", "actionButtons", "quickMessages", "quickMessageDestinations", "quickMessageScreens", "quickMessageScreenProperties", "videoCalls", "videoCallDestinations", "eBridgeMessages", "formTemplates", "quickTexts", "users", "destinations", "attachmentEventDetails", "buttonEventDetails", "cases", "caseEvents", "caseTemplateContents", "caseTemplates", "chatEventDestinations", "chatEventDetails", "customEventDetails", "customEventFields", "customEventFieldValues", "deletedCase", "fieldValueEventDetails", "fieldValueEventFieldValues", "metricsEventDetails", "notificationEventDestinations", "notificationEventDetails", "failedCaseAttachmentUpload", "notificationAcknowledgeRequest", "videoCallEventDetails", "videoCallEventDestinations", "lifenet_records", "lifenet_vital_groups", "lifenet_vitals", "lifenet_events", "lifenet_reports", "call_log");
    }

    // RoomDatabase keeps these protected; DatabaseOpenHelperDelegate reaches them through here.
    final List<? extends RoomDatabase.Callback> callbacks() {
        // Exposes the callback list RoomDatabase holds, so events that occur while the file is
        // created or opened can be forwarded to the callbacks registered when the database was
        // built.
        return mCallbacks;
    }

    final void setDatabase(SupportSQLiteDatabase db) {
        // Records the connection the helper has opened; it is set from outside because the
        // connection only exists once the helper opens the file, after this object is already
        // built.
        mDatabase = db;
    }

    final void initInvalidationTracker(SupportSQLiteDatabase db) {
        // Hands the open connection to the tracker built by createInvalidationTracker, so it can
        // begin watching the listed tables.
        internalInitInvalidationTracker(db);
    }

    /**
     * Room calls this to build the tracker that marks observed queries stale when rows in the
     * named tables change; every table that observers read has to appear in this list.
     */
    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Empty: no full-text shadow tables are mapped to base tables.
        HashMap shadowTables = new HashMap(0);
        // Empty: no database views are declared, so no view resolves to underlying tables.
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "attachments", "configs", "actionButtons", "quickMessages", "quickMessageDestinations", "quickMessageScreens", "quickMessageScreenProperties", "videoCalls", "videoCallDestinations", "eBridgeMessages", "formTemplates", "quickTexts", "users", "destinations", "attachmentEventDetails", "buttonEventDetails", "cases", "caseEvents", "caseTemplateContents", "caseTemplates", "chatEventDestinations", "chatEventDetails", "customEventDetails", "customEventFields", "customEventFieldValues", "deletedCase", "fieldValueEventDetails", "fieldValueEventFieldValues", "metricsEventDetails", "notificationEventDestinations", "notificationEventDetails", "failedCaseAttachmentUpload", "notificationAcknowledgeRequest", "videoCallEventDetails", "videoCallEventDestinations", "lifenet_records", "lifenet_vital_groups", "lifenet_vitals", "lifenet_events", "lifenet_reports", "call_log");
    }

    /**
     * Builds the SQLite helper but opens nothing; the file is opened later, when the helper is
     * first asked for a database.
     */
    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate is given this database so it can call setDatabase, initInvalidationTracker
        // and callbacks; the two strings go to RoomOpenHelper as its identity and legacy identity
        // hashes and are passed through unchanged.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new DatabaseOpenHelperDelegate(this), "d83a1e85cb96ba5af5295fdbcba76021", "d62ef1dc0042df64059186c036dc942a");
        // The builder starts from the application context held in the configuration.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.Companion.builder(databaseConfiguration.context);
        // Per the SupportSQLiteOpenHelper contract, a null name gives an in-memory database
        // instead of a file.
        builder.name(databaseConfiguration.name);
        // RoomOpenHelper, acting as the callback, receives the create, upgrade and open events and
        // passes them to the delegate.
        builder.callback(roomOpenHelper);
        // The factory chosen in the configuration decides which SQLite implementation backs the
        // helper.
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    /**
     * No auto migrations are declared, so the spec map passed in goes unused and a new empty list
     * is returned on each call.
     */
    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * Empty: no AutoMigrationSpec class has to be supplied when the database is built.
     */
    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Maps each DAO interface to the converter classes that must be supplied at build time; every
     * entry holds an empty list, so none of them requires a provided converter.
     */
    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        HashMap typeConverters = new HashMap();
        typeConverters.put(AttachmentDao.class, Collections.emptyList());
        typeConverters.put(ConfigDao.class, Collections.emptyList());
        typeConverters.put(ActionButtonDao.class, Collections.emptyList());
        typeConverters.put(QuickMessageDao.class, Collections.emptyList());
        typeConverters.put(QuickMessageDestinationDao.class, Collections.emptyList());
        typeConverters.put(QuickMessageScreenDao.class, Collections.emptyList());
        typeConverters.put(QuickMessageScreenPropertyDao.class, Collections.emptyList());
        typeConverters.put(VideoCallDao.class, Collections.emptyList());
        typeConverters.put(VideoCallDestinationDao.class, Collections.emptyList());
        typeConverters.put(EbridgeMessageDao.class, Collections.emptyList());
        typeConverters.put(FormTemplateDao.class, Collections.emptyList());
        typeConverters.put(QuickTextDao.class, Collections.emptyList());
        typeConverters.put(UserDao.class, Collections.emptyList());
        typeConverters.put(DestinationDao.class, Collections.emptyList());
        typeConverters.put(AttachmentEventDetailDao.class, Collections.emptyList());
        typeConverters.put(ButtonEventDetailDao.class, Collections.emptyList());
        typeConverters.put(CaseDao.class, Collections.emptyList());
        typeConverters.put(CaseEventDao.class, Collections.emptyList());
        typeConverters.put(CaseTemplateContentDao.class, Collections.emptyList());
        typeConverters.put(CaseTemplateDao.class, Collections.emptyList());
        typeConverters.put(ChatEventDestinationDao.class, Collections.emptyList());
        typeConverters.put(ChatEventDetailDao.class, Collections.emptyList());
        typeConverters.put(CustomEventDetailDao.class, Collections.emptyList());
        typeConverters.put(CustomEventFieldDao.class, Collections.emptyList());
        typeConverters.put(CustomEventFieldValueDao.class, Collections.emptyList());
        typeConverters.put(DeletedCaseDao.class, Collections.emptyList());
        typeConverters.put(FieldValueEventDetailDao.class, Collections.emptyList());
        typeConverters.put(FieldValueEventFieldValueDao.class, Collections.emptyList());
        typeConverters.put(MetricsEventDetailDao.class, Collections.emptyList());
        typeConverters.put(NotificationEventDestinationDao.class, Collections.emptyList());
        typeConverters.put(NotificationEventDetailDao.class, Collections.emptyList());
        typeConverters.put(FailedCaseAttachmentUploadDao.class, Collections.emptyList());
        typeConverters.put(NotificationAcknowledgeRequestDao.class, Collections.emptyList());
        typeConverters.put(VideoCallEventDetailDao.class, Collections.emptyList());
        typeConverters.put(VideoCallEventDestinationDao.class, Collections.emptyList());
        typeConverters.put(LifenetRecordDao.class, Collections.emptyList());
        typeConverters.put(CallLogDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override // com.gd.local.Database
    public final ActionButtonDao getActionButtonDao() {
        ActionButtonDao_Impl actionButtonDao_Impl;
        if (this.actionButtonDao != null) {
            return this.actionButtonDao;
        }
        synchronized (this) {
            if (this.actionButtonDao == null) {
                this.actionButtonDao = new ActionButtonDao_Impl(this);
            }
            actionButtonDao_Impl = this.actionButtonDao;
        }
        return actionButtonDao_Impl;
    }

    @Override // com.gd.local.Database
    public final AttachmentEventDetailDao getAttachmentEventDetailDao() {
        AttachmentEventDetailDao_Impl attachmentEventDetailDao_Impl;
        if (this.attachmentEventDetailDao != null) {
            return this.attachmentEventDetailDao;
        }
        synchronized (this) {
            if (this.attachmentEventDetailDao == null) {
                this.attachmentEventDetailDao = new AttachmentEventDetailDao_Impl(this);
            }
            attachmentEventDetailDao_Impl = this.attachmentEventDetailDao;
        }
        return attachmentEventDetailDao_Impl;
    }

    @Override // com.gd.local.Database
    public final AttachmentDao getAttachmentDao() {
        AttachmentDao_Impl attachmentDao_Impl;
        if (this.attachmentDao != null) {
            return this.attachmentDao;
        }
        synchronized (this) {
            if (this.attachmentDao == null) {
                this.attachmentDao = new AttachmentDao_Impl(this);
            }
            attachmentDao_Impl = this.attachmentDao;
        }
        return attachmentDao_Impl;
    }

    @Override // com.gd.local.Database
    public final ButtonEventDetailDao getButtonEventDetailDao() {
        ButtonEventDetailDao_Impl buttonEventDetailDao_Impl;
        if (this.buttonEventDetailDao != null) {
            return this.buttonEventDetailDao;
        }
        synchronized (this) {
            if (this.buttonEventDetailDao == null) {
                this.buttonEventDetailDao = new ButtonEventDetailDao_Impl(this);
            }
            buttonEventDetailDao_Impl = this.buttonEventDetailDao;
        }
        return buttonEventDetailDao_Impl;
    }

    @Override // com.gd.local.Database
    public final CallLogDao getCallLogDao() {
        CallLogDao_Impl callLogDao_Impl;
        if (this.callLogDao != null) {
            return this.callLogDao;
        }
        synchronized (this) {
            if (this.callLogDao == null) {
                this.callLogDao = new CallLogDao_Impl(this);
            }
            callLogDao_Impl = this.callLogDao;
        }
        return callLogDao_Impl;
    }

    @Override // com.gd.local.Database
    public final CaseEventDao getCaseEventDao() {
        CaseEventDao_Impl caseEventDao_Impl;
        if (this.caseEventDao != null) {
            return this.caseEventDao;
        }
        synchronized (this) {
            if (this.caseEventDao == null) {
                this.caseEventDao = new CaseEventDao_Impl(this);
            }
            caseEventDao_Impl = this.caseEventDao;
        }
        return caseEventDao_Impl;
    }

    @Override // com.gd.local.Database
    public final CaseTemplateContentDao getCaseTemplateContentDao() {
        CaseTemplateContentDao_Impl caseTemplateContentDao_Impl;
        if (this.caseTemplateContentDao != null) {
            return this.caseTemplateContentDao;
        }
        synchronized (this) {
            if (this.caseTemplateContentDao == null) {
                this.caseTemplateContentDao = new CaseTemplateContentDao_Impl(this);
            }
            caseTemplateContentDao_Impl = this.caseTemplateContentDao;
        }
        return caseTemplateContentDao_Impl;
    }

    @Override // com.gd.local.Database
    public final CaseTemplateDao getCaseTemplateDao() {
        CaseTemplateDao_Impl caseTemplateDao_Impl;
        if (this.caseTemplateDao != null) {
            return this.caseTemplateDao;
        }
        synchronized (this) {
            if (this.caseTemplateDao == null) {
                this.caseTemplateDao = new CaseTemplateDao_Impl(this);
            }
            caseTemplateDao_Impl = this.caseTemplateDao;
        }
        return caseTemplateDao_Impl;
    }

    @Override // com.gd.local.Database
    public final CaseDao getCaseDao() {
        CaseDao_Impl caseDao_Impl;
        if (this.caseDao != null) {
            return this.caseDao;
        }
        synchronized (this) {
            if (this.caseDao == null) {
                this.caseDao = new CaseDao_Impl(this);
            }
            caseDao_Impl = this.caseDao;
        }
        return caseDao_Impl;
    }
}
