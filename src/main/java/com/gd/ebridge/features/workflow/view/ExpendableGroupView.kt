/*
 * Shows a workflow group as a collapsible card. initViews inflates the layout, asks
 * caseControlHelper to add one view per control, and wires the title row and arrow to
 * toggleCollapse. toggleCollapse flips visibility, icon and elevation, then reports the state to
 * caseViewInterface. The pendingEvents list feeds a count badge: updateBadge serves groups without
 * a TeamControl, and setChatCountBadge serves only groups with one, so each group uses just one of
 * them. group and caseControlHelper must be set before initViews, and caseViewInterface must be
 * set before any toggle.
 */
package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.features.workflow.helpers.CaseControlHelper
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.EventControl
import com.gd.model.workflow.Group
import com.gd.model.workflow.TeamControl
import com.gd.model.workflow.event.AttachmentEvent
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.utils.logInfo

/**
 * [ExpendableGroupView] is a Layout for a group of custom views responsible for controlling actions in the case.
 *
 */
class ExpendableGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var group: Group
    lateinit var caseViewInterface: ICaseView
    /**
     * Holds the layout's original elevation so that expanding can restore it after collapsing set
     * it to 0.
     */
    private var cardElevation: Float = 0f

    val pendingEvents = arrayListOf<CreateEvent>()

    private var badgeView: TextView? = null

    lateinit var caseControlHelper: CaseControlHelper

    fun initViews(context: Context) {
        logInfo(ExpendableGroupView::class.java, "Group is created, title: ${group.title}.", null)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_case_group, this, true)

        val controlHolder = view.findViewById<LinearLayout>(R.id.controlHolder)
        val groupTitle = view.findViewById<TextView>(R.id.groupTitle)
        groupTitle?.text = group.title
        // last() throws on an empty control list, so the group needs at least one control.
        group.controls.last().apply { isLastControl = true }
        group.controls.forEach { control ->
            caseControlHelper.addControlView(
                this.context,
                control,
                controlHolder,
                groupTitle,
                group
            )
        }

        val imageView = view.findViewById<ImageView>(R.id.imageViewExpand)!!
        val controlHolderView = view.findViewById<View>(R.id.controlHolder)!!
        val cardView = view.findViewById<CardView>(R.id.card_view)!!
        val titleRight = view.findViewById<RelativeLayout>(R.id.groupTitleRelativeLayout)!!
        this.badgeView = view.findViewById(R.id.numberBadge)

        // This is captured before the collapsed check below lowers the elevation, so the saved
        // value is the layout's own.
        cardElevation = cardView.cardElevation

        // Default state is expanded.
        if (group.collapsed == true) {
            controlHolderView.visibility = View.GONE
            imageView.setImageResource(R.drawable.vector_ic_expand_more)
            group.collapsed = true
            cardView.cardElevation = 0f
        }

        titleRight.setOnClickListener {
            toggleCollapse(controlHolderView, imageView, cardView)
        }
        imageView.setOnClickListener {
            toggleCollapse(controlHolderView, imageView, cardView)
        }
    }

    /**
     * A count of 0 hides the badge. The text is written only for positive counts, so a hidden
     * badge keeps its old number.
     */
    fun updateBadge() {
        val hasTeamControl = group.controls.any { it is TeamControl }
        if (hasTeamControl) return
        with(pendingEvents) {
            if (size > 0) {
                badgeView?.text = "$size"
            }
            badgeView?.visibility = if (size > 0) View.VISIBLE else View.GONE
        }
    }

    fun setChatCountBadge(count: Int) {
        val hasTeamControl = group.controls.any { it is TeamControl }
        if (!hasTeamControl) return
        if (count > 0) {
            badgeView?.text = "$count"
        }
        badgeView?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Only CustomEvent entries are replaced; other pending types stay. The badge changes only on
     * the next updateBadge call.
     */
    fun setUnopenedCustomEvents(events: List<CustomEvent>) {
        val hasEventControl = group.controls.any { it is EventControl }
        if (!hasEventControl) return
        pendingEvents.removeIf { it is CustomEvent }
        pendingEvents.addAll(events)
    }

    fun toggleCollapse(
        controlHolderView: View,
        imageView: ImageView,
        cardView: CardView
    ) {
        // A null collapsed value counts as expanded, so the first toggle collapses the card. After
        // any toggle the value is true or false.
        val isCollapsed = group.collapsed
        if (isCollapsed == true) {
            controlHolderView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.vector_ic_expand_less)
            group.collapsed = false
            cardView.cardElevation = cardElevation
        } else {
            controlHolderView.visibility = View.GONE
            imageView.setImageResource(R.drawable.vector_ic_expand_more)
            group.collapsed = true
            cardView.cardElevation = 0f
        }
        // After a toggle, collapsed is never null; it is reported only for non-blank titles.
        group.title?.let { title ->
            group.collapsed?.let { collapsed ->
                if (title.isNotBlank()) {
                    caseViewInterface.setGroupCollapsed(title, collapsed)
                }
            }
        }
    }

    /**
     * Events match by a type-specific name: fieldName, eventTypeName or controlName. Matches are
     * collected first and removed afterwards, which avoids modifying the list while iterating it.
     */
    fun removeEventsByName(name: String?): ArrayList<Long> {
        val removed = ArrayList<CreateEvent>()
        val localEventIds = arrayListOf<Long>()
        pendingEvents.forEach { event ->
            if (event is FieldValueEvent && event.fieldName == name ||
                event is CustomEvent && event.eventTypeName == name ||
                event is AttachmentEvent && event.controlName == name
            ) {
                removed.add(event)
            }
        }
        pendingEvents.removeAll(removed)
        // Returns the local ids of the removed events, skipping null ones. For example, two
        // matches with localIds 5 and null return [5].
        removed.forEach { event ->
            event.localId?.let {
                localEventIds.add(it)
            }
        }
        return localEventIds
    }
}
