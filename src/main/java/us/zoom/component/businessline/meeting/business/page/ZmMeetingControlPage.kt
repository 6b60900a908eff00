/*
 * Composes the base page's content, then a full-size Box holding two large buttons, one placed at
 * the top-start corner and one at the bottom-end corner.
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
import us.zoom.proguard.ControlPageController
import us.zoom.proguard.PageHost

class ZmMeetingControlPage(
    private val controller: ControlPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmMeetingControlPage"
    }

    @Composable
    override fun MainPage() {
        // The base content is composed before the Box, so the buttons come after it in the same
        // composition.
        super.MainPage()
        // The Box fills the whole page, so each align modifier below places its button against the
        // page's edges rather than against the other button.
        Box(modifier = Modifier.fillMaxSize()) {
            // TopStart and BottomEnd follow the layout direction, so in a right-to-left locale the
            // two buttons swap sides.
            basicButton(
                modifier = Modifier.align(Alignment.TopStart),
                size = ButtonSize.Large,
                onClick = {  },
                text = "Control TopStart"
            )

            basicButton(
                modifier = Modifier.align(Alignment.BottomEnd),
                size = ButtonSize.Large,
                onClick = {  },
                text = "Control BottomEnd"
            )
        }
    }
}
