package com.gd.ebridge.features.form.parser

/**
 * events and values start as empty lists. name must be assigned before it is read.
 */
class SaveEventField {

  lateinit var name: String
  var events: ArrayList<Any> = ArrayList()
  var values: ArrayList<Any> = ArrayList()

}
