package us.zoom.component.businessline.meeting.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import us.zoom.component.businessline.meeting.ZmMeetingCtrl
import us.zoom.component.businessline.meeting.lifecycle.ZmMeetingLifecycleMgr
import us.zoom.proguard.AlertPageController
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.ConfigApi
import us.zoom.proguard.ControlPageController
import us.zoom.proguard.EventBus
import us.zoom.proguard.InstInfo
import us.zoom.proguard.LifecycleMgrApi
import us.zoom.proguard.MeetingCtrlApi
import us.zoom.proguard.MeetingEnvironment
import us.zoom.proguard.PopupPageController
import us.zoom.proguard.RootPageController
import us.zoom.proguard.StatusQuerier
import us.zoom.proguard.StatusQuerierImpl
import us.zoom.proguard.TipPageController

/**
 * A DI container for meetings.
 * It holds the dependency instances.
 */
class ZmMeetingDIContainer {

    companion object {
        private const val TAG = "ZmMeetingDIContainer"
    }

    /**
     * Applicaton context
     */
    val context: Context
        get() = AppContextHolder.getContext()

    /**
     * Misc. config api.
     */
    val config: ConfigApi
        get() = MeetingEnvironment.getConfigApi()

    /**
     * A main scope for all the coroutines behavior of this meeting
     */
    val mainScope: CoroutineScope by lazy { MainScope() }

    /**
     * Event bus of this meeting
     */
    val eventBus: EventBus by lazy { EventBus() }

    /**
     * Meeting control api, which belongs to meeting.
     */
    val meetingCtrl: MeetingCtrlApi by lazy {
        // Built once per container, on first access, which also creates mainScope if needed. The
        // context and config getters are not cached, so they are read at this point.
        ZmMeetingCtrl(
            appCtx = context,
            scope = mainScope,
            eventTrackingApi = MeetingEnvironment.getEventTrackingApi(),
            settingsSvr = MeetingEnvironment.getSettingsService(),
            config = config
        )
    }

    /**
     * Meeting lifecycle manager, which belongs to meeting
     */
    val lifecycleMgr: LifecycleMgrApi by lazy {
        // Gets the same mainScope as meetingCtrl, so cancelling that scope cancels coroutines
        // launched in it by either one.
        ZmMeetingLifecycleMgr(
            applicationContext = context,
            scope = mainScope,
            eventBus = eventBus
        )
    }

    /**
     * Querier for the meeting status
     */
    val statusQuerier: StatusQuerier by lazy {
        // Lazy's default mode is synchronized, so concurrent first reads still yield one instance.
        StatusQuerierImpl()
    }

    /**
     * InstInfo
     */
    val instInfo: InstInfo by lazy {
        InstInfo()
    }

    /**
     * Root page controller, which belongs to meeting.
     */
    val rootPageCtrl: RootPageController by lazy {
        // The root, control, tip, popup and alert controllers all receive this container's single
        // eventBus, and a second container has a bus of its own.
        RootPageController(eventBus = eventBus, applicationContext = context)
    }

    /**
     * Control page controller, which belongs to meeting
     */
    val controlPageCtrl: ControlPageController by lazy {
        ControlPageController(eventBus = eventBus, applicationContext = context)
    }

    /**
     * Meeting tip page controller, which belongs to meeting
     */
    val tipPageCtrl: TipPageController by lazy {
        TipPageController(eventBus = eventBus, applicationContext = context)
    }

    /**
     * Popup page controller, which belongs to meeting
     */
    val popupPageCtrl: PopupPageController by lazy {
        PopupPageController(eventBus = eventBus, applicationContext = context)
    }

    /**
     * Alert page controller, which belongs to meeting
     */
    val alertPageCtrl: AlertPageController by lazy {
        AlertPageController(eventBus = eventBus, applicationContext = context)
    }

}
