/*
 * Maps an XML envelope into an update flag and a Config entity. Fuel calls deserialize with the
 * response stream. That call hands a fresh instance to the Simple XML serializer from GdUtils,
 * which fills both properties through their annotated accessors from elements under
 * Body/hid0018Response/hid0018Result.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes

import com.garvira.android.app.ebridge.database.entity.Config
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.github.kittinunf.fuel.core.ResponseDeserializable
import java.io.InputStream
import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

@Root(name = "Envelope", strict = false)
class GetDeviceConfigResponse : ResponseDeserializable<GetDeviceConfigResponse> {

    /**
     * Reads into a new instance rather than this one; the false argument makes parsing non-strict,
     * so unmapped elements are skipped instead of failing the read.
     */
    override fun deserialize(inputStream: InputStream): GetDeviceConfigResponse {
        return GdUtils.getDecryptStringSerializer().read(GetDeviceConfigResponse(), inputStream, false)
    }

    @get: Element(name = "hid0041", required = false, data = true)
    @get: Path("Body/hid0018Response/hid0018Result/")
    @set: Element(name = "hid0041", required = false, data = true)
    @set: Path("Body/hid0018Response/hid0018Result/")
    /**
     * Stays "false" when hid0041 is absent. The getter lowercases on each read, so a stored "True"
     * is returned as "true", while the backing field keeps the raw text.
     */
    var wasConfigUpdated: String = "false"
        get() {
            return field.toLowerCase()
        }

    @get: Element(name = "hid0042", required = false, data = true)
    @get: Path("Body/hid0018Response/hid0018Result/")
    @set: Element(name = "hid0042", required = false, data = true)
    @set: Path("Body/hid0018Response/hid0018Result/")
    var config: Config = Config()
}
