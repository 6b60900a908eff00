/*
 * Plain mutable record of a form template's name, path and original file name, all empty by
 * default.
 */
package com.gd.ebridge.models.form

class FormTemplatesTable {

    companion object {
    }

    var formName: String = ""

    var formPath: String = ""

    var originalFileName: String = ""
}
