/*
 * Holds the fields of an authentication reply, each defaulting to null, false or an empty list so
 * a partial reply still builds, plus one helper that turns the allowed extensions into a regex
 * alternation.
 */
package com.gd.model.ebridge.response

import com.gd.model.ebridge.ChildDevice
import com.gd.model.network.caseservice.response.Error

data class AuthenticateResponse(
    val userId: String? = null,
    val username: String? = null,
    val roleName: String? = null,
    val deviceType: Int? = null,
    val deviceId: Int? = null,
    val deviceName: String? = null,
    val facilityId: Int? = null,
    val facilityName: String? = null,
    val organizationId: Int? = null,
    val organizationName: String? = null,
    val email: String? = null,
    val token: String? = null,
    val tokenExpires: String? = null,
    val lifenetAccountId: String? = null,
    val loginType: Int? = null,
    val isLiveStreamingEnabled: Boolean = false,
    val passwordRuleErrorAction: String? = null,
    val timeToPasswordExpirationInSeconds: String? = null,
    val allowedFileExtensions: List<String> = emptyList(),
    val childDevices: List<ChildDevice> = emptyList(),
    val caseRoles: List<String> = emptyList(),
    val errors: List<Error> = emptyList()
) {

    // Lower-cased extensions joined as a regex alternation, e.g. "jpg|png".
    fun allowedFileExtensionsAsRegex(): String {
        val extensions = StringBuilder()
        // Each extension is followed by a separator, so a non-empty result always ends with one
        // extra "|".
        allowedFileExtensions.forEach { extension ->
            extensions.append(extension.lowercase()).append("|")
        }

        // An empty list returns an empty string, since otherwise the range 0..-2 would make
        // substring throw.
        if (extensions.isEmpty()) return extensions.toString()
        // The range end is inclusive, so "jpg|png|" (length 8) becomes 0..6, giving "jpg|png".
        return extensions.substring(0..extensions.length - 2)
    }
}
