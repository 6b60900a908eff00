/*
 * Lists sex values, with Unknown offered alongside Male and Female.
 */
package com.gd.model.lifenet

enum class Sex {
    Unknown,
    Male,
    Female
}
