/*
 * Acts as a multi-purpose callback whose behaviour is chosen by kind, with p1 cast to whatever
 * that kind expects. Kinds 0 and 1 look up an event menu by name across the helper's event control
 * views. Kinds 2 and 5 evaluate a visibility rule. Kind 3 resolves an expression, and kind 4
 * pushes a chat count to every expandable group view. Any other kind takes a barcode scan Bundle,
 * finds the matching barcode definition in the case template, picks a value for each mapped
 * control, and hands each non-blank value to a CaseControlCallback of kind 1, which sets the field
 * asynchronously.
 */
package com.gd.ebridge.features.workflow.helpers

import android.os.Bundle
import com.gd.ebridge.peripherals.barcodeScanner.DriverLicense
import com.gd.ebridge.peripherals.barcodeScanner.DriverLicenseField
import com.gd.ebridge.peripherals.barcodeScanner.decodeGender
import com.gd.model.workflow.Control
import com.gd.model.workflow.DropdownControl
import com.gd.model.workflow.EditBoxControl
import com.gd.model.workflow.EventMenu
import com.gd.model.workflow.RadioButtonGroupControl
import com.gd.model.workflow.Visibility

class BarcodeScanResultHandler(private val helper: CaseControlHelper, private val kind: Int) : (Any?) -> Any? {

    /**
     * The casts below are unchecked at compile time, so passing the wrong argument type for a kind
     * throws ClassCastException at runtime.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0, 1 -> {
            val eventName = p1 as String
            // The last menu with a matching name wins
            var menu: EventMenu? = null
            for (view in helper.eventControlViews) {
                for (eventMenu in view.getEventMenu()) {
                    if (eventMenu.name == eventName) {
                        menu = eventMenu
                    }
                }
            }
            // Null when no event control view offers a menu with that name.
            menu
        }
        2, 5 -> helper.isVisible(p1 as Visibility?)
        3 -> helper.resolveExpression(p1 as String?)
        4 -> {
            // p1 must be a non-null Int; the same count is applied to every expandable group view.
            val count = p1 as Int
            for (view in helper.expandableGroupViews) {
                view.setChatCountBadge(count)
            }
            Unit
        }
        else -> {
                // The result is stored under "barcodeScanResult" either as a DriverLicense
                // parcelable or as a String. Bundle's typed getters return null on a type
                // mismatch, so normally only one of the next two reads yields a value.
                val bundle = p1 as Bundle
                val barcodeName = bundle.getString("barcodeName")
                val driverLicense = bundle.getParcelable<DriverLicense>("barcodeScanResult")
                val rawScanResult = bundle.getString("barcodeScanResult")

                val caseTemplate = helper.caseTemplate
                // If no barcode definition has this name, the scan is ignored and nothing is
                // updated.
                val barcode = caseTemplate.barcodes.firstOrNull { b -> b.name == barcodeName }

                if (barcode != null) {
                    // Controls from all screens and from their groups are flattened into one list
                    // so the name lookup below can find a control wherever it sits; with duplicate
                    // names, the first in screen order wins.
                    val allControls: MutableList<Control> = caseTemplate.screens.flatMap { screen ->
                        screen.controls + screen.groups.flatMap { it.controls }
                    }.toMutableList()

                    // Kind 1 launches a "FieldValue"/"Set" event on the main dispatcher, so the
                    // updates land after this handler returns.
                    val updateControlValue = CaseControlCallback(helper, 1)

                    for (mapping in barcode.mappings) {
                        // Runs over every mapping before the grouping below reads controlName.
                        mapping.splitControlName()
                    }
                    // Several mappings can target one control, for example one per gender code, so
                    // grouping makes each control receive at most one value per scan.
                    val mappingsByControl = barcode.mappings.groupBy { it.controlName }

                    for ((controlName, mappings) in mappingsByControl) {
                        // A license value is used only when the barcode accepts "DriversLicense"
                        // or "All" and a license was parsed. Otherwise "Text" or "All" falls back
                        // to the raw string. For example, valueTypes ["All"] with only a String
                        // result writes the raw scan.
                        val valueTypes = barcode.valueTypes
                        val cardValue: String? =
                            if ((valueTypes.contains("DriversLicense") || valueTypes.contains("All")) && driverLicense != null) {
                                val control = allControls.firstOrNull { it.name == controlName }
                                if (control == null) {
                                    null
                                } else {
                                    // Only the group's first mapping chooses the field, matched
                                    // against the enum constant name; an unknown field yields null
                                    // and the control is skipped.
                                    val field = DriverLicenseField.entries.firstOrNull { it.name == mappings.firstOrNull()?.field }
                                    when (field) {
                                        null -> null
                                        DriverLicenseField.FirstName -> driverLicense.firstName
                                        DriverLicenseField.MiddleName -> driverLicense.middleName
                                        DriverLicenseField.LastName -> driverLicense.lastName
                                        DriverLicenseField.Gender -> {
                                            val gender = driverLicense.gender
                                            // How gender is written depends on the control type:
                                            // edit boxes get a decoded gender, choice controls get
                                            // the text of the mapped item, and other controls get
                                            // the raw code.
                                            when (control) {
                                                is EditBoxControl -> gender?.decodeGender()
                                                is RadioButtonGroupControl -> {
                                                    // "-1" when no mapping covers the scanned gender
                                                    val mapping = mappings.firstOrNull { it.fieldValue == gender }
                                                    // The mapping's itemName is matched against a radio
                                                    // button's name, but the button's text is the value
                                                    // written.
                                                    if (mapping != null) {
                                                        control.radioButtons.firstOrNull { it.name == mapping.itemName }?.text
                                                    } else {
                                                        "-1"
                                                    }
                                                }
                                                is DropdownControl -> {
                                                    val mapping = mappings.firstOrNull { it.fieldValue == gender }
                                                    if (mapping != null) {
                                                        control.items.firstOrNull { it.text == mapping.itemName }?.text
                                                    } else {
                                                        "-1"
                                                    }
                                                }
                                                else -> gender
                                            }
                                        }
                                        DriverLicenseField.AddressCity -> driverLicense.addressCity
                                        DriverLicenseField.AddressState -> driverLicense.addressState
                                        DriverLicenseField.AddressStreet -> driverLicense.addressStreet
                                        DriverLicenseField.AddressZip -> driverLicense.addressZip
                                        DriverLicenseField.BirthDate -> driverLicense.birthDate
                                        DriverLicenseField.DocumentType -> driverLicense.documentType
                                        DriverLicenseField.ExpiryDate -> driverLicense.expiryDate
                                        DriverLicenseField.IssueDate -> driverLicense.issueDate
                                        DriverLicenseField.IssuingCountry -> driverLicense.issuingCountry
                                        DriverLicenseField.LicenseNumber -> driverLicense.licenseNumber
                                    }
                                }
                            } else if (valueTypes.contains("Text") || valueTypes.contains("All")) {
                                rawScanResult
                            } else {
                                null
                            }

                        // Null or blank values are skipped, so an empty scan field never clears an
                        // existing value; "-1" is not blank and is still written.
                        if (cardValue != null && !cardValue.isBlank()) {
                            updateControlValue(controlName, cardValue)
                        }
                    }
                }
                Unit
        }
        }
}
