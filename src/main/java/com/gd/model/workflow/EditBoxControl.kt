/*
 * Text entry control holding its value, a selection position, and an optional expression that can
 * be limited to on-demand evaluation.
 */
package com.gd.model.workflow

open class EditBoxControl : Control() {
    var fieldValue: String? = null
    var selectionPosition = 0
    var evaluateOnDemandOnly: Boolean = false
    var expression: String? = null

    /**
     * The expression and on-demand flag are kept; only the text and selection are cleared before
     * the base reset runs.
     */
    override fun reset() {
        fieldValue = null
        selectionPosition = 0
        super.reset()
    }

}
