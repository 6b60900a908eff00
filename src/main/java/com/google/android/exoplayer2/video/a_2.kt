/*
 * Runs one deferred action chosen by the integer z, casting A and B to the types that branch
 * expects. Branches 0 to 2 forward a video size, a decoder release and a codec error to an event
 * dispatcher's listener, branch 3 swaps the surface of a spherical view, branch 4 runs a runnable
 * under a temporary thread name and branch 11 makes its call inside a new message loop. The
 * remaining branches hand A, B or values taken from them to static methods on other classes.
 */
package com.google.android.exoplayer2.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.Surface
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables
import com.pubnub.api.endpoints.files.GetFileUrl
import com.pubnub.api.endpoints.files.SendFile
import com.belrozo.videobox.IMActivity
import com.belrozo.videobox.conference.ui.view.ZmMainContentLayoutNewProxy
import com.belrozo.videobox.utils.meeting.ZmShortcutsMgr
import com.belrozo.videobox.view.ptvideo.ZmPtCameraView
import com.belrozo.videobox.view.sip.videoeffects.PBXVirtualBackgroundFragment
import org.acra.builder.ReportExecutor
import org.acra.config.LimiterConfiguration
import org.acra.config.LimitingReportAdministrator
import org.acra.sender.SendingConductor
import org.acra.util.ToastSender
import us.zoom.feature.video.view.ZmCameraRenderView
import us.zoom.internal.impl.p_2
import us.zoom.proguard.a82
import us.zoom.proguard.ls1
import us.zoom.proguard.yx
import us.zoom.sdk.InMeetingChatMessage
import us.zoom.zimmsg.chatlist.MMChatListRecyclerView
import us.zoom.zimmsg.chats.IMThreadsFragment
import us.zoom.zimmsg.fragment.IMCommentsFragment
import us.zoom.zmsg.eventbus.ZMDraftSyncEvent
import us.zoom.zmsg.fragment.MMChatInputFragment
import us.zoom.zmsg.livedata.RemindersLivedata
import us.zoom.zmsg.ptapp.mgr.DeepLinkV2Manager
import us.zoom.zmsg.ptapp.mgr.DraftMessageMgr

/** Casts an untyped argument to the generic type that the called method expects. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.castTo(): T = this as T

/**
 * Runnable that performs one of several deferred actions, selected by [z], with [A] and [B] as its arguments.
 */
class a_2(
    @JvmField val z: Int,
    @JvmField val A: Any?,
    @JvmField val B: Any?
) : Runnable {
    override fun run() {
        // Nothing checks z, A or B at construction, so a wrong argument type first shows up when
        // its branch runs.
        when (this.z) {
            0 -> {
                val dispatcher = this.A as VideoRendererEventListener.EventDispatcher
                val size = this.B as VideoSize
                // The !! throws NullPointerException when the dispatcher has no listener; branches
                // 1 and 2 fail the same way.
                dispatcher.listener!!.onVideoSizeChanged(size)
            }
            1 -> {
                val dispatcher = this.A as VideoRendererEventListener.EventDispatcher
                val decoderName = this.B as String
                dispatcher.listener!!.onVideoDecoderReleased(decoderName)
            }
            2 -> {
                val dispatcher = this.A as VideoRendererEventListener.EventDispatcher
                val error = this.B as Exception
                dispatcher.listener!!.onVideoCodecError(error)
            }
            3 -> {
                val view = this.A as SphericalGLSurfaceView
                val texture = this.B as SurfaceTexture
                val oldTexture = view.surfaceTexture
                val oldSurface = view.surface
                // The new Surface is built before any field changes, so the view's fields and
                // every listener are switched over before the old texture and surface are released
                // below.
                val newSurface = Surface(texture)
                view.surfaceTexture = texture
                view.surface = newSurface
                for (listener in view.videoSurfaceListeners) {
                    listener.u(newSurface)
                }
                // On the first swap both old values are null, and nothing is released.
                oldTexture?.release()
                oldSurface?.release()
            }
            4 -> {
                val supplier = this.A as Supplier<*>
                val runnable = this.B as Runnable
                val thread = Thread.currentThread()
                val oldName = thread.name
                // The supplier's value must be a String or the cast throws; the Boolean from
                // trySetName says whether the rename took effect, and only then is the old name
                // put back.
                val restoreName = Callables.trySetName(supplier.get() as String, thread)
                try {
                    runnable.run()
                } finally {
                    if (restoreName) {
                        Callables.trySetName(oldName, thread)
                    }
                }
            }
            5 -> GetFileUrl.b(this.A as GetFileUrl, this.B.castTo())
            6 -> SendFile.d(this.A as SendFile, this.B.castTo())
            7 -> IMActivity.t1(this.A as IMActivity, this.B as yx)
            8 -> ZmMainContentLayoutNewProxy.b(this.A as ZmMainContentLayoutNewProxy, this.B as ls1)
            9 -> ZmShortcutsMgr.b(this.A.castTo(), this.B.castTo())
            10 -> PBXVirtualBackgroundFragment.K6(
                this.A as com.belrozo.videobox.sip.server.b_2,
                this.B as ZmPtCameraView
            )
            11 -> {
                val executor = this.A as ReportExecutor
                val message = this.B as String
                // Looper.prepare gives this thread a message queue and throws if the thread
                // already has one, so the executing thread must not have a Looper yet.
                Looper.prepare()
                ToastSender.a(executor.context, message)
                // Looper.loop blocks until the looper quits, so run does not return before then
                // and the thread stays occupied.
                Looper.loop()
            }
            12 -> LimitingReportAdministrator.b(this.A as Context, this.B as LimiterConfiguration)
            // Unlike branch 11, this passes only the conductor's context and prepares no Looper on
            // the running thread.
            13 -> ToastSender.a((this.A as SendingConductor).context, this.B as String)
            14 -> ZmCameraRenderView.b(this.A as ZmCameraRenderView, this.B as String)
            15 -> us.zoom.hybrid.safeweb.core.b_2.a(
                this.A as us.zoom.hybrid.safeweb.core.b_2,
                this.B as us.zoom.hybrid.safeweb.core.b_2.b_3
            )
            16 -> p_2.b(this.A as p_2, this.B as InMeetingChatMessage)
            17 -> MMChatListRecyclerView.j(this.A as MMChatListRecyclerView, this.B as String)
            18 -> IMThreadsFragment.j7(this.A as IMThreadsFragment, this.B as String)
            // Unlike branch 18 on the same fragment class, B is not cast to String here but passed
            // through castTo.
            19 -> IMThreadsFragment.m7(this.A as IMThreadsFragment, this.B.castTo())
            20 -> IMCommentsFragment.F7(this.A as IMCommentsFragment, this.B as String)
            21 -> us.zoom.zmsg.dataflow.b_2.N(
                this.A as us.zoom.zmsg.dataflow.b_2,
                this.B as us.zoom.zmsg.dataflow.a_2
            )
            22 -> MMChatInputFragment.X6(this.A as MMChatInputFragment, this.B as CharSequence)
            23 -> MMChatInputFragment.W6(this.A as MMChatInputFragment, this.B as a82)
            24 -> us.zoom.zmsg.fragment.a_2.f7(this.A as us.zoom.zmsg.fragment.a_2, this.B as ZMDraftSyncEvent)
            25 -> RemindersLivedata.d.f(this.A as RemindersLivedata, this.B.castTo())
            // Branch 26 is the last explicit case; the else after it runs for 27 and any other
            // unlisted value such as -1, so A must then be a DraftMessageMgr and B a String.
            26 -> DeepLinkV2Manager.l(this.A as DeepLinkV2Manager, this.B as String)
            else -> DraftMessageMgr.g(this.A as DraftMessageMgr, this.B as String)
        }
    }
}
