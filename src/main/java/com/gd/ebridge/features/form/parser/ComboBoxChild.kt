/*
 * One combo box entry: its text, which throws if read before being set, and its selection flags.
 */
package com.gd.ebridge.features.form.parser

class ComboBoxChild {

  lateinit var text: String
  var selected: Boolean = false
  var defaultSelected: Boolean = false
}
