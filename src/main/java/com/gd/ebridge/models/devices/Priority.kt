/*
 * Ordered priority levels; DraftMsg stores their ordinals, so entry order matters.
 */
package com.gd.ebridge.models.devices

enum class Priority {
    Low,
    Medium,
    High
}
