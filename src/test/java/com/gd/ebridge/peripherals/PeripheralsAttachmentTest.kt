/*
 * Drives each capture, viewer and sharing screen the way the compose screen's attachment picker
 * reaches it. A test taps a picker cell and reads the intent it started. It builds that screen,
 * places the file the hardware would have produced, taps save or done, and hands the result back
 * to the main screen. It then reads the draft's attachment type codes. The photo comes back as 1,
 * the video clip as 2 and the audio recording as 3. The photo, video and PDF viewers are also
 * opened directly, as are file-provider sharing and the location line in the message.
 */
package com.gd.ebridge.peripherals

import com.gd.ebridge.activities.StartDriver
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.peripherals.barcodeScanner.BarcodeScannerActivity
import com.gd.ebridge.peripherals.barcodeScanner.DriverLicense
import com.gd.ebridge.peripherals.camera.CameraXPictureCaptureActivity
import com.gd.ebridge.peripherals.camera.CameraXVideoCaptureActivity
import com.gd.ebridge.peripherals.camera.PhotoViewerActivity
import com.gd.ebridge.peripherals.camera.VideoPlayerActivity
import com.gd.ebridge.peripherals.microphone.AudioRecordingActivity
import com.gd.ebridge.peripherals.storage.pdfviewer.PdfViewerActivity
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.model.LoginType
import com.gd.utils.buildDecryptedFilePath
import com.gd.utils.buildTimestampedDecryptedFilePath
import com.gd.utils.tempDirectory
import androidx.appcompat.app.AlertDialog
import androidx.camera.camera2.Camera2Config
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.mlkit.common.internal.MlKitInitProvider
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The capture and viewer screens as the compose screen's attachment picker reaches them: the
 * picker starts the screen, the screen's result goes back to the main screen, and the draft
 * message holds the attachment. The camera pipeline and the recorder's output can't run here:
 * the tests put a file where the device would write it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VisualizerStandIn::class, PdfRendererStandIn::class, PdfRendererStandIn.PageStandIn::class])
class PeripheralsAttachmentTest {

    companion object {
        const val LICENCE_BARCODE = "@\n\u001e\rANSI 636014040002DL00410278ZC03190024DLDAQD1234567\nDCSDOE\nDACJANE\nDADMARIE\n" +
            "DBB01021990\nDBA01022030\nDBD01022020\nDBC2\nDAG1 MAIN ST\nDAISACRAMENTO\nDAJCA\nDAK958140000\nDCGUSA\n"
    }

    @After
    fun tearDown() {
        // Settling runs before stopKoin, so it still has the Koin container. Stopping Koin then
        // resets GlobalContext for the next test, whose picker() reads UserManager from it.
        StartDriver.settle()
        stopKoin()
    }

    /**
     * Drains the main looper, then tests done and returns as soon as it holds. Otherwise it sleeps
     * 50 ms so background threads can post their work, and repeats until BUSY_DEADLINE_MS has
     * passed. A timeout returns quietly, so each caller asserts afterwards. With the default
     * condition, the looper is drained exactly once.
     */
    private fun idle(done: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + StartDriver.BUSY_DEADLINE_MS
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        } while (System.currentTimeMillis() < deadline)
    }

    /** The main screen of a signed-in user, with the compose screen's attachment picker open on an empty draft. */
    private fun picker(): MainActivity {
        // The shared UserManager is filled in before the activity is built, so setup() sees these
        // values.
        GlobalContext.get().get<UserManager>().parentUser.apply {
            userId = 1; deviceId = 5; loginType = LoginType.Standard; hasAuthenticated = true
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Emptying the draft first means the exact type lists asserted later, such as listOf(1)
        // and listOf(1, 2), count only what this test attaches.
        main.clearAttachments()
        main.openAttachments()
        idle()
        return main
    }

    /** Taps the picker's cell named [label] and returns the screen it starts. */
    private fun pick(main: MainActivity, label: Int): Intent {
        val grid = main.findViewById<RecyclerView>(R.id.rvAttachmentlist)
        // The RecyclerView makes no child cells until it is measured and laid out. Forcing an
        // exact 1080 by 1920 gives it cells, and first() throws if no cell carries the label.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textview1).text == main.getString(label) }.performClick()
        idle()
        // Robolectric's nextStartedActivityForResult takes the intent off its queue, so each pick
        // reads the request its own tap started.
        return shadowOf(main).nextStartedActivityForResult.intent
    }

    /** Hands [screen]'s result back to [main], as the system does when the screen finishes. */
    private fun giveBack(main: MainActivity, request: Intent, screen: Activity) {
        // A screen that has not finished has not delivered a result, so the result code and intent
        // read next would not be the ones the system hands back.
        assertTrue(screen.isFinishing)
        // The original request is passed so that the shadow matches it with the request code used
        // when the picker started the screen.
        shadowOf(main).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /**
     * The type code of each draft attachment, in order. It is an empty list when loadAttachments
     * returns null.
     */
    private fun attachmentTypes(main: MainActivity) = main.draftMsg.loadAttachments().orEmpty().map { it.type }

    /**
     * A decodable 8 by 8 JPEG at quality 90, the same image ImageCaptureStandIn writes for the
     * real shutter path.
     */
    private fun jpeg() = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    @Test
    fun photoAndVideoComeBackAsAttachments() {
        val main = picker()

        val photoRequest = pick(main, R.string.picture)
        assertEquals(CameraXPictureCaptureActivity::class.java.name, photoRequest.component!!.className)
        // The camera pipeline does not run here, so the test writes a JPEG where the capture would
        // save it. It records the path in the view model as a finished capture would, then
        // switches the screen to its captured-photo state, where save acts on that path.
        val camera = Robolectric.buildActivity(CameraXPictureCaptureActivity::class.java, photoRequest).setup().get()
        val photo = File(buildTimestampedDecryptedFilePath("Image", "jpg")).apply { writeBytes(jpeg()) }
        camera.viewModel.savedFilePath = photo.path
        camera.showCapturedPhoto()
        idle()
        camera.binding.saveButton.performClick()
        giveBack(main, photoRequest, camera)
        // The wait ends once the draft holds one type-1 entry. If it never does, the deadline
        // passes and the assertions at the end report it.
        idle { attachmentTypes(main) == listOf(1) }

        val videoRequest = pick(main, R.string.video)
        assertEquals(CameraXVideoCaptureActivity::class.java.name, videoRequest.component!!.className)
        val recorder = Robolectric.buildActivity(CameraXVideoCaptureActivity::class.java, videoRequest).setup().get()
        // 256 zero bytes stand in for the clip. Only its move into an encrypted attachment and the
        // removal of this plain file are checked.
        val video = File(buildTimestampedDecryptedFilePath("Video", "mp4")).apply { writeBytes(ByteArray(256)) }
        recorder.viewModel.outputFile = video
        recorder.showRecordedVideo()
        recorder.saveButton!!.performClick()
        giveBack(main, videoRequest, recorder)
        // Waiting on the size rather than the exact list lets the ordering assertion below report
        // a wrong type distinctly.
        idle { attachmentTypes(main).size == 2 }

        // Picture then video clip, each stored encrypted; the plain captures are gone
        assertEquals(listOf(1, 2), attachmentTypes(main))
        assertTrue(main.draftMsg.loadAttachments()!!.all { File(it.path!!).exists() })
        assertFalse(photo.exists() || video.exists())
    }

    @Test
    @Config(shadows = [ImageCaptureStandIn::class], instrumentedPackages = ["androidx.camera.core"])
    fun theShutterTakesAPhotoThatComesBackAsAnAttachment() {
        // The camera is allowed, and CameraX gets the Camera2 implementation that a device's merged manifest names
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // CameraX accepts configureInstance only before the provider is first obtained, so it must
        // come before the main screen and camera activity exist.
        ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig())
        val main = picker()
        val request = pick(main, R.string.picture)
        val camera = Robolectric.buildActivity(CameraXPictureCaptureActivity::class.java, request).setup().get()
        // The capture is set up once the camera provider is ready
        idle { camera.scaleGestureDetector != null }

        camera.binding.takePicture.performClick()
        // Both conditions are waited for, because the saved path is set from the callback and the
        // save button becomes visible only after that.
        idle { camera.viewModel.savedFilePath != null && camera.binding.saveButton.visibility == View.VISIBLE }
        assertTrue("the shutter took no photo", camera.viewModel.savedFilePath != null)
        camera.binding.saveButton.performClick()
        giveBack(main, request, camera)
        idle { attachmentTypes(main).isNotEmpty() }
        assertEquals(listOf(1), attachmentTypes(main))
    }

    @Test
    fun recordingIsPlayedBackAndAttached() {
        val main = picker()
        val request = pick(main, R.string.audio)
        assertEquals(AudioRecordingActivity::class.java.name, request.component!!.className)
        val screen = Robolectric.buildActivity(AudioRecordingActivity::class.java, request).setup().get()
        val controls = screen.mediaController!!.binding!!

        // The first tap starts recording and the second stops it. isRecording is checked after
        // each so that a toggle that ignored a tap fails here.
        controls.recordingButton.performClick()
        assertTrue(screen.isRecording())
        controls.recordingButton.performClick()
        assertFalse(screen.isRecording())
        // The recorder's shadow writes nothing: the recording stands where the recorder wrote it
        val name = screen.findViewById<TextView>(R.id.displayAudioFileName).text.toString()
        // The file name is taken from what the screen displays, so the bytes land at the very path
        // the screen later plays and attaches.
        val recording = File(tempDirectory, name).apply { writeBytes(ByteArray(512)) }
        // MediaInfo(400, 0) gives a 400 ms duration with no preparation delay. This is what lets
        // playback end inside the one-second idle below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.path), ShadowMediaPlayer.MediaInfo(400, 0))

        controls.playButton.performClick()
        assertTrue(screen.isPlaying())
        // Advancing the clock by 1000 ms passes the 400 ms duration, so the player reports
        // completion and the screen stops playing.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertFalse(screen.isPlaying())

        controls.doneButton.performClick()
        giveBack(main, request, screen)
        idle { attachmentTypes(main).isNotEmpty() }
        assertEquals(listOf(3), attachmentTypes(main))
    }

    @Test
    fun scannedLicenceGoesIntoTheMessage() {
        val main = picker()
        val request = pick(main, R.string.driver_license)
        assertEquals(BarcodeScannerActivity::class.java.name, request.component!!.className)
        // The picker's licence cell asks the scanner for PDF417 codes whose value type is a
        // driver's licence.
        assertEquals(listOf("Pdf417"), request.getStringArrayListExtra("formats"))
        assertEquals(listOf("DriversLicense"), request.getStringArrayListExtra("valueTypes"))

        // What the scanner returns once the user confirms a licence (PeripheralsLicenceScanTest)
        val licence = DriverLicense("DL", "JANE", "MARIE", "DOE", "2", "1 MAIN ST", "SACRAMENTO", "CA", "958140000",
            "D1234567", "01022020", "01022030", "01021990", "USA")
        // The scanner is skipped here, and its result is delivered straight to the main screen
        // under the extra key the scanner uses.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("barcodeScanResult", licence))
        idle()

        // The licence text is checked with endsWith, so whatever body text the draft already held
        // before it is allowed.
        assertTrue(main.draftMsg.body!!.endsWith(licence.toString()))
        val grid = main.findViewById<RecyclerView>(R.id.rvAttachmentlist)
        // Laying the grid out again rebinds its cells, so the count label reflects the licence
        // just added.
        grid.layout(0, 0, 1080, 1920)
        val cell = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textview1).text == main.getString(R.string.driver_license) }
        // A count of 1 shows the licence is recorded against its picker cell as well as in the
        // body.
        assertEquals("1", cell.findViewById<TextView>(R.id.tv_count).text.toString())
    }

    @Test
    @Config(shadows = [BarcodeScanningStandIn::class], instrumentedPackages = ["com.google.mlkit.vision.barcode"])
    fun viewersOpenAPhotoWithItsLicenceAVideoAndAPdf() {
        // The photo shows a licence's barcode, which the viewer reads and returns once confirmed
        BarcodeScanningStandIn.seen = LICENCE_BARCODE
        // ML Kit's provider, which the system starts from the manifest and Robolectric leaves to the test
        Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.garvira.android.app.eNetMessenger.mlkitinitprovider")
        val plain = File(buildDecryptedFilePath("front", "jpg")).apply { writeBytes(jpeg()) }
        val stored = GdUtils.createEncryptedAttachment(1, plain.path, false).path!!
        val photo = Robolectric.buildActivity(PhotoViewerActivity::class.java, Intent().putExtra("FilePath", stored)).setup().get()
        idle()
        assertFalse(photo.isFinishing)
        // As soon as it opens, the viewer sets result code 5 with WasFileOpened true while staying
        // open. The check is made before any scan.
        assertEquals(5, shadowOf(photo).resultCode)
        assertTrue(shadowOf(photo).resultIntent.getBooleanExtra("WasFileOpened", false))
        // Scanning happens after the image is shown, so the wait holds until a licence is found.
        // Only then is the scan menu item used, followed by the positive button of the
        // confirmation dialog.
        idle { photo.driverLicense != null }
        shadowOf(photo).clickMenuItem(R.id.scanLicenseButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(photo.isFinishing)
        // Confirming finishes the viewer and replaces its result with the scanned licence. The
        // last name DOE comes from LICENCE_BARCODE.
        assertEquals("DOE", shadowOf(photo).resultIntent.getParcelableExtra<DriverLicense>("barcodeScanResult")!!.lastName)

        val clip = File(buildDecryptedFilePath("clip", "mp4")).apply { writeBytes(ByteArray(256)) }
        // Unlike the photo viewer, the video player is given a plain file path, and the test
        // checks the player's current item is exactly that file's URI.
        val video = Robolectric.buildActivity(VideoPlayerActivity::class.java, Intent().putExtra("FilePath", clip.path)).setup().get()
        assertFalse(video.isFinishing)
        assertEquals(android.net.Uri.fromFile(clip), video.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(shadowOf(video).resultIntent.getBooleanExtra("WasFileOpened", false))

        // Only a PDF header is written. PdfRendererStandIn ignores the content and reports two 612
        // by 792 pages, so any bytes would do.
        val document = File(buildDecryptedFilePath("report", "pdf")).apply { writeBytes("%PDF-1.4".toByteArray()) }
        val pdf = Robolectric.buildActivity(PdfViewerActivity::class.java, Intent().putExtra("FilePath", document.path)).setup().get()
        // The wait ends when the first page's bitmap is published, after which page count and
        // button state are final.
        idle { pdf.viewModel.currentPageBitmap.value != null }
        assertFalse(pdf.isFinishing)
        assertEquals(2, pdf.viewModel.pageCount)
        // With two pages and the first shown, the viewer makes its next button visible.
        assertEquals(View.VISIBLE, pdf.viewModel.nextButtonVisibility.value)
        assertTrue(shadowOf(pdf).resultIntent.getBooleanExtra("WasFileOpened", false))
    }

    @Test
    fun mainScreenSharesAnAttachmentThroughItsFileProvider() {
        val main = picker()
        val document = File(buildDecryptedFilePath("report", "pdf")).apply { writeBytes("%PDF-1.4".toByteArray()) }
        // The same path is passed as both arguments, so the shared URI and the name it carries
        // point to one file.
        main.previewAttachment(document.path, document.path)
        val view = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The intent must carry a content URI under the app's file-provider authority rather than
        // a file URI, so other apps can open it.
        assertEquals("com.garvira.android.app.eNetMessenger.fileProvider", view.data!!.authority)
        // Reading back through the content resolver and comparing with the file shows that the
        // provider resolves the URI to this very document.
        assertEquals(document.readText(), main.contentResolver.openInputStream(view.data!!)!!.reader().readText())
    }

    @Test
    fun messageCarriesTheLocation() {
        val app = RuntimeEnvironment.getApplication()
        // Location is switched on before the main screen exists, so the request below finds it
        // enabled.
        StartDriver.locationOn(app)
        val main = picker()

        var granted = false
        // The callback given as the third argument flips granted. The fix is supplied only after
        // the request, by the move below.
        main.requestGpsLocation(false, true, { granted = true }, null)
        StartDriver.moveTo(app, 38.5816, -121.4944)
        idle()

        assertTrue(granted)
        // The location is appended after two line breaks as latitude and longitude joined by a
        // comma, exactly as moveTo supplied them.
        assertEquals("\n\n38.5816,-121.4944", main.getLocationStatus(true))
    }
}
