/*
 * A name and value pair, both strings and both null until set.
 */
package com.gd.model.workflow

class EpcrField {
    var name: String? = null
    var value: String? = null
}
