/*
 * Holds a nullable default flag and a list of Role entries.
 */
package com.gd.model.workflow

class ReadOnly {
    var default: Boolean? = null
    var roles: MutableList<Role> = ArrayList()
}
