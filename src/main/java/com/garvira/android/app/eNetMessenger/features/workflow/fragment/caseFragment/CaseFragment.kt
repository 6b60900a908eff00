/*
 * Shows one workflow case on screen and connects its controls to the data layer. A retained
 * fragment reads its arguments to load a saved case by id, or to start a new case from an action
 * button's template. It then has CaseViewBuilder build the controls and answers their ICaseView
 * callbacks. Control actions become CaseEvent entities that are queued in caseEvents and sent; a
 * case without an id reaches the server only through an Open status event, after which caseId
 * holds the server id. While resumed, it listens on a local broadcast for changes to the same
 * case, reloads it and redraws.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.c
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.afollestad.materialdialogs.b_2
import com.afollestad.materialdialogs.f
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.base.AttachmentBaseFragment
import com.garvira.android.app.eNetMessenger.data.DataManager
import com.garvira.android.app.eNetMessenger.database.entity.Destination as eNetDestination
import com.garvira.android.app.eNetMessenger.database.entity.workflow.AttachmentEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventField
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventFieldValue
import com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventFieldValue
import com.garvira.android.app.eNetMessenger.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDestination
import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDetail
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.chat.CaseChatFragment
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.AttachmentControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.CaseTemplate
import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.Destination
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.AttachmentEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.ButtonEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CaseStatusEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CustomEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.MetricsEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.NotificationEvent
import com.garvira.android.app.eNetMessenger.features.workflow.view.AttachmentControlView
import com.garvira.android.app.eNetMessenger.features.workflow.view.CaseViewBuilder
import com.garvira.android.app.eNetMessenger.features.workflow.view.ChatFilter
import com.garvira.android.app.eNetMessenger.features.workflow.view.DestinationFilter
import com.garvira.android.app.eNetMessenger.features.workflow.view.ICaseView
import com.garvira.android.app.eNetMessenger.fragments.destinations.DestinationListFragment
import com.garvira.android.app.eNetMessenger.helpers.Destinations
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.garvira.android.app.eNetMessenger.helpers.Utils
import com.garvira.android.app.eNetMessenger.models.DeviceStatus
import com.garvira.android.app.eNetMessenger.models.MuteStatus
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg
import com.garvira.android.app.eNetMessenger.network.response.MuteStatusResult

import java.util.ArrayList
import java.util.UUID

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Most data work runs in coroutines on CommonPool; anything that touches views is posted back with
 * launch(UI).
 */
class CaseFragment: AttachmentBaseFragment(), CaseMvp.CaseBroadcast, ICaseView {
	/**
	 * Reports a fixed zero size whatever attachments the case holds.
	 */
	override fun getTotalMessageSize(): Float {
		return 0.0f
	}

	/**
	 * Left empty: this screen runs no reveal animation.
	 */
	override fun animateAttachmentRevealView() {
	}

	override fun getTagText(): String {
		return "CASE"
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// A retained view is returned as is after being refreshed, so the layout is inflated again
		// only when the host context has changed.
		if (!::caseView.isInitialized || caseView.context !== inflater.context) { inflateView(inflater, container) }
		else { updateView() }
		return caseView
	}

	/**
	 * Binding must happen before updateView, because createCaseView and onPause read the bound
	 * layouts and the scroll view.
	 */
	private fun inflateView(inflater: LayoutInflater, container: ViewGroup?) {
		caseView = inflater.inflate(R.layout.fragment_case, container, false)

		// Init Butterknife
		ButterKnife.bind(this, caseView)

		// The instance and its fields survive configuration changes. caseView then already exists
		// on the next onCreateView, which only refreshes it unless the host context has changed.
		setRetainInstance(true)

		updateView()
	}

	/**
	 * Order matters: parseArguments sets caseId and caseTemplate, which the menu, the view builder
	 * and the notification dismissal all read. The returned Job lets callers wait for the whole
	 * refresh.
	 */
	fun updateView() = launch(UI) {
		parseArguments().await()

		// Show option menu in Case screen now
		createOptionMenu()

		createCaseView()

		dismissNotification()
	}

	/**
	 * The cancel runs for every case that has an id, not only for one opened from a notification;
	 * cancelling a notification that is not showing does nothing.
	 */
	fun dismissNotification() {
		// If Case was opened from notification, then remove notification from screen
		if (caseId > 0) {
			(context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel("gd_group_key_case", 1)
		}
	}

	/**
	 * A new case (caseId 0) gets no options menu, so mute is only offered once the case has an id.
	 */
	private fun createOptionMenu() {
		// Don't show option if Case was not open yet
		if (caseId > 0) {
			setHasOptionsMenu(true)
		}
	}

	/**
	 * The first menu item is treated as the mute button. It is first drawn as unmuted with a null
	 * response, and setupMenuItems then fetches the real state and redraws it.
	 */
	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.menu_case_fragment, menu)

		super.onCreateOptionsMenu(menu, inflater)

		// Show proper string and icon to user
		updateMuteButton(null, menu.getItem(0))

		val menuItem = menu.getItem(0)
		setupMenuItems(menuItem)
	}

	/**
	 * Runs on the default background dispatcher; updateMuteButton switches back to the UI thread
	 * for the menu change.
	 */
	private fun setupMenuItems(menuItem: MenuItem) = launch {
		// Get actual mute status
		val muteStatus = MuteStatus()
		muteStatus.deviceId = currentUserDeviceId
		muteStatus.caseId = caseId

		val response = dataManager.getMuteStatus(listOf(muteStatus))
		updateMuteButton(response, menuItem)

	}

	/**
	 * A null response, an empty status list or a missing flag all count as not muted. The field is
	 * updated together with the title and icon, so the next tap sends the opposite of what the
	 * user sees.
	 */
	private fun updateMuteButton(response: MuteStatusResult?, menuItem: MenuItem) = launch(UI) {
		val isMuted = (response?.muteStatuses?.firstOrNull()?.isMuted == true)
		if (isMuted) {
			this@CaseFragment.isMuted = isMuted
			menuItem?.setTitle(context?.getString(R.string.un_mute_case))
			menuItem?.icon = GdUtils.generateVectorIcon(R.drawable.vector_ic_notifications_off, resources)
		} else {
			this@CaseFragment.isMuted = isMuted
			menuItem?.setTitle(context?.getString(R.string.mute_case))
			menuItem?.icon = GdUtils.generateVectorIcon(R.drawable.vector_ic_notifications, resources)
		}
	}

	/**
	 * Last mute state shown in the menu; onOptionsItemSelected sends its opposite.
	 */
	private var isMuted: Boolean = false

	/**
	 * The menu is redrawn from the server's answer, not from the requested state, so a rejected
	 * change leaves the old label in place.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {

		when(item.itemId) {
			R.id.mute_button -> {
				if (isMuted) {
					launch {
						val response = muteCase(false)
						updateMuteButton(response, item)
					}
				} else {
					launch {
						val response = muteCase(true)
						updateMuteButton(response, item)
					}
				}

				return true
			}
			else -> return super.onOptionsItemSelected(item)
		}
	}

	/**
	 * Builds a one-entry list for the current device and this case; the call returns the server's
	 * resulting mute statuses.
	 */
	private fun muteCase(newState: Boolean): MuteStatusResult {

		val muteStatus = MuteStatus()
		muteStatus.deviceId = currentUserDeviceId
		muteStatus.caseId = caseId
		muteStatus.isMuted = newState

		return dataManager.sendMuteStatus(listOf(muteStatus))
	}

	/**
	 * Registration here is paired with unregistration in onPause, so case broadcasts are only
	 * handled while the screen is in the foreground.
	 */
	override fun onResume() {
		super.onResume()

		registerReceiver()
	}

	/**
	 * The receiver was created in onAttach, which runs before onResume, so it already exists here.
	 */
	private fun registerReceiver() {
		val intentFilter = IntentFilter()
		intentFilter.addAction("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
		localBroadcastManager.registerReceiver(caseBroadcastReceiver, intentFilter)
	}

	/**
	 * Broadcasts for other cases are ignored. The case is reloaded and awaited before
	 * updateAllView, so the view redraws from the new case_.
	 */
	override fun onDataReceived(caseNotification: CaseBroadcastReceiver.CaseNotification) {
		launch(UI) {
			if (caseId == caseNotification.caseId) {
				updateCase(caseNotification.caseId).await()
				caseViewBuilder?.updateAllView()

				displayNotificationDialog(caseNotification)
			}
		}
	}

	/**
	 * An empty text means no dialog. That happens when the main activity is not active or the
	 * update is a chat message; a null message falls back to the fixed text. The dialog is kept in
	 * notificationDialog so its button can dismiss it.
	 */
	private fun displayNotificationDialog(caseNotification: CaseBroadcastReceiver.CaseNotification?) = launch(UI) {
		val notificationText : String = if( (mainActivityInterface.isActive) && (!isChatNotification(caseNotification?.type)) ) {
			if (caseNotification?.message == null) {
				"Case has been updated!"
			} else {
				caseNotification.message
			}
		} else {
			""
		}

		if (notificationText.isNotEmpty()) {

			notificationDialog = f.a(context!!)
					.a(object : f.j {
						override fun onClick(dialog: f, which: b_2) {
							notificationDialog?.dismiss()
						}
					})

							.F(" Ok ")
							.E(notificationText)
							.uv()

		}

	}

	/**
	 * Examples: "GroupChat" gives true, "PrivateChat|12" gives true, "GroupChat2" gives false
	 * because the group check needs an exact match, and null gives false.
	 */
	internal fun isChatNotification(type: String?): Boolean {

		var isChatNotification = false

		if (type == null) {
			isChatNotification = false
		} else if (type == "GroupChat") {
			isChatNotification = true
		} else if (type.contains("PrivateChat|")) {
			isChatNotification = true
		}

		return isChatNotification

	}

	/**
	 * Calls getCaseInfos first and ignores its result, then reloads the case. The result is true
	 * when case_ was replaced; on false, case_ keeps its previous value.
	 */
	@Synchronized
	private fun updateCase(caseId: Long) = async(CommonPool) {
		dataManager.getCaseInfos()

		val localCase = dataManager.getCaseAndPopulate(caseId)
		if (localCase != null) {
			case_ = localCase
			true
		} else {
			false
		}
	}

	/**
	 * The scroll position is saved here so createCaseView can restore it when it rebuilds the
	 * controls into a freshly inflated layout.
	 */
	override fun onPause() {
		super.onPause()

		wasPaused = true

		// Unregister broadcast
		localBroadcastManager.unregisterReceiver(caseBroadcastReceiver)

		// Take current scroll position and save it
		scrollPosition = scrollView.getScrollY()
	}

	/**
	 * Null until createCaseView builds it; callers use ?., so refreshes requested before then do
	 * nothing.
	 */
	internal var caseViewBuilder: CaseViewBuilder? = null

	/**
	 * Assigned from outside this class. It must be set before onResume, since reading an unset
	 * lateinit property throws.
	 */
	lateinit var localBroadcastManager: c

	/**
	 * Also assigned from outside this class; almost every method reads it, beginning with
	 * parseArguments.
	 */
	lateinit var dataManager: DataManager

	/**
	 * Filled in by ButterKnife.bind in inflateView; it holds controls that float over the
	 * scrolling case view.
	 */
	@BindView
	lateinit var linearLayoutFloatingView: LinearLayout

	/**
	 * Container the builder fills with controls. A non-zero child count tells createCaseView the
	 * controls are already built.
	 */
	@BindView
	lateinit var linearLayoutCaseView: LinearLayout

	@BindView
	lateinit var scrollView: ScrollView

	/**
	 * Created in onAttach with this fragment as the target of onDataReceived.
	 */
	private lateinit var caseBroadcastReceiver: CaseBroadcastReceiver

	private var wasPaused: Boolean = false

	/**
	 * Zero means there is nothing to restore.
	 */
	private var scrollPosition: Int = 0

	/**
	 * The most recent update dialog; each new one replaces the reference.
	 */
	var notificationDialog: f? = null

	/**
	 * True while sendEventData runs.
	 */
	var isSendingEvents = false

	/**
	 * Zero means a new case not yet saved. A positive value is the server id, taken from the
	 * arguments or from a successful Open.
	 */
	var caseId: Long = 0

	/**
	 * Chooses the template for a new case when no caseId is given.
	 */
	private var actionButtonId: Long = 0

	/**
	 * Control to scroll to once the view is built. It is cleared only after a successful scroll
	 * and can also be set by the view.
	 */
	private var controlName: String? = null

	/**
	 * Arguments are read once per instance. Because the instance is retained, later refreshes do
	 * not overwrite a caseId obtained from Open.
	 */
	private var argumentsRead: Boolean = false

	private lateinit var caseView: View

	/**
	 * Guards updateAndGetSelectedDestinations so only one update runs at a time; checked and set
	 * under the fragment's lock.
	 */
	private var isUpdatingDestinations = false

	/**
	 * Kept while the destination list is open, so the view can query it and then clear it.
	 */
	private var destinationFilter : DestinationFilter? = null

	/**
	 * A null guid marks a template not loaded yet; parseArguments reloads it on later runs for a
	 * saved case.
	 */
	private var caseTemplate = CaseTemplate()

	var case_ = Case()

	/**
	 * Pending events not yet confirmed by the server. The list is cleared only on success, so
	 * failed events are sent again with the next one.
	 */
	val caseEvents: MutableList<CaseEvent> = ArrayList<CaseEvent>()

	private val gdLog: Logger = LoggerFactory.getLogger(javaClass)

	override fun onAttach(context: Context?) {
		super.onAttach(context)

		caseBroadcastReceiver = CaseBroadcastReceiver(this)
	}

	/**
	 * First run: with caseId > 0 it loads the template and the stored case; otherwise it parses
	 * the action button's template and fills the creation fields of the new case_. If no template
	 * entity exists, case_ and the template keep their defaults. Later runs only reload a missing
	 * template for a saved case.
	 */
	private fun parseArguments() = async(CommonPool) {
		if (!argumentsRead) {
			// A missing argument reads as 0, which takes the new-case path.
			caseId = arguments?.getLong("caseId") ?: 0
			actionButtonId = arguments?.getLong(ACTION_BUTTON_ID) ?: 0
			controlName = arguments?.getString("controlName")

			argumentsRead = true

			if (caseId > 0) {
				caseTemplate = dataManager.getCaseTemplateFromDatabase(caseId).await()
				val existingCase = dataManager.getCaseAndPopulate(caseId)
				if (existingCase != null) {
					case_ = existingCase
				}
			} else {
				val caseTemplateEntity = dataManager.getCaseTemplateEntity(actionButtonId)

				if (caseTemplateEntity != null) {
					dataManager.parseTemplate(caseTemplateEntity).await()

					if (caseTemplateEntity.getTemplateContent() != null && caseTemplateEntity.getTemplateContent().getCaseTemplate() != null) {
						caseTemplate = caseTemplateEntity.getTemplateContent().getCaseTemplate()
					} else {
						caseTemplate = CaseTemplate()
					}

					// Client id is an upper-case random UUID; getCaseEvent uses the same format
					// for events.
					case_.clientId = UUID.randomUUID().toString().toUpperCase()
					case_.schemaVersion = caseTemplate.schemaVersion
					case_.templateGuid = caseTemplate.guid
					// A template without a revision is recorded as revision 0.
					case_.templateRevision = caseTemplate.revision ?: 0
					case_.organizationId = caseTemplate.organizationId
					case_.createdBy = dataManager.getCurrentUsername()
					case_.createdByDeviceId = dataManager.getCurrentUserDeviceId().toLong()
					case_.createdTime = Utils.getCurrentDateInUtc()
				}
			}
		} else {
			// On a refresh the template is reloaded only if it is still empty, which avoids a
			// database read on every resume.
			if (caseId > 0) {
				if (caseTemplate.guid == null) {
					caseTemplate = dataManager.getCaseTemplateFromDatabase(caseId).await()
				}
			}
		}
	}

	/**
	 * A populated layout only needs a refresh. Without an activity the fragment is detached and no
	 * builder can be made.
	 */
	private fun createCaseView() {

		// Already created
		if (linearLayoutCaseView.getChildCount() > 0) {
			caseViewBuilder?.updateAllView()
			return
		}

		if (activity == null) {
			return
		}

		launch(UI) {

			caseViewBuilder = CaseViewBuilder(activity as Activity)
					.setCaseView(linearLayoutCaseView)
					.setFloatingView(linearLayoutFloatingView)
					.setCaseViewInterface(this@CaseFragment)
					.setCaseTemplate(caseTemplate)
					.setCurrentUserRoles(getCurrentUserRoles().await())
					.build()

			// The saved position is restored 250 ms after the build, and the jump to a named
			// control comes a further 1000 ms later, about 1.25 s in all, so the new children are
			// laid out before positions are read.
			delay(250)

			if (scrollPosition != 0) {
				scrollView.scrollTo(0, scrollPosition)
			}

			delay(1000)

			// With no controlName the lookup is by null. controlName stays set when no view is
			// found.
			val viewToScroll = caseViewBuilder?.getView(controlName)
			if (viewToScroll != null) {
				scrollToView(viewToScroll)
				controlName = null
			}
		}

	}

	override fun getControlName(): String? {
		return controlName
	}

	override fun setControlName(controlName: String?) {
		this.controlName = controlName
	}

	/**
	 * offsetDescendantRectToMyCoords throws IllegalArgumentException when the view is not a
	 * descendant of linearLayoutCaseView; the fallback then sums top offsets up to the root.
	 */
	override fun scrollToView(view: View) {
		try {
			// This works if the layout is wrapped by ScrollView, is inside the ScrollView, etc.
			val rect = Rect()
			view.getDrawingRect(rect)
			linearLayoutCaseView.offsetDescendantRectToMyCoords(view, rect)

			scrollView.smoothScrollTo(0, rect.top)
		} catch (e: Exception) {
			gdLog.trace("Failed to scroll", e)
			// This works if the layout is inside ScrollView somewhere below the top level of the ScrollView hierarchy.
			scrollView.smoothScrollTo(0, getRelativeTop(view))
		}

	}

	/**
	 * Adds each ancestor's top up to the root. Example: a view at top 40 inside a parent at top
	 * 100 under the root gives 140.
	 */
	private fun getRelativeTop(view: View): Int {
		if (view == view.rootView) {
			return view.top
		} else {
			return view.top + getRelativeTop(view.parent as View)
		}
	}

	/**
	 * Each attachment kind is handed to the host activity; any other type does nothing.
	 */
	override fun newAttachment(attachmentType: AttachmentControlView.AttachmentType) {
		when (attachmentType) {
			AttachmentControlView.AttachmentType.PICTURE_ATTACHMENT -> {
				mainActivityInterface.takePicture()
			}
			AttachmentControlView.AttachmentType.ALBUM_ATTACHMENT -> {
				mainActivityInterface.selectPictureFromGallery()
			}
			AttachmentControlView.AttachmentType.VIDEO_ATTACHMENT -> {
				mainActivityInterface.captureVideo()
			}
			AttachmentControlView.AttachmentType.AUDIO_ATTACHMENT -> {
				mainActivityInterface.recordAudio()
			}
			else -> {
				// ignore
			}
		}
	}

	/**
	 * Previews the file by its encrypted path through the attachment host.
	 */
	override fun openAttachment(encryptedFilePath: String) {

		val attachments = ArrayList<ENET_ATTACHMENT>()
		val attachment = ENET_ATTACHMENT()
		attachment.filePath = encryptedFilePath
		attachments.add(attachment)

		attachmentActivityInterface.previewAttachment(encryptedFilePath)

	}

	/**
	 * A missing creator device id is reported as 0.
	 */
	override fun getCaseCreatorDeviceId(): Long {
		return case_.createdByDeviceId ?: 0
	}

	/**
	 * A missing sequence number is reported as 0.
	 */
	override fun getCaseSequence(): Long {
		return case_.sequenceNumber?.toLong() ?: 0
	}

	/**
	 * Always consumes Back. A saved case closes at once; a new case asks before its unsent input
	 * is dropped.
	 */
	override fun onBackPressed(): Boolean {

		if (caseId > 0) {
			hostActivityInterface.popBackStack()
		} else {
			displayDiscardDialog()
		}

		return true
	}

	/**
	 * Without a context no dialog can be shown, so the screen closes without asking. "Discard"
	 * closes it, while cancel leaves it open.
	 */
	private fun displayDiscardDialog() {

		val context = context

		if (context == null) {
			hostActivityInterface.popBackStack()
			return
		}

		f.a(context)
				.a(object : f.j {
					override fun onClick(dialog: f, which: b_2) {
						hostActivityInterface.popBackStack()
					}
				})

				.F("Discard")
				.fP(R.string.cancel)
				.E("Discard case?")
				.uv()
	}

	/**
	 * Joins device ids with a trailing separator. Example: ids 5 and 9 give "5;9;", and an empty
	 * list gives "", which showDestinationFragment reads as nothing selected.
	 */
	private fun getSelectedDestinationIds(selectedDestinations: List<Destination>): String {

		var destinationIds = ""
		for (selectedDestination in selectedDestinations) {
			destinationIds += selectedDestination.deviceId.toString() + ";"
		}

		return destinationIds
	}

	/**
	 * A role filter takes precedence over a team group. The current selection is stored through
	 * dataManager before the list fragment is pushed, and the filter is kept so the view can read
	 * it afterwards.
	 */
	override fun showDestinationFragment(destinationFilter: DestinationFilter) {

		this.destinationFilter = destinationFilter

		val bundle = Bundle()
		if (destinationFilter.selectMember != null) {
			bundle.putString("FILTER_ROLE", destinationFilter.selectMember?.role)
		} else if (destinationFilter.teamGroup != null) {
			bundle.putString("ADD_MODE", destinationFilter.teamGroup?.addMode)
			bundle.putString("FILTER_DESTINATION", getSelectedDestinationIds(destinationFilter.teamGroup?.destinations ?: ArrayList<Destination>()))
		}

		val selectedDestinationIds = getSelectedDestinationIds(destinationFilter.selectedDestinations)
		if (selectedDestinationIds.length > 0) {
			bundle.putBoolean("TEAM_SELECTED", true)
		}

		dataManager.saveSelectedDestinationIds(selectedDestinationIds)

		val destinationListFragment = DestinationListFragment()
		destinationListFragment.arguments = bundle

		hostActivityInterface.addFragment(destinationListFragment, true)
	}

	override fun getDestinationFilter(): DestinationFilter? {
		return destinationFilter
	}

	override fun clearDestinationFilter() {
		destinationFilter = null
	}

	/**
	 * Returns this fragment's child manager, so fragments added through it are nested in this one.
	 */
	override fun getSupportFragmentManager(): android.support.v4.app.j {
		return getChildFragmentManager()
	}

	/**
	 * Waits in 100 ms steps until no other update is running. It then writes the chosen ids and
	 * reloads them into the same list. The flag is cleared under the fragment's lock so the next
	 * waiter can proceed.
	 */
	@Synchronized
	override fun updateAndGetSelectedDestinations(selectedDestinations: MutableList<Destination>) = async(CommonPool) {

		while (!tryStartUpdatingDestinations()) { delay(100) }

		// update selectedDestinationIds into database
		Destinations.getSingletonInstance(context).updateSelectedDestinationsIntoDatabase(getSelectedDestinationIds(selectedDestinations))

		// read selected destinations again into selectedDestinations
		getSelectedDestination(selectedDestinations).await()

		synchronized(this@CaseFragment) { isUpdatingDestinations = false }

	}

	/**
	 * Check and set happen under one lock, so two callers cannot both get true.
	 */
	@Synchronized
	private fun tryStartUpdatingDestinations(): Boolean {
		if (isUpdatingDestinations) {
			return false
		}
		isUpdatingDestinations = true
		return true
	}

	/**
	 * Looks up the destination by its id as text and returns a small model with device id and
	 * name, or null when none is stored.
	 */
	override fun getDestination(destinationId: Long?) = async(CommonPool) {

		val destination: eNetDestination?

		destination = dataManager.getDestination(destinationId.toString())

		if (destination != null) {

			val destinationModel = Destination()
			destinationModel.deviceId = destination?.getDeviceId()?.toInt()
			destinationModel.displayName = destination?.getSecondDeviceName()

			destinationModel

		} else {

			null

		}

	}

	/**
	 * Fills the caller's list in place from the stored selection. Roles are joined as text, for
	 * example "Nurse, Doctor"; with no roles, roleName keeps its default.
	 */
	override fun getSelectedDestination(selectedDestinations: MutableList<Destination>) = async(CommonPool) {

		selectedDestinations.clear()

		val selectedDestinationsFromDatabase = dataManager.getSelectedDestinations()
		for (selectedDestination in selectedDestinationsFromDatabase) {
			selectedDestination.roles = dataManager.getDestinationRoles(selectedDestination.id)
			selectedDestinations.add( Destination().apply {
				deviceId = selectedDestination.deviceId?.toInt()
				displayName = selectedDestination.secondDeviceName
				if (selectedDestination.roles.isNotEmpty()) {
					roleName = selectedDestination.roles.joinToString(separator = ", ", transform = { role -> role.name })
				}
			})
		}

	}

	/**
	 * Destinations without a device id are skipped, and no request is made when none remain. Only
	 * the first destination with a reported id is updated, a missing flag counts as not on call,
	 * and unreported destinations keep their old value.
	 */
	override fun getOnlineStatus(destinations: MutableList<Destination>) = async(CommonPool) {

		val deviceIds = ArrayList<Int>()
		for (destination in destinations) {
			val deviceId = destination.deviceId
			if (deviceId != null) {
				deviceIds.add(deviceId)
			}
		}

		if (deviceIds.isNotEmpty()) {
			val onlineStatus = dataManager.getOnlineStatus(deviceIds.toIntArray())

			// Copy the reported call state to the matching destinations
			onlineStatus?.deviceStatuses?.forEach { deviceStatus ->
				val destination = destinations.firstOrNull { it.deviceId == deviceStatus.deviceId }
				destination?.isOnCall = deviceStatus.isOnCall ?: false
			}
		}

	}

	/**
	 * Unlike getOnlineStatus, this sends even an empty list. The server's answer is then copied
	 * back the same way.
	 */
	override fun sendOnlineStatus(destinations: MutableList<Destination>) = async(CommonPool) {

		val deviceStatuses = ArrayList<DeviceStatus>()
		for (destination in destinations) {
			if (destination.deviceId != null) {
				val deviceStatus = DeviceStatus()
				deviceStatus.deviceId = destination.deviceId
				deviceStatus.isOnCall = destination.isOnCall
				deviceStatuses.add(deviceStatus)
			}
		}

		val result = dataManager.sendOnlineStatus(deviceStatuses)

		// Copy the reported call state to the matching destinations
		result?.deviceStatuses?.forEach { deviceStatus ->
			val destination = destinations.firstOrNull { it.deviceId == deviceStatus.deviceId }
			destination?.isOnCall = deviceStatus.isOnCall ?: false
		}

	}

	/**
	 * Fills createEvent in place. For a new case only isCaseOpen is set to false, since there is
	 * no case to query.
	 */
	override fun getEventData(createEvent: CreateEvent) = async(CommonPool) {
		if (caseId == 0L) {
			createEvent.isCaseOpen = false
		} else {
			createEvent.isCaseOpen = true
			dataManager.getEventData(createEvent, caseId).await()
		}
	}

	/**
	 * Runs on the caller's thread, unlike getEventData.
	 */
	override fun getFieldValues(fieldValueEvent: FieldValueEvent) {
		if (caseId == 0L) {
			fieldValueEvent.isCaseOpen = false
		} else {
			fieldValueEvent.isCaseOpen = true
			dataManager.getFieldValueEventDetail(fieldValueEvent, caseId)
		}
	}

	/**
	 * Trace for a new case: an Open event makes handleCaseOpenEvent save the case and set caseId,
	 * so the first branch sends the queue under the new id. If that save fails, caseId stays 0 and
	 * the Open branch sends the events itself and takes the id from that answer. Any other event
	 * on a new case gets a null result and stays queued.
	 */
	override fun sendEventData(createEvent: CreateEvent) = async(CommonPool) {
		isSendingEvents = true

		// A removal only drops the matching event from case_ locally; nothing is queued or sent
		// for it.
		if (!handleRemoveAttachmentEvent(createEvent)) {
			val caseEvent = CaseEvent()

			getCaseEvent(caseEvent, createEvent)
			caseEvents.add(caseEvent)
			// Also added to case_ so a later removal can find it by file path.
			case_.events += caseEvent

			handleCaseOpenEvent(createEvent)

			val caseEventResult = if (caseId != 0L) {
				dataManager.sendCaseEventData(caseEvents, caseId)
			} else if (createEvent.type == CaseEventTypes.CaseStatus.name && createEvent.subType == CaseEventSubTypes.Open.name) {
				val openResult = dataManager.sendCaseEventData(caseEvents, caseId)
				caseId = openResult?.serverCaseId ?: 0
				openResult
			} else {
				null
			}

			// On success, update Case entity
			if (caseEventResult != null && caseEventResult.error?.code == 0 && caseEvents.size > 0) {
				dataManager.updateCaseEventAfterSend(caseEvents[0], caseId)

				caseEvents.clear()
			}

		}

		isSendingEvents = false
	}

	/**
	 * Searches for the last attachment event whose local path equals the first attachment's path.
	 * Example: events [A(p1), B, C(p1)] give index 3, so eventIndex 2 and C is removed. index is
	 * raised before the check, hence the minus one.
	 */
	internal fun handleRemoveAttachmentEvent(createEvent: CreateEvent): Boolean {

		var returnValue = false

		if (createEvent.type == CaseEventTypes.Attachment.name && createEvent.subType == CaseEventSubTypes.Remove.name) {

			val attachmentEvent = createEvent as AttachmentEvent
			var index = 0

			var eventIndex = -1
			for (caseEvent in case_.events) {
				index++

				val details = caseEvent.getDetails()
				if (details != null) {
					if (details is AttachmentEventDetail) {
						if (details.localFilePath == attachmentEvent.attachments[0].filePath) {
							eventIndex = index - 1
						}
					}
				}
			}

			if (eventIndex != -1) {
				case_.events -= case_.events[eventIndex]
				returnValue = true
			}

		}

		return returnValue

	}

	/**
	 * Only an Open status event saves the case. On success, caseId and case_ come from the server
	 * and the title is refreshed on the UI thread; on failure the user is shown a toast.
	 */
	internal fun handleCaseOpenEvent(createEvent: CreateEvent) {

		if (createEvent.type == CaseEventTypes.CaseStatus.name && createEvent.subType == CaseEventSubTypes.Open.name) {
			val caseResult = dataManager.sendCase(case_)

			if (caseResult != null && caseResult.error != null && caseResult.error?.code == 0) {
				caseId = caseResult.serverCaseId

				val updatedCase = dataManager?.getCaseAndPopulate(caseId)
				if (updatedCase != null) {
					case_ = updatedCase
					launch(UI) { caseViewBuilder?.updateScreenTitle() }
				}
			} else {
				launch(UI) {
					Toast.makeText(context, "Failed to save case!", Toast.LENGTH_LONG).show()
				}
				return
			}
		}

	}

	/**
	 * Shared fields are set first, then details chosen by exact class, so a subclass of these
	 * events matches none of them. CaseStatusEvent and unknown classes get no details. createdBy
	 * comes from the case's creator, while the device id is the current user's.
	 */
	internal suspend fun getCaseEvent(caseEvent: CaseEvent, event: CreateEvent) {
		caseEvent.clientId = UUID.randomUUID().toString().toUpperCase()
		caseEvent.caseId = case_.id
		caseEvent.typeName = event.type
		caseEvent.subTypeName = event.subType

		caseEvent.createdBy = case_.createdBy
		caseEvent.createdByDeviceId = currentUserDeviceId.toLong()
		caseEvent.createdTime = Utils.getCurrentDateInUtc()
		caseEvent.setDefault(if (event.isDefault()) { 1 } else { 0 })

		when(event.javaClass) {
			FieldValueEvent::class.java -> {
				getFieldValueEvent(caseEvent, event)
			}
			NotificationEvent::class.java -> {
				getNotificationEvent(caseEvent, event)
			}
			CaseStatusEvent::class.java -> {
			}
			ButtonEvent::class.java -> {
				getButtonEvent(caseEvent, event)
			}
			MetricsEvent::class.java -> {
				getMetricsEvent(caseEvent, event)
			}
			CustomEvent::class.java -> {
				getCustomEvent(caseEvent, event)
			}
			AttachmentEvent::class.java -> {
				getAttachmentEvent(caseEvent, event)
			}
		}
	}

	/**
	 * Only the first attachment is recorded; the file name is derived from its local path.
	 */
	private fun getAttachmentEvent(caseEvent: CaseEvent, event: CreateEvent) {

		val attachmentEventDetails = AttachmentEventDetail()
		val attachmentEvent = event as AttachmentEvent

		attachmentEventDetails.controlName = attachmentEvent.controlName
		attachmentEventDetails.type = attachmentEvent.attachments[0].fileType.name
		attachmentEventDetails.localFilePath = attachmentEvent.attachments[0].filePath
		attachmentEventDetails.fileName = GdUtils.getFileName(attachmentEventDetails.localFilePath.toString())
		attachmentEventDetails.fileId = attachmentEvent.attachments[0].fileId

		caseEvent.setDetails(attachmentEventDetails)

	}

	/**
	 * Each field becomes one CustomEventField with its values in order. fields and each field's
	 * values must be non-null, or !! throws.
	 */
	private fun getCustomEvent(caseEvent: CaseEvent, event: CreateEvent) {

		val customEventDetails = CustomEventDetail()
		var customEvent = event as CustomEvent?
		customEventDetails.typeName = customEvent?.eventTypeName

		for (currentField in customEvent?.fields!!) {

			var field = CustomEventField()
			field.fieldName = currentField?.name

			for (value in currentField?.values!!) {
				field.fieldValues.add(getFieldValue(value))
			}

			customEventDetails.fields.add(field)

		}

		caseEvent.setDetails(customEventDetails)

	}

	private fun getFieldValue(value: String?): CustomEventFieldValue {

		val fieldValue = CustomEventFieldValue()
		fieldValue.fieldValue = value

		return fieldValue

	}

	/**
	 * Copies the field name and every value in order; fieldValues must be non-null.
	 */
	private fun getFieldValueEvent(caseEvent: CaseEvent, event: CreateEvent) {

		var fieldValueDetails = FieldValueEventDetail()
		fieldValueDetails.fieldName = (event as FieldValueEvent)?.fieldName

		for (value in event?.fieldValues!!) {

			var fieldValue = FieldValueEventFieldValue()
			fieldValue.fieldValue = value
			fieldValueDetails.fieldValues.add(fieldValue)

		}

		caseEvent.setDetails(fieldValueDetails)
	}

	/**
	 * The detail is a new ButtonEvent whose text is copied from the button name, not from the
	 * event's own text.
	 */
	private fun getButtonEvent(caseEvent: CaseEvent, event: CreateEvent) {

		var buttonEventDetails = ButtonEvent()
		buttonEventDetails.buttonName = (event as ButtonEvent)?.buttonName
		buttonEventDetails.buttonText = buttonEventDetails?.buttonName

		caseEvent.setDetails(buttonEventDetails)

	}

	/**
	 * Each device id becomes one destination, narrowed to Int.
	 */
	private fun getNotificationEvent(caseEvent: CaseEvent, event: CreateEvent) {

		var notificationEventDetail = NotificationEventDetail()
		notificationEventDetail.text = (event as NotificationEvent)?.text
		notificationEventDetail.controlName = event?.controlName
		notificationEventDetail.soundName = event?.soundName

		for (deviceId in (event as NotificationEvent)!!.deviceIds) {

			var destination = NotificationEventDestination()
			destination.deviceId = deviceId.toInt()
			notificationEventDetail.destinations.add(destination)

		}

		caseEvent.setDetails(notificationEventDetail)

	}

	/**
	 * Only the first control name is recorded; an empty list leaves controlName unset.
	 */
	private fun getMetricsEvent(caseEvent: CaseEvent, event: CreateEvent) {

		var metricsEventDetail = MetricsEventDetail()

		if ((event as MetricsEvent).controlNames.isNotEmpty()) {
			metricsEventDetail.controlName = ((event as MetricsEvent)?.controlNames)?.get(0)
		}

		metricsEventDetail.labelText = (event as MetricsEvent)?.labelText
		metricsEventDetail.labelTime = (event as MetricsEvent)?.labelTime

		caseEvent.setDetails(metricsEventDetail)

	}

	/**
	 * Runs on the caller's thread. Each destination is looked up by device id; when none is found,
	 * roles are read for id 0.
	 */
	override fun getDestinationsRole(selectedDestinations: MutableList<Destination>) {

		for (selectedDestination in selectedDestinations) {
			if (selectedDestination.deviceId != null) {
				val destination = dataManager.getDestination(selectedDestination.deviceId.toString())
				val destinationRoles = dataManager.getDestinationRoles(destination?.id ?: 0)

				if (destinationRoles.isNotEmpty()) {
					selectedDestination.roleName = destinationRoles.joinToString(separator = ", ", transform = { role -> role.name })
				}
			}
		}

	}

	/**
	 * Always empty, so the builder gets no user roles.
	 */
	override fun getCurrentUserRoles() = async(CommonPool) {
		emptyList<String>()
	}

	/**
	 * The stored device id is narrowed to Int here and in getCaseEvent.
	 */
	override fun getCurrentUserDeviceId(): Int {
		return dataManager.getCurrentUserDeviceId().toInt()
	}

	/**
	 * The chat gets this caseId, which is 0 for a case not yet saved. IS_PRIVATE is only added
	 * when true.
	 */
	override fun openChat(chatFilter: ChatFilter) {
		val bundle = Bundle()
		bundle.putString("CONTROL_NAME", chatFilter.controlName)
		bundle.putLong("caseId", caseId)
		bundle.putIntArray("DEVICE_IDS", chatFilter.deviceIds.toIntArray())

		if (chatFilter.chatMessage != null) {
			bundle.putString("NOTIFICATION_TEXT", chatFilter.chatMessage)
		}

		if (chatFilter.isPrivate == true) {
			bundle.putBoolean("IS_PRIVATE", chatFilter.isPrivate)
		}

		val caseChatFragment = CaseChatFragment()
		caseChatFragment.arguments = bundle

		hostActivityInterface.addFragment(caseChatFragment, true)
	}

	/**
	 * Drains the shared draft. Each attachment is converted and then the draft is cleared, so it
	 * is returned once. A null list gives an empty result.
	 */
	override fun getNewAttachments() = async(CommonPool) {

		val attachmentControlAttachmentList = ArrayList<AttachmentControl.Attachment>()

		val attachmentList = DraftMsg.getSingleton(context).attachmentList ?: ArrayList<ENET_ATTACHMENT>()
		for (attachment in attachmentList) {
			val attachmentControlAttachment = AttachmentControl.Attachment()
			attachmentControlAttachment.filePath = attachment.filePath
			attachmentControlAttachment.fileType = attachment.getCaseAttachmentType()
			attachmentControlAttachmentList.add(attachmentControlAttachment)
		}

		DraftMsg.getSingleton(context).clearAttachments()

		attachmentControlAttachmentList

	}

	/**
	 * Rebuilds the controls from current data after a draft change.
	 */
	override fun updateAttachmentFromDraft() {
		caseViewBuilder?.updateAllView()
	}

	companion object {
		/**
		 * Bundle key for the action button whose template starts a new case; parseArguments reads
		 * it.
		 */
		const val ACTION_BUTTON_ID = "ActionButtonId"
	}
}
