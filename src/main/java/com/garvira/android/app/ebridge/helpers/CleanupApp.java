/*
 * Sweeps the app's storage for stale log and temp files and for attachment files that neither the
 * database nor a draft still refers to, with each sweep on its own background thread. The
 * constructor starts all five sweeps at once, so they run concurrently and in no fixed order. The
 * attachment sweep loads draft attachments into the shared field that its recursive walk checks,
 * then starts the temp and empty-folder cleanup again. Every thread catches its own exceptions and
 * only logs them, so a failure ends just that sweep.
 */
package com.garvira.android.app.ebridge.helpers;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CleanupApp {

    private static Logger gdLog = LoggerFactory.getLogger(CleanupApp.class);
    /**
     * Draft attachments loaded by deleteUnDeletedAttachments before its walk; isAttachmentInDraft
     * treats null as matching nothing.
     */
    private ArrayList<ENET_ATTACHMENT> attachments;

    /**
     * Each call below only starts a thread and returns, so construction does not wait for any
     * cleanup and callers get no signal when the sweeps finish.
     */
    public CleanupApp(Context context) {
        deleteVeryOldFiles();
        cleanupEmptyAndTempFolders();
        deleteAttachmentsNotInMessageFromDatabase(context);
        deleteInboxAndOutBoxFolder(context);
        deleteUnDeletedAttachments(context);
    }

    /**
     * Static so deleteUnDeletedAttachments can run it again after its walk; each call starts a new
     * thread.
     */
    public static void cleanupEmptyAndTempFolders() {

        new Thread(()-> {
            try {
                // The temp-directory check gates all three steps, including the attachments and
                // PortSipLogs ones.
                if (!AppStatus.HOME_TEMP_DIRECTORY.equals("")) {
                    GdUtils.deleteFilesAndFolder(AppStatus.HOME_TEMP_DIRECTORY, false);
                    GdUtils.deleteEmptyFolders(AppStatus.HOME_ATTACHMENTS_DIRECTORY, false);
                    GdUtils.deleteFilesAndFolder(AppStatus.HOME_DIRECTORY + "/PortSipLogs", true);
                }
            } catch (Exception exception) {
                gdLog.debug(exception.getMessage());
                gdLog.trace(Log.getStackTraceString(exception));
            }
        }, "clear-attachments-temp-folder").start();
    }

    /**
     * Prunes the log directory, its PortSipLogs subfolder and the home directory through
     * deleteFiles, with age limits of 30, 10 and 0 days.
     */
    private void deleteVeryOldFiles() {
        new Thread(()-> {
            try {
                if (!AppStatus.HOME_LOG_DIRECTORY.equals("")) {

                    File[] logFiles = new File(AppStatus.HOME_LOG_DIRECTORY).listFiles();

                    // A null listing (missing directory or I/O error) returns here and also skips
                    // the PortSipLogs and home-directory passes.
                    if (logFiles == null) {
                        return;
                    }

                    deleteFiles(logFiles, 30);
                    deleteFiles(new File(AppStatus.HOME_LOG_DIRECTORY + "/PortSipLogs").listFiles(), 10);
                    // With a limit of 0, any .txt or .log file here older than zero days is
                    // removed unless its name contains fileRequest.
                    deleteFiles(new File(AppStatus.HOME_DIRECTORY).listFiles(), 0);
                }
            } catch (Exception exception) {
                gdLog.debug(exception.getMessage());
                gdLog.trace(Log.getStackTraceString(exception));
            }
        }, "delete-very-old-messages-thread-home-directory").start();
    }

    /**
     * Handles only plain files in the array and never recurses, so subdirectories are skipped. A
     * file whose last dot-separated part is neither txt nor log is deleted whatever its age. A txt
     * or log file goes only when it is older than the limit and its name lacks fileRequest.
     * Example: app.2.log modified 36 hours ago is 1.5 days old, so it is removed with a limit of 0
     * but kept with 10.
     */
    private void deleteFiles(File[] logFiles, int days) {
        if (logFiles == null) {
            return;
        }
        for (File logFile : logFiles) {
            if (logFile.isFile()) {
                // A name with no dot splits into one part, so the whole name is compared and the
                // file falls into the delete-regardless branch.
                String[] fileNameSplits = logFile.getName().split("\\.");

                if (!fileNameSplits[fileNameSplits.length - 1].equals("txt") && !fileNameSplits[fileNameSplits.length - 1].equals("log")) {
                    if (!logFile.delete()) {
                        gdLog.warn("Failed to delete old files");
                    }
                } else {
                    long fileAge = new Date().getTime() - logFile.lastModified();
                    // age in (fractional) days
                    float fileAgeInDays = fileAge / (24 * 60 * 60 * 1000f);
                    if (fileAgeInDays > days && !logFile.getName().contains("fileRequest") && !logFile.delete()) {
                        gdLog.warn("Failed to delete old files");
                    }
                }
            }
        }
    }

    /**
     * Removes each attachment row whose messageId has no message row. Its file is deleted too when
     * isSingleAttachmentInDatabase reports true for the path. The row is removed even if the file
     * is kept or its deletion fails.
     */
    private void deleteAttachmentsNotInMessageFromDatabase(Context context) {
        new Thread(()-> {
            try {
                Cursor cursor = MyDatabase.getSingletonInstance(context).fetchAllAttachments();
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        long messageId = cursor.getLong(cursor.getColumnIndex("messageId"));
                        Cursor messageCursor = MyDatabase.getSingletonInstance(context).fetchMessageById(messageId);
                        // A null cursor and an empty one both count as the message being gone.
                        if (messageCursor == null || !messageCursor.moveToFirst()) {
                            String path = cursor.getString(cursor.getColumnIndex("path"));
                            if (GdUtils.isSingleAttachmentInDatabase(path, context)) {
                                File file = new File(path);
                                if (file.exists()) {
                                    if (!file.delete()) {
                                        gdLog.error("Failed to delete the attachment for old message.");
                                    }
                                }
                            }
                            MyDatabase.getSingletonInstance(context).deleteAttachmentFromDatabase(messageId, path);
                        }
                        // Closed on every pass, so at most one lookup cursor is open alongside the
                        // outer one.
                        if (messageCursor != null) messageCursor.close();
                        cursor.moveToNext();
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception exception) {
                gdLog.debug(exception.getMessage());
                gdLog.trace(Log.getStackTraceString(exception));
            }
        }, "delete-attachments-not-in-message-from-database").start();
    }

    /**
     * Both folders share one try block, so an exception while sweeping .inbox skips .outbox.
     */
    private void deleteInboxAndOutBoxFolder(Context context) {
        new Thread(()-> {
            try {
                deleteInboxAndOutBoxFiles(new File(AppStatus.HOME_DIRECTORY + "/.inbox"), context);
                deleteInboxAndOutBoxFiles(new File(AppStatus.HOME_DIRECTORY + "/.outbox"), context);
            } catch (Exception exception) {
                gdLog.debug(exception.getMessage());
                gdLog.trace(Log.getStackTraceString(exception));
            }
        }, "delete-attachments-not-in-database").start();
    }

    /**
     * Looks only at the folder's direct children. A child is deleted when the database returns no
     * attachment rows for its exact path string. The folder is then handed to
     * GdUtils.deleteEmptyFolders.
     */
    private void deleteInboxAndOutBoxFiles(File inboxFolder, Context context) {
        if (inboxFolder.exists()) {
            for (File file : inboxFolder.listFiles()) {
                Cursor cursor = MyDatabase.getSingletonInstance(context).fetchAllAttachmentsForMsg(file.toString());
                if (!cursor.moveToFirst()) {
                    if (file.exists()) {
                        if (!file.delete()) {
                            gdLog.error("Failed to delete file not in database.");
                        }
                    }
                }
                cursor.close();
            }
            GdUtils.deleteEmptyFolders(inboxFolder.toString(), true);
        }
    }

    /**
     * Loads the draft list before the walk so draft files are spared, and calls
     * cleanupEmptyAndTempFolders only after the walk, so that pass sees the tree with the files
     * already removed.
     */
    private void deleteUnDeletedAttachments(Context context) {
        new Thread(()-> {
            try {
                File attachmentsFolder = new File(AppStatus.HOME_ATTACHMENTS_DIRECTORY);
                attachments = DraftMsg.getSingleton(context.getApplicationContext()).readAttachmentList();
                deleteUnDeletedFiles(attachmentsFolder, context);
                CleanupApp.cleanupEmptyAndTempFolders();
            } catch (Exception exception) {
                gdLog.debug(exception.getMessage());
                gdLog.trace(Log.getStackTraceString(exception));
            }
        }, "delete-un-deleted-attachments").start();
    }

    /**
     * Walks the tree depth first. Folders are only visited, never deleted here. A file is removed
     * only when the database has no attachment rows for its path string and no draft attachment
     * has that exact path. Each call catches its own exceptions, so a failure on one entry still
     * lets its siblings be processed.
     */
    private void deleteUnDeletedFiles(File attachmentsFolder, Context context) {
        try {
            if (attachmentsFolder.isDirectory()) {
                File[] files = attachmentsFolder.listFiles();
                for (File file : files) {
                    deleteUnDeletedFiles(file, context);
                }
            }
            if (!attachmentsFolder.isDirectory()) {
                Cursor cursor = MyDatabase.getSingletonInstance(context).fetchAllAttachmentsForMsg(attachmentsFolder.toString());
                if (!cursor.moveToFirst() && !isAttachmentInDraft(attachmentsFolder.toString())) {
                    if (attachmentsFolder.exists()) {
                        if (!attachmentsFolder.delete()) {
                            gdLog.error("Failed to delete file not in database.");
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception exception) {
            gdLog.debug(exception.getMessage());
            gdLog.trace(Log.getStackTraceString(exception));
        }
    }

    /**
     * Compares paths as exact strings, so a draft path stored in another form than File.toString()
     * does not match.
     */
    private boolean isAttachmentInDraft(String path) {
        if (attachments != null) {
            for (ENET_ATTACHMENT item : attachments) {
                if (item.getFilePath().equals(path)) {
                    return true;
                }
            }
        }
        return false;
    }

}
