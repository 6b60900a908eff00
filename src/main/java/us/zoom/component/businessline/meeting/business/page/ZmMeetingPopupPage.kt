/*
 * Composes the base page's content, then a full-size Box with one large button anchored at the
 * bottom centre.
 */
package us.zoom.component.businessline.meeting.business.page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.basicButton
import us.zoom.proguard.PageHost
import us.zoom.proguard.PopupPageController

class ZmMeetingPopupPage(
    private val controller: PopupPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmMeetingPopupPage"
    }

    @Composable
    override fun MainPage() {
        // The base content is composed before the Box, so the button comes after it.
        super.MainPage()
        // The Box fills the page, so BottomCenter places the button against the full page height
        // rather than the button's own size.
        Box(modifier = Modifier.fillMaxSize()) {
            basicButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                size = ButtonSize.Large,
                onClick = {  },
                text = "Popup Bottom"
            )
        }
    }
}
