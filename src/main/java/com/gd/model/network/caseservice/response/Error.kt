package com.gd.model.network.caseservice.response

/**
 * Error the servers return with a result: code 0 means none.
 */
class Error {
    var code: Int = 0
    var message: String? = null
}
