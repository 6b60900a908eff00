package com.gd.ebridge.features.form.parser

/**
 * events holds the values read from the file, values the values in force.
 * events and values start as empty lists. name must be assigned before it is read.
 */
class SaveEventField {

  lateinit var name: String
  var events: ArrayList<String> = ArrayList()
  var values: ArrayList<String> = ArrayList()

}
