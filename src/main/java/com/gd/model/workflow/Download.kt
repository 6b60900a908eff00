/*
 * Holds the Hems record carried by a download, or null until one is set.
 */
package com.gd.model.workflow

import com.gd.model.ebridge.epcr.Hems

class Download {
    var hems: Hems? = null
}
