/*
 * Mutable request whose accounts key and last download time, kept as a string, both default to
 * null.
 */
package com.gd.model.ebridge.request

data class GetAccountsRequest constructor(
    var accountsKey: String? = null,
    var lastDownloadedTime: String? = null
)
