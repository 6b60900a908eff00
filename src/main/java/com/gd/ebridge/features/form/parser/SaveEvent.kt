package com.gd.ebridge.features.form.parser

/**
 * One save of the form data: eventName holds the time, value the guid and fieldName the author.
 * fields starts empty. eventName, fieldName and value throw if read before they are assigned.
 */
class SaveEvent {

  lateinit var eventName: String

  var fields: MutableList<SaveEventField> = ArrayList()
  lateinit var fieldName: String
  lateinit var value: String


}
