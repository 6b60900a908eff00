/*
 * Runtime exception, with or without a message, carrying a fixed serialization ID.
 */
package us.zoom.zmsg.message.send.exception

class ExpectedError : RuntimeException {
    constructor() : super()
    constructor(msg: String) : super(msg)

    companion object {
        private const val serialVersionUID: Long = -5207826011468783817L
    }
}
