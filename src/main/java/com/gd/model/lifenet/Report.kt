/*
 * Holds one report's time, type, format, file name and content, with each field mutable.
 */
package com.gd.model.lifenet

data class Report(
    var time: String,
    var type: ReportType,
    var format: ReportFormat,
    var fileName: String,
    var content: String
)
