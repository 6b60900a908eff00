/*
 * Turns an XML response envelope into a nested LiveStreamingSetting that holds the display name,
 * SIP credentials, domain, server and proxy. Fuel calls deserialize with the response stream, and
 * the GdUtils serializer fills a fresh instance. Every element is optional, so missing ones keep
 * their empty or false defaults. The enabled flag arrives as text and is turned into a Boolean
 * through a private setter and getter pair.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes

import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.github.kittinunf.fuel.core.ResponseDeserializable
import java.io.InputStream
import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

@Root(name = "Envelope", strict = false)
class GetLiveStreamingSettingResponse : ResponseDeserializable<GetLiveStreamingSettingResponse> {


    /**
     * The whole result element maps onto the nested class. A default instance is kept when the
     * element is absent, so the property is not null after parsing.
     */
    @set:[Element(name = "hid0053Result", required = false) Path("Body/hid0053Response")]
    @get:[Element(name = "hid0053Result", required = false) Path("Body/hid0053Response")]
    var liveStreamingSetting: LiveStreamingSetting = LiveStreamingSetting()

    class LiveStreamingSetting {
        // This field carries no annotation of its own. It is filled from element hid0055 by
        // setEnabled.
        var isEnabled: Boolean = false

        @set:[Element(name = "hid0056", required = false)]
        @get:[Element(name = "hid0056", required = false)]
        var displayName: String = ""

        @set:[Element(name = "hid0057", required = false)]
        @get:[Element(name = "hid0057", required = false)]
        var username: String = ""

        @set:[Element(name = "hid0058", required = false)]
        @get:[Element(name = "hid0058", required = false)]
        var sipPassword: String = ""

        @set:[Element(name = "hid0059", required = false)]
        @get:[Element(name = "hid0059", required = false)]
        var domain: String = ""

        @set:[Element(name = "hid0060", required = false)]
        @get:[Element(name = "hid0060", required = false)]
        var authenticationName: String = ""

        @set:[Element(name = "hid0061", required = false)]
        @get:[Element(name = "hid0061", required = false)]
        var sipServer: String = ""

        @set:[Element(name = "hid0062", required = false)]
        @get:[Element(name = "hid0062", required = false)]
        var outboundProxy: String = ""

        // Lowercases the text and then parses it. "TRUE" gives true, while "yes", "1" or an empty
        // value gives false.
        @Element(name = "hid0055", required = false)
        private fun setEnabled(enabled: String) {
            val enabledLower = enabled.toLowerCase()
            isEnabled = java.lang.Boolean.parseBoolean(enabledLower)
        }

        // Simple XML needs a matching getter for an annotated setter. This one returns an empty
        // string rather than isEnabled.
        @Element(name = "hid0055", required = false)
        private fun getEnabled(): String {
            return ""
        }

    }

    override fun deserialize(inputStream: InputStream): GetLiveStreamingSettingResponse {
        // Strict mode is off, so unknown elements in the envelope are ignored rather than failing
        // the read.
        return GdUtils.getDecryptStringSerializer().read(GetLiveStreamingSettingResponse(), inputStream, false)
    }
}
