package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.widgets.button.ButtonColorScheme
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.ZMPrismButton
import us.zoom.prism.compose.widgets.divider.ZMPrismDivider
import us.zoom.prism.compose.widgets.radiobutton.ZMPrismRadioButton
import us.zoom.proguard.PrismSpacer

/**
 * A composable function that displays a Material Design Alert Dialog.
 *
 * This function displays a Material Design Alert Dialog with a title, text, a confirm button,
 * a dismiss button, and an optional list content.
 *
 * @param modifier Modifier for styling the Alert Dialog.
 * @param variation The DialogStyle instance defining the colors of the Alert Dialog.
 * @param confirmText The text to be displayed on the confirm button of the Alert Dialog.
 * @param dismissText The text to be displayed on the dismiss button of the Alert Dialog.
 * @param onConfirmBtnClicked Callback function when the confirm button is clicked.
 * @param onDismissBtnClicked Callback function when the dismiss button is clicked.
 * @param title The title text of the Alert Dialog.
 * @param text The text content of the Alert Dialog.
 * @param items The list of items to be displayed in the Alert Dialog (optional).
 * @param defaultSelectedIndex The default selected index of the list items (optional).
 * @param onListItemClicked Callback function when a list item is clicked (optional).
 */
@Composable
fun ZMAlertDialog(
    modifier: Modifier = Modifier,
    variation: DialogStyle = DialogStyle.Default,
    confirmText: String,
    dismissText: String? = null,
    onConfirmBtnClicked: () -> Unit,
    onDismissBtnClicked: (() -> Unit)? = null,
    title: String? = null,
    text: String? = null,
    items: List<String>? = null,
    defaultSelectedIndex: Int = 0,
    onListItemClicked: ((Int) -> Unit)? = null
) {
    // Selection state lives inside the dialog. Because remember has no key, defaultSelectedIndex
    // is read only on first composition, and later changes to it are ignored while the dialog
    // stays shown.
    var selectedIndex by remember { mutableStateOf(defaultSelectedIndex) }
    // onDismissRequest below is empty, so a back press or an outside tap does nothing. The dialog
    // goes away only when the caller stops composing it, usually from a button callback.
    val properties = DialogProperties()

    // Define a dismissContent composable if dismissText is not null
    val dismissContent: (@Composable () -> Unit)? = dismissText?.let {
        {
            // The dismiss button is shown whenever dismissText is non-null. If onDismissBtnClicked
            // is null, it still renders, but a click does nothing.
            ZMPrismButton(
                variation = ButtonSize.Small,
                colorScheme = ButtonColorScheme.Text,
                text = it,
                onClick = onDismissBtnClicked ?: {},
                fontWeight = FontWeight.W500,
            )
        }
    }

    // Define a titleContent composable if title is not null
    val titleContent: (@Composable () -> Unit)? = title?.let {
        {
            Text(
                it,
                textAlign = TextAlign.Start,
                fontSize = 24.sp,
                lineHeight = 32.sp,
                fontWeight = FontWeight.W400
            )
        }
    }

    // Define a listContent composable if items list is not null and not empty, or if text is not null
    val listContent: (@Composable () -> Unit)? = if (!items.isNullOrEmpty() || text != null) {
        {
            Column(modifier = Modifier.fillMaxWidth()) {
                text?.let {
                    Text(
                        it,
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight.W400
                    )
                }

                // Display list items if items list is not null
                items?.let {
                    // An empty non-null list still adds an empty LazyColumn under the text. If
                    // items is empty and text is null, listContent is null and the text slot is
                    // omitted.
                    LazyColumn(modifier = Modifier.fillMaxWidth()) {
                        // Each row gets a divider except the last. With 3 items, rows 0 and 1 show
                        // one and row 2 does not.
                        itemsIndexed(it) { index, item ->
                            DialogListItem(
                                selected = selectedIndex == index,
                                showDivider = index < it.size.dec(),
                                text = item,
                                onClick = {
                                    selectedIndex = index
                                    onListItemClicked?.invoke(index)
                                },
                            )
                        }
                    }
                }
            }
        }
    } else {
        // A null slot lets AlertDialog leave out the body area entirely.
        null
    }

    // A fixed 28.dp corner radius overrides the AlertDialog default shape.
    val shape = RoundedCornerShape(28.dp)

    // Display the AlertDialog with the defined composable functions
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            ZMPrismButton(
                variation = ButtonSize.Small,
                colorScheme = ButtonColorScheme.Text,
                text = confirmText,
                onClick = onConfirmBtnClicked,
                fontWeight = FontWeight.W500,
            )
        },
        modifier = modifier,
        dismissButton = dismissContent,
        title = titleContent,
        text = listContent,
        shape = shape,
        containerColor = variation.dialogColors().container(),
        titleContentColor = variation.dialogColors().titleContent(),
        textContentColor = variation.dialogColors().textContent(),
        properties = properties
    )
}

/**
 * A composable function that represents a single list item in a dialog.
 *
 * This function creates a single list item within a dialog, displaying a radio button, text, and an optional divider.
 *
 * @param selected Boolean indicating whether the list item is selected.
 * @param showDivider Boolean indicating whether to show a divider below the list item.
 * @param text The text content of the list item.
 * @param onClick Callback function when the list item is clicked.
 */
@Composable
private fun DialogListItem(
    selected: Boolean = false,
    showDivider: Boolean = false,
    text: String,
    onClick: () -> Unit
) {
    // The whole row and the radio button share the same onClick. Tapping either one selects the
    // item and reports its index.
    Column(modifier = Modifier.clickable(onClick = onClick)) {
        Row(
            Modifier.heightIn(min = 56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all remaining width, which pushes the radio button to the
            // end of the row.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight.W400
            )
            PrismSpacer(16.dp, Modifier)
            ZMPrismRadioButton(
                selected = selected,
                onClick = onClick
            )
        }

        // The divider sits inside the clickable Column, so taps on it count as taps on the item.
        if (showDivider) {
            ZMPrismDivider(
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * A composable function that displays a full-screen dialog.
 *
 * This function displays a full-screen dialog with a title, content, dismiss icon, confirm button,
 * and colors defined by the DialogTypography instance.
 *
 * @param variation The DialogTypography instance defining the colors of the dialog.
 * @param confirmText The text to be displayed on the confirm button.
 * @param onConfirmBtnClicked Callback function when the confirm button is clicked.
 * @param onDismissIconClicked Callback function when the dismiss icon is clicked.
 * @param title The title text of the dialog.
 * @param dismissIconDes The description for the dismiss icon.
 * @param content The content to be displayed within the dialog.
 */
@Composable
fun ZMFullScreenDialog(
    variation: DialogTypography = DialogTypography.Default,
    confirmText: String = "",
    onConfirmBtnClicked: (() -> Unit)? = null,
    onDismissIconClicked: (() -> Unit)? = null,
    title: String = "",
    dismissIconDes: String = "",
    content: @Composable BoxScope.() -> Unit
) {
    // usePlatformDefaultWidth = false lets fillMaxSize cover the whole window instead of the
    // platform's dialog width. The empty onDismissRequest means the back press is ignored, so only
    // the icon and button callbacks can close it.
    Dialog(
        onDismissRequest = {},
        DialogProperties(
            usePlatformDefaultWidth = false,
        ),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(variation.dialogColors().background(), RectangleShape)
            ) {
                // The title bar is fixed at 56.dp tall. Long titles are constrained by this
                // height.
                Row(
                    modifier = Modifier
                        .height(56.dp)
                        .background(variation.dialogColors().titleBar(), RectangleShape)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The close icon appears only when a callback is given. Without one, the title
                    // starts after the 10.dp spacer.
                    onDismissIconClicked?.let {
                        IconButton(
                            onDismissIconClicked,
                            modifier = Modifier.size(24.dp),
                            colors = IconButtonDefaults.iconButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = variation.dialogColors().icon(),
                            )
                        ) {
                            Icon(
                                Icons.Filled.Close,
                                contentDescription = dismissIconDes,
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    }
                    PrismSpacer(10.dp, Modifier)
                    Text(
                        text = title,
                        Modifier.weight(1f),
                        color = variation.dialogColors().title(),
                        textAlign = TextAlign.Start,
                        fontSize = 20.sp,
                        lineHeight = 28.sp,
                        fontWeight = FontWeight.W400
                    )
                    Spacer(
                        modifier = Modifier
                            .width(10.dp),
                    )
                    // The confirm button appears only when onConfirmBtnClicked is non-null.
                    // confirmText is ignored otherwise.
                    onConfirmBtnClicked?.let {
                        ZMPrismButton(
                            modifier = Modifier,
                            variation = ButtonSize.Medium,
                            colorScheme = ButtonColorScheme.Text,
                            text = confirmText,
                            onClick = onConfirmBtnClicked,
                            fontWeight = FontWeight.W400,
                        )
                    }
                }

                // As the last child of the Column, this Box fills the height left below the 56.dp
                // title bar. Caller content is inset 16.dp on each side.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)) {
                    content()
                }
            }
        })
}

@Preview
@Composable
fun PreviewAlertDialog() {
    // Produces "List Item 1" through "List Item 3".
    val listItems = List(3) { "List Item ${it + 1}" }
    // State starts true, so the preview renders the dialog immediately without a click.
    var showDialog by remember { mutableStateOf(true) }

    ZMPrismTheme(
        themeFlavor = ThemeFlavor.System
    ) {
        ZMPrismButton(
            variation = ButtonSize.Large,
            colorScheme = ButtonColorScheme.Danger,
            text = "Show Dialog",
            onClick = { showDialog = true },
        )

        if (showDialog) {
            // defaultSelectedIndex = 1 preselects the second item. Both buttons set showDialog to
            // false, which is the only way this dialog closes.
            ZMAlertDialog(
                confirmText = "Confirm",
                dismissText = "Dismiss",
                onConfirmBtnClicked = { showDialog = false },
                onDismissBtnClicked = { showDialog = false },
                title = "Dialog Title",
                text = "A dialog is a type of modal window that appears in front of " +
                    "app content to provide critical information, or prompt for a decision to be made. ",
                items = listItems,
                defaultSelectedIndex = 1,
                onListItemClicked = {}
            )
        }
    }
}

@Preview
@Composable
fun PreviewFullScreenDialog() {
    var showDialog by remember { mutableStateOf(true) }

    ZMPrismTheme(
        themeFlavor = ThemeFlavor.System
    ) {
        ZMPrismButton(
            variation = ButtonSize.Large,
            colorScheme = ButtonColorScheme.Danger,
            text = "Show Dialog",
            onClick = { showDialog = true },
        )

        if (showDialog) {
            // An empty content lambda shows just the title bar over the background color.
            ZMFullScreenDialog(
                title = "Dialog Title",
                dismissIconDes = "close",
                onDismissIconClicked = { showDialog = false },
                onConfirmBtnClicked = { showDialog = false },
                confirmText = "Save"
            ) {

            }
        }
    }
}
