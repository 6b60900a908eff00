/*
 * Maps the SOAP response of the hid0018 call to a config-updated flag and a Config entity, then
 * reverses the field encryption in place. Simple XML fills both properties from elements under
 * RESULT_PATH. decryptAllFields must run after deserialization. It overwrites each field with its
 * decrypted value, walking Config, each action button and each button's quick message, so a second
 * call would decrypt values that are already plain.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response

import com.garvira.android.app.ebridge.database.entity.ActionButton
import com.garvira.android.app.ebridge.database.entity.Config
import com.garvira.android.app.ebridge.database.entity.QuickMessage
import com.garvira.android.app.ebridge.helpers.GdUtils
import org.simpleframework.xml.Element
import org.simpleframework.xml.Path

class ResponseGetConfig {
    companion object {
        /**
         * Both properties share this path, so their elements are read from inside the
         * hid0018Result element of the SOAP body.
         */
        const val RESULT_PATH = "Body/hid0018Response/hid0018Result/"
    }

    /**
     * Because the element is optional, the "false" default stays when it is absent.
     */
    @set:Element(name = "hid0041", data = true, required = false)
    @set:Path(RESULT_PATH)
    @get:Element(name = "hid0041", data = true, required = false)
    @get:Path(RESULT_PATH)
    var wasConfigUpdated: String = "false"

    @set:Element(name = "hid0042", data = true, required = false)
    @set:Path(RESULT_PATH)
    @get:Element(name = "hid0042", data = true, required = false)
    @get:Path(RESULT_PATH)
    var config: Config = Config()

    fun decryptAllFields() {
        // Lowercasing turns a decrypted "TRUE" into "true".
        wasConfigUpdated = GdUtils.decryptString(wasConfigUpdated).toLowerCase()

        decryptConfig(config)
    }

    private fun decryptConfig(config: Config) {
        with(config) {
            // Config decrypts its own fields, and the buttons in its actionButtons list are
            // handled here.
            decryptAllFields()
            actionButtons.forEach {
                decryptActionButton(it)
            }
        }
    }

    /**
     * Only the background colour, the image id and the nested quick message are decrypted here.
     */
    private fun decryptActionButton(actionButton: ActionButton) {
        with(actionButton) {
            backgroundColor = GdUtils.decryptString(backgroundColor)
            imageId = GdUtils.decryptString(imageId)
            decryptQuickMessage(quickMessage)
        }
    }

    private fun decryptQuickMessage(quickMsg: QuickMessage) {
        with(quickMsg) {
            enableTracking = GdUtils.decryptString(enableTracking)
            priority = GdUtils.decryptString(priority)
            requestAcknowledge = GdUtils.decryptString(requestAcknowledge)
        }
    }
}
