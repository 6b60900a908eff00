package com.gd.ebridge.features.workflow.view

/** Coroutine body launched by sendSaveEvent: invokes onFieldChanged, if set. */
internal fun sendSaveEventNotify(view: TeamControlView) {
    // Does nothing when no onFieldChanged callback is set.
    view.onFieldChanged?.invoke()
}
