/*
 * Date-of-birth control holding the entered date, the age, its units and a default year.
 */
package com.gd.model.workflow

class DateOfBirthControl : Control() {
    var defaultYear: Int? = null
    var units: String? = null
    /**
     * Starts at -1, below any real age.
     */
    var age: Int = -1
    var dateOfBirth: String? = null
}
