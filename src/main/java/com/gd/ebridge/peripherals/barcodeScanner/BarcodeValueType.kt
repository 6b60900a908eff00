package com.gd.ebridge.peripherals.barcodeScanner

/**
 * Plain codes, not bit flags: numbering skips 8, and All uses -1 so it differs from every real
 * type.
 */
enum class BarcodeValueType(val value: Int) {
    /** All constant for ValueType.  */
    All(-1),

    /** Unknown value type.  */
    Unknown(0),

    /** Generic barcode contact information.  */
    ContactInfo(1),

    /** Barcode email address.  */
    Email(2),

    /** Barcode ISBN.  */
    Isbn(3),

    /** Barcode phone number.  */
    Phone(4),

    /** Barcode product.  */
    Product(5),

    /** Barcode SMS.  */
    Sms(6),

    /** Barcode plain text in Barcode.  */
    Text(7),

    /** Barcode Wi-Fi network info.  */
    Wifi(9),

    /** Barcode Geographic coordinates.  */
    Geo(10),

    /** Barcode Calendar event.  */
    CalenderEvent(11),

    /** Barcode driver license info.  */
    DriversLicense(12);

    companion object {

    }

}
