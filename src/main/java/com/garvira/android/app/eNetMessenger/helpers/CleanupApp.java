package com.garvira.android.app.eNetMessenger.helpers;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs several cleanup passes over the app's home folders and database on the creating thread's
 * behalf. Each pass starts its own thread, so they may overlap and finish in any order.
 */
public class CleanupApp {
    private static Logger gdLog = LoggerFactory.getLogger(CleanupApp.class);
    private ArrayList<ENET_ATTACHMENT> attachments;

    /**
     * The order of these calls sets only start order, not completion order, because every step
     * below returns right after starting a thread.
     */
    public CleanupApp(Context context) {
        // Delete very old files from the log and home directories.
        deleteVeryOldFiles();

        // Delete empty directories from ".attachments" folder and also temp folder.
        cleanupEmptyAndTempFolders();

        // Delete attachment folders which are not available in the database anymore
        deleteAttachmentsNotInMessageFromDatabase(context);

        // Delete old files and empty folders from inbox and outbox
        deleteInboxAndOutBoxFolder(context);

        // Delete files from attachment folder that are neither in database nor in drafts
        deleteUnDeletedAttachments(context);
    }

    /**
     * Remove the temp folder files and empty folders from the "attachment" folder
     */
    public static void cleanupEmptyAndTempFolders() {
        // Runs on a background thread. Any failure is only logged, so the caller never sees it.
        Thread t = new Thread(() -> {
            // Remove files and folders from the temp folder.
            try {
                // An empty path means the home folders are not set yet. Without this check, the
                // deletes would run against a path built from an empty prefix.
                if (!AppStatus.HOME_TEMP_DIRECTORY.equals("")) {
                    GdUtils.deleteFilesAndFolder(AppStatus.HOME_TEMP_DIRECTORY, false);
                    GdUtils.deleteEmptyFolders(AppStatus.HOME_ATTACHMENTS_DIRECTORY, false);
                    GdUtils.deleteFilesAndFolder(AppStatus.HOME_DIRECTORY + "/PortSipLogs", true);
                }
            } catch (Exception e) {
                gdLog.debug(e.getMessage());
                gdLog.trace(Log.getStackTraceString(e));
            }
        }, "clear-attachments-temp-folder");
        t.start();
    }

    /**
     * Delete log files older than 30 days, PortSip logs older than 10 days
     * and stale files from the home directory
     */
    private void deleteVeryOldFiles() {
        Thread t = new Thread(() -> {
            try {
                if (!AppStatus.HOME_LOG_DIRECTORY.equals("")) {
                    File logFolder = new File(AppStatus.HOME_LOG_DIRECTORY);
                    File[] files = logFolder.listFiles();

                    // Returning here also skips the PortSipLogs and home-directory passes below.
                    if (files == null) {
                        return;
                    }

                    deleteFiles(files, 30);
                    logFolder = new File(AppStatus.HOME_LOG_DIRECTORY + "/PortSipLogs");
                    deleteFiles(logFolder.listFiles(), 10);
                    logFolder = new File(AppStatus.HOME_DIRECTORY);
                    // A limit of 0 removes every .txt or .log file of any age here, except names
                    // containing "fileRequest".
                    deleteFiles(logFolder.listFiles(), 0);
                }
            } catch (Exception e) {
                gdLog.debug(e.getMessage());
                gdLog.trace(Log.getStackTraceString(e));
            }
        }, "delete-very-old-messages-thread-home-directory");
        t.start();
    }


    /**
     * Delete files based on the date restriction. Files other than .txt and .log
     * are deleted regardless of their age.
     *
     * @param days Days to delete after
     * @param files Files to delete
     */
    private void deleteFiles(File[] files, int days) {
        if (files == null) {
            return;
        }
        for(File s: files) {
            if (s.isFile()) {
                // The extension is the text after the last dot. A name with no dot yields the
                // whole name, so such files count as non-.txt/.log and are deleted regardless of
                // age.
                String[] allowedFilesWithExtensionToDelete = s.getName().split("\\.");
                String extension = allowedFilesWithExtensionToDelete[allowedFilesWithExtensionToDelete.length - 1];

                if (!extension.equals("txt") && !extension.equals("log")) {
                    if (!s.delete()) {
                        gdLog.warn("Failed to delete old files");
                    }
                } else {
                    long diff = new Date().getTime() - s.lastModified();
                    // The float factor forces fractional division. For example, 129,600,000 ms
                    // gives 1.5 days, which does not pass a 10-day limit.
                    float days_elapsed = diff / (1000f * 60 * 60 * 24);
                    // The comparison is strict, so a file exactly at the limit is kept.
                    if (days_elapsed > days) {
                        if (!s.getName().contains("fileRequest")) {
                            if (!s.delete()) {
                                gdLog.warn("Failed to delete old files");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Delete attachments from the attachment table which have no message
     */
    private void deleteAttachmentsNotInMessageFromDatabase(Context context) {
        Thread t = new Thread(() -> {
            try {
                Cursor attachments = MyDatabase.getSingletonInstance(context)
                        .fetchAllAttachments();
                // moveToFirst is false on an empty result, so no rows are visited.
                if (attachments != null && attachments.moveToFirst()) {
                    while (!attachments.isAfterLast()) {
                        long messageId = attachments.getLong(
                                attachments.getColumnIndex("messageId"));
                        Cursor message = MyDatabase.getSingletonInstance(context)
                                .fetchMessageById(messageId);
                        if (message == null || !message.moveToFirst()) {
                            // No message in message table, remove the attachment
                            // Delete attachment file if it is not available in other messages.
                            String attachmentPath = attachments.getString(
                                    attachments.getColumnIndex("path"));
                            // The file is removed only when this path is its single reference. The
                            // database row below is deleted either way.
                            if (GdUtils.isSingleAttachmentInDatabase(attachmentPath, context)) {
                                File attachment = new File(attachmentPath);
                                if (attachment.exists()) {
                                    if(!attachment.delete()) {
                                        gdLog.error("Failed to delete the attachment for old message.");
                                    }
                                }
                            }
                            // Delete the attachment from database
                            MyDatabase.getSingletonInstance(context)
                                    .deleteAttachmentFromDatabase(messageId, attachmentPath);
                        }
                        // Clean up statements
                        if (message != null) {
                            // Closed per row so one cursor is not left open for every attachment
                            // visited.
                            message.close();
                        }
                        attachments.moveToNext();
                    }
                }
                // Clean up statements after while loop
                if (attachments != null) {
                    attachments.close();
                }
            } catch (Exception e) {
                gdLog.debug(e.getMessage());
                gdLog.trace(Log.getStackTraceString(e));
            }
        }, "delete-attachments-not-in-message-from-database");
        t.start();
    }

    /**
     * Delete msg and attachment files that are not in databases anymore
     */
    private void deleteInboxAndOutBoxFolder(Context context) {
        Thread t = new Thread(() -> {
            try {
                File inbox = new File(AppStatus.HOME_DIRECTORY + "/.inbox");
                deleteInboxAndOutBoxFiles(inbox, context);

                File outbox = new File(AppStatus.HOME_DIRECTORY + "/.outbox");
                deleteInboxAndOutBoxFiles(outbox, context);
            } catch (Exception e) {
                gdLog.debug(e.getMessage());
                gdLog.trace(Log.getStackTraceString(e));
            }
        }, "delete-attachments-not-in-database");
        t.start();
    }

    /**
     * Delete msg and attachment files that are not in databases anymore
     * @param directory Directory to delete files
     */
    private void deleteInboxAndOutBoxFiles(File directory, Context context) {
        if (directory.exists()) {
            File[] files = directory.listFiles();
            for (File f : files) {
                // Lookup is by the file's full path string. Any file with no matching attachment
                // row is deleted.
                Cursor r = MyDatabase.getSingletonInstance(context).fetchAllAttachmentsForMsg(f.toString());

                if (!r.moveToFirst()) {
                    if(f.exists()) {
                        if(!f.delete()) {
                            gdLog.error("Failed to delete file not in database.");
                        }
                    }
                }
                r.close();
            }

            GdUtils.deleteEmptyFolders(directory.toString(), true);
        }
    }

    /**
     * Delete files from the attachment folder which are neither in the database nor in drafts.
     */
    private void deleteUnDeletedAttachments(Context context) {
        Thread t = new Thread(() -> {
            try {
                File attachmentDir = new File(AppStatus.HOME_ATTACHMENTS_DIRECTORY);
                // Must be loaded before the walk below. isAttachmentInDraft reads this field, and
                // without it every file referenced only by a draft would be deleted.
                attachments = DraftMsg.getSingleton(context.getApplicationContext()).readAttachmentList();
                deleteUnDeletedFiles(attachmentDir, context);
                // Runs again after files are removed, so folders emptied by this pass are cleared
                // too.
                cleanupEmptyAndTempFolders();
            } catch (Exception e) {
                gdLog.debug(e.getMessage());
                gdLog.trace(Log.getStackTraceString(e));
            }
        }, "delete-un-deleted-attachments");
        t.start();
    }

    /**
     * Walks the tree depth-first. Only regular files are deleted, and directories are left for
     * deleteEmptyFolders.
     */
    private void deleteUnDeletedFiles(File file, Context context) {
        try {
            if(file.isDirectory()) {
                for (File child : file.listFiles()) {
                    deleteUnDeletedFiles(child, context);
                }
            }

            if(!file.isDirectory()) {
                Cursor r = MyDatabase.getSingletonInstance(context)
                        .fetchAllAttachmentsForMsg(file.toString());

                // A file is kept if either the database or a draft references it. The draft list
                // is checked only when the database has no row.
                if (!r.moveToFirst() && !isAttachmentInDraft(file.toString())) {
                    if (file.exists()) {
                        if (!file.delete()) {
                            gdLog.error("Failed to delete file not in database.");
                        }
                    }
                }

                r.close();
            }
        } catch (Exception e) {
            gdLog.debug(e.getMessage());
            gdLog.trace(Log.getStackTraceString(e));
        }
    }

    private boolean isAttachmentInDraft(String path) {
        if (attachments != null) {
            for (final ENET_ATTACHMENT attachment : attachments) {
                // Exact string match. A path written in another form for the same file is not
                // recognised.
                if (attachment.getFilePath().equals(path)) {
                    return true;
                }
            }
        }
        return false;
    }
}
