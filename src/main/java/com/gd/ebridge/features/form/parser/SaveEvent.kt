package com.gd.ebridge.features.form.parser

/**
 * One save of the form data: its time, author and guid. fields starts empty. time, author and guid
 * throw if read before they are assigned.
 */
class SaveEvent {

  lateinit var time: String

  var fields: MutableList<SaveEventField> = ArrayList()
  lateinit var author: String
  lateinit var guid: String


}
