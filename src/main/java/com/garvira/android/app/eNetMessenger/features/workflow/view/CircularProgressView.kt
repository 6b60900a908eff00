/*
 * Draws a ring that fills as time passes since a start date, with labelled markers for goal times
 * and logged events placed around it, and keeps a companion text view showing the elapsed time. A
 * java.util.Timer ticks once a second, turns elapsed seconds into a fill via setPercentage and
 * posts invalidate on the UI thread; onDraw paints the ring and then the markers under
 * benchmarkLock, the same lock the event methods use when they touch the benchmarks list. Markers
 * are placed by calculateLabelLineBounds once onDraw has set the center, and adjustHeight may move
 * the center or grow the parent after a draw and then restart the timer so positions are
 * recomputed. renderCount limits how many draws follow each reset, and stop switches from the live
 * timer to a few final renders of a fixed stop time.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.models.AddMetricsLabel
import com.garvira.android.app.eNetMessenger.features.workflow.models.Goal

import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlin.concurrent.timerTask
import kotlin.math.abs

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

/**
 * Callers set maxSeconds, the start date, goals, labels and the time view before startTimer;
 * maxSeconds must be above zero, otherwise the elapsed ratio becomes infinite or NaN.
 */
class CircularProgressView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    var maxSeconds = 0f
    private var startDateTime: Date? = null
    private var stopTime: Date? = null

    /**
     * Elapsed share of maxSeconds, capped at 100; at 100 every ring paint turns red in setPaint.
     */
    private var percentage: Float = 0.toFloat()
    /**
     * These hold sweep angles in degrees, not percentages: green runs clockwise from the top (270)
     * and yellow starts at yellowStartAngle.
     */
    private var greenFillPercentage: Float = 0.toFloat()
    private var yellowFillPercentage: Float = 0.toFloat()

    private var isTimerStarted = false
    /**
     * isTimerRestarting keeps overlapping restartTimer calls from each scheduling a new timer;
     * isTimerStopped asks the running task to cancel itself on its next tick.
     */
    private var isTimerRestarting = false
    private var isTimerStopped = false
    /**
     * Set by stop; once true the timer task cancels itself and restartTimer replays stop instead
     * of restarting.
     */
    private var isCaseClose = false

    private var timer: Timer? = null
    private var timeView: TextView? = null
    /**
     * Predefined goals given by addGoals; each holds its goal in seconds and is turned into a
     * marker by addGoalToBenchmark.
     */
    private var goals = listOf<Goal>()
    private var metricsLabels: List<AddMetricsLabel> = ArrayList()

    /**
     * Markers actually drawn: predefined goals plus events. They are read on the UI thread in
     * onDraw and written from background threads, so every access shown here goes through
     * benchmarkLock.
     */
    private var benchmarks = mutableListOf<Goal>()
    private var benchmarkLock = Object()

    /**
     * -1 means no predefined goal has been counted yet, so the ring stays green; addEvent raises
     * it to the highest visible predefined goal percentage and derives the angle, e.g. 50 percent
     * gives 50/100*360+270 = 450.
     */
    private var yellowStartPercentage = -1f
    private var yellowStartAngle = 270f

    private var rectF = RectF()

    /**
     * Draws left before setPercentage stops invalidating; drawBenchmark takes one per draw and
     * adjustHeight zeroes it while the layout changes, so each reset allows only MAX_RENDER_COUNT
     * draws.
     */
    var renderCount: Int = MAX_RENDER_COUNT

    /**
     * Rectangles of labels already placed in the current draw pass, one list per quadrant;
     * renderBenchmark tests new labels against them and adjustHeight reads the last ones to see
     * how far labels reach past the view.
     */
    private var firstQuadrantBounds = mutableListOf<RectF>()
    private var secondQuadrantBounds = mutableListOf<RectF>()
    private var thirdQuadrantBounds = mutableListOf<RectF>()
    private var fourthQuadrantBounds = mutableListOf<RectF>()

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }

    private var circleRadius = 0

    /**
     * Height of a label background, also used as a margin when moving the center or growing the
     * parent.
     */
    private val rectHeight = dpToPx(16)

    /**
     * Ring stroke in pixels; also used to size the parent when only the top was shifted.
     */
    private val strokeWidth = 60f

    private var canvasCenterX = 0f

    /**
     * Stays zero until the first draw; addGoalToBenchmark waits for it, and adjustHeight moves it
     * down to make space for labels above the ring.
     */
    private var canvasCenterY = 0f

    init {
        circleRadius = dpToPx(50)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            canvasCenterX = (width / 2).toFloat()
            // The vertical center is taken from the height only once, so a shift made by
            // adjustHeight survives later draws; the horizontal center follows the current width.
            if (canvasCenterY == 0f) canvasCenterY = (height / 2).toFloat()
            rectF.set((canvasCenterX - circleRadius), (canvasCenterY - circleRadius), (canvasCenterX + circleRadius), (canvasCenterY + circleRadius))

            // The gray full ring is the background; the green and yellow sweeps are painted over
            // it, so this order matters.
            canvas.drawArc(rectF, 0f, 360f, false, paint.setPaint(Color.GRAY)) // total progress

            canvas.drawArc(rectF, 270f, greenFillPercentage, false, paint.setPaint(Color.parseColor("#228B22"))) // dark green

            canvas.drawArc(rectF, yellowStartAngle, yellowFillPercentage, false, paint.setPaint(Color.parseColor("#FFA500"))) // orange
            // Markers are drawn under the same lock the event methods use, so benchmarks cannot
            // change in the middle of a pass.
            synchronized(benchmarkLock) {
                drawBenchmark(canvas)
            }
        }
    }

    /**
     * The requested color is replaced by red once percentage reaches 100; stroke and style are
     * reset because renderBenchmark changes them on the shared paint.
     */
    private fun Paint.setPaint(paintColor: Int): Paint {
        this.color = if (percentage < 100f) paintColor else Color.RED
        this.strokeWidth = 60f
        this.style = Paint.Style.STROKE
        return this
    }

    private fun drawBenchmark(canvas: Canvas) {
        // One draw is used up here, and the bounds lists are rebuilt each pass, so collisions are
        // checked only against labels drawn in this pass.
        renderCount--
        firstQuadrantBounds.clear()
        secondQuadrantBounds.clear()
        thirdQuadrantBounds.clear()
        fourthQuadrantBounds.clear()

        // Quadrants use angles clockwise from the top: 0 to 90 is top right, 90 to 180 bottom
        // right, 180 to 270 bottom left, above 270 top left.
        val firstQuadrant = benchmarks.filter { it.angle >= 0 && it.angle <= 90 }
        val secondQuadrant = benchmarks.filter { it.angle > 90 && it.angle <= 180 }
        val thirdQuadrant = benchmarks.filter { it.angle > 180 && it.angle <= 270 }
        val fourthQuadrant = benchmarks.filter { it.angle > 270 }

        // Each quadrant starts from the markers nearest the horizontal middle, so later labels are
        // pushed toward the top or bottom; quadrant 2 follows 1 and 4 follows 3 because their
        // collision checks also read those earlier lists.
        renderBenchmark(canvas, firstQuadrant.sortedByDescending { it.angle })
        renderBenchmark(canvas, secondQuadrant.sortedBy { it.angle })
        renderBenchmark(canvas, thirdQuadrant.sortedByDescending { it.angle })
        renderBenchmark(canvas, fourthQuadrant.sortedBy { it.angle })

        // Runs after every label is placed, since it needs the final bounds.
        adjustHeight()
    }

    /**
     * Top bound that last caused a downward shift; it stops the same overflow from moving the
     * center again on every draw.
     */
    private var oldTopBound = 0f

    private fun adjustHeight() {
        // topOffset is the top of the last upper label, taking quadrant 4's when it is higher and
        // nonzero; bottomOffset is the lower of the last bottoms in quadrants 2 and 3 minus the
        // view height, so a positive value means labels run past the bottom.
        var topOffset: Float = firstQuadrantBounds.lastOrNull()?.top ?: 0f
        val fourthTopOffset = fourthQuadrantBounds.lastOrNull()?.top ?: 0f
        if (topOffset > fourthTopOffset && fourthTopOffset != 0f) topOffset = fourthTopOffset
        var bottomOffset = secondQuadrantBounds.lastOrNull()?.bottom ?: height.toFloat()
        val thirdBottomOffset = thirdQuadrantBounds.lastOrNull()?.bottom ?: height.toFloat()
        if (bottomOffset < thirdBottomOffset) bottomOffset = thirdBottomOffset
        bottomOffset -= height
        var needRestart = false
        // Example: with rectHeight 32 px and a label top at -20, the center moves down by 52 px
        // and the timer restarts so every marker is recomputed from the new center.
        if (topOffset < rectHeight && oldTopBound != topOffset) {
            renderCount = 0
            oldTopBound = topOffset
            this@CircularProgressView.canvasCenterY += Math.abs(topOffset) + rectHeight
            needRestart = true
        }
        if (bottomOffset > 0) {
            renderCount = 0
            (parent as RelativeLayout).run {
                layoutParams.height += bottomOffset.toInt() + rectHeight / 2
            }
            forceLayout()
            requestLayout()
            needRestart = true
        }
        // When only the top moved, the parent is sized to the shifted center plus radius plus
        // stroke so the ring's lower edge fits.
        if (bottomOffset == 0f && needRestart) {
            (parent as RelativeLayout).run {
                layoutParams.height = this@CircularProgressView.canvasCenterY.toInt() + circleRadius + strokeWidth.toInt()
            }
            forceLayout()
            requestLayout()
        }
        // Keeps the time view centered on the ring, which matters after the center has moved.
        this@CircularProgressView.timeView?.let {
            it.x = this@CircularProgressView.canvasCenterX - (this@CircularProgressView.timeView?.width?.div(2) ?: 0)
        }
        this@CircularProgressView.timeView?.let {
            it.y = this@CircularProgressView.canvasCenterY - (this@CircularProgressView.timeView?.height?.div(2) ?: 0)
        }
        // Restarting recomputes all marker positions through startTimer and addGoalToBenchmark and
        // resets renderCount, which was zeroed above.
        if (needRestart) restartTimer()
    }

    /**
     * Places and draws each visible, non-removed marker: a line from the ring to an elbow, a short
     * horizontal tick, a rounded background and the text, then records the text box for later
     * collision checks.
     */
    private fun renderBenchmark(canvas: Canvas, quadrantItems: List<Goal>) {
        quadrantItems.forEach {
            if (it.visible && !it.isRemoved) {
                // Evaluates to 25 px; it is negated, with right-aligned text, for markers whose
                // line runs leftward, so labels on the left side grow away from the ring.
                val labelLineWidth = Math.max((50 / 2).toFloat(), 10f)
                paint.textAlign = Paint.Align.LEFT
                var localLabelLineWidth = labelLineWidth
                if (it.startX > it.endX) {
                    localLabelLineWidth = -localLabelLineWidth
                    paint.textAlign = Paint.Align.RIGHT
                }
                val goalStatisticText = "${it.label} ${it.goalToString}"
                paint.textSize = 56f
                val goalStatisticWidth = paint.measureText(goalStatisticText)

                val goalStatisticBound = Rect()
                paint.getTextBounds(goalStatisticText, 0, goalStatisticText.length, goalStatisticBound)

                // Text starts one and a half tick lengths past the line end, e.g. endX 300 gives x
                // 337.5, or 262.5 on the left side.
                var goalTextStartPositionX = it.endX + localLabelLineWidth + localLabelLineWidth / 2
                var goalTextStartPositionY = it.endY + goalStatisticBound.height() / 2

                var isItemDrawn = false
                var verticalEndPositionX = it.endX

                // shift the label until it no longer collides with labels already drawn nearby
                while (!isItemDrawn) {
                    // Quadrant 2 also checks quadrant 1 boxes and quadrant 4 also checks quadrant
                    // 3 boxes, since those sides meet at the horizontal middle.
                    var quadrantListSize = when (it.quadrant) {
                        1 -> firstQuadrantBounds.size
                        2 -> secondQuadrantBounds.size + firstQuadrantBounds.size
                        3 -> thirdQuadrantBounds.size
                        4 -> fourthQuadrantBounds.size + thirdQuadrantBounds.size
                        else -> 0
                    }
                    var isCorrectPosition = false

                    var textIterator = 0
                    // Scans placed boxes, quadrants 1 and 3 starting from the most recent. A hit
                    // moves the candidate 15 px and restarts the scan; the outer loop ends only
                    // after a full scan finds no hit.
                    while (textIterator < quadrantListSize && !isCorrectPosition) {
                        val quadrantItem = when (it.quadrant) {
                            1 -> firstQuadrantBounds[quadrantListSize - 1 - textIterator]
                            2 -> if (textIterator < firstQuadrantBounds.size) {
                                firstQuadrantBounds[textIterator]
                            } else {
                                secondQuadrantBounds[textIterator - firstQuadrantBounds.size]
                            }
                            3 -> thirdQuadrantBounds[quadrantListSize - 1 - textIterator]
                            4 -> if (textIterator < thirdQuadrantBounds.size) {
                                thirdQuadrantBounds[textIterator]
                            } else {
                                fourthQuadrantBounds[textIterator - thirdQuadrantBounds.size]
                            }
                            else -> null
                        }
                        quadrantItem?.run {
                            val isOverlappingLine = when (it.quadrant) {
                                // Besides true intersection, a box counts as a collision when its
                                // edge lies within 15 px of the candidate's matching edge, keeping
                                // stacked labels apart.
                                1 -> abs(this.top - (goalTextStartPositionY + 50)) < 15
                                2 -> abs(this.bottom - goalTextStartPositionY) < 15
                                3 -> abs(this.bottom - goalTextStartPositionY) < 15
                                4 -> abs(this.top - (goalTextStartPositionY + 50)) < 15
                                else -> false
                            }
                            if (this.intersects(goalTextStartPositionX,
                                            goalTextStartPositionY,
                                            goalTextStartPositionX + goalStatisticWidth,
                                            goalTextStartPositionY + 50) || isOverlappingLine) {
                                when (it.quadrant) {
                                    // On the upper right and lower left the text is also kept at
                                    // least 30 px out from the ring point, and the elbow follows
                                    // the text so the tick still meets it.
                                    1 -> {
                                        goalTextStartPositionY -= 15
                                        if (goalTextStartPositionX < it.startX + 10 * 3) goalTextStartPositionX = it.startX + 10 * 3
                                        verticalEndPositionX = goalTextStartPositionX - localLabelLineWidth
                                    }
                                    2 -> goalTextStartPositionY += 15
                                    3 -> {
                                        goalTextStartPositionY += 15
                                        if (goalTextStartPositionX > it.startX - 10 * 3) goalTextStartPositionX = it.startX - 10 * 3
                                        verticalEndPositionX = goalTextStartPositionX - localLabelLineWidth
                                    }
                                    4 -> goalTextStartPositionY -= 15
                                    else -> {
                                    }
                                }
                                isCorrectPosition = true
                            }
                            textIterator++
                        }
                    }
                    isItemDrawn = !isCorrectPosition
                }
                val firstLineStartX = it.startX
                val firstLineStartY = it.startY

                // The first segment runs from the point on the ring to the elbow at the text's
                // baseline height; the paint is reconfigured because it is shared with the ring
                // arcs.
                paint.setLabelPaintColor(it)
                paint.strokeWidth = 5f
                paint.isAntiAlias = true
                paint.style = Paint.Style.STROKE
                canvas.drawLine(firstLineStartX, firstLineStartY, verticalEndPositionX, goalTextStartPositionY, paint)

                paint.setLabelPaintColor(it)
                paint.strokeWidth = 5f
                paint.isAntiAlias = true
                paint.style = Paint.Style.STROKE
                // The second segment is the horizontal tick from the elbow toward the text.
                canvas.drawLine(verticalEndPositionX, goalTextStartPositionY, verticalEndPositionX + localLabelLineWidth, goalTextStartPositionY, paint)

                // rectangleRight serves as the left edge and rectangleBottom as the right edge:
                // for quadrants 1 and 2 the box spans 8 px around text starting at x, for 3 and 4
                // around right-aligned text ending at x.
                val rectangleLeft = goalStatisticBound.width().toFloat()
                val rectangleRight = when (it.quadrant) {
                    1, 2 -> goalTextStartPositionX - 8
                    3, 4 -> goalTextStartPositionX - rectangleLeft - 8
                    else -> 0f
                }
                val rectangleTop = goalTextStartPositionY - rectHeight - 8
                val rectangleBottom = when (it.quadrant) {
                    1, 2 -> goalTextStartPositionX + rectangleLeft + 8
                    3, 4 -> goalTextStartPositionX + 8
                    else -> 0f
                }
                val rectangleCornerBottom = goalTextStartPositionY + 8
                val rectangleBoundsF = RectF(rectangleRight, rectangleTop, rectangleBottom, rectangleCornerBottom)
                paint.setLabelPaintColor(it)
                paint.style = Paint.Style.FILL
                canvas.drawRoundRect(rectangleBoundsF, 8f, 8f, paint)

                paint.style = Paint.Style.STROKE
                paint.color = Color.WHITE
                paint.typeface = Typeface.SANS_SERIF
                paint.isAntiAlias = true
                paint.textSize = 56f
                paint.strokeWidth = 4f
                paint.style = Paint.Style.FILL
                canvas.drawText(goalStatisticText, goalTextStartPositionX, goalTextStartPositionY, paint)

                // The recorded box is the measured text width by 50 px from the baseline down, the
                // same shape used in the collision test.
                when (it.quadrant) {
                    1 -> {
                        firstQuadrantBounds.add(RectF(goalTextStartPositionX, goalTextStartPositionY, goalTextStartPositionX + goalStatisticWidth, goalTextStartPositionY + 50))
                    }
                    2 -> {
                        secondQuadrantBounds.add(RectF(goalTextStartPositionX, goalTextStartPositionY, goalTextStartPositionX + goalStatisticWidth, goalTextStartPositionY + 50))
                    }
                    3 -> {
                        thirdQuadrantBounds.add(RectF(goalTextStartPositionX, goalTextStartPositionY, goalTextStartPositionX + goalStatisticWidth, goalTextStartPositionY + 50))
                    }
                    4 -> {
                        fourthQuadrantBounds.add(RectF(goalTextStartPositionX, goalTextStartPositionY, goalTextStartPositionX + goalStatisticWidth, goalTextStartPositionY + 50))
                    }
                }
            }
        }
    }

    /**
     * Predefined goals use the same color as the yellow sweep; events use the app's light blue.
     */
    private fun Paint.setLabelPaintColor(goal: Goal) {
        this.color = if (goal.isPredefined) Color.parseColor("#FFA500") else ContextCompat.getColor(getContext(), R.color.GdPrimaryLightBlue)
    }

    /**
     * Returns without invalidating once renderCount is used up. Example: with
     * yellowStartPercentage 40 (angle 414) and 55 percent, green sweeps 144 degrees and yellow 54
     * degrees.
     */
    internal fun setPercentage(percentage: Float) {
        if (renderCount <= 0) return

        if (percentage > 100)
            this.percentage = 100f
        else
            this.percentage = percentage

        greenFillPercentage = when {
            yellowStartPercentage != -1f && percentage >= yellowStartPercentage -> yellowStartAngle - 270
            else -> percentage / 100 * 360
        }

        yellowFillPercentage = when {
            yellowStartPercentage != -1f && percentage >= yellowStartPercentage -> (percentage - yellowStartPercentage) / 100 * 360
            else -> 0f
        }
        // Invalidation is posted to the UI thread because this is called from the timer thread.
        launch(UI) {
            invalidate()
        }
    }

    private fun dpToPx(dp: Int): Int {
        val resources = resources
        // This uses the logical density, e.g. density 2.0 makes 50 dp equal 100 px.
        return Math.round(dp * resources.displayMetrics.density)
    }

    /**
     * Ticks immediately and then every second on the Timer's own thread, then starts placing
     * markers in the background.
     */
    fun startTimer() {
        isTimerStarted = true
        resetRenderCount()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                synchronized(benchmarkLock) {
                    when {
                        // cancel here stops only this TimerTask; the flag is cleared so the task
                        // of the next startTimer is not cancelled too.
                        isCaseClose || isTimerStopped -> {
                            isTimerStopped = false
                            cancel()
                        }
                        else -> {
                            val localStartDateTime = startDateTime
                            // Nothing is computed while the view is off screen or no start date is
                            // set; e.g. 90 whole seconds elapsed of maxSeconds 360 gives 25
                            // percent.
                            if (getLocalVisibleRect(Rect()) && localStartDateTime != null) {
                                val seconds = ((Date().time - localStartDateTime.time) / 1000).toFloat()
                                setPercentage(seconds / maxSeconds * 100f)
                                updateTimeView(seconds)
                            }
                        }
                    }
                }
            }
        }, 0, 1000)
        addGoalToBenchmark()
    }

    /**
     * Text is set on the UI thread, only when the time view is at least partly on screen unless
     * forceUpdate is true, as for the fixed stop time.
     */
    internal fun updateTimeView(seconds: Float, forceUpdate: Boolean = false) {
        val time = getSecondsToString(seconds)
        launch(UI) {
            when {
                timeView?.getLocalVisibleRect(Rect()) ?: false || forceUpdate -> timeView?.text = time
            }
        }
    }

    /**
     * Each unit is truncated and padded; e.g. 3725 s gives 01:02:05, and 90061 s gives 01 01:01,
     * which drops seconds. Under one hour only minutes and seconds appear.
     */
    private fun getSecondsToString(seconds: Float): String {
        val localSeconds = convertTimeStringToTwoDigits((seconds % 60).toInt().toString())

        val minutes = convertTimeStringToTwoDigits((seconds / 60 % 60).toInt().toString())

        val hours = convertTimeStringToTwoDigits((seconds / 3600 % 24).toInt().toString())

        val days = convertTimeStringToTwoDigits((seconds / 86400).toInt().toString())

        return if (days != "00") {
            "$days $hours:$minutes"
        } else {
            if (hours != "00") {
                "$hours:$minutes:$localSeconds"
            } else {
                "$minutes:$localSeconds"
            }
        }
    }

    /**
     * Keeps the last two characters of a zero-padded string, e.g. 7 becomes 07; only one- or
     * two-digit input keeps all its digits.
     */
    private fun convertTimeStringToTwoDigits(timeString: String) = "00$timeString".substring(timeString.length)// format seconds "00" or "06"

    /**
     * Only stored; goals become markers the next time addGoalToBenchmark runs.
     */
    fun addGoals(goals: List<Goal>) {
        this.goals = goals
    }

    /**
     * Runs in the background and polls every 50 ms until onDraw has set both center coordinates,
     * since marker positions depend on them. Goals replace benchmarks as a whole, which drops
     * earlier events, so every stored label is then replayed through addEvent.
     */
    internal fun addGoalToBenchmark() = async {
        val localBenchmarks = ArrayList<Goal>()
        while (true) {
            if (canvasCenterY != 0f && canvasCenterX != 0f) {
                goals.forEach {
                    // Marking goals as predefined lets addEvent use them for the yellow start and
                    // gives them their label color.
                    it.isPredefined = true
                    val seconds = it.goal?.toFloat()

                    seconds?.run { it.goalToString = getSecondsToString(this) }

                    calculateLabelLineBounds(it)
                    localBenchmarks.add(it)
                }
                synchronized(benchmarkLock) {
                    benchmarks.clear()
                    benchmarks.addAll(localBenchmarks)
                }
                metricsLabels.forEach {
                    addEvent(it)
                }
                break
            } else
                delay(50)
        }
    }

    /**
     * Turns a goal's seconds into a share of maxSeconds and an angle clockwise from the top, then
     * sets a start point on the ring and an end point twice as far from the center. E.g. with a
     * 100 px radius, 30 s of 120 s is 90 degrees: start at center x + 100, end at center x + 200,
     * both at center height, quadrant 1.
     */
    private fun calculateLabelLineBounds(goal: Goal) {
        val secondsPassed = goal.goal
        val percentage = (if (secondsPassed != null) secondsPassed / maxSeconds * 100f else 0f).apply { goal.percentage = this }
        var angle = 360 * percentage / 100

        // A full 360 would fold to 0 below and jump to the top right; 359.999 keeps it at the end
        // of the top-left quadrant. Larger angles, from goals past maxSeconds, wrap around.
        if (angle == 360f) angle = 359.999f

        while (angle >= 360) {
            angle -= 360
        }
        goal.angle = angle

        val angleInRadians = Math.toRadians(angle.toDouble())

        val labelLineHeight = Math.abs((circleRadius * Math.sin(angleInRadians)).toFloat())
        val labelLineWidth = Math.abs((circleRadius * Math.cos(angleInRadians)).toFloat())

        when {
            angle <= 90 -> {
                goal.quadrant = 1
                goal.startX = canvasCenterX + labelLineHeight
                goal.startY = canvasCenterY - labelLineWidth
                goal.endX = goal.startX + labelLineHeight
                goal.endY = goal.startY - labelLineWidth
            }
            angle <= 180 -> {
                goal.quadrant = 2
                goal.startX = canvasCenterX + labelLineHeight
                goal.startY = canvasCenterY + labelLineWidth
                goal.endX = goal.startX + labelLineHeight
                goal.endY = goal.startY + labelLineWidth
            }
            angle <= 270 -> {
                goal.quadrant = 3
                goal.startX = canvasCenterX - labelLineHeight
                goal.startY = canvasCenterY + labelLineWidth
                goal.endX = goal.startX - labelLineHeight
                goal.endY = goal.startY + labelLineWidth
            }
            else -> {
                goal.quadrant = 4
                goal.startX = canvasCenterX - labelLineHeight
                goal.startY = canvasCenterY - labelLineWidth
                goal.endX = goal.startX - labelLineHeight
                goal.endY = goal.startY - labelLineWidth
            }
        }
    }

    /**
     * Records a logged event as a marker; its time comes from labelTime, else dateTime, else now,
     * in whole seconds from the start date, or 0 if none is set.
     */
    fun addEvent(metricsLabel: AddMetricsLabel) {
        synchronized(benchmarkLock) {
            resetRenderCount()
            var labelTime = metricsLabel.labelTime
            if (labelTime == null) labelTime = metricsLabel.dateTime
            if (labelTime == null) labelTime = Date()
            // The yellow sweep begins at the highest percentage among visible predefined goals;
            // across calls it only moves later, never earlier.
            benchmarks.forEach {
                if (it.isPredefined && it.visible) {
                    if (yellowStartPercentage <= it.percentage) yellowStartPercentage = it.percentage
                    yellowStartAngle = yellowStartPercentage / 100f * 360 + 270
                }
            }
            val seconds = startDateTime?.run { ((labelTime.time - this.time) / 1000).toInt() } ?: 0
            // An updating label reuses the marker with the same text; if none matches, a fresh
            // Goal is computed but not added, since only non-updating labels are appended.
            val goalQuery: Goal = when {
                metricsLabel.isUpdating -> benchmarks.firstOrNull { it.label == metricsLabel.labelText } ?: Goal()
                else -> Goal()
            }
            goalQuery.label = metricsLabel.labelText
            // The stored time is clamped into 0..maxSeconds so the marker stays on the ring, while
            // the text shows the unclamped seconds; an event before the start is hidden as
            // removed.
            goalQuery.goal = when {
                seconds < 0 -> 0
                seconds <= maxSeconds -> seconds
                else -> maxSeconds.toInt()
            }
            if (seconds < 0) {
                goalQuery.isRemoved = true
            }
            goalQuery.goalToString = getSecondsToString(seconds.toFloat())
            goalQuery.visible = true
            goalQuery.isRemoved = metricsLabel.isRemoved || seconds < 0
            calculateLabelLineBounds(goalQuery)
            if (!metricsLabel.isUpdating) {
                benchmarks.add(goalQuery)
            }
        }
    }

    /**
     * Markers are only flagged, not deleted, so renderBenchmark skips them; every marker with that
     * text is affected.
     */
    fun removeEvent(removeMetricsLabel: AddMetricsLabel) {
        synchronized(benchmarkLock) {
            resetRenderCount()
            benchmarks.forEach {
                if (it.label == removeMetricsLabel.labelText) {
                    it.isRemoved = true
                }
            }
        }
    }

    internal fun resetRenderCount() {
        this.renderCount = MAX_RENDER_COUNT
    }

    fun addTimeView(timeView: TextView?) {
        this.timeView = timeView
    }

    fun addLabels(metricsLabels: List<AddMetricsLabel>) {
        this.metricsLabels = metricsLabels
    }

    fun addStartDate(startDateTime: Date) {
        this.startDateTime = startDateTime
    }

    /**
     * Ends live timing. With a stop time and start date it waits on the UI thread, polling every
     * 500 ms, until the view is on screen, rebuilds markers and then renders the fixed elapsed
     * time each second; without them only the timer is cancelled.
     */
    fun stop(stopTime: Date? = null) {
        isCaseClose = true
        this.stopTime = stopTime
        timer?.cancel()
        val startDateTime = this.startDateTime
        if (stopTime != null && startDateTime != null) {
            launch(UI) {
                while (!getLocalVisibleRect(Rect())) {
                    delay(500)
                }
                resetRenderCount()
                addGoalToBenchmark().await()
                val renderTimer = Timer()
                renderTimer.schedule(timerTask {
                    val seconds = ((stopTime.time - startDateTime.time) / 1000).toFloat()
                    setPercentage(seconds / maxSeconds * 100f)
                    updateTimeView(seconds, true)
                    // renderCount is also taken by each draw, so this timer ends after a few
                    // ticks.
                    if (renderCount <= 0) renderTimer.cancel()
                    renderCount--
                }, 0, 1000)
            }
        }
    }

    /**
     * Runs on a background coroutine. On the first call after startTimer it flags the running task
     * to cancel, waits 3 s, then replaces the timer; calls during that wait return at once. After
     * stop, it replays stop with the saved stop time so the final render is redone at the new
     * layout.
     */
    fun restartTimer() = launch {
        when {
            !isTimerRestarting && isTimerStarted -> {
                isTimerStopped = true
                isTimerRestarting = true
                delay(3000)
            }

            else -> {
                if (isCaseClose) stop(stopTime)
                return@launch
            }
        }
        timer?.cancel()
        timer?.purge()
        startTimer()
        isTimerRestarting = false
    }

    companion object {
        /**
         * Number of draws allowed after each reset before timer ticks stop invalidating the view.
         */
        private val MAX_RENDER_COUNT = 5
    }
}
