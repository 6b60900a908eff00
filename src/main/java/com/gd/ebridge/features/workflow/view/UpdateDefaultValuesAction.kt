/*
 * Notifies the view's onFieldChanged listener, if one is set.
 */
package com.gd.ebridge.features.workflow.view

class UpdateDefaultValuesAction(private val view: TeamControlView) {

    fun run() {

        view.onFieldChanged?.invoke()
    }
}
