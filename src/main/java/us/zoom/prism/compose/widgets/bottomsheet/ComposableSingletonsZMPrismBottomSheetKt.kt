/*
 * Stores composable lambdas once as object properties so each call site reuses the same instance.
 * Small pieces feed larger ones: the text lambdas become button contents, the two icons become the
 * buttons in iconButtonsRow, and bottomSheetTitleContent combines standardSheetContent,
 * iconButtonsRow and paddingContent into a ZMStandardBottomSheet. modalSheetContent and
 * showSheetButtonText are built the same way as standalone pieces.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambda instances for the bottom sheet widgets.
internal object ComposableSingletonsZMPrismBottomSheetKt {
    val emptyRowContent: @Composable RowScope.() -> Unit = @Composable {
    }

    /**
     * Used as the Button content in standardSheetContent; the RowScope receiver matches Button's
     * content slot.
     */
    val sheetContentRowText: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "Sheet Content")
    }

    val standardSheetContent: @Composable ColumnScope.() -> Unit = @Composable {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // align(Center) overrides the box's TopStart alignment, so the button sits in the
            // middle of the full-size box.
            Button(
                onClick = {},
                modifier = Modifier.align(Alignment.Center),
                content = sheetContentRowText
            )
        }
    }

    /**
     * 4 dp padding on every side of a 24 dp icon gives a 32 dp footprint. The same sizing is used
     * in menuIcon.
     */
    val editIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = "",
            modifier = Modifier
                .padding(4.dp)
                .size(24.dp)
        )
    }

    val menuIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Menu,
            contentDescription = "",
            modifier = Modifier
                .padding(all = 4.dp)
                .size(size = 24.dp)
        )
    }

    /**
     * Passed as actionButtons to the sheet; the RowScope receiver lays the edit and menu buttons
     * out side by side.
     */
    val iconButtonsRow: @Composable RowScope.() -> Unit = @Composable {
        IconButton(
            onClick = {},
            content = editIcon
        )
        IconButton(
            onClick = {},
            content = menuIcon
        )
    }

    val mainContentText: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "Main Content")
    }

    /**
     * The caller supplies innerPadding. It is applied before fillMaxSize, so the box fills only
     * the space left inside that padding.
     */
    val paddingContent: @Composable (PaddingValues) -> Unit = @Composable { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Button(
                onClick = {},
                modifier = Modifier.align(Alignment.Center),
                content = mainContentText
            )
        }
    }

    val bottomSheetTitleContent: @Composable () -> Unit = @Composable {
        // With a 300 dp peek height, the collapsed sheet shows 300 dp of standardSheetContent
        // above the main content.
        ZMStandardBottomSheet(
            sheetContent = standardSheetContent,
            sheetPeekHeight = 300.dp,
            title = "Title",
            closeButtonContentDescription = "Close",
            actionButtons = iconButtonsRow,
            content = paddingContent
        )
    }

    val showSheetButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "Show Bottom Sheet")
    }

    val sheetContentLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "Sheet Content")
    }

    /**
     * Unlike standardSheetContent, the width is fixed at 300 dp while the height fills the parent.
     * The button is again centred by align, which overrides TopStart.
     */
    val modalSheetContent: @Composable ColumnScope.() -> Unit = @Composable {
        Box(
            modifier = Modifier
                .width(300.dp)
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            Button(
                onClick = {},
                modifier = Modifier.align(Alignment.Center),
                content = sheetContentLabel
            )
        }
    }

    val noopRowContent: @Composable RowScope.() -> Unit = @Composable {
    }
}
