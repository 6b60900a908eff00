/*
 * Presents a three-column grid of attachment kinds, each shown only when its messages setting is
 * on, and badges each kind with the number of its attachments in the current draft. refreshView
 * reloads the draft, recounts the attachments by their numeric type into the counters, and
 * rebuilds holderList with a new adapter. onViewCreated does the first build. A tap maps the
 * cell's type to a host action, and the monitor-data action calls refreshView back afterwards.
 * binding is created in onCreateView, and every rebuild reads it. The Next button sets
 * nextClicked, after which every refresh also advances the flow.
 */
package com.gd.ebridge.fragments.attachment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewbinding.ViewBindings
import com.gd.ebridge.base.AttachmentBaseFragment
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.databinding.FragmentAttachmentBinding
import com.gd.ebridge.fragments.attachment.AttachmentMvp.AttachmentHolderData
import com.gd.ebridge.fragments.vital.VitalsFragment
import com.gd.ebridge.helpers.DrawableHelper
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.model.ebridge.AttachmentTypes
import com.gd.model.entity.Attachment
import com.gd.utils.extension.bluetoothPermissions
import com.gd.utils.extension.hasBluetoothPermissions
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import java.io.File
import org.koin.android.ext.android.inject

class AttachmentFragment : AttachmentBaseFragment(), AttachmentMvp.AttachmentView, View.OnClickListener {

    companion object {
        /**
         * Both the starting value and the reset value for every per-kind counter.
         */
        const val defaultCount = 0
    }

    /**
     * Assigned in onCreateView. rebuildAttachmentList and onStart read it, so calling either
     * before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAttachmentBinding

    /**
     * Stays null until refreshView loads the draft.
     */
    var draftAttachments: MutableList<Attachment>? = null

    var pictureCount = defaultCount
    var videoCount = defaultCount
    var audioCount = defaultCount
    var galleryCount = defaultCount
    var fileCount = defaultCount
    var formCount = defaultCount
    var monitorDataCount = defaultCount
    /**
     * Only onAttachmentSetup raises this count, and refreshView does not reset it.
     */
    var driverLicenseCount = defaultCount

    /**
     * Once set, every later refreshView also calls proceedToNext.
     */
    var nextClicked = false

    /**
     * Koin's inject is lazy, so each dependency is resolved on the first read of value.
     */
    val drawableHelperLazy = inject<DrawableHelper>()
    val appSettingsLazy = inject<AppSettings>()
    val userManagerLazy = inject<UserManager>()

    override fun getDrawableHelper(): DrawableHelper {
        return drawableHelperLazy.value
    }

    /**
     * attachToRoot is false because the RecyclerView attaches item views itself.
     */
    override fun inflateItemView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.view_attachment_grid, parent, false)
    }

    override fun getScreenTitle(): String {
        return "ATTACHMENT_FRAGMENT"
    }

    override fun loadAttachments() {}

    // Total size in MB of the draft's attachment files
    override fun getLoadProgress(): Float {
        // Sums the byte lengths of the files that still exist and divides by 1,000,000. For
        // example, files of 1,500,000 and 500,000 bytes plus one deleted file give 2.0. A null
        // draft list gives 0f.
        return draftAttachments?.asSequence()?.map { File(it.path) }?.filter { it.exists() }?.sumOf { it.length() } ?.toFloat() ?.div(1_000_000) ?: 0f
    }

    /**
     * Raises the count first, so the rebuilt grid already shows the new badge.
     */
    override fun onAttachmentSetup() {
        driverLicenseCount++
        rebuildAttachmentList()
    }

    override fun refreshView() {
        // The list is loaded outside the lock and then written back to the draft inside it.
        draftAttachments = DraftMsg.getInstance(requireContext()).loadAttachments()

        // Locks on the fragment, so two refreshes cannot interleave their counter resets, recounts
        // and rebuilds.
        synchronized(this) {
            DraftMsg.getInstance(requireContext()).setAttachments(draftAttachments)

            pictureCount = defaultCount
            videoCount = defaultCount
            audioCount = defaultCount
            galleryCount = defaultCount
            fileCount = defaultCount
            formCount = defaultCount
            monitorDataCount = defaultCount

            // Each attachment adds to at most one counter. For example, types 1, 1 and 8 give
            // pictureCount 2 and formCount 1. Types without a branch, including 12, are ignored.
            draftAttachments?.forEach {
                when (it.type) {
                    1 -> pictureCount++
                    2 -> videoCount++
                    3 -> audioCount++
                    10 -> galleryCount++
                    12 -> {}
                    9 -> monitorDataCount++
                    8 -> formCount++
                    11 -> fileCount++
                    else -> {}
                }
            }
            rebuildAttachmentList()
            if (nextClicked) {
                mainActivityInterface.proceedToNext()
            }
        }
    }

    /**
     * This same list instance is handed to every adapter, so click positions index it directly. It
     * is cleared and refilled on each rebuild.
     */
    private val holderList = ArrayList<AttachmentHolderData>()

    private val appSettings
        get() = appSettingsLazy.value

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches the started state. Only a result where every permission is
     * granted retries openVitals. A denial does nothing.
     */
    @SuppressLint("InlinedApi")
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
        if (isGranted.all { it.value }) {
            openVitals()
        }
    }

    private fun openVitals() {
        // The runtime Bluetooth permission check applies only on API 31 (S) and above. Older
        // devices go straight to the vitals screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !requireActivity().hasBluetoothPermissions()) {
            permissionLauncher.launch(bluetoothPermissions)
        } else {
            hostActivityInterface.replaceFragment(VitalsFragment(), true)
        }
    }

    /**
     * The order of these checks sets the order of the cells in the grid. Each cell uses its
     * counter's current value, and the counters are not recounted here.
     */
    private fun rebuildAttachmentList() {
        holderList.clear()

        if (appSettings.messagesSettings.cameraPhotoAttachments) {
            holderList.add(
                AttachmentHolderData(
                    pictureCount,
                    R.drawable.vector_ic_photo_camera,
                    resources.getString(R.string.picture),
                    AttachmentTypes.Picture
                )
            )
        }
        if (appSettings.messagesSettings.videoClipAttachments) {
            holderList.add(
                AttachmentHolderData(
                    videoCount,
                    R.drawable.vector_ic_videocam,
                    resources.getString(R.string.video),
                    AttachmentTypes.VideoCamera
                )
            )
        }
        if (appSettings.messagesSettings.audioAttachments) {
            holderList.add(
                AttachmentHolderData(
                    audioCount,
                    R.drawable.vector_ic_mic,
                    resources.getString(R.string.audio),
                    AttachmentTypes.Audio
                )
            )
        }
        if (appSettings.messagesSettings.albumPictureAttachments) {
            holderList.add(
                AttachmentHolderData(
                    galleryCount,
                    R.drawable.vector_ic_photo_library,
                    resources.getString(R.string.gallery),
                    AttachmentTypes.Gallery
                )
            )
        }
        if (appSettings.messagesSettings.formAttachments) {
            holderList.add(
                AttachmentHolderData(
                    formCount,
                    R.drawable.vector_ic_form,
                    resources.getString(R.string.forms),
                    AttachmentTypes.GdForm
                )
            )
        }
        if (appSettings.messagesSettings.deviceStorageFileAttachments) {
            holderList.add(
                AttachmentHolderData(
                    fileCount,
                    R.drawable.vector_ic_sd_storage,
                    resources.getString(R.string.file),
                    AttachmentTypes.File
                )
            )
        }
        // Monitor data also needs a non-blank lifenet account id. A missing authenticate response
        // hides the cell as well.
        if (appSettings.messagesSettings.monitorDataAttachments && !userManagerLazy.value.authenticateResponse?.lifenetAccountId.isNullOrBlank()) {
            holderList.add(
                AttachmentHolderData(
                    monitorDataCount,
                    R.drawable.vector_ic_monitor_heart_rate,
                    resources.getString(R.string.monitor_data),
                    AttachmentTypes.MonitorData12Leads
                )
            )
        }
        if (appSettings.messagesSettings.barcodeScanAttachments) {
            holderList.add(
                AttachmentHolderData(
                    driverLicenseCount,
                    R.drawable.vector_ic_document_scanner_24,
                    getString(R.string.driver_license),
                    AttachmentTypes.DriversLicense
                )
            )
        }
        // A fresh adapter is set on each rebuild instead of notifying the old one, so every cell
        // is rebound.
        binding.rvAttachmentlist.adapter = AdapterAttachment(this, holderList)
    }

    override fun onAttachmentClicked(position: Int) {
        // Types without a branch do nothing when tapped.
        when (holderList[position].type) {
            AttachmentTypes.Picture -> attachmentActivityInterface.takePicture()
            AttachmentTypes.Gallery -> mainActivityInterface.openGallery()
            AttachmentTypes.File -> mainActivityInterface.pickFile()
            AttachmentTypes.Audio -> mainActivityInterface.recordAudio()
            AttachmentTypes.VideoCamera -> mainActivityInterface.recordVideo()
            AttachmentTypes.Vitals -> openVitals()
            AttachmentTypes.MonitorData12Leads -> {
                // Passing refreshView as the callback updates the badges once the monitor-data
                // flow returns.
                mainActivityInterface.openMonitorData {
                    refreshView()
                }
            }
            AttachmentTypes.DriversLicense -> (requireActivity() as MainActivity).scanDriversLicense()
            AttachmentTypes.GdForm -> mainActivityInterface.openForm(null, false, true)
            else -> {}
        }
    }

    override fun getVectorDrawable(drawableId: Int): VectorDrawableCompat? {
        return VectorDrawableCompat.create(resources, drawableId, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        draftAttachments?.clear()
    }

    /**
     * Always consumes the back press. The host gets the first chance to handle it, and the back
     * stack is popped only when it declines.
     */
    override fun onBackPressed(): Boolean {
        if (!mainActivityInterface.handleBackPressed()) {
            mainActivityInterface.popBackStack()
        }
        return true
    }

    override fun onClick(v: View) {
        // The fragment is the listener only for the Next button. Once nextClicked is set, later
        // refreshView calls also proceed.
        if (v.id == R.id.btnAttachmentNext) {
            nextClicked = true
            mainActivityInterface.proceedToNext()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_attachment, container, false)
        // Bind the layout's views, failing when one of them is missing
        var id = R.id.btnAttachmentNext
        val button = ViewBindings.findChildViewById<Button>(view, id)
        if (button != null) {
            id = R.id.rvAttachmentlist
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                binding = FragmentAttachmentBinding(
                    view as RelativeLayout,
                    button,
                    recyclerView
                )
                binding.btnAttachmentNext.setOnClickListener(this)

                arguments?.apply {
                    // A missing key and a stored null both end up not attaching anything.
                    val path = if (containsKey("DECRYPTED_GD_FORM_FILE_PATH")) getString("DECRYPTED_GD_FORM_FILE_PATH") else ""

                    if (path?.let{ File(it).exists() } == true) {
                        // Type 8 is the type refreshView counts into formCount. binding already
                        // exists at this point, so the refresh can rebuild the list even though
                        // the layout manager is only set later, in onViewCreated.
                        attachmentActivityInterface.onAttachmentSelected(
                            GdUtils.createEncryptedAttachment(
                                8, path, true
                            )
                        )
                        refreshView()
                    }
                }

                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onStart() {
        super.onStart()

        // Set in onStart, so the label is re-evaluated each time the fragment becomes visible.
        if (mainActivityInterface.isLastStep()) {
            binding.btnAttachmentNext.text = resources.getText(R.string.send)
        } else {
            binding.btnAttachmentNext.text = resources.getText(R.string.next)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.title = getString(R.string.attachment_screen)

        binding.rvAttachmentlist.layoutManager = GridLayoutManager(activity, 3)

        // Builds the grid from the counters as they stand, which are zero unless a refresh or
        // onAttachmentSetup has already run.
        rebuildAttachmentList()
    }
}
