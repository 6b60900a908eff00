/*
 * Holds a patient's name, sex and age; every field is nullable and defaults to null.
 */
package com.gd.model.lifenet

data class Demographics(
    var firstName: String? = null,
    var lastName: String? = null,
    var sex: Sex? = null,
    var age: Age? = null
)
