package com.gd.ebridge.activities.main

import android.content.DialogInterface
import com.belrozo.videobox.IMActivity
import com.belrozo.videobox.fragment.ActivationCodeLoginFragment
import com.belrozo.videobox.fragment.settings.AboutVersionHelper
import com.belrozo.videobox.fragment.tablet.settings.PhoneSettingEmergencyCallingFragment
import com.belrozo.videobox.sip.ptt.CmmPttManager
import com.belrozo.videobox.view.sip.PhonePBXTabFragment
import com.belrozo.videobox.view.sip.p2t.PTTChannelDetailFragment
import com.belrozo.videobox.view.sip.p2t.PttMicroPhoneView
import com.belrozo.videobox.view.sip.sms.PBXMessageSelectGroupMemberFragment
import com.belrozo.videobox.view.sip.sms.PbxSmsFragment
import com.belrozo.videobox.view.sip.sms.ZmPhoneChatInputFragmentBase

/**
 * One dialog click listener shared by many dialogs. pos picks which handler gets the dialog and
 * the clicked button.
 */
@Suppress("unused")
class DialogActionClickListener(private val pos: Int) : DialogInterface.OnClickListener {
    override fun onClick(beingClickedDialog: DialogInterface, which: Int) {
        when (pos) {
            26 -> {
                ZmPhoneChatInputFragmentBase.Q6(beingClickedDialog, which)
            }
            // Codes 9, 2 and 3 only dismiss the dialog.
            9 -> {
                beingClickedDialog.dismiss()
            }
            2 -> {
                beingClickedDialog.dismiss()
            }
            3 -> {
                beingClickedDialog.dismiss()
            }
            28 -> {
                com.belrozo.videobox.view.sip.sms.l_2.k7(beingClickedDialog, which)
            }
            17 -> {
                CmmPttManager.b(beingClickedDialog, which)
            }
            24 -> {
                PbxSmsFragment.Q6(beingClickedDialog, which)
            }
            20 -> {
                PTTChannelDetailFragment.M6(beingClickedDialog, which)
            }
            15 -> {
                com.belrozo.videobox.fragment.settings.e_2.b(beingClickedDialog, which)
            }
            16 -> {
                PhoneSettingEmergencyCallingFragment.M6(beingClickedDialog, which)
            }
            11 -> {
                ActivationCodeLoginFragment.M6(beingClickedDialog, which)
            }
            23 -> {
                PbxSmsFragment.O6(beingClickedDialog, which)
            }
            12 -> {
                AboutVersionHelper.f(beingClickedDialog, which)
            }
            // Codes 0, 1 and 4 to 7 take no action here.
            0 -> {
            }
            1 -> {
            }
            22 -> {
                PBXMessageSelectGroupMemberFragment.L6(beingClickedDialog, which)
            }
            10 -> {
                IMActivity.C1(beingClickedDialog, which)
            }
            27 -> {
                com.belrozo.videobox.view.sip.sms.l_2.b7(beingClickedDialog, which)
            }
            8 -> {
                // cancel() rather than dismiss(), so the dialog's cancel listener also runs.
                beingClickedDialog.cancel()
            }
            19 -> {
                PhonePBXTabFragment.O6(beingClickedDialog, which)
            }
            21 -> {
                PttMicroPhoneView.b(beingClickedDialog, which)
            }
            14 -> {
                AboutVersionHelper.e(beingClickedDialog, which)
            }
            18 -> {
                PhonePBXTabFragment.R6(beingClickedDialog, which)
            }
            13 -> {
                AboutVersionHelper.d(beingClickedDialog, which)
            }
            25 -> {
                PbxSmsFragment.M6(beingClickedDialog, which)
            }

            // These are listed so they don't reach the catch-all below, which takes every unlisted
            // pos, including negatives. Adding or removing a case changes where that value goes.
            4, 5, 6, 7 -> {
            }

            else -> com.belrozo.videobox.view.sip.sms.l_2.e7(beingClickedDialog, which)
        }
    }
}
