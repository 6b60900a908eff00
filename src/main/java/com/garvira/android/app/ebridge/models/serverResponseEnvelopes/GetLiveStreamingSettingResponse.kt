/*
 * Parses a live streaming settings envelope. Fuel passes the response stream to deserialize, which
 * reads into a fresh instance using the GdUtils serializer. The hid0053Result element under
 * Body/hid0053Response becomes the nested LiveStreamingSetting. Its string properties map
 * one-to-one to child elements, and its enabled flag is parsed from text through a private
 * accessor pair. Elements missing from the response leave the defaults in place: false and empty
 * strings.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes

import com.garvira.android.app.ebridge.helpers.GdUtils
import com.github.kittinunf.fuel.core.ResponseDeserializable
import java.io.InputStream
import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

@Root(name = "Envelope", strict = false)
class GetLiveStreamingSettingResponse : ResponseDeserializable<GetLiveStreamingSettingResponse> {

    @get: Element(name = "hid0053Result", required = false)
    @get: Path("Body/hid0053Response")
    @set: Element(name = "hid0053Result", required = false)
    @set: Path("Body/hid0053Response")
    /**
     * Keeps this empty default instance when hid0053Result is absent.
     */
    var liveStreamingSetting: LiveStreamingSetting = LiveStreamingSetting()

    /**
     * Non-strict read into a new instance, so elements not mapped here are ignored.
     */
    override fun deserialize(inputStream: InputStream): GetLiveStreamingSettingResponse {
        return GdUtils.getDecryptStringSerializer().read(GetLiveStreamingSettingResponse(), inputStream, false)
    }

    class LiveStreamingSetting {
        /**
         * Filled only through setEnabled while parsing, or by direct assignment in code.
         */
        var isEnabled: Boolean = false
            get() {
                return field
            }

        // XML-only accessor pair: the element is read as text and parsed into isEnabled
        @Element(name = "hid0055", required = false)
        private fun setEnabled(value: String) {
            // For example, "TRUE" becomes "true" and then true, while text such as "1" or "yes"
            // yields false.
            isEnabled = value.toLowerCase().toBoolean()
        }

        @Element(name = "hid0055", required = false)
        private fun getEnabled(): String {
            // Because this getter always returns an empty string, writing the object out emits an
            // empty hid0055 whatever isEnabled holds.
            return ""
        }

        /**
         * Each remaining property is bound to the child element named in its annotations and stays
         * "" when that element is missing.
         */
        @get: Element(name = "hid0056", required = false)
        @set: Element(name = "hid0056", required = false)
        var displayName: String = ""

        @get: Element(name = "hid0057", required = false)
        @set: Element(name = "hid0057", required = false)
        var username: String = ""

        @get: Element(name = "hid0058", required = false)
        @set: Element(name = "hid0058", required = false)
        var sipPassword: String = ""

        @get: Element(name = "hid0059", required = false)
        @set: Element(name = "hid0059", required = false)
        var domain: String = ""

        @get: Element(name = "hid0060", required = false)
        @set: Element(name = "hid0060", required = false)
        var authenticationName: String = ""

        @get: Element(name = "hid0061", required = false)
        @set: Element(name = "hid0061", required = false)
        var sipServer: String = ""

        @get: Element(name = "hid0062", required = false)
        @set: Element(name = "hid0062", required = false)
        var outboundProxy: String = ""
    }
}
