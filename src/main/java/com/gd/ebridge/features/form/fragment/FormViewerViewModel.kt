package com.gd.ebridge.features.form.fragment

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.gd.ebridge.data.MyDatabase
import com.gd.ebridge.features.form.parser.GdForm
import com.gd.ebridge.models.form.FormTemplatesTable
import com.gd.utils.sharedpreferences.AppSettings
import java.util.Locale

class FormViewerViewModel(stateHandle: SavedStateHandle, val settings: AppSettings, context: Context) :
  ViewModel() {
  var form: GdForm? = null
  var template: FormTemplatesTable = FormTemplatesTable()
  var readOnlyArg = true
  var readOnly = true
  var longPressEnabled = true
  var attachmentMode = true
  var templateLoaded = false
  var formTemplateGuid: String? = null
  val database = MyDatabase.getInstance(context.applicationContext)
  private var initialized = false

  init {
    if (!initialized) {
      template.formName = stateHandle.get<String>("FORM_NAME") ?: ""
      template.formPath = stateHandle.get<String>("FORM_PATH") ?: ""
      template.originalFileName = stateHandle.get<String>("ORIGINAL_FILE_NAME") ?: ""
      // A missing key reads as null and counts as true. Only an explicit false turns the flag off.
      readOnlyArg =
        if (readOnlyArg) stateHandle.get<Boolean>("ReadOnly") != false
        else false
      readOnly = readOnlyArg
      longPressEnabled = if (longPressEnabled) {
        stateHandle.get<Boolean>("IsLongPress") != false
      } else {
        false
      }
      attachmentMode = if (attachmentMode) {
        stateHandle.get<Boolean>("IsAttachmentFragment") != false
      } else {
        false
      }
      formTemplateGuid = stateHandle.get<String>("FormTemplateGuid")
      initialized = true
    }

    // With no form path and long-press off, the template is looked up in the database. If there is
    // exactly one, it is used. Otherwise the first whose formPath contains the upper-cased guid
    // wins. With no match, the template built from the arguments stays. templateLoaded is set
    // either way.
    if (template.formPath.isNullOrEmpty() && !longPressEnabled) {
      val templates = database.getFormTemplateTables()
      if (templates.size == 1) {
        template = templates[0]
      } else if (formTemplateGuid != null) {
        // The guid is upper-cased with the default locale. The contains check is case-sensitive,
        // so stored paths must hold the upper-case form.
        formTemplateGuid = formTemplateGuid!!.uppercase(Locale.getDefault())
        for (t in templates) {
          if (t.formPath.contains(formTemplateGuid!!)) {
            template = t
            break
          }
        }
      }
      templateLoaded = true
    }
  }
}
