/*
 * Holds a mutable username and password, and toString masks the password so output shows only the
 * username.
 */
package com.gd.model.ebridge

class Credential(var username: String, var password: String) {
    override fun toString(): String =
            "$username: ****"
}
