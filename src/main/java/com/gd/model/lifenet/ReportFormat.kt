/*
 * Lists the formats a Report can have; Pdf is the only value.
 */
package com.gd.model.lifenet

enum class ReportFormat {
    Pdf
}
