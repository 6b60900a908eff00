/*
 * Converts an ML Kit license barcode into the app's DriverLicense and turns gender codes into
 * words. JvmName fixes the Java-facing class name.
 */
@file:JvmName("DriverLicenseKt")

package com.gd.ebridge.peripherals.barcodeScanner

import com.google.mlkit.vision.barcode.common.Barcode

fun toDriverLicense(licenseBarcode: Barcode.DriverLicense): DriverLicense = DriverLicense(
    documentType = licenseBarcode.documentType,
    firstName = licenseBarcode.firstName,
    middleName = licenseBarcode.middleName,
    lastName = licenseBarcode.lastName,
    gender = licenseBarcode.gender,
    addressStreet = licenseBarcode.addressStreet,
    addressCity = licenseBarcode.addressCity,
    addressState = licenseBarcode.addressState,
    addressZip = licenseBarcode.addressZip,
    licenseNumber = licenseBarcode.licenseNumber,
    issueDate = licenseBarcode.issueDate,
    expiryDate = licenseBarcode.expiryDate,
    birthDate = licenseBarcode.birthDate,
    issuingCountry = licenseBarcode.issuingCountry
)


/**
 * Maps the codes 1, 2 and 9 to Male, Female and Unknown, and returns any other string, such as
 * "M", unchanged.
 */
fun String.decodeGender(): String {
    return when (this) {
        "1" -> "Male"
        "2" -> "Female"
        "9" -> "Unknown"
        else -> this
    }
}
