/*
 * Groups a name, download and upload parts, and a list of control-to-field mappings.
 */
package com.gd.model.workflow

class Epcr {
    var download: Download? = null
    var name: String? = null
    var upload : Upload? = null
    var mappings: MutableList<EpcrMapping> = mutableListOf()

}
