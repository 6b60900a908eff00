package com.gd.ebridge.features.form.parser

/**
 * One form control read from a form file. caption, defaultChecked and the children's
 * defaultSelected flags hold the values as read; value, checked and the children's selected flags
 * hold the current ones.
 */
class FormObjectAttributes {
  var comboItems: MutableList<ComboBoxChild> = ArrayList()
  var listItems: MutableList<ListBoxChild> = ArrayList()

  var type = ""
  var name = ""
  var caption = ""
  var mobileOrder = ""
  var dataType = ""

  var locked = false
  var required = false

  var groupName = ""
  var defaultChecked = false
  var checked = false
  var value = ""
  var imageBytes: ByteArray? = null
}
