package com.gd.ebridge.features.form.parser

/**
 * readValues holds the values read from the file, values the values in force.
 * readValues and values start as empty lists. name must be assigned before it is read.
 */
class SaveEventField {

  lateinit var name: String
  var readValues: ArrayList<String> = ArrayList()
  var values: ArrayList<String> = ArrayList()

}
