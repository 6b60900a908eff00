/*
 * Shows a full-screen page with one large button labelled "Tip Top" in its center, whose click
 * does nothing; the controller, host and parent page go to ZmAbsComposePage, and the base page
 * content is composed before the button.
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
import us.zoom.proguard.ComposePageHost
import us.zoom.proguard.TipPageController

class ZmMeetingTipPage(controller: TipPageController, host: ComposePageHost, parentPage: ZmAbsComposePage?)
    : ZmAbsComposePage(controller, host, parentPage) {
    companion object {
        private const val TAG = "ZmMeetingTipPage"
    }

    /**
     * Keeps the constructor arguments as fields of this class as well as passing them to the
     * superclass.
     */
    private val controller5 = controller
    private val host5 = host
    private val parentPage5 = parentPage

    @Composable
    override fun MainPage() {
        // Composes the base page's content first, before this page's own box.
        super.MainPage()
        // The box fills all available space, so the centered button sits in the middle of the
        // whole page.
        Box(modifier = Modifier.fillMaxSize()) {
            basicButton(
                modifier = Modifier.align(Alignment.Center),
                size = ButtonSize.Large,
                text = "Tip Top",
                onClick = {}
            )
        }
    }

}
