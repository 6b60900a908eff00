/*
 * Turns an XML response envelope into a device-config result through Simple XML annotations, and
 * Fuel calls deserialize with the response stream. Both fields are read from elements under the
 * same Body result path. Elements that are absent leave the field at its default.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes

import com.garvira.android.app.eNetMessenger.database.entity.Config
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.github.kittinunf.fuel.core.ResponseDeserializable
import java.io.InputStream
import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * Used for making network call to get device config
 */
@Root(name = "Envelope", strict = false)
class GetDeviceConfigResponse : ResponseDeserializable<GetDeviceConfigResponse> {

    /**
     * The getter lowercases the stored text, so "True" reads as "true". When the element is
     * missing, the value stays "false".
     */
    @set:[Element(name = "hid0041", required = false, data = true) Path("Body/hid0018Response/hid0018Result/")]
    @get:[Element(name = "hid0041", required = false, data = true) Path("Body/hid0018Response/hid0018Result/")]
    var wasConfigUpdated: String = "false"
        get() = field.toLowerCase()

    @set:[Element(name = "hid0042", required = false, data = true) Path("Body/hid0018Response/hid0018Result/")]
    @get:[Element(name = "hid0042", required = false, data = true) Path("Body/hid0018Response/hid0018Result/")]
    var config: Config = Config()

    override fun deserialize(inputStream: InputStream): GetDeviceConfigResponse {
        // Fills a new instance using the serializer from GdUtils. The false argument turns off
        // strict mode, so elements the annotations do not name are skipped.
        return GdUtils.getDecryptStringSerializer().read(GetDeviceConfigResponse(), inputStream, false)
    }
}
