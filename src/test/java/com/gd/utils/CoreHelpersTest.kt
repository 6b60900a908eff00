/*
 * Exercises the top-level encryption, file and attachment-path helpers of com.gd.utils, and the
 * LiveStreaming and AppSettings preference wrappers, on Robolectric's application. Strings and
 * files round-trip through encrypt and decrypt. The settings tests save, then build a new wrapper
 * over the same SharedPreferences and read the values back, as a restart would.
 */
package com.gd.utils

import android.app.Application
import android.content.Context
import com.gd.ebridge.activities.StartDriver
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.sharedpreferences.LiveStreaming
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Rules of the core helpers: encryption, persisted settings and the file helpers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreHelpersTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun encryptedTextDecryptsBackAndPlainTextPassesThrough() {
        val encrypted = encrypt("device-42")
        assertNotEquals("device-42", encrypted)
        assertEquals("device-42", decrypt(encrypted))
        // Text that was never encrypted cannot be decoded and comes back unchanged.
        assertEquals("not encrypted", "not encrypted".decrypt())
    }

    @Test
    fun encryptedFileDecryptsToTheSameBytes() {
        val dir = context.cacheDir
        val plain = File(dir, "plain.txt").apply { writeText("attachment body") }
        val encrypted = File(dir, "enc_plain.txt")
        val decrypted = File(dir, "dec_plain.txt")
        // Both helpers report success as a Boolean. The encrypted file must differ from the plain
        // text and must decrypt back to the same bytes.
        assertTrue(encryptFile(plain.path, encrypted.path))
        assertNotEquals("attachment body", encrypted.readText())
        assertTrue(decryptFile(encrypted.path, decrypted.path))
        assertEquals("attachment body", decrypted.readText())
    }

    @Test
    fun liveStreamingSettingsSurviveAReloadAndAreStoredEncrypted() {
        val preferences = context.getSharedPreferences("core-test", Context.MODE_PRIVATE)
        LiveStreaming(preferences).apply {
            enabled = true
            domain = "video.example"
            defaultCallType = LiveStreaming.DefaultCallType.Video
            pendingIds.addAll(listOf(7, 9))
            save()
        }
        // The domain is read directly under its preference key, which shows it is not stored as
        // plain text.
        assertNotEquals("video.example", preferences.getString("LIVE_STREAMING_DOMAIN", null))

        val reloaded = LiveStreaming(preferences)
        assertTrue(reloaded.enabled)
        assertEquals("video.example", reloaded.domain)
        assertEquals(LiveStreaming.DefaultCallType.Video, reloaded.defaultCallType)
        assertEquals(listOf(7, 9), reloaded.pendingIds)
        // allowSms was never set, so it must read back as false.
        assertFalse(reloaded.allowSms)
    }

    /** Case destination device types that a save stores are read back when the settings are built again, as at a restart. */
    @Test
    fun caseDestinationDeviceTypesSurviveARestart() {
        val preferences = context.getSharedPreferences("case-settings-test", Context.MODE_PRIVATE)
        AppSettings(preferences).caseSettings.apply { messageDestinationDeviceTypes = "EMA|EML"; save() }
        // Waits up to 5000 ms for the saved value to appear among the stored preferences. Only
        // then is a second AppSettings built to read it.
        StartDriver.idleUntil(5000) { "EMA|EML" in preferences.all.values }
        assertEquals("EMA|EML", AppSettings(preferences).caseSettings.messageDestinationDeviceTypes)
    }

    @Test
    fun attachmentPathsCarryOneEncPrefixUnderTheirFileId() {
        // attachmentDirectory is shared top-level state, and setting it fixes where both path
        // helpers look.
        attachmentDirectory = File(context.filesDir, "attachments").path
        val path = buildAttachmentPath(12, "enc_report.pdf")
        assertEquals("$attachmentDirectory/12/enc_report.pdf", path)
        // findCaseAttachment is given the bare name report.pdf. It returns null until the enc_
        // file exists under folder 12, and afterwards the same path buildAttachmentPath produced,
        // which carries a single enc_ prefix.
        assertEquals(null, findCaseAttachment(12, "report.pdf"))
        File(path).createNewFile()
        assertEquals(path, findCaseAttachment(12, "report.pdf"))
    }
}
