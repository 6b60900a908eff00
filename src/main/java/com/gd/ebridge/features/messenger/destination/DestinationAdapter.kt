/*
 * Shows destinations in an expandable list: each group is a facility and each child is a device.
 * Group keys -1 and -2 mark the customer support and favorites groups. Any other group takes its
 * facility id and name from its first child. The videoMode flag picks the layout for each row.
 * Each click listener is given this adapter, and the shared methods below flip a destination's
 * checked flag and report to destinationView. The checked state is stored on the Destination
 * objects, so rebinding a row reads the current state back.
 */
package com.gd.ebridge.features.messenger.destination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.gd.ebridge.custom.ClickActionListener
import com.gd.model.entity.Destination
import com.gd.utils.sharedpreferences.LiveStreaming
import com.garvira.android.app.eNetMessenger.R

import kotlin.jvm.internal.Ref

/**
 * The constructor parameter shadows the property of the same name. The init block copies the map's
 * key order into groupKeys, so group positions follow the LinkedHashMap's insertion order.
 */
class DestinationAdapter(
    childrenByGroup: LinkedHashMap<Long, List<Destination>>,
    val destinationView: DestinationMvp.DestinationView,
    val videoMode: Boolean,
    private val localDeviceId: Long,
): BaseExpandableListAdapter() {
    /**
     * Index i is group position i. Every lookup goes through this list into childrenByGroup, so
     * the two must be replaced together or lookups return null or empty results.
     */
    var groupKeys: List<Long> = ArrayList()
    var childrenByGroup: Map<Long, List<Destination>> = LinkedHashMap()

    companion object {
        const val INITIAL_VALUE = 0
    }

    init {
        groupKeys = childrenByGroup.keys.toList()
        this.childrenByGroup = childrenByGroup
    }

    override fun getGroup(groupPosition: Int): Any {
        // Returns the group's child list rather than its key. A key missing from the map yields a
        // new empty list.
        return childrenByGroup[groupKeys[groupPosition]] ?: ArrayList<Destination>()
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Destination? {
        val children = childrenByGroup[groupKeys[groupPosition]]
        // A child position outside the list gives null, not an exception. A bad group position
        // still throws when indexing groupKeys.
        return children?.getOrNull(childPosition)
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupKeys[groupPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The device id is parsed as a Long. A missing or non-numeric id falls back to the child
        // position. For example, "123" gives 123, while "abc" at position 2 gives 2.
        return childrenByGroup[groupKeys[groupPosition]].orEmpty().getOrNull(childPosition)?.deviceId?.toLongOrNull() ?: childPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return groupKeys.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return childrenByGroup[groupKeys[groupPosition]].orEmpty().size
    }

    override fun hasStableIds(): Boolean {
        // Tells the list that ids from getGroupId and getChildId name the same item across data
        // changes.
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?,
    ): View? {
        // For an ordinary group, the facility id and name come from this first child. A key absent
        // from the map gives null.
        val firstChild = childrenByGroup[groupKeys[groupPosition]]?.first()

        // Special groups: -1 is customer support, -2 is favorites
        val isCustomSupport = groupKeys[groupPosition] == -1L
        val isFavorite = groupKeys[groupPosition] == -2L

        // Facilities
        val facilityId = when {
            isCustomSupport -> -1L
            isFavorite -> -2L
            else -> firstChild?.facilityId?.toLong()
        }
        var convertViewResult = convertView
        // A recycled row is reused as is. Otherwise a row is inflated from the mode's layout with
        // attachToRoot false, so the list attaches it. With no parent context the result stays
        // null.
        if (convertViewResult == null) convertViewResult = (if (videoMode) {
            R.layout.view_video_destination_list_facility_row
        } else {
            R.layout.view_destination_list_facility_row
        }).let { res ->
            parent?.context?.let { LayoutInflater.from(it).inflate(res, parent, false) }
        }

        val facilityLabelView: TextView? = convertViewResult?.findViewById(R.id.destination_facility_text)
        val checkboxView: AppCompatCheckBox? = convertViewResult?.findViewById(us.zoom.videomeetings.R.id.checkbox)
        val expandView: ImageView? = convertViewResult?.findViewById(R.id.collapse_indicator)
        expandView?.setImageResource(if (isExpanded) R.drawable.vector_ic_expand_less else R.drawable.vector_ic_expand_more)
        // Outside video mode, the group checkbox shows whether destinationView considers this
        // facilityId selected.
        if (!videoMode) checkboxView?.isChecked = destinationView.isTargetSelected(facilityId)

        facilityLabelView?.text = when {
            isCustomSupport -> "Customer Support"
            isFavorite -> "Favorites"
            else -> firstChild?.facilityName
        }

        // Listeners are rebuilt on every bind, so they carry this row's current isExpanded,
        // position and facilityId. The expand indicator and the whole row differ only in the last
        // argument, 0 or 1.
        expandView?.setOnClickListener(DestinationCallClickListener(this, isExpanded, groupPosition, facilityId, 0))
        convertViewResult?.setOnClickListener(DestinationCallClickListener(this, isExpanded, groupPosition, facilityId, 1))
        checkboxView?.setOnClickListener(ClickActionListener(checkboxView, facilityId, 1, this))
        return convertViewResult
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?,
    ): View? {
        val destination = childrenByGroup[groupKeys[groupPosition]]?.getOrNull(childPosition)

        // Facilities

        val facilityId = resolveFacilityId(groupPosition, destination)

        var newView = convertView

        // Destinations
        if (newView == null) newView = (if (videoMode) {
            R.layout.view_video_destination_list_device_row
        } else {
            R.layout.view_destination_list_device_row
        }).let { res ->
            parent?.context?.let { LayoutInflater.from(it).inflate(res, parent, false) }
        }

        val deviceTextView: TextView? = newView?.findViewById(R.id.destination_device_text)
        val facilityView: TextView? = newView?.findViewById(R.id.destination_facility_text)
        val moreView: ImageView? = newView?.findViewById(R.id.more_option)
        val checkboxView: CheckBox? = newView?.findViewById(us.zoom.videomeetings.R.id.checkbox)
        val userView: ImageView? = newView?.findViewById(R.id.user_image)

        // Gold marks a checked destination only in video mode with a conference active. Every
        // other case forces white, so a recycled row never keeps an old highlight.
        if (videoMode && destinationView.isConferenceActive()) {
            newView?.setBackgroundColor(ContextCompat.getColor(newView.context, if (destination?.isDestinationChecked == 1) R.color.GdGold else R.color.white))
        } else {
            newView?.setBackgroundColor(ContextCompat.getColor(newView.context, R.color.white))
        }

        if (videoMode) userView?.setImageResource(if (destination?.isVideoContactFavorite == 1) R.drawable.ic_user_favorite_cutout_blue else R.drawable.ic_user_blue)

        checkboxView?.let { it.isChecked = destination?.isDestinationChecked == 1 }
        // The row view is wrapped in an ObjectRef holder and handed to the menu listener together
        // with the destination.
        moreView?.setOnClickListener(DestinationCheckClickListener(destination, this, facilityId, Ref.ObjectRef<View?>().also { it.element = newView }))
        checkboxView?.setOnClickListener(DestinationCheckClickListener(checkboxView, this, facilityId, destination))
        // The id is compared numerically with localDeviceId. A non-numeric id becomes null and
        // never matches. For example, "42" with localDeviceId 42 shows "(This Device)".
        val localDevice: Boolean = destination?.deviceId?.toLongOrNull() == localDeviceId

        deviceTextView?.text = if (localDevice) "${destination?.displayName} (This Device)" else destination?.displayName
        facilityView?.text = destination?.facilityName

        return newView
    }

    /**
     * Uses the same -1/-2 mapping as getGroupView, but reads the facility from the given
     * destination. For example, group key 7 with a destination in facility 3 gives 3.
     */
    fun resolveFacilityId(groupPosition: Int, destination: Destination?): Long? {
        val isCustomSupport = groupKeys[groupPosition] == -1L
        val isFavorite = groupKeys[groupPosition] == -2L

        return when {
            isCustomSupport -> -1L
            isFavorite -> -2L
            else -> destination?.facilityId?.toLong()
        }
    }

    /**
     * Any flag value other than 1 becomes 1, and 1 becomes 0. The new state is reported before the
     * branch. During an active conference, the row is recoloured and its selectability rechecked.
     * Otherwise the destination is passed on to setDestinationSelected with inConference.
     */
    fun toggleDestination(destination: Destination, facilityId: Long?, view: View, inConference: Boolean) {
        destination.setIsDestinationChecked(if (destination.isDestinationChecked != 1) 1 else 0)
        val selected = destination.isDestinationChecked == 1
        val deviceId = destination.deviceId

        destinationView.onDestinationChecked(selected, facilityId, deviceId)

        if (destinationView.isConferenceActive()) {
            view.setBackgroundColor(ContextCompat.getColor(view.context, if (destination.isDestinationChecked == 1) R.color.GdGold else R.color.white))
            destinationView.isDestinationSelectable(destination)
        } else {
            destinationView.setDestinationSelected(destination, inConference)
        }
    }

    /**
     * Returns true only when the destination was toggled. It returns false with no change during
     * an active conference, for a null destination, or for a user already in the meeting. Such a
     * user still has its selectability checked.
     */
    fun selectDestination(destination: Destination?, view: View, facilityId: Long?): Boolean {
        if (destinationView.isConferenceActive()) return false

        if (destination == null) return false

        if (destinationView.isUserInMeeting(destination.displayName)) {
            destinationView.isDestinationSelectable(destination)
            return false
        }

        // The flag is flipped first so the colour and the callback both read the new state.
        // refreshList runs last so the list rebinds with the updated flags.
        destination.setIsDestinationChecked(if (destination.isDestinationChecked != 1) 1 else 0)
        view.setBackgroundColor(ContextCompat.getColor(view.context, if (destination.isDestinationChecked == 1) R.color.GdGold else R.color.white))
        destinationView.onDestinationChecked(destination.isDestinationChecked == 1, facilityId, destination.deviceId)
        destinationView.isDestinationSelectable(destination)
        destinationView.refreshList()

        return true
    }

    /**
     * The popup is anchored to view, while downView goes to the menu listener. Which flag counts
     * as favorite depends on videoMode.
     */
    fun showMoreOptionsMenu(view: View, destination: Destination, facilityId: Long?, inConference: Boolean, downView: View) {
        val popupMenu = PopupMenu(view.context, view)

        popupMenu.setOnMenuItemClickListener(DestinationPopupMenuListener(this, destination, facilityId, downView, popupMenu))
        popupMenu.inflate(R.menu.menu_destination_more_option)

        val inFavorite = if (videoMode) destination.isVideoContactFavorite == 1 else destination.isDestinationFavorite == 1
        // The add and remove favorite items show only when inConference is true, and then exactly
        // one of them is visible.
        popupMenu.menu.findItem(R.id.favorite_button)?.isVisible = !inFavorite && inConference
        popupMenu.menu.findItem(R.id.remove_favorite_button)?.isVisible = inFavorite && inConference
        destinationView.let { destinationView ->
            val locked = destinationView.isMeetingConnected()
            val callType = destinationView.getDefaultCallType()

            // Call items are hidden while a meeting is connected. The Ask call type shows
            // both the video and the audio item.
            popupMenu.menu.findItem(R.id.video_call_button)?.isVisible = !locked && videoMode &&
                    (callType == LiveStreaming.DefaultCallType.Video || callType == LiveStreaming.DefaultCallType.Ask)

            popupMenu.menu.findItem(R.id.audio_call_button)?.isVisible = !locked && videoMode &&
                    (callType == LiveStreaming.DefaultCallType.Audio || callType == LiveStreaming.DefaultCallType.Ask)
        }
        // In video mode only one of select and unselect is visible, chosen by the checked flag.
        // Outside video mode both are hidden.
        popupMenu.menu.findItem(R.id.select_for_conference_button)?.isVisible = videoMode && destination.isDestinationChecked != 1
        popupMenu.menu.findItem(R.id.un_select_for_conference_button)?.isVisible = videoMode && destination.isDestinationChecked == 1
        popupMenu.show()
    }
}
