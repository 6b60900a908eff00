/*
 * Removes leftover files and records in the background. Constructing CleanupApp launches one
 * coroutine that deletes two private folders, expires export and temp files, and deletes
 * attachment rows whose message no longer exists. It then deletes inbox/outbox and cache files
 * that no attachment row or draft references, clears the decrypt folder, and calls deleteDirectory
 * on the cache, attachment and export folders. Orphaned rows are deleted before the file scans,
 * and those scans reread the attachment table, so files only those rows referenced lose
 * protection. cleanupAllCases deletes stale cases for the logged-in user and is serialized through
 * a mutex.
 */
package com.gd.ebridge.helpers

import android.content.Context
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.model.DataStatus
import com.gd.model.entity.Attachment
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseEventTypes
import com.gd.utils.appScope
import com.gd.utils.attachmentDirectory
import com.gd.utils.cacheDirectory
import com.gd.utils.cleanExpiredFiles
import com.gd.utils.clearDirectory
import com.gd.utils.decryptDirectory
import com.gd.utils.deleteDirectory
import com.gd.utils.deleteFile
import com.gd.utils.exportDirectory
import com.gd.utils.logDebug
import com.gd.utils.logFailure
import com.gd.utils.tempDirectory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Handles background app cleanup.
 */
class CleanupApp(context: Context?) {
    /**
     * The constructor returns at once, and callers cannot wait for the cleanup; the steps below
     * run in order on Dispatchers.Default.
     */
    init {
        appScope.launch(Dispatchers.Default) {
            if (context == null) return@launch

            // Context.getDir creates a missing folder, so each of these calls ends with that
            // folder and its contents removed.
            context.getDir("GarviRa", Context.MODE_PRIVATE).deleteRecursively()
            context.getDir("QuickMessageImages", Context.MODE_PRIVATE).deleteRecursively()

            // Clean expired files
            cleanExpiredFiles(30, exportDirectory, true)
            cleanExpiredFiles(0, tempDirectory, false)

            // Remove orphaned attachments
            val orphanedAttachments = mutableListOf<Attachment>()
            (context.applicationContext as? MainApplication)?.run {
                // A failure here is logged, not rethrown, and rows collected before it are still
                // deleted below.
                runCatching {
                    val allAttachments = database.getAttachmentDao().getAll()
                    allAttachments.toMutableList().apply {
                        // Each pass handles the first entry and removes it at the end, so the list
                        // shrinks by one per pass.
                        while (isNotEmpty()) {
                            val attachment = first()
                            val filePath = attachment.path

                            // Attachments whose message no longer exists are orphaned.
                            if (this@run.database.getEbridgeMessageDao().getById(attachment.messageId) == null) {
                                // This counts every attachment row, including visited live entries
                                // already removed from the working list, but not visited orphans.
                                val matchingAttachmentPaths = allAttachments.filter { candidate ->
                                    candidate.path == attachment.path && orphanedAttachments.none { it === candidate }
                                }

                                // Delete the file on the disk only if its path exists once in the Attachment table.
                                if (matchingAttachmentPaths.size == 1 && !filePath.isNullOrBlank())
                                    // Example: orphan rows A and B share path p. For A, the filter
                                    // finds A and B, so p stays; A then joins orphanedAttachments
                                    // and is excluded by identity, so for B only B matches and p
                                    // is deleted. A live row with path p always stays counted and
                                    // keeps the file.
                                    deleteFile(filePath)

                                orphanedAttachments.add(attachment)
                                logDebug(CleanupApp::class.java, "Deleting attachment: ${attachment.path}")
                            }

                            remove(attachment)
                        }
                    }
                }.logFailure(CleanupApp::class.java)

                // This call is outside runCatching, so if it throws, the coroutine ends and the
                // later steps are skipped.
                database.getAttachmentDao().delete(orphanedAttachments)
            }

            runCatching {
                // Both folders share one runCatching, so a failure on .inbox skips .outbox.
                cleanupDirectory(context, "$tempDirectory/.inbox")
                cleanupDirectory(context, "$tempDirectory/.outbox")
            }.logFailure(CleanupApp::class.java)

            (context.applicationContext as? MainApplication)?.run {
                runCatching {
                    val databaseAttachments =
                        database.getAttachmentDao().getAll().toMutableList()

                    // Draft attachments are passed so that files referenced only by local drafts
                    // survive the cache scan.
                    val messages = DraftMsg.getInstance(context.applicationContext).readAttachments()

                    deleteOrphanedAttachments(File(cacheDirectory).listFiles(), databaseAttachments, messages)
                }.logFailure(CleanupApp::class.java)
            }

            cleanupEmptyAndTempFolders()
        }
    }

    companion object {
        /**
         * One lock for the whole process; only cleanupAllCases takes it.
         */
        private val cleanupMutex = Mutex()

        /**
         * Files are matched by exact File.path string, so a row storing another form of the same
         * path does not protect the file. Subdirectories are walked but never deleted here.
         */
        fun deleteUnreferencedFiles(files: Array<File>?, attachments: MutableList<Attachment>) {
            files?.run {
                if (isEmpty()) return

                forEach {
                    if (it.isFile) {
                        val isAttachment = attachments.any { attachment -> attachment.path == it.path }
                        if (!isAttachment) it.delete()
                    } else if (it.isDirectory) {
                        deleteUnreferencedFiles(it.listFiles(), attachments)
                    }
                }
            }
        }

        /**
         * Works like deleteUnreferencedFiles, except that a file also survives when a draft
         * attachment has its path; with a null draft list, only database rows protect files.
         * Directories are never deleted here.
         */
        fun deleteOrphanedAttachments(files: Array<File>?, attachments: MutableList<Attachment>, localDraftAttachments: List<Attachment>?) {
            files?.run {
                forEach {
                    if (it.isDirectory) {
                        deleteOrphanedAttachments(
                            files = it.listFiles(),
                            attachments = attachments,
                            localDraftAttachments = localDraftAttachments,
                        )
                    }

                    if (it.isFile) {
                        val isKnownAttachment = attachments.any { attachment -> attachment.path == it.path }

                        if (!isKnownAttachment) {
                            val isDraftAttachment = localDraftAttachments?.any { attachment -> attachment.path == it.path }

                            if (isDraftAttachment != true) {
                                logDebug(CleanupApp::class.java, "Deleting attachment: ${it.path}")
                                deleteFile(it.path)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Does nothing for a blank, missing or non-directory path, an empty folder, or an
         * application that is not MainApplication.
         */
        fun cleanupDirectory(context: Context, path: String?) {
            if (path.isNullOrBlank()) return

            val folder = File(path)

            if (!folder.exists() || !folder.isDirectory)
                return

            folder.listFiles()?.run {
                if (isNotEmpty()) {
                    val app = context.applicationContext as? MainApplication ?: return

                    // The attachment table is read on each call, so it reflects rows deleted
                    // earlier.
                    deleteUnreferencedFiles(
                        files = this,
                        attachments = app.database.getAttachmentDao().getAll().toMutableList()
                    )

                    // Unreferenced files are deleted, then the folders left empty.
                    deleteDirectory(path, deleteRoot = true)
                }
            }
        }

        fun cleanupEmptyAndTempFolders() {
            runCatching {
                // runCatching is inline, so this return leaves the whole function, and a blank
                // decryptDirectory skips all four steps; a later failure stops the remaining ones.
                if (decryptDirectory.isBlank())
                    return

                clearDirectory(decryptDirectory)
                deleteDirectory(cacheDirectory, deleteRoot = true)
                deleteDirectory(attachmentDirectory, deleteRoot = true)
                deleteDirectory(exportDirectory, deleteRoot = true)
            }.logFailure(CleanupApp::class.java)
        }

        /**
         * Returns before the folder is cleared; the clearing runs in appScope.
         */
        fun deleteAllCaseAttachments() {
            appScope.launch(Dispatchers.Default) {
                clearDirectory(attachmentDirectory)
            }
        }

        /**
         * Concurrent calls run one at a time; withLock releases the lock on return or failure.
         */
        suspend fun cleanupAllCases(context: Context) {
            cleanupMutex.withLock {
                runCatching {
                    val appContext = context.applicationContext as? MainApplication ?: return

                    // Ensure we're logged in before accessing cases.
                    while (!appContext.userManager.isParentLoggedIn())
                        // Polls every 500 ms with no limit while holding cleanupMutex, so other
                        // calls wait until a parent is logged in.
                        delay(500)

                    // Get cases for this user
                    appContext.database.getCaseDao().getByUserId(appContext.userManager.currentUser.userId).forEach { case ->
                        // Ensure the case should be deleted.
                        // Cases with status Pending Upload are checked against their Case Opened date.
                        // Other cases are checked against the added time of their first event.
                        val shouldDelete: Boolean = appContext.database.getCaseEventDao().getByCaseId(case.id).run {
                            // Either timestamp is null when no matching event exists; a sent case
                            // uses whichever event getByCaseId lists first.
                            if (case.caseStatus == DataStatus.PendingUpload.mask) {
                                val caseOpenedDate =
                                    firstOrNull { it.typeId == CaseEventTypes.CaseStatus.mask && it.subTypeId == CaseEventSubTypes.Open.mask }?.createdTime
                                isTimestampStale(appContext.appSettings.caseSettings.deleteUnsentCasesTime, caseOpenedDate)
                            } else {
                                isTimestampStale(appContext.appSettings.caseSettings.deleteSentCasesTime, firstOrNull()?.addedTime)
                            }
                        }

                        if (shouldDelete) {
                            // Delete attachments on this case
                            case.events.forEach { event ->
                                if (event.typeId == CaseEventTypes.Attachment.mask) {
                                    // A missing detail row or a blank localFilePath leaves nothing
                                    // to delete for that event.
                                    val localFilePath = appContext.database.getAttachmentEventDetailDao().getByEventId(event.id)?.localFilePath
                                    if (!localFilePath.isNullOrBlank())
                                        deleteFile(localFilePath)
                                }
                            }

                            // Delete the case record
                            appContext.dataManager.deleteCase(case, true)
                        }
                    }
                }.logFailure(CleanupApp::class.java)
            }
        }
    }
}
