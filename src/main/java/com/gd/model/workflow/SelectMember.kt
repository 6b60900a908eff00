/*
 * Mutable holder pairing a nullable role with nullable text, both null by default.
 */
package com.gd.model.workflow

class SelectMember {

    var role: String? = null
    var text: String? = null

}
