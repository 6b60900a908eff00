/*
 * Groups a time unit, value, interval, optional limit and a mutable enabled flag.
 */
package com.gd.ebridge.features.messenger.models

class DurationCharacteristics (val units: TimeUnit,
                               val value:      Int,
                               val interval:   Int,
                               val limit:      Int?,
                               var enabled:    Boolean)
