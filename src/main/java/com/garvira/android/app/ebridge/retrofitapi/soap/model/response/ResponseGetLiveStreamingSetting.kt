/*
 * Deserializes the hid0053 SOAP response into a LiveStreamingSetting that holds SIP connection
 * details, then decrypts them in place. Simple XML fills the string properties of the nested class
 * from the hid0053Result element. decryptAllFields must run afterwards. It replaces each string
 * with its decrypted form and derives isEnabled from the decrypted enabled text.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response

import com.garvira.android.app.ebridge.helpers.GdUtils
import org.simpleframework.xml.Element
import org.simpleframework.xml.Path

class ResponseGetLiveStreamingSetting {
    /**
     * @see LiveStreamingSetting
     */

    @set:Element(name = "hid0053Result", required = false)
    @set:Path("Body/hid0053Response")
    @get:Element(name = "hid0053Result", required = false)
    @get:Path("Body/hid0053Response")
    var liveStreamingSetting: LiveStreamingSetting = LiveStreamingSetting()

    /**
     * Call this once after deserialization, because each field is overwritten with its decrypted
     * value. enabled must be decrypted before isEnabled is computed, or the encrypted text would
     * read as false.
     */
    fun decryptAllFields() {
        liveStreamingSetting.apply {
            enabled = GdUtils.decryptString(enabled).toLowerCase()
            // A null enabled gives false through the elvis operator, and any text other than
            // "true" (case ignored) also gives false. For example, "yes" gives false and "true"
            // gives true.
            isEnabled = enabled?.toBoolean() ?: false
            displayName = GdUtils.decryptString(displayName)
            username = GdUtils.decryptString(username)
            sipPassword = GdUtils.decryptString(sipPassword)
            domain = GdUtils.decryptString(domain)
            authenticationName = GdUtils.decryptString(authenticationName)
            sipServer = GdUtils.decryptString(sipServer)
            outboundProxy = GdUtils.decryptString(outboundProxy)
        }
    }

    class LiveStreamingSetting {
        /**
         * Every element is optional, so an absent element leaves its property null after
         * deserialization.
         */
        @set:Element(name = "hid0055", required = false)
        @get:Element(name = "hid0055", required = false)
        var enabled: String? = null
        /**
         * Has no XML mapping and is set only in decryptAllFields, so it stays false until that
         * method runs.
         */
        var isEnabled: Boolean = false
        @set:Element(name = "hid0056", required = false)
        @get:Element(name = "hid0056", required = false)
        var displayName: String? = null
        @set:Element(name = "hid0057", required = false)
        @get:Element(name = "hid0057", required = false)
        var username: String? = null
        @set:Element(name = "hid0058", required = false)
        @get:Element(name = "hid0058", required = false)
        var sipPassword: String? = null
        @set:Element(name = "hid0059", required = false)
        @get:Element(name = "hid0059", required = false)
        var domain: String? = null
        @set:Element(name = "hid0060", required = false)
        @get:Element(name = "hid0060", required = false)
        var authenticationName: String? = null
        @set:Element(name = "hid0061", required = false)
        @get:Element(name = "hid0061", required = false)
        var sipServer: String? = null
        @set:Element(name = "hid0062", required = false)
        @get:Element(name = "hid0062", required = false)
        var outboundProxy: String? = null
    }
}
