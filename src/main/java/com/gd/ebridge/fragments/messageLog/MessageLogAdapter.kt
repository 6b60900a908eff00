/*
 * Binds a list of EbridgeMessage rows into a RecyclerView where each row is a two-page ViewPager,
 * with the message card on the first page and the second page reached by swiping. onBindViewHolder
 * paints the selection background and restores whether the row is swiped open. It then fills three
 * text lines, their colours and typefaces, a status icon and an attachment icon from the message's
 * fields. Adapter-wide state ties the rows together: openedPager and openedPosition track the row
 * left open, selectedPositions drives the highlight, and every attached row collects
 * pagingEnabledFlow to turn swiping on or off.
 */
package com.gd.ebridge.fragments.messageLog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gd.ebridge.custom.CustomViewPager
import com.gd.model.entity.EbridgeMessage
import com.gd.utils.convertGmtToLocalStatus
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * currentUserDeviceId is compared with the sender or receiver device id to add "(This Device)" to
 * the first line; messages is mutable, and every position here, including selectedPositions and
 * openedPosition, indexes into whatever list it holds.
 */
class MessageLogAdapter(
    var messages: List<EbridgeMessage>,
    val listener: MessageLogListener,
    private val scope: LifecycleCoroutineScope,
    private val currentUserDeviceId: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Host callbacks reached through the public listener property; the bind path in this adapter
     * calls none of them.
     */
    interface MessageLogListener {
        fun onSelectionEnded()
        fun onSelectionStarted()
        fun onForwardClicked(message: EbridgeMessage)
        fun onReplyClicked(message: EbridgeMessage)
        fun onMessageClicked(position: Int)
        fun onSelectionChanged(count: Int)
        fun onDeleteClicked(position: Int, messageId: Long, transactionId: String?)
    }

    /**
     * The pager currently left on its second page, or null; set and cleared only by the
     * page-change listeners attached in onBindViewHolder.
     */
    var openedPager: ViewPager? = null
    /**
     * Default text colours. -1 marks a slot as not yet captured; all three are filled from the
     * first row that gets bound.
     */
    private val savedTextColors: IntArray = intArrayOf(-1, -1, -1)
    /**
     * Adapter position of openedPager's row, read at bind time so a recycled holder shows the
     * second page only for that row.
     */
    var openedPosition: Int = RecyclerView.NO_POSITION
    /**
     * Being a StateFlow, a row that attaches later receives the current value at once; setting it
     * false disables swiping on every attached row.
     */
    val pagingEnabledFlow = MutableStateFlow(true)
    /**
     * Adapter positions, not message ids; a bound row is gold when its position is present and
     * white otherwise.
     */
    val selectedPositions: ArrayList<Int> = ArrayList()

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val pager = viewHolder.pagerView as CustomViewPager
        val cardView = viewHolder.cardView
        val selected = selectedPositions.contains(position)
        if (selected) {
            val bgColor = ContextCompat.getColor(cardView.context, R.color.GdGold)
            cardView.setBackgroundColor(bgColor)
        } else {
            // This resets a recycled card that was previously bound as selected.
            cardView.setBackgroundColor(Color.WHITE)
        }
        // A recycled holder drops the listener of its previous bind, so only one runs per pager.
        pager.clearOnPageChangeListeners()
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // For the pager already marked open, a nonzero offset while position is 0 means it
                // is moving back toward the first page, so the open state is dropped as the swipe
                // starts rather than when it settles.
                if (openedPager == pager) {
                    if (position == 0) {
                        if (positionOffset != 0.0f) {
                            if (positionOffsetPixels != 0) {
                                openedPosition = RecyclerView.NO_POSITION
                                openedPager = null
                            }
                        }
                    }
                } else {
                    // For any other pager, position 0 means it is still between pages, such as 0
                    // with offset 0.4 mid-drag; it only counts as open once it reports position 1.
                    if (position == 0) {
                        return
                    }
                    val current = openedPager
                    current?.let { p ->
                        if (p.currentItem == 1) {
                            // Closes the previously open row with animation so a single row stays
                            // on its second page.
                            p.setCurrentItem(0, true)
                        }
                    }
                    // adapterPosition is read when the scroll happens, not the position captured
                    // at bind, so moves since binding are reflected.
                    openedPosition = viewHolder.adapterPosition
                    openedPager = pager
                }
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The jump is unanimated so a recycled view does not visibly slide; every row except the
        // recorded open one starts on FIRST_PAGE.
        if (openedPosition != position) {
            pager.setCurrentItem(FIRST_PAGE, false)
        } else {
            pager.setCurrentItem(SECOND_PAGE, false)
        }

        // A null direction falls back to 0, which is TO_DIRECTION; a null priority becomes 0 and
        // so never gets the priority icons.
        val message = messages[position]
        val direction = message.direction ?: 0
        val priority = message.priority ?: 0
        val thirdLineText = viewHolder.thirdLineText
        val secondLineText = viewHolder.secondLineText
        val firstLineText = viewHolder.firstLineText
        // Remember the default text colors once so they can be restored later
        if (savedTextColors[0] == -1) {
            savedTextColors[0] = firstLineText.currentTextColor
            savedTextColors[1] = secondLineText.currentTextColor
            savedTextColors[2] = thirdLineText.currentTextColor
        }
        when (direction) {
            TO_DIRECTION -> {
                val context = viewHolder.itemView.context
                val receiverDeviceName = message.receiverDeviceName
                val toText = if (currentUserDeviceId == message.receiverDeviceId) {
                    "$receiverDeviceName (This Device)"
                } else {
                    receiverDeviceName
                }
                // The facility name is appended in parentheses only when the message has a
                // receiver destination, giving for example "To: Desk (Ward)".
                firstLineText.text = message.receiverDestination?.let {
                    "To: $toText (${it.facilityName})"
                } ?: "To: $toText"
                secondLineText.text = message.subject
                // Later stages win: acknowledged, then opened, then delivered, then sent. A
                // message with delivered and opened times but no acknowledgement shows the opened
                // text; with no sent time, or one that convertGmtToLocalStatus returns as null,
                // the sending text is shown.
                if (message.acknowledgeTime.isNullOrEmpty()) {
                    if (message.openedTime.isNullOrEmpty()) {
                        if (message.deliveredTime.isNullOrEmpty()) {
                            val sentTimeText = convertGmtToLocalStatus(message.sentTime)
                            thirdLineText.text = sentTimeText?.let {
                                context.getString(R.string.message_status_sent, it)
                            } ?: context.getString(R.string.message_status_sending)
                        } else {
                            thirdLineText.text = context.getString(
                                R.string.message_status_delivered,
                                convertGmtToLocalStatus(message.deliveredTime),
                            )
                        }
                    } else {
                        thirdLineText.text = context.getString(
                            R.string.message_status_opened,
                            convertGmtToLocalStatus(message.openedTime),
                        )
                    }
                } else {
                    thirdLineText.text = context.getString(
                        R.string.message_status_acknowledged,
                        convertGmtToLocalStatus(message.acknowledgeTime),
                    )
                }
                // A null transactionId becomes "-" and a null status becomes "Done", so a missing
                // id turns the row red while a missing status does not.
                val transactionId = message.transactionId ?: "-"
                val status = message.status ?: "Done"
                // Red when the id starts with '-', which already covers "-" itself, or when the
                // status is "text_sent"; otherwise the captured default colours are restored.
                if (transactionId.indexOf('-') == 0 || transactionId == "-" || status == "text_sent") {
                    firstLineText.setTextColor(Color.RED)
                    secondLineText.setTextColor(Color.RED)
                    thirdLineText.setTextColor(Color.RED)
                } else {
                    firstLineText.setTextColor(savedTextColors[0])
                    secondLineText.setTextColor(savedTextColors[1])
                    thirdLineText.setTextColor(savedTextColors[2])
                }
                // The typeface is reset on every bind because a FROM row may have left this holder
                // bold.
                val typeface = Typeface.DEFAULT
                firstLineText.typeface = typeface
                secondLineText.typeface = typeface
                thirdLineText.typeface = typeface
            }
            FROM_DIRECTION -> {
                val context = viewHolder.itemView.context
                val senderDeviceName = message.senderDeviceName
                val fromText = if (currentUserDeviceId == message.senderDeviceId) {
                    "$senderDeviceName (This Device)"
                } else {
                    senderDeviceName
                }
                firstLineText.text = message.senderDestination?.let {
                    "From: $fromText (${it.facilityName})"
                } ?: "From: $fromText"
                secondLineText.text = message.subject
                // A message without a sent time leaves the status line empty.
                thirdLineText.text = convertGmtToLocalStatus(message.sentTime)?.let {
                    context.getString(R.string.message_status_sent, it)
                } ?: ""
                val openedTimeStatus = message.openedTimeStatus
                // A FROM row counts as opened only when both openedTimeStatus and openedTime are
                // non-null; any other row is drawn black and bold.
                if (openedTimeStatus != null && message.openedTime != null) {
                    // A recycled view may still be black or red from an earlier row.
                    firstLineText.setTextColor(savedTextColors[0])
                    secondLineText.setTextColor(savedTextColors[1])
                    thirdLineText.setTextColor(savedTextColors[2])
                    val typeface = Typeface.DEFAULT
                    firstLineText.typeface = typeface
                    secondLineText.typeface = typeface
                    thirdLineText.typeface = typeface
                } else {
                    firstLineText.setTextColor(Color.BLACK)
                    secondLineText.setTextColor(Color.BLACK)
                    thirdLineText.setTextColor(Color.BLACK)
                    val typeface = Typeface.DEFAULT_BOLD
                    firstLineText.typeface = typeface
                    secondLineText.typeface = typeface
                    thirdLineText.typeface = typeface
                }
            }
        }
        // The icon follows the acknowledgement time only when requestAcknowledge is exactly 1; any
        // other value, null included, uses the opened time.
        if (message.requestAcknowledge != 1) {
            setStatusIcon(viewHolder, message.openedTime, priority)
        } else {
            setStatusIcon(viewHolder, message.acknowledgeTime, priority)
        }
        val totalRows = message.totalRows
        val attachmentImage = viewHolder.attachmentIcon
        // A null totalRows counts as 0, so the attachment icon shows only for 2 or more rows.
        if ((totalRows ?: 0) > 1) {
            attachmentImage.visibility = View.VISIBLE
        } else {
            attachmentImage.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView =
            LayoutInflater.from(viewGroup.context).
                inflate(R.layout.view_pager_message_log, viewGroup, false) as ViewPager
        // View.findViewById also matches the view's own id, so this lookup can return the inflated
        // root itself; the !! throws if nothing carries R.id.viewPager.
        val viewPager = rootView.findViewById<ViewPager>(R.id.viewPager)!!
        viewPager.adapter = MessageLogViewPager()
        // The width comes from the system display metrics, so each row is as wide as the screen
        // whatever the RecyclerView's own width.
        rootView.layoutParams.width = Resources.getSystem().displayMetrics.widthPixels
        rootView.requestLayout()
        // Runs one collector per created holder while its row is attached to the window, so a
        // discarded holder's collector ends with its row.
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            private var job: Job? = null

            override fun onViewAttachedToWindow(v: View) {
                // Any earlier collector is cancelled first so a repeated attach never leaves two
                // collectors on one row.
                job?.cancel()
                job = scope.launch {
                    pagingEnabledFlow.collect { enabled ->
                        (rootView as? CustomViewPager)?.setPagingEnabled(enabled)
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                job?.cancel()
                job = null
            }
        })
        return ViewHolder(rootView)
    }

    /**
     * Inner, so the click handlers can be given both the adapter and this holder; each
     * findViewById below uses !! and throws at creation if the layout lacks that id.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pagerView: View = itemView
        val cardView: ConstraintLayout = itemView.findViewById(R.id.card_view)!!
        val firstLineText: TextView = itemView.findViewById(R.id.txtViewFirstLine)!!
        val secondLineText: TextView = itemView.findViewById(R.id.txtViewSecondLine)!!
        val thirdLineText: TextView = itemView.findViewById(R.id.txtViewThirdLine)!!
        val statusImage: ImageView = itemView.findViewById(R.id.imgViewStatus)!!
        val attachmentIcon: ImageView = itemView.findViewById(R.id.imgViewAttachmentIcon)!!
        private val deleteBtn: Button = itemView.findViewById(R.id.deleteButton)!!
        private val replyBtn: Button = itemView.findViewById(R.id.replyButton)!!
        private val forwardBtn: Button = itemView.findViewById(R.id.forwardButton)!!

        init {
            // The trailing constant tells the shared handler which control fired.
            cardView.setOnClickListener(MessageClickHandler(this@MessageLogAdapter, this, MessageClickHandler.HANDLE_CARD))
            cardView.setOnLongClickListener(MessageLongClickHandler(MessageLongClickHandler.HANDLE_SELECTION, this@MessageLogAdapter, this))
            deleteBtn.setOnClickListener(MessageClickHandler(this@MessageLogAdapter, this, MessageClickHandler.HANDLE_DELETE))
            replyBtn.setOnClickListener(MessageClickHandler(this@MessageLogAdapter, this, MessageClickHandler.HANDLE_REPLY))
            forwardBtn.setOnClickListener(MessageClickHandler(this@MessageLogAdapter, this, MessageClickHandler.HANDLE_FORWARD))
        }
    }

    companion object {
        const val FROM_DIRECTION = 1
        const val TO_DIRECTION = 0
        const val FIRST_PAGE = 0
        const val SECOND_PAGE = 1

        /**
         * Picks one of four icons from two inputs: whether priority is exactly 2, and whether the
         * time string has non-whitespace content. Priority 1 with "  " gives the incomplete
         * non-priority icon; priority 2 with a time gives the complete priority icon.
         */
        fun setStatusIcon(viewHolder: ViewHolder, timeString: String?, priority: Int) {
            val hasTimeValue = timeString?.trim()?.isNotEmpty() == true
            if (priority == 2) {
                if (hasTimeValue) {
                    viewHolder.statusImage.setImageResource(R.drawable.vector_ic_status_complete_priority)
                } else {
                    viewHolder.statusImage.setImageResource(R.drawable.vector_ic_status_incomplete_priority)
                }
            } else if (hasTimeValue) {
                viewHolder.statusImage.setImageResource(R.drawable.vector_ic_status_complete_no_priority)
            } else {
                viewHolder.statusImage.setImageResource(R.drawable.vector_ic_status_incomplete_no_priority)
            }
        }
    }
}
