/*
 * Names the fourteen license fields, one per DriverLicense property, in a different order from the
 * constructor.
 */
package com.gd.ebridge.peripherals.barcodeScanner

enum class DriverLicenseField {
    FirstName,
    MiddleName,
    LastName,
    Gender,
    AddressCity,
    AddressState,
    AddressStreet,
    AddressZip,
    BirthDate,
    DocumentType,
    ExpiryDate,
    IssueDate,
    IssuingCountry,
    LicenseNumber
}
