package app.listeners

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.gd.ebridge.activities.main.DialogActionClickListener
import com.gd.ebridge.features.form.fragment.FormViewerFragment
import com.gd.ebridge.features.form.parser.ListBoxChild
import com.gd.ebridge.features.form.view.ListBox
import com.gd.ebridge.features.workflow.chat.CaseChatAdapter
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.ebridge.peripherals.camera.PhotoViewerActivity
import com.gd.ebridge.peripherals.microphone.AudioRecordingActivity
import com.gd.zoom.customui.view.adapter.AttenderVideoAdapter
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveFragmentImplNew
import com.belrozo.videobox.confapp.meeting.immersive.share.ZmImmersiveShareCoverView
import com.belrozo.videobox.conference.ui.fragment.DriveUIFragmentProxy
import com.belrozo.videobox.fragment.settings.h
import com.belrozo.videobox.view.mm.IMVirtualBkgBottomView
import com.belrozo.videobox.view.sip.SipConnectAlertView
import com.belrozo.videobox.view.sip.SipDialKeyboardFragment
import com.belrozo.videobox.view.sip.SipIndiaKYCConnectZMAlertView
import com.belrozo.videobox.view.sip.efax.PBXFaxHistoryFragment
import com.belrozo.videobox.view.sip.voicemail.forward.PBXVoicemailForwardSelectListView
import app.callbacks2.CaseDispatchFunction
import app.callbacks2.ListBoxMultiChoiceListener
import us.zoom.captions.ui.ZmRequestCaptionsDialog
import us.zoom.meeting.advisory.dialog.DisclaimerDialog
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialog
import us.zoom.prism.dialog.ZMPrismDialogController
import us.zoom.prism.text.textfield.ZMPrismInputBox
import us.zoom.unite.widget.ZmUniteWebLayout
import us.zoom.zapp.misc.BasicModeUIMgr
import us.zoom.zimmsg.chatlist.module.MMCLFilterTool
import us.zoom.zimmsg.chats.IMThreadsFragment
import us.zoom.zimmsg.draft.MMDraftsScheduleFragment

/**
 * One click listener shared by many screens. Kind picks the branch and the type target is cast to,
 * so a kind paired with the wrong target throws ClassCastException. Any kind above 28 falls
 * through to the else branch.
 */
class DispatchingClickListener (
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(kind){
            0 -> {
                val fragment = target as FormViewerFragment
                // The menu items are nullable, and the safe calls skip whichever one is null.
                fragment.editMenuItem?.isVisible = false
                fragment.saveMenuItem?.isVisible = false
                fragment.requireActivity().title = ""

            }
            1 -> {
                val target = target as ListBox
                val attributes = target.attributes
                // Builds parallel arrays of labels and checked flags, one slot per child and in
                // child order. The dialog reads both by index.
                val sArray = arrayOfNulls<String>(attributes.listItems.size)
                val selectedPositions = BooleanArray(attributes.listItems.size)
                val estimatedCount = attributes.listItems.size
                var i = 0
                while (i < estimatedCount) {
                    // Every child is cast to ListBoxChild, so a child of any other type throws
                    // here.
                    sArray[i] = (attributes.listItems[i] as ListBoxChild).text
                    selectedPositions[i] = (attributes.listItems[i] as ListBoxChild).selected
                    ++i
                }
                val alertDialog =
                    AlertDialog.Builder(target.context).apply {
                        setTitle(target.floatingLabelText)
                            .setMultiChoiceItems(sArray, selectedPositions, ListBoxMultiChoiceListener(selectedPositions,sArray,target))

                            .a()
                            .g(
                                "OK",
                                DialogActionClickListener(2)
                            )
                    }.create()
                alertDialog.show()
            }
            2 -> {
                val holder = target as CaseChatAdapter.ChatMessageHolder
                // Each tap on a message flips its time label between shown and hidden.
                if (holder.timeText.isVisible) {
                    holder.timeText.isVisible = false
                } else {
                    holder.timeText.isVisible = true
                }
            }
            3 -> {
                val target = target as CreateMessageFragment
                target.loadAttachments()
                target.mainActivityInterface.setResultCallback(
                    CaseDispatchFunction(
                        target,
                        11
                    )
                )
            }
            4 -> {

                val target = target as Dialog

                target.dismiss()

            }
            5 -> {

                val target = target as PhotoViewerActivity
                target.finish()

            }
            6 -> {

                val target = target as AudioRecordingActivity
                target.confirmDiscard()

            }
            7 -> {

                val target = target as AttenderVideoAdapter
                // The view's tag must be a Long. A missing tag or one of another type throws.
                val tag = v.tag as Long
                val longValue: Long = tag
                // Tapping the entry that already equals getActiveUserId does nothing.
                if (longValue.toLong() != target.getActiveUserId()) {
                    val indexOf = target.userIds.indexOf(tag)

                    if (indexOf < target.userIds.size) {
                        target.listener.onUserSelected(longValue.toLong())
                        var rNumber = R.drawable.video_bg
                        // The old selection loses its background before this view takes it, so
                        // only one view is highlighted at a time.
                        if (target.selectedView != null) {
                            target.selectedView?.setBackgroundResource(0)
                        }
                        v.setBackgroundResource(rNumber)
                        target.selectedView = v
                        target.selectedPosition = indexOf

                    }
                }

            }
            8 -> {

                val target = target as MaterialDatePicker<*>

                target.H3.isEnabled = target.K6().u0()
                target.F3.toggle()
                // u3 flips between 0 and 1 on each click.
                target.u3 = if (target.u3 == 1) 0 else 1
                target.O6(target.F3)
                target.N6()

            }
            // From here on, each kind only casts target and passes it with the clicked view to a
            // static helper. This listener adds no logic of its own to those branches.
            9 -> {

                val target = target as ZmImmersiveFragmentImplNew
                ZmImmersiveFragmentImplNew.K6(target, v)

            }
            10 -> {

                val target = target as ZmImmersiveShareCoverView
                ZmImmersiveShareCoverView.c(target, v)

            }
            11 -> {

                val target = target as DriveUIFragmentProxy
                DriveUIFragmentProxy.b(target, v)

            }
            12 -> {

                val target = target as h
                h.i.d(target, v)

            }
            13 -> {

                val target = target as IMVirtualBkgBottomView
                IMVirtualBkgBottomView.j(target, v)

            }
            14 -> {

                val target = target as SipConnectAlertView
                SipConnectAlertView.a(target, v)

            }
            15 -> {

                val target = target as SipDialKeyboardFragment
                SipDialKeyboardFragment.M6(target, v)

            }
            16 -> {

                val target = target as SipIndiaKYCConnectZMAlertView
                SipIndiaKYCConnectZMAlertView.a(target, v)

            }
            17 -> {

                val target = target as PBXFaxHistoryFragment
                PBXFaxHistoryFragment.N6(target, v)

            }
            18 -> {

                val target = target as com.belrozo.videobox.view.sip.efax.b_2
                com.belrozo.videobox.view.sip.efax.b_2.A(target, v)

            }
            19 -> {

                val target = target as PBXVoicemailForwardSelectListView
                PBXVoicemailForwardSelectListView.j(target, v)

            }
            20 -> {
                val target = target as ZmRequestCaptionsDialog
                ZmRequestCaptionsDialog.M6(target, v)

            }
            21 -> {

                val target = target as DisclaimerDialog
                DisclaimerDialog.L6(target, v)

            }
            22 -> {

                val target = target as ZMPrismBottomSheetDialog
                ZMPrismBottomSheetDialog.z(target, v)

            }
            23 -> {

                val target = target as ZMPrismDialogController
                ZMPrismDialogController.b(target, v)

            }
            24 -> {

                val target = target as ZMPrismInputBox
                ZMPrismInputBox.b(target, v)

            }
            25 -> {

                val target = target as ZmUniteWebLayout
                ZmUniteWebLayout.b(target, v)

            }
            26 -> {

                val target = target as android.app.AlertDialog
                // The helper for this branch is on BasicModeUIMgr rather than on the cast type, a
                // platform AlertDialog.
                BasicModeUIMgr.b(target, v)

            }
            27 -> {

                val target = target as MMCLFilterTool
                MMCLFilterTool.c(target, v)

            }
            28 -> {

                val target = target as IMThreadsFragment
                IMThreadsFragment.o7(target, v)

            }
            else -> {

                val target = target as MMDraftsScheduleFragment
                MMDraftsScheduleFragment.M6(target, v)

            }
        }
    }
}
