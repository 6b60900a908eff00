/*
 * Gives the two values a Report's type field can take.
 */
package com.gd.model.lifenet

enum class ReportType {
    TwelveLead,
    Vitals
}
