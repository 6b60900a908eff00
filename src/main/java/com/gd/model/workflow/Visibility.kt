package com.gd.model.workflow

/**
 * Define the visibility of widgets based on devices and roles.
 */
open class Visibility {
    var roles: MutableList<Role> = mutableListOf()
    var devices: MutableList<Device> = mutableListOf()
    /**
     * Nullable, so null means unset, which is different from an explicit false.
     */
    var default: Boolean? = null
}
