package app.callbacks2

import android.view.View
import android.widget.AdapterView

import com.gd.ebridge.features.form.parser.ComboBoxChild
import com.gd.ebridge.features.form.view.ComboBoxView
import com.belrozo.videobox.view.sip.efax.b_2
import com.belrozo.videobox.view.sip.efax.newfax.PBXFaxNewFaxFragment

import us.zoom.captions.ui.ZmCaptionSelectLanguageFragment

/**
 * ItemClickListener
 */
class ItemClickListener(
    val obj: Any,
    val clz: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // clz fixes the expected type of obj, and any value besides 0–2 expects
        // ZmCaptionSelectLanguageFragment.
        when (clz) {
            0 -> {
                val box = obj as ComboBoxView
                // Only the item at position stays selected and every other item is cleared, so
                // there is at most one selection.
                box.attributes.comboItems.forEachIndexed { i, child ->
                    (child as ComboBoxChild).selected = i == position
                }
                // Error text changes only for required boxes. A valid selection clears it with
                // null.
                if (box.attributes.required) {
                    box.error = if (!box.hasSelection()) {
                        "Required*"
                    } else {
                        null
                    }
                }
            }

            1 -> {
                val box = obj as b_2
                b_2.B(box, parent, view, position, id)
            }

            2 -> {
                val box = obj as PBXFaxNewFaxFragment
                PBXFaxNewFaxFragment.O6(box, parent, view, position, id)
            }

            else -> {
                val box = obj as ZmCaptionSelectLanguageFragment
                ZmCaptionSelectLanguageFragment.N6(box, parent, view, position, id)
            }
        }
    }
}
