/*
 * Runs one of three click actions on values captured at construction. Branch 0 finishes the
 * date-time pick begun by ActionLambda branch 0: it writes the picker's hour and minute into the
 * shared Calendar and hands that Calendar to the dialog's listener. Branch 1 copies a checkbox's
 * state into the adapter's destination selection. Branch 2 asks for confirmation before an
 * attachment is deleted.
 */
package com.gd.ebridge.custom

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import com.gd.ebridge.activities.main.DialogActionClickListener
import com.gd.ebridge.features.messenger.childlogin.DialogActionListener
import com.gd.ebridge.features.messenger.destination.DestinationAdapter
import com.gd.ebridge.fragments.createMessage.AdapterMessageAttachmentList
import com.google.android.material.timepicker.MaterialTimePicker
import java.util.Calendar

/**
 * id selects the branch: 0 time picked, 1 destination checkbox, 2 attachment delete. Each
 * branch casts first, second and third to its own types, so a mismatch throws
 * ClassCastException on click.
 */
class ClickActionListener(val first: Any?, val second: Any?, val id: Int, val third: Any?) : View.OnClickListener {
   override fun onClick(v: View?) {
       when(id){
           0 -> {
               val calendar = first as Calendar
               val picker = second as MaterialTimePicker
               val dialog = third as DateTimePickerDialog
               calendar[Calendar.HOUR_OF_DAY] = picker.hour
               calendar[Calendar.MINUTE] = picker.minute
               // With no listener set, the calendar is still updated but nobody is told.
               dialog.dateSelectedListener?.invoke(calendar)
           }


           1 -> {
               val checkBox = first as AppCompatCheckBox
               val destinationId = second as Long?
               val adapter = third as DestinationAdapter
               val isChecked = checkBox.isChecked
               // A null destination id leaves the checkbox toggled without changing any selection.
               if (destinationId != null) {
                   adapter.destinationView
                       .setDestinationSelectedById(destinationId, isChecked)
               }
           }


           // The position is read at click time; NO_POSITION (-1) or a stale index makes getOrNull
           // return null, so no dialog appears.
           2 -> {
               (first as AdapterMessageAttachmentList).attachments
                   .getOrNull(
                       (second as AdapterMessageAttachmentList.ViewHolder).absoluteAdapterPosition
                   )?.also {
                       val path = it.path
                       // Attachments without a path get no confirmation and cannot be deleted from
                       // here.
                       if (path != null) {
                           val builder = AlertDialog.Builder(
                               (third as View).context
                           )
                           builder.setMessage(com.garvira.android.app.eNetMessenger.R.string.delete_attachment_item)
                           // Deletion is handed to DialogActionListener id 3 with the adapter and
                           // path, and cancel to DialogActionClickListener id 3.
                           builder.setPositiveButton(
                                   com.garvira.android.app.eNetMessenger.R.string.delete,
                                   DialogActionListener(3, first, path)
                               )
                               .setNegativeButton(
                                   com.garvira.android.app.eNetMessenger.R.string.cancel,
                                   DialogActionClickListener(3)
                               )
                               .show()
                       }
                   }
           }
       }
    }
}
