/*
 * Draws a ring timer with labelled markers around it. The view draws a grey full ring, an arc for
 * the time elapsed out of maxSeconds, and a second arc that starts at the furthest visible
 * predefined goal. A java.util.Timer ticks once a second and works out the elapsed seconds from
 * startDateTime. Each tick calls setPercentage, which updates the arc sweeps and posts invalidate
 * to the main dispatcher; onDraw then draws the arcs and, under benchmarkLock, the goal and event
 * labels. addGoalToBenchmark waits until onDraw has set the ring centre, positions the goals as
 * benchmarks and replays the stored metrics labels through addEvent. When labels spill outside the
 * view, adjustHeight moves the centre or grows the parent RelativeLayout and restarts the timer,
 * and renderCount caps how many frames keep doing this after each reset.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.models.AddMetricsLabel
import com.garvira.android.app.ebridge.features.workflow.models.Goal
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay

/**
 * Percentages here run from 0 to 100 of maxSeconds. Arc angles follow Canvas.drawArc, where 270
 * degrees is the top of the circle and sweeps go clockwise.
 */
class CircularProgressView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Capped at 100 so that setPaint can test for a finished timer.
     */
    private var percentage: Float = 0f
    /**
     * Sweep in degrees of the first arc, measured from the top of the ring.
     */
    private var greenFillPercentage: Float = 0f

    /**
     * The ticking timer. startTimer cancels and replaces it on every call.
     */
    private var timer: Timer? = null

    /**
     * Sweep in degrees of the second arc, which starts at yellowStartAngle.
     */
    private var yellowFillPercentage: Float = 0f
    private var startDateTime: Date? = null

    /**
     * Number of seconds that maps to a full circle. It is the divisor in every percentage
     * calculation, so it must be set before startTimer or addGoalToBenchmark runs.
     */
    var maxSeconds: Float = 0f
    /**
     * canvasCenterX is recomputed on every draw. canvasCenterY is taken from the height once, then
     * only moved down by adjustHeight. While either is 0, addGoalToBenchmark keeps waiting.
     */
    private var canvasCenterX: Float = 0f
    private var canvasCenterY: Float = 0f

    private var timeView: TextView? = null
    /**
     * Set by stop. It makes the tick task cancel itself and makes restartTimer call stop again.
     */
    private var isCaseClose: Boolean = false
    private var stopTime: Date? = null
    private var goals: MutableList<Goal> = mutableListOf()
    private var metricsLabels: MutableList<AddMetricsLabel> = mutableListOf()
    private var benchmarks: MutableList<Goal> = mutableListOf()
    var isTimerStarted: Boolean = false
    /**
     * Guards benchmarks and the tick body, so the timer thread, addEvent and onDraw do not change
     * the list while another of them iterates it.
     */
    private var benchmarkLock: Any = Any()
    /**
     * A request flag: the next tick clears it, sets isTimerStopped and cancels itself, which is
     * the handshake restartTimer waits on.
     */
    private var stopTimer: Boolean = false
    private var isTimerStopped: Boolean = false
    private var isTimerRestarting: Boolean = false
    private var isViewDestroyed: Boolean = false
    /**
     * -1 means no visible predefined goal has been seen yet. addEvent only ever raises this to the
     * largest such goal percentage.
     */
    private var yellowStartPercentage: Float = -1f
    /**
     * Absolute start angle of the second arc. 270 is the top; addEvent turns yellowStartPercentage
     * into this angle.
     */
    private var yellowStartAngle: Float = 270f

    /**
     * True while stop's coroutine is polling for visibility. It blocks a second stop and any
     * restartTimer.
     */
    internal var isWaitingToBeVisible: Boolean = false

    /**
     * Counts down once per drawBenchmark. At 0 or below, setPercentage ignores updates;
     * adjustHeight grows the parent only while it is 0 or above.
     */
    private var renderCount: Int = 5

    /**
     * The last top bound that shifted the centre, so the same layout does not shift it twice.
     */
    private var oldTopBound = 0f

    companion object {
        private const val MAX_RENDER_COUNT: Int = 5
    }

    /**
     * Label boxes recorded during one drawBenchmark pass, in drawing order, and used for the
     * overlap checks. The index matches goal.quadrant from 1 to 4.
     */
    private val firstQuadrantBounds: MutableList<RectF> = mutableListOf() // Top right
    private val secondQuadrantBounds: MutableList<RectF> = mutableListOf() // Bottom right
    private val thirdQuadrantBounds: MutableList<RectF> = mutableListOf() // Bottom Left
    private val fourthQuadrantBounds: MutableList<RectF> = mutableListOf() // Top Left

    /**
     * Reused for the ring bounds on each draw, so onDraw allocates nothing for them.
     */
    private val rectF = RectF()
    private val paint = Paint()
    private var circleRadius: Int = 0
    private var rectHeight: Int = 0
    private var strokeWidth = 0f

    /**
     * Radius is 50dp and the label text height is 16dp. The stroke is 60 raw pixels, the same
     * value setPaint uses.
     */
    init {
        circleRadius = dpToPx(50)
        rectHeight = dpToPx(16)
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.BUTT
        strokeWidth = 60f

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            canvasCenterX = (width / 2).toFloat()

            // Set only once, so the downward shifts made by adjustHeight survive later draws.
            if (canvasCenterY == 0f) {
                canvasCenterY = (height / 2).toFloat()
            }

            rectF.set(
                canvasCenterX - circleRadius,
                canvasCenterY - circleRadius,
                canvasCenterX + circleRadius,
                canvasCenterY + circleRadius
            )

            // The grey full ring goes down first so that both progress arcs paint over it.
            setPaint(paint = paint, color = Color.GRAY)
            it.drawArc(rectF, 0f, 360f, false, paint)

            setPaint(paint = paint, color = Color.parseColor("#228B22"))
            it.drawArc(rectF, 270f, greenFillPercentage, false, paint)

            setPaint(paint = paint, color = Color.parseColor("#FFA500"))
            // When a yellow start is known, the first arc's sweep equals yellowStartAngle - 270,
            // so this arc starts exactly where the first one ends.
            it.drawArc(rectF, yellowStartAngle, yellowFillPercentage, false, paint)

            // Taken so the timer thread and addEvent cannot change benchmarks mid-iteration.
            synchronized(benchmarkLock) {
                drawBenchmark(canvas = it)
            }
        }
    }

    private fun setPaint(paint: Paint, color: Int) {
        // Once the stored percentage reaches 100, every arc is painted red whatever colour was
        // asked for.
        paint.color = if (percentage < 100) color else Color.RED
        paint.strokeWidth = 60f
        paint.style = Paint.Style.STROKE
    }

    /**
     * Splits benchmarks by angle, with 0 at the top going clockwise and each boundary angle
     * belonging to the lower quadrant. Quadrants 1 and 3 are drawn with angles descending and 2
     * and 4 with angles ascending. Each quadrant therefore starts next to the horizontal axis at
     * 90 or 270 and moves toward the vertical, and later labels get nudged away from earlier ones.
     */
    private fun drawBenchmark(canvas: Canvas) {
        renderCount--

        firstQuadrantBounds.clear()
        secondQuadrantBounds.clear()
        thirdQuadrantBounds.clear()
        fourthQuadrantBounds.clear()

        val firstQuadrant = benchmarks.filter { it.angle >= 0 && it.angle <= 90 }
        val secondQuadrant = benchmarks.filter { it.angle > 90 && it.angle <= 180 }
        val thirdQuadrant = benchmarks.filter { it.angle > 180 && it.angle <= 270 }
        val forthQuadrant = benchmarks.filter { it.angle > 270 }

        renderBenchmark(
            canvas = canvas,
            firstQuadrant.sortedByDescending { goal -> goal.angle }
        )

        renderBenchmark(
            canvas = canvas,
            secondQuadrant.sortedBy { goal -> goal.angle }
        )

        renderBenchmark(
            canvas = canvas,
            thirdQuadrant.sortedByDescending { goal -> goal.angle }
        )

        renderBenchmark(
            canvas = canvas,
            forthQuadrant.sortedBy { goal -> goal.angle }
        )

        // Runs after all four quadrants have recorded their label boxes, which it reads.
        adjustHeight()
    }

    private fun adjustHeight() {
        // Takes the top of the first-drawn label in quadrants 1 and 4, where 0 stands for none. It
        // keeps the higher (smaller) of the two, ignoring a 0 from quadrant 4.
        var heightOfTopView = firstQuadrantBounds.firstOrNull()?.top ?: 0f
        val heightOfTopView2 = fourthQuadrantBounds.firstOrNull()?.top ?: 0f
        if (!(heightOfTopView <= heightOfTopView2) && heightOfTopView2 != 0f) {
            heightOfTopView = heightOfTopView2
        }

        // Takes the lower of the first-drawn bottoms in quadrants 2 and 3, defaulting to the view
        // height. increaseHeightBy is how far that sticks out below the view.
        val heightOfBottomView1 = secondQuadrantBounds.firstOrNull()?.bottom ?: height.toFloat()
        val heightOfBottomView2 = thirdQuadrantBounds.firstOrNull()?.bottom ?: height.toFloat()
        val heightOfBottomView = if (heightOfBottomView1 >= heightOfBottomView2) heightOfBottomView1 else heightOfBottomView2
        val increaseHeightBy = heightOfBottomView - height

        var restartTimer: Boolean = false
        // A label whose top is above rectHeight shifts the ring down. Example: top 10 with
        // rectHeight 32 moves the centre down by 42. Comparing against oldTopBound stops the same
        // value from shifting it again.
        if (heightOfTopView < rectHeight && oldTopBound != heightOfTopView) {
            oldTopBound = heightOfTopView
            canvasCenterY += abs(heightOfTopView) + rectHeight
            restartTimer = true
        }

        // Grows the parent, which must be a RelativeLayout, by the overflow plus half a label
        // height. Example: overflow 40 with rectHeight 32 adds 56 pixels.
        if (increaseHeightBy > 0 && renderCount >= 0) {
            (parent as RelativeLayout).layoutParams.height += increaseHeightBy.toInt() + rectHeight / 2
            forceLayout()
            requestLayout()
            restartTimer = true
        }
        // When the countdown ends with no overflow, the parent must still fit the ring's bottom
        // including the stroke. Example: centre 200, radius 100 and stroke 60 need 360 pixels.
        if (increaseHeightBy == 0f && renderCount == 0) {
            val y = canvasCenterY.toInt() + circleRadius + strokeWidth.toInt()
            if (y > (parent as RelativeLayout).layoutParams.height) {
                (parent as RelativeLayout).layoutParams.height = y
                forceLayout()
                requestLayout()
            }
        }
        // Keeps the time text centred on the ring, including after a centre shift.
        timeView?.let {
            it.x = canvasCenterX - it.width / 2
            it.y = canvasCenterY - it.height / 2
        }

        // Restarting goes through startTimer and addGoalToBenchmark, which recompute every label
        // position from the moved centre.
        if (restartTimer) {
            restartTimer()
        }
    }

    /**
     * For each visible, non-removed goal it draws a leader line from the ring point to (x1, y1), a
     * short horizontal tick, a rounded background and the text. It moves the label until its box
     * no longer collides with boxes already recorded in this pass.
     */
    private fun renderBenchmark(canvas: Canvas, quadrant: List<Goal>) {
        quadrant.forEach { goal ->
            if (goal.visible && !goal.isRemoved) {
                val markerHeight = 50f
                // This evaluates to 25. It turns negative when the leader points left, so the tick
                // and text extend leftward.
                var markerWidth = max(25f, 10f)

                paint.textAlign = Paint.Align.LEFT
                val label = goal.label

                // This happens in quadrants 3 and 4, where the end point lies further left than
                // the ring point.
                if (goal.startX > goal.endX) {
                    markerWidth = -markerWidth
                    paint.textAlign = Paint.Align.RIGHT
                }

                val labelText = "$label ${goal.goalToString}"
                val textSize = paint.measureText(labelText)
                val textBounds = Rect()
                paint.getTextBounds(labelText, 0, labelText.length, textBounds)

                // Lowers the baseline by half the text height so the text sits roughly centred on
                // the leader's end.
                val extraHeight = textBounds.height() / 2
                var x1 = goal.endX
                var y1 = goal.endY + extraHeight

                // Text starts one and a half tick widths past the end point. Example: endX 300
                // gives 337.5 to the right, or 262.5 to the left.
                var x2 = x1 + markerWidth + (markerWidth / 2)

                // Move the label until it no longer overlaps the labels already drawn
                var find = true
                while (find) {
                    // Quadrants 2 and 4 also check against quadrants 1 and 3, because those were
                    // drawn earlier on the same side.
                    var totalCountOfItemInQuadrant = 0
                    totalCountOfItemInQuadrant = when (goal.quadrant) {
                        1 -> {
                            firstQuadrantBounds.size
                        }
                        2 -> {
                            firstQuadrantBounds.size + secondQuadrantBounds.size
                        }
                        3 -> {
                            thirdQuadrantBounds.size
                        }
                        4 -> {
                            thirdQuadrantBounds.size + fourthQuadrantBounds.size
                        }
                        else -> {
                            0
                        }
                    }

                    find = false
                    for (index in 0 until totalCountOfItemInQuadrant) {
                        // Quadrants 1 and 3 scan their own boxes newest first. Quadrants 2 and 4
                        // scan the neighbouring quadrant first, then their own.
                        val rect: RectF? = when (goal.quadrant) {
                            1 -> {
                                firstQuadrantBounds[firstQuadrantBounds.count() - 1 - index]
                            }
                            2 -> {
                                if (index < firstQuadrantBounds.size) {
                                    firstQuadrantBounds[index]
                                } else {
                                    secondQuadrantBounds[index - firstQuadrantBounds.size]
                                }
                            }
                            3 -> {
                                thirdQuadrantBounds[thirdQuadrantBounds.count() - 1 - index]
                            }
                            4 -> {
                                if (index < thirdQuadrantBounds.size) {
                                    thirdQuadrantBounds[index]
                                } else {
                                    fourthQuadrantBounds[index - thirdQuadrantBounds.size]
                                }
                            }
                            else -> {
                                null
                            }
                        }

                        rect ?: continue

                        // A collision also counts when the candidate's edge comes within 15 pixels
                        // of a neighbour's: its bottom (y1 + 50) against the neighbour's top in
                        // the upper quadrants, and y1 against the neighbour's bottom in the lower
                        // ones.
                        val intersectWithHigherBar = when (goal.quadrant) {
                            1 -> {
                                abs(rect.top - (y1 + 50)) < 15
                            }
                            2 -> {
                                abs(rect.bottom - y1) < 15
                            }
                            3 -> {
                                abs(rect.bottom - y1) < 15
                            }
                            4 -> {
                                abs(rect.top - (y1 + 50)) < 15
                            }
                            else -> {
                                false
                            }
                        }

                        // On a hit, the label moves 15 pixels up in quadrants 1 and 4 or down in 2
                        // and 3, and the scan starts again. Quadrants 1 and 3 also keep x2 at
                        // least 30 pixels out from startX and move x1 so the tick still ends at
                        // x2.
                        if (rect.intersects(x2, y1, x2 + textSize, y1 + markerHeight) || intersectWithHigherBar) {
                            when (goal.quadrant) {
                                1 -> {
                                    y1 -= 15f
                                    if (x2 < goal.startX + 30) {
                                        x2 = goal.startX + 30
                                    }
                                    x1 = x2 - markerWidth
                                }
                                2 -> y1 += 15f
                                3 -> {
                                    y1 += 15f
                                    if (x2 > goal.startX - 30) {
                                        x2 = goal.startX - 30
                                    }
                                    x1 = x2 - markerWidth
                                }
                                4 -> y1 -= 15f
                            }
                            find = true
                            break
                        }
                    }
                }

                // The leader ends at (x1, y1), and the tick runs from there to x1 + markerWidth,
                // which is x2.
                canvas.drawLine(goal.startX, goal.startY, x1, y1, paint.apply {
                    setLabelPaintColor(paint, goal)
                    strokeWidth = 5f
                    isAntiAlias = true
                    style = Paint.Style.STROKE
                })

                canvas.drawLine(x1, y1, x1 + markerWidth, y1, paint.apply {
                    setLabelPaintColor(paint, goal)
                    strokeWidth = 5f
                    isAntiAlias = true
                    style = Paint.Style.STROKE
                })

                val textWidth = textBounds.width().toFloat()


                // The background has 8 pixels of padding. In quadrants 1 and 2 it extends right
                // from x2; in 3 and 4 it extends left, to match right-aligned text.
                val bgOfStartX = when (goal.quadrant) {
                    1, 2 -> x2 - 8
                    3, 4 -> x2 - textWidth - 8
                    else -> 0f
                }

                // Spans from one label height plus 8 above the baseline to 8 below it.
                val bgOfStartY = y1 - rectHeight - 8
                val bgOfEndX = when (goal.quadrant) {
                    1, 2 -> x2 + textWidth + 8
                    3, 4 -> x2 + 8
                    else -> 0f
                }

                val bgOfEndY = y1 + 8
                val bgRectF = RectF(bgOfStartX, bgOfStartY, bgOfEndX, bgOfEndY)
                paint.apply {
                    setLabelPaintColor(paint, goal)
                    style = Paint.Style.FILL
                }
                canvas.drawRoundRect(bgRectF, 8f, 8f, paint)

                paint.apply {
                    style = Paint.Style.STROKE
                    color = Color.WHITE
                    typeface = Typeface.SANS_SERIF
                    isAntiAlias = true
                    // Text size comes to about 56 pixels. Later labels are measured at this size
                    // too, because it stays on the shared paint.
                    this.textSize = 42f * 1.33333333f
                    strokeWidth = 4f
                    style = Paint.Style.FILL
                }

                canvas.drawText(labelText, x2, y1, paint)

                // Recorded with the same box used in the collision test, so later labels in this
                // pass keep clear of this one.
                val bounds = RectF(x2, y1, x2 + textSize, y1 + markerHeight)
                when (goal.quadrant) {
                    1 -> firstQuadrantBounds.add(bounds)
                    2 -> secondQuadrantBounds.add(bounds)
                    3 -> thirdQuadrantBounds.add(bounds)
                    4 -> fourthQuadrantBounds.add(bounds)
                }
            }
        }
    }

    /**
     * Predefined goals, marked by addGoalToBenchmark, get one colour. Events from addEvent get the
     * app's light blue resource colour.
     */
    private fun setLabelPaintColor(paint: Paint, goal: Goal) {
        paint.apply {
            color = if (goal.isPredefined) Color.parseColor("#FFA500") else ContextCompat.getColor(
                context, R.color.GdPrimaryLightBlue
            )
        }
    }

    internal fun setPercentage(percentage: Float) {
        // Updates are dropped once the render countdown has run out.
        if (renderCount <= 0) return
        this.percentage = if (percentage > 100) {
            100f
        } else {
            percentage
        }

        // Below the yellow start, the first arc tracks progress. From there on it freezes at the
        // yellow start and the second arc takes the rest. Example: yellow start 50 and progress 75
        // give a 180 degree first arc and a 90 degree second arc. The sweeps use the argument as
        // passed, not the capped value.
        greenFillPercentage = if (yellowStartPercentage == -1f || percentage < yellowStartPercentage) {
            (percentage / 100) * 360
        } else {
            yellowStartAngle - 270f
        }

        yellowFillPercentage = if (yellowStartPercentage != -1f && percentage >= yellowStartPercentage) {
            ((percentage - yellowStartPercentage) / 100) * 360
        } else {
            0f
        }

        // Called from the Timer thread, so the redraw is posted to the main dispatcher.
        Ktx.mainDispatcher.let { dispatcher ->
            Ktx.launch(dispatcher) {
                invalidate()
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        val displayMetrics = resources
        // This scales by the logical density. Example: at density 2.0, 50dp becomes 100px.
        return Math.round(dp * displayMetrics.displayMetrics.density)
    }

    /**
     * Replaces any running timer with one that fires immediately and then every second on its own
     * thread. Example: 90 seconds after the start with maxSeconds 360, a tick sets 25%. Benchmarks
     * are rebuilt without awaiting.
     */
    fun startTimer() {
        isTimerStarted = true
        resetRenderCount()
        timer?.cancel()
        timer?.purge()
        timer = Timer()
        timer?.schedule(
            object : TimerTask() {
                override fun run() {
                    synchronized(benchmarkLock) {
                        // Honours stop and the restartTimer handshake. isTimerStopped tells
                        // restartTimer this tick has ended the task.
                        if (isCaseClose || stopTimer) {
                            stopTimer = false
                            isTimerStopped = true
                            this.cancel()
                            return
                        }

                        val startDate = startDateTime

                        // Progress only updates while the view is on screen and a start date is
                        // set.
                        if (getLocalVisibleRect(Rect()) && startDate != null) {
                            val timeDiff = (Date().time - startDate.time) / 1000
                            setPercentage((timeDiff.toFloat() / maxSeconds) * 100)
                            updateTimeView(timeDiff.toFloat())
                        }
                    }
                }
            },
            0, 1000
        )

        addGoalToBenchmark()
    }

    /**
     * Formats on the caller's thread and sets the text on the main thread, only when the time view
     * is on screen unless forceUpdate is true.
     */
    internal fun updateTimeView(timeDiff: Float, forceUpdate: Boolean = false) {
        val time = getSecondsToString(timeInSeconds = timeDiff)
        Ktx.mainDispatcher.let { dispatcher ->
            Ktx.launch(dispatcher) {
                val timeView = timeView

                if ((timeView?.getLocalVisibleRect(Rect()) == true || forceUpdate)) {
                    timeView?.text = time
                }
            }
        }
    }

    private fun getSecondsToString(timeInSeconds: Float): String {
        return Utils.convertSecondsToString(timeInSeconds)
    }

    fun addGoals(goals: MutableList<Goal>) {
        // Keeps the caller's list. addGoalToBenchmark later marks these same Goal objects as
        // predefined and writes their positions into them.
        this.goals = goals
    }

    /**
     * Polls every 50ms until onDraw has set both centre coordinates, because label positions are
     * computed from them.
     */
    internal fun addGoalToBenchmark(): Deferred<Unit> = Ktx.async {
        val list: MutableList<Goal> = mutableListOf()
        while (true) {
            if (canvasCenterY != 0f && canvasCenterX != 0f) {
                break
            } else {
                delay(50)
            }
        }

        // map is used only for its side effects on each goal.
        goals.map { goal ->
            goal.isPredefined = true
            goal.goal?.toFloat()?.let { seconds ->
                goal.goalToString = getSecondsToString(seconds)
            }

            calculateLabelLineBounds(goal = goal)
            list.add(goal)
        }

        // Swapped in under the lock, which also drops the events. They come back when
        // metricsLabels is replayed through addEvent.
        synchronized(benchmarkLock) {
            benchmarks.clear()
            benchmarks.addAll(list)
        }

        metricsLabels.map { addEvent(it) }
    }

    /**
     * Converts the goal's seconds to an angle clockwise from the top. The start point is on the
     * ring and the end point is the same offset again, twice the radius out. Example: 90 of 360
     * seconds gives 90 degrees, start (cx + r, cy) and end (cx + 2r, cy).
     */
    private fun calculateLabelLineBounds(goal: Goal) {
        goal.percentage = goal.goal?.let { it / maxSeconds * 100f } ?: 0f

        val angleDegrees = (goal.percentage * 360f) / 100
        var newDegree = angleDegrees

        // A goal of the full duration stays at the top in quadrant 4 instead of wrapping to 0 in
        // quadrant 1.
        if (newDegree == 360f) {
            newDegree = 359.999f
        }

        while (newDegree >= 360) {
            newDegree -= 360
        }

        goal.angle = newDegree

        val startAngleRadians = Math.toRadians(newDegree.toDouble())

        // The absolute sine and cosine values are used, and the quadrant branch below supplies the
        // signs.
        val x2 = abs((circleRadius * sin(startAngleRadians)).toFloat())
        val y2 = abs((circleRadius * cos(startAngleRadians)).toFloat())

        if (newDegree <= 90) {
            goal.quadrant = 1
            goal.startX = canvasCenterX + x2
            goal.startY = canvasCenterY - y2
            goal.endX = goal.startX + x2
            goal.endY = goal.startY - y2
        } else if (newDegree > 90 && newDegree <= 180) {
            goal.quadrant = 2
            goal.startX = canvasCenterX + x2
            goal.startY = canvasCenterY + y2
            goal.endX = goal.startX + x2
            goal.endY = goal.startY + y2
        } else if (newDegree > 180 && newDegree <= 270) {
            goal.quadrant = 3
            goal.startX = canvasCenterX - x2
            goal.startY = canvasCenterY + y2
            goal.endX = goal.startX - x2
            goal.endY = goal.startY + y2
        } else if (newDegree > 270 && newDegree <= 360) {
            goal.quadrant = 4
            goal.startX = canvasCenterX - x2
            goal.startY = canvasCenterY - y2
            goal.endX = goal.startX - x2
            goal.endY = goal.startY - y2
        }
    }

    /**
     * Everything runs under the lock and resets the render countdown. The yellow start only moves
     * forward, to the largest visible predefined goal percentage.
     */
    fun addEvent(metricsLabel: AddMetricsLabel) {
        synchronized(benchmarkLock) {
            resetRenderCount()
            val predefinedBenchmarks = benchmarks.filter { it.isPredefined }

            var seconds = 0
            // The event time is labelTime, then dateTime, then now. Seconds stay 0 when there is
            // no start date.
            val date: Date = metricsLabel.labelTime ?: (metricsLabel.dateTime ?: Date())

            predefinedBenchmarks.forEach { goal ->
                if (goal.isPredefined && goal.visible) {
                    if (yellowStartPercentage <= goal.percentage) {
                        yellowStartPercentage = goal.percentage
                    }
                    yellowStartAngle = (yellowStartPercentage / 100) * 360 + 270f
                }
            }

            startDateTime?.let {
                seconds = ((date.time - it.time) / 1000).toInt()
            }

            // An updating event reuses the benchmark with the same label and changes it in place.
            val goal =
                if (metricsLabel.isUpdating) {
                    benchmarks.firstOrNull { it.label == metricsLabel.labelText } ?: Goal()
                } else {
                    Goal()
                }

            goal.label = metricsLabel.labelText
            // The stored goal is clamped to between 0 and maxSeconds, while the label text shows
            // the raw seconds. Example: with maxSeconds 300, an event at 420 seconds is placed at
            // 300 but reads 420 seconds.
            goal.goal = if (seconds >= 0) {
                if (seconds <= maxSeconds) seconds else maxSeconds.toInt()
            } else {
                0
            }

            goal.goalToString = getSecondsToString(timeInSeconds = seconds.toFloat())

            goal.visible = true
            goal.isRemoved = metricsLabel.isRemoved
            // Events before the start are hidden. So are events after stopTime: with a stop 600
            // seconds after the start, an event at 650 is removed.
            if (seconds < 0) {
                goal.isRemoved = true
            }

            if (stopTime != null && seconds > ((stopTime?.time ?: 0L) - (startDateTime?.time ?: 0L)) / 1000) {
                goal.isRemoved = true
            }

            calculateLabelLineBounds(goal = goal)
            if (!metricsLabel.isUpdating) {
                benchmarks.add(goal)
            }
        }
    }

    /**
     * Marks every benchmark with the matching label, predefined ones included. They stay in the
     * list, and renderBenchmark skips them.
     */
    fun removeEvent(removeMetricsLabel: AddMetricsLabel) {
        synchronized(benchmarkLock) {
            resetRenderCount()
            benchmarks.forEach { goal ->
                if (goal.label == removeMetricsLabel.labelText) {
                    goal.isRemoved = true
                }
            }
        }
    }

    /**
     * Re-enables setPercentage and the height adjustments for the next five draws.
     */
    internal fun resetRenderCount() {
        renderCount = MAX_RENDER_COUNT
    }

    /**
     * metricsLabels: Pass all labels
     * timeView: Pass textView which is used to show the duration
     * startDateTime: Pass timer Start time
     * */

    fun addTimeView(timeView: TextView?) {
        this.timeView = timeView
    }

    fun addLabels(metricsLabels: MutableList<AddMetricsLabel>) {
        // Stored by reference and replayed on every addGoalToBenchmark.
        this.metricsLabels = metricsLabels
    }

    fun addStartDate(startDateTime: Date) {
        this.startDateTime = startDateTime
    }

    /**
     * Cancels the ticks, and the running task also sees isCaseClose. Without a stop time or start
     * date, the ring stays as last drawn. Otherwise, once the view is visible, it rebuilds the
     * benchmarks and redraws the fixed elapsed interval each second until renderCount runs out.
     */
    fun stop(stopTime: Date? = null) {
        if (isWaitingToBeVisible) return

        isCaseClose = true
        this.stopTime = stopTime
        timer?.cancel()

        val stopTime = stopTime ?: return
        val startTime = startDateTime ?: return

        Ktx.launch(Ktx.mainDispatcher) {
            isWaitingToBeVisible = true
            while (true) {
                // Polled every 500ms, because drawing and layout changes only matter once the view
                // is on screen.
                if (getLocalVisibleRect(Rect())) {
                    break
                }
                delay(500)
            }
            isWaitingToBeVisible = false

            resetRenderCount()
            addGoalToBenchmark().await()
            val timer = Timer()
            timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        val timeInterval = ((stopTime.time - startTime.time) / 1000).toFloat()
                        setPercentage((timeInterval / maxSeconds) * 100)
                        updateTimeView(timeDiff = timeInterval, forceUpdate = true)

                        if (renderCount <= 0) {
                            this.cancel()
                            timer.cancel()
                            timer.purge()
                        }
                        renderCount--
                    }
                },
                0, 1000
            )
            return@launch
        }
    }

    /**
     * Skips when a restart is already running, nothing has started, or stop is waiting. A closed
     * timer goes through stop again so its final state is redrawn.
     */
    fun restartTimer() = Ktx.launch {
        if (isTimerRestarting || !isTimerStarted || isWaitingToBeVisible || isCaseClose) {
            if (isCaseClose) {
                stop(stopTime)
            }

            return@launch
        }

        // Waits for a tick to acknowledge stopTimer before replacing the timer. A destroyed view
        // has no live ticks, so it skips this wait.
        if (!isViewDestroyed) {
            isTimerStopped = false
            this@CircularProgressView.stopTimer = true
            isTimerRestarting = true
            while (true) {
                if (isTimerStopped) {
                    break
                }
                delay(500)
            }

            this@CircularProgressView.timer?.cancel()
            this@CircularProgressView.timer?.purge()
        }

        this@CircularProgressView.stopTimer = false
        this@CircularProgressView.isViewDestroyed = false
        startTimer()
        isTimerRestarting = false
    }

    /**
     * Setting isViewDestroyed lets a later restartTimer skip the handshake, because the cancelled
     * timer will not tick to acknowledge stopTimer.
     */
    fun onDestroyView() {
        this.stopTimer = true
        this.isViewDestroyed = true
        this.timer?.cancel()
        this.timer?.purge()
    }
}
