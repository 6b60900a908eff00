/*
 * A no-argument action that, by kind, sends the view to the home screen and closes the attachment
 * menu, or reports that location was granted or denied.
 */
package com.gd.ebridge.activities.main

class MainPresenterAction(val presenter: MainPresenter, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val view = presenter.view
                view.navigateTo("HOME_SCREEN")
                view.closeAttachmentMenu()
            }
            1 -> presenter.onLocationGranted()
            else -> presenter.onLocationDenied()
        }
    }

}
