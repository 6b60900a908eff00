/*
 * Builds and shows a filtered, sorted context menu for a chat message. showContextMenu first
 * closes any open menu, then gets items from buildMenuItems, which yields items only for a
 * ZMActivity host. It trims them by the policy's action lists or by the registry's handler keys,
 * and appends provider items. It then shows them in a dialog whose taps reach onMenuItemClick. The
 * selection, click and menu-action callbacks do nothing.
 */
package us.zoom.zimmsg.comm

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.BaseMenuAdapter
import us.zoom.proguard.BaseMessageMenuHandler
import us.zoom.proguard.ChatAppUtils
import us.zoom.proguard.ContextMenuDialog
import us.zoom.proguard.IMMsgOpMenuManager
import us.zoom.proguard.MenuActionRegistry
import us.zoom.proguard.MenuParamsFactory
import us.zoom.proguard.MenuPolicy
import us.zoom.proguard.MenuRequest
import us.zoom.proguard.MessageMenuItem
import us.zoom.proguard.MessageMenuListener
import us.zoom.proguard.MessengerContext
import us.zoom.proguard.MessengerInst
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zmsg.view.mm.MessageItemCallback

class IMContextMenuHandler(
    msgContext: MessengerContext,
    meetingVideoView: MenuActionRegistry?,
    private val policy: MenuPolicy
) : BaseMessageMenuHandler(msgContext, meetingVideoView), MessageMenuListener {

    override fun onMessageSelected(message: MessageItemCallback?, position: Int) {
    }

    override fun onMessageClick(view: View?, message: MessageItemCallback?) {
    }

    override fun onMessageMenuAction(
        view: View?,
        i: Int,
        message: MessageItemCallback,
        description: String?,
        extVers: CharSequence?
    ) {
    }

    override fun buildMenuItems(
        activity: FragmentActivity,
        message: MessageItemCallback?
    ): ArrayList<MessageMenuItem>? {
        // A null message yields null, which showContextMenu treats as no menu.
        if (message == null) return null

        val params = MenuParamsFactory.create(message, this)

        // Non-ZMActivity hosts get null, so no menu is shown for them.
        return if (activity is ZMActivity) {
            val manager = IMMsgOpMenuManager(params)
            manager.buildMenu(
                MenuRequest.create(
                    message.getMessageSubType(),
                    message,
                    activity,
                    callingDialog.getDeepLinkViewModel()?.isDeepLinkEnabled()
                )
            ).get()
        } else null
    }

    override fun getMenuBounds(message: MessageItemCallback?): Rect? = null

    override fun showContextMenu(message: MessageItemCallback?): Boolean {
        // Runs before the checks, so an open menu is closed even when this call returns false.
        dismissMenu()

        if (message == null) return false

        val activity = getHostActivity() ?: return false
        val menuItems = buildMenuItems(activity, message) ?: return false

        val menuPolicy = policy.menuConfig()

        // Keep only the actions that are supported for this message
        if (menuPolicy.useCustomActions()) {
            // An item stays if its action is common or listed for this message's type; a type
            // absent from the map keeps only common actions.
            menuItems.retainAll {
                menuPolicy.commonActions().contains(it.action) ||
                        (menuPolicy.actionsByMessageType()[message.messageType]?.contains(it.action) ?: false)
            }
        } else {
            // Items stay only if the registry has a handler for their action; a null registry
            // removes every item, yet the dialog still shows.
            val supports = meetingVideoView?.actionHandlers()?.keys
            menuItems.retainAll { supports?.contains(it.action) ?: false }
        }

        // Provider items are added after filtering, so they are never filtered out; a null result
        // adds nothing.
        menuPolicy.extraItemProviders().forEach { builder ->
            builder(message)?.let { menuItems.add(it) }
        }

        val adapter = MenuAdapter(activity).apply {
            // Sorts ascending by action number before filling the adapter, so actions 7, 2, 5
            // appear as 2, 5, 7.
            menuItems.sortWith { first, second -> first.action - second.action }
            addAll(menuItems)
        }

        val dialog = ContextMenuDialog.builder(activity)
            .setAdapter(adapter) { _, which ->
                adapter.getItem(which)?.let { item ->
                    onMenuItemClick(item, message)
                }
            }
            .build()

        dialog.show(activity.supportFragmentManager)
        // The shown dialog is kept in the inherited gestureDetector field.
        gestureDetector = dialog

        return true
    }

    /**
     * Fills in each item's chat app shortcut picture from the messenger singleton.
     */
    class MenuAdapter(activity: ZMActivity) : BaseMenuAdapter<MessageMenuItem>(activity) {
        override fun getChatAppShortCutPicture(item: Any?): String =
            ChatAppUtils.getChatAppShortCutPicture(MessengerInst.getInstance(), item)
    }
}
