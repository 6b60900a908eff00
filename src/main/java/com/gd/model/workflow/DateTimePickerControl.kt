/*
 * Date and time picker control that keeps the current Date alongside a text field value.
 */
package com.gd.model.workflow

import java.util.Date

class DateTimePickerControl : Control() {
    var currentDate: Date? = null
    var fieldValue: String? = null
}
