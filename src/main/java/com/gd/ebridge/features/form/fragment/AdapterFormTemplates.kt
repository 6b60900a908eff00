/*
 * Lists form templates in a RecyclerView where each row is a two-page ViewPager, and the first
 * page shows the template name. expandedPosition and expandedPager record the row turned to its
 * second page. A page listener on each row collapses the previously expanded pager whenever
 * another one reaches page 1, and onBindViewHolder reapplies that state to recycled rows. Taps on
 * the first card and on the delete button go to FormTemplatesClickListener with the row position
 * and action 0 or 1.
 */
package com.gd.ebridge.features.form.fragment

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gd.ebridge.models.form.FormTemplatesTable
import com.garvira.android.app.eNetMessenger.R
import app.listeners.FormTemplatesClickListener

class AdapterFormTemplates(
  var templates: MutableList<FormTemplatesTable>,
  private val autoSelectSingle: Boolean,
  val listener: OnItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Adapter position of the row left on page 1, or -1 when none is.
   */
  var expandedPosition = -1
  private var expandedPager: ViewPager? = null

  override fun getItemCount(): Int {
    return templates.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    var mHolder = holder as FormTemplatesViewHolder
    val pager: ViewPager = mHolder.pagerView

    mHolder.titleText.text = templates[position].formName

    val firstCardClickListener = FormTemplatesClickListener(this, position, 0)
    mHolder.firstPageCard.setOnClickListener(firstCardClickListener)

    val deleteButtonClickListener = FormTemplatesClickListener(this, position, 1)
    mHolder.deleteButton.setOnClickListener(deleteButtonClickListener)

    // The holder's pager is rebound many times, so earlier listeners are removed before one is
    // added for this binding.
    pager.clearOnPageChangeListeners()
    pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(index: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Scroll events from the pager already recorded as expanded are ignored, and so are those
        // whose leftmost visible page is still 0, so the state changes only once page 1 fully
        // fills the view. Example: with row 2 expanded, the user swipes row 5 open, row 2 animates
        // back to page 0, and expandedPosition becomes 5.
        if (expandedPager == pager) {
          return
        }
        if (index == 0) {
          return
        }
        if (expandedPager != null) {
          expandedPager!!.setCurrentItem(0, true)
        }
        // bindingAdapterPosition is read at scroll time, so it gives the row's current position
        // rather than the one captured at bind.
        expandedPosition = mHolder.bindingAdapterPosition
        expandedPager = pager
      }

      override fun onPageScrollStateChanged(state: Int) {}
      override fun onPageSelected(position: Int) {}
    })
    // Recycled pagers are reset without animation. A pager that was expanded for an earlier
    // position is forgotten, and the row at expandedPosition is reopened on page 1 and recorded
    // again.
    if (expandedPosition != position) {
      if (expandedPager == pager) expandedPager = null
      pager.setCurrentItem(0, false)
    } else {
      expandedPager = pager
      pager.setCurrentItem(1, false)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val pager: ViewPager =
      LayoutInflater
        .from(parent.context)
        .inflate(R.layout.view_pager_dialog_list, parent, false) as ViewPager

    val adapterViewPager = AdapterFormTemplatesViewPager()
    val pager2 = pager.findViewById<ViewPager>(R.id.viewPagerDialog)!!
    pager2.adapter = adapterViewPager
    // The width comes from the system display metrics, so it is the full screen width in pixels,
    // not the parent's width.
    val displayMetrics = Resources.getSystem().displayMetrics
    pager.layoutParams.width = displayMetrics.widthPixels
    pager.requestLayout()
    return FormTemplatesViewHolder(pager)
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    var mHolder = holder as FormTemplatesViewHolder
    super.onViewAttachedToWindow(mHolder)
    // Stretch every ancestor of the title and the delete button to full width.
    var view: View = mHolder.titleText
    // The walk continues past the row into the RecyclerView and its ancestors. It ends when parent
    // is null or when the cast fails at a parent that is not a View, leaving view at the topmost
    // View reached.
    while (view.parent != null) {
      try {
        view = view.parent as View
        view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
      } catch (e: ClassCastException) {
        break
      }
    }
    view.requestLayout()
    view = mHolder.deleteButton
    while (view.parent != null) {
      try {
        view = view.parent as View
        view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
      } catch (e: ClassCastException) {
        break
      }
    }
    view.requestLayout()
  }

  inner class FormTemplatesViewHolder constructor(view: ViewPager) :
    RecyclerView.ViewHolder(view) {
    val pagerView: ViewPager = view
    val titleText: TextView = view.findViewById<TextView>(R.id.txtViewFirstLine)!!
    val deleteButton: Button = view.findViewById<Button>(R.id.deleteButton)!!
    val firstPageCard: LinearLayout = view.findViewById<LinearLayout>(R.id.dialogCardViewPage1)!!

    /**
     * This runs once per created holder: with exactly one template and autoSelectSingle false,
     * that template is reported as selected each time a holder is made.
     */
    init {
      if (templates.size == 1 && !autoSelectSingle) {
        listener.onTemplateSelected(templates[0])
      }
    }
  }

  interface OnItemClickListener {
    fun onTemplateSelected(template: FormTemplatesTable)
    fun onTemplateAction(templateCount: Int, path: String)
  }
}
