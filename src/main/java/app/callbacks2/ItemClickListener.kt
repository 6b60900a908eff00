/*
 * Handles item clicks on a combo box list. When action is 0, it marks only the clicked child as
 * selected and then refreshes the combo box's required-field error.
 */
package app.callbacks2

import android.view.View
import android.widget.AdapterView

import com.gd.ebridge.features.form.parser.ComboBoxChild
import com.gd.ebridge.features.form.view.ComboBoxView

/**
 * ItemClickListener
 */
class ItemClickListener(
    val target: Any,
    val action: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // action fixes the expected type of target; any value besides 0 does nothing.
        when (action) {
            0 -> {
                val box = target as ComboBoxView
                // Every child is rewritten, so any earlier selection is cleared. A position that
                // matches no index leaves nothing selected.
                box.attributes.comboItems.forEachIndexed { i, child ->
                    (child as ComboBoxChild).selected = i == position
                }
                if (box.attributes.required) {
                    // This check runs after the loop, so hasSelectedItem sees the new selection.
                    box.error = if (!box.hasSelectedItem()) {
                        "Required*"
                    } else {
                        null
                    }
                }
            }
        }
    }
}
