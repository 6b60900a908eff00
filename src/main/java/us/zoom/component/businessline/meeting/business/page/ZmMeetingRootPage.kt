/*
 * Composes the base page's content, then a full-size Box with a white rectangular background and
 * one large button centred in it.
 */
package us.zoom.component.businessline.meeting.business.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.basicButton
import us.zoom.proguard.PageHost
import us.zoom.proguard.RootPageController

class ZmMeetingRootPage(
    private val controller: RootPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmMeetingRootPage"
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        // The background is applied after fillMaxSize, so the white fill covers the whole page
        // area rather than only the button's bounds.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White, shape = RectangleShape)
        ) {
            // Center alignment keeps the button in the middle of the page at any page size.
            basicButton(
                modifier = Modifier.align(Alignment.Center),
                size = ButtonSize.Large,
                onClick = {  },
                text = "Main Content"
            )
        }
    }
}
