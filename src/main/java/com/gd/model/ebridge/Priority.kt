/*
 * Three priority levels declared from Low to High, so their ordinals rise with the level.
 */
package com.gd.model.ebridge

enum class Priority {
    Low,
    Medium,
    High
}
