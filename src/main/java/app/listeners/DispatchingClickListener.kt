/*
 * Routes a view click to one of eight screen actions, picked by the kind fixed at construction.
 * The listener keeps no state of its own, and each branch acts only on its target and the clicked
 * view. Two branches hand work to other listeners. The list-box branch builds a multi-choice
 * dialog driven by ListBoxMultiChoiceListener and DialogActionClickListener. The attachment branch
 * registers a CaseDispatchFunction built with code 11 as the activity's result callback.
 */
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
import app.callbacks2.CaseDispatchFunction
import app.callbacks2.ListBoxMultiChoiceListener

/**
 * One click listener shared by many screens. Kind picks the branch and the type target is cast to,
 * so a kind paired with the wrong target throws ClassCastException. Any kind above 7 does
 * nothing.
 */
class DispatchingClickListener (
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(kind){
            0 -> {
                val fragment = target as FormViewerFragment
                // Both menu items are null-safe, so this runs before the fragment's menu exists
                // without failing.
                fragment.editMenuItem?.isVisible = false
                fragment.saveMenuItem?.isVisible = false
                fragment.requireActivity().title = ""

            }
            1 -> {
                val target = target as ListBox
                val attributes = target.attributes
                // labels and selectedPositions are sized and filled index for index from
                // listItems, so position i in the dialog is list item i. Each item must be a
                // ListBoxChild or the cast throws.
                val labels = arrayOfNulls<String>(attributes.listItems.size)
                val selectedPositions = BooleanArray(attributes.listItems.size)
                val itemCount = attributes.listItems.size
                var i = 0
                while (i < itemCount) {
                    labels[i] = (attributes.listItems[i] as ListBoxChild).text
                    selectedPositions[i] = (attributes.listItems[i] as ListBoxChild).selected
                    ++i
                }
                // The loop fills every label slot, so requireNoNulls throws only if some
                // ListBoxChild text is null. The same selectedPositions array goes to both the
                // dialog and ListBoxMultiChoiceListener.
                val alertDialog =
                    AlertDialog.Builder(target.context).apply {
                        setTitle(target.floatingLabelText)
                            .setMultiChoiceItems(labels, selectedPositions, ListBoxMultiChoiceListener(selectedPositions,labels.requireNoNulls(),target))
                            .setPositiveButton(
                                "OK",
                                DialogActionClickListener(2)
                            )
                    }.create()
                alertDialog.show()
            }
            2 -> {
                val holder = target as CaseChatAdapter.ChatMessageHolder
                // Each click flips the timestamp: visible becomes hidden and hidden becomes
                // visible.
                if (holder.timeText.isVisible) {
                    holder.timeText.isVisible = false
                } else {
                    holder.timeText.isVisible = true
                }
            }
            3 -> {
                val target = target as CreateMessageFragment
                target.loadAttachments()
                // Attachments are loaded first, and the result callback is registered after that.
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
                // The view's tag must hold a Long user id, or the cast throws.
                val tag = v.tag as Long
                // Clicking the user who is already active changes nothing.
                if (tag != target.getActiveUserId()) {
                    val position = target.userIds.indexOf(tag)

                    if (position < target.userIds.size) {
                        // The listener is notified first. The old selection's background is then
                        // cleared with resource 0, and the clicked view is highlighted and
                        // recorded. Example: userIds [5, 9] and tag 9 give position 1.
                        target.listener.onUserSelected(tag)
                        if (target.selectedView != null) {
                            target.selectedView?.setBackgroundResource(0)
                        }
                        v.setBackgroundResource(R.drawable.video_bg)
                        target.selectedView = v
                        target.selectedPosition = position

                    }
                }

            }
        }
    }
}
