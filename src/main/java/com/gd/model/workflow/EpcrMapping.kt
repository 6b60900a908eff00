/*
 * Pairs a control string with a field string, both null until set.
 */
package com.gd.model.workflow

class EpcrMapping {
    var control: String? = null
    var field: String? = null
}
