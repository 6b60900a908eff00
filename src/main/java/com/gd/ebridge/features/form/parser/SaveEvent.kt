package com.gd.ebridge.features.form.parser

/**
 * fields starts empty. eventName, fieldName and value throw if read before they are assigned.
 */
class SaveEvent {

  lateinit var eventName: String

  var fields: ArrayList<Any> = ArrayList()
  lateinit var fieldName: String
  lateinit var value: String


}
