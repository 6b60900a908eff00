package standin.mlkit

import android.graphics.Point
import android.graphics.Rect
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource

/**
 * Stand-in for ML Kit's barcode detector, whose native code does not run off a device: it gives
 * what the detector reports for a PDF417 driver's licence, reading the AAMVA text of the barcode
 * (the element ids DAQ, DCS, DAC, DAD, DBC, DAG, DAI, DAJ, DAK, DBD, DBA, DBB, DCG) into a
 * [Barcode.DriverLicense]. Text without a DL or ID subfile comes back as a plain text barcode.
 */
class AamvaBarcodeSource(private val text: String) : BarcodeSource {
    private val fields: Map<String, String> = text.split('\n', '\r')
        // The header line may carry the first subfile after its header: "ANSI ", 12 digits ending in the number of
        // entries, then 10 characters a subfile designator
        .map { line -> Regex("ANSI \\d{10}(\\d\\d)").find(line)?.let { line.drop(it.range.last + 1 + 10 * it.groupValues[1].toInt()) } ?: line }
        .map { line -> if (line.startsWith("DLD") || line.startsWith("IDD")) line.drop(2) else line }
        .filter { it.length > 3 && it.take(3).all(Char::isUpperCase) }
        .associate { it.take(3) to it.drop(3).trim() }

    private val documentType = Regex("ANSI \\d{12}(DL|ID)").find(text)?.groupValues?.get(1)

    override fun getFormat() = Barcode.FORMAT_PDF417
    override fun getValueType() = if (documentType != null) Barcode.TYPE_DRIVER_LICENSE else Barcode.TYPE_TEXT
    override fun getBoundingBox(): Rect? = null
    override fun getCalendarEvent(): Barcode.CalendarEvent? = null
    override fun getContactInfo(): Barcode.ContactInfo? = null
    override fun getDriverLicense(): Barcode.DriverLicense? = documentType?.let {
        Barcode.DriverLicense(it, fields["DAC"], fields["DAD"], fields["DCS"], fields["DBC"], fields["DAG"], fields["DAI"],
            fields["DAJ"], fields["DAK"], fields["DAQ"], fields["DBD"], fields["DBA"], fields["DBB"], fields["DCG"])
    }
    override fun getEmail(): Barcode.Email? = null
    override fun getGeoPoint(): Barcode.GeoPoint? = null
    override fun getPhone(): Barcode.Phone? = null
    override fun getSms(): Barcode.Sms? = null
    override fun getUrl(): Barcode.UrlBookmark? = null
    override fun getWifi(): Barcode.WiFi? = null
    override fun getDisplayValue() = text
    override fun getRawValue() = text
    override fun getRawBytes() = text.toByteArray()
    override fun getCornerPoints(): Array<Point>? = null
}
