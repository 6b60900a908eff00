/*
 * Keeps a list box in step with a multi-choice dialog: each tick is stored, then every child's
 * selected flag is re-synced and the selected labels are joined one per line. This relies on
 * listItems following the same order as items.
 */
package app.callbacks2

import android.content.DialogInterface
import com.gd.ebridge.features.form.parser.ListBoxChild
import com.gd.ebridge.features.form.view.ListBox

class ListBoxMultiChoiceListener(val itemStates: BooleanArray, val items: Array<String>, val listBox: ListBox) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface?, itemIndex: Int, isChecked: Boolean) {
        itemStates[itemIndex] = isChecked

        val combinedText = StringBuilder("")

        // Update the listbox text with the selected items
        for ((index: Int, item: String) in this.items.withIndex()) {
            val child = listBox.attributes.listItems[index] as ListBoxChild
            child.selected = itemStates[index]
            if (child.selected) {
                combinedText.append(items.get(index))
                combinedText.append("\n")
            }
        }

        // Trailing line breaks are removed. For example, with A and C checked, "A\nC\n" becomes
        // "A\nC".
        listBox.setText(combinedText.toString().replaceFirst(
            Regex(
                pattern = "[\r\n]+$"
            ),
            ""
        ))
        listBox.validate()
    }
}
