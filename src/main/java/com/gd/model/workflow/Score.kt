/*
 * Holds optional help text and an optional label.
 */
package com.gd.model.workflow

class Score {
    var help: String? = null
    var label: String? = null
}
