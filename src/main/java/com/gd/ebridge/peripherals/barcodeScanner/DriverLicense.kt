/*
 * Holds the fields read from a driver license barcode as nullable strings and carries them across
 * a Parcel. writeToParcel writes all fourteen fields in constructor order, and CREATOR reads them
 * back in that same order. Adding, removing or reordering a field must change both sides together.
 */
package com.gd.ebridge.peripherals.barcodeScanner

import android.os.Parcel
import android.os.Parcelable

data class DriverLicense(
    val documentType: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val gender: String?,
    val addressStreet: String?,
    val addressCity: String?,
    val addressState: String?,
    val addressZip: String?,
    val licenseNumber: String?,
    val issueDate: String?,
    val expiryDate: String?,
    val birthDate: String?,
    val issuingCountry: String?
) : Parcelable {
    override fun toString(): String {
        return "Document type: $documentType " +
                "\nFirst name: $firstName " +
                "\nMiddle name: $middleName " +
                "\nLast name: $lastName " +
                "\nGender: ${gender?.decodeGender()} " +
                "\nAddress street: $addressStreet " +
                "\nAddress city: $addressCity " +
                "\nAddress state: $addressState " +
                "\nAddress zip: $addressZip " +
                "\nLicense number: $licenseNumber " +
                "\nIssue date: $issueDate " +
                "\nExpiry date: $expiryDate " +
                "\nBirth date: $birthDate " +
                "\nIssuing country: $issuingCountry"
    }

    // Written by hand: the parcelize compiler plugin is not served here.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel.writeString accepts null, so a missing field round-trips as null.
        listOf(documentType, firstName, middleName, lastName, gender, addressStreet, addressCity, addressState,
            addressZip, licenseNumber, issueDate, expiryDate, birthDate, issuingCountry).forEach { dest.writeString(it) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DriverLicense> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // The arguments are positional and must follow the write order above, because swapping
            // two reads would silently mix up the fields.
            DriverLicense(readString(), readString(), readString(), readString(), readString(), readString(), readString(),
                readString(), readString(), readString(), readString(), readString(), readString(), readString())
        }

        /**
         * Returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<DriverLicense>(size)
    }

}
