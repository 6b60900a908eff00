package app.listeners

import android.view.View
import com.gd.ebridge.features.form.fragment.AdapterFormTemplates

/**
 * Kind 0 selects the template at position. Any other kind asks the listener to delete it, passing
 * the current template count and the template's formPath.
 */
class FormTemplatesClickListener(
    private val templates: AdapterFormTemplates,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                var template = templates.templates.getOrNull(position) ?: return
                templates.listener.onTemplateSelected(template)
            }
            else -> {
                val template = templates.templates.getOrNull(position) ?: return
                val path = template.formPath
                val count = templates.templates.count()
                templates.listener.onTemplateAction(count, path)
            }
        }

    }
}
