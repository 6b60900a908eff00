package com.gd.ebridge.features.workflow.view

/** Coroutine body started from initView: updates the view's default values. */
internal suspend fun initViewBody(view: TeamControlView) {
    // All initialization work is delegated to updateDefaultValues.
    view.updateDefaultValues()
}
