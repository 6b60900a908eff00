package com.gd.model.workflow

/**
 * Upload configuration.
 *
 * @see Bluestream
 */
class Upload {
    /**
     * Both are declared val with null defaults, and this class never assigns them.
     */
    val bluestream: Bluestream? = null
    val lumaMontefiore: LumaMontefiore? = null
}
