/*
 * Wraps a single file name string in its own object.
 */
package com.gd.model.ebridge.request

data class FileName(
    val fileName: String
)
