/*
 * Draws a circular elapsed-time ring with a second arc for progress past the last predefined goal,
 * and callout labels for goals and metric labels placed around the circle. startTimer runs a
 * java.util.Timer that, each second, turns the seconds since startDate into a percentage of
 * maxSeconds, updates the arc angles and pushes the formatted time to timeView. addGoalToBenchmark
 * waits until onDraw has set the circle center, then positions every goal and label into
 * benchmarkGoals. onDraw draws the arcs and, under benchmarkLock, lays out labels per quadrant; it
 * may grow the parent layout or shift the circle down and then restart the timer. benchmarkLock
 * guards benchmarkGoals, which the timer thread, coroutines and the UI thread all touch, and stop
 * freezes the display at an end date.
 */
package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garvira.android.app.eNetMessenger.R
import com.gd.model.workflow.AddMetricsLabel
import com.gd.model.workflow.Goal
import com.gd.ebridge.helpers.dpToPx
import com.gd.utils.appScope
import com.gd.utils.formatDuration

import java.util.Date
import java.util.Timer

import kotlin.concurrent.timerTask
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The parent must be a RelativeLayout, because drawBenchmark casts parent to one when it needs
 * more height.
 */
class CircularProgressView(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {

    /**
     * Elapsed time and label positions are measured from this; while it is null, timer ticks do
     * nothing and every label gets 0 seconds.
     */
    var startDate: Date? = null
    /**
     * Set by stop; labels later than endDate minus startDate in seconds are marked removed.
     */
    private var endDate: Date? = null
    /**
     * Zero for either center value means the view has not been drawn yet; addGoalToBenchmark polls
     * until both are nonzero, and startTimer resets them so onDraw recomputes centerY.
     */
    private var centerX = 0f
    private var centerY = 0f
    var timeView: TextView? = null
    /**
     * Sweep of the progress arc drawn clockwise from 270 degrees, the top of the circle in Canvas
     * angles.
     */
    private var sweepAngle = 0f
    /**
     * Sweep of the second arc, which starts at benchmarkStartAngle and covers progress beyond the
     * last visible predefined goal.
     */
    private var benchmarkSweepAngle = 0f
    companion object { const val DEFAULT_VALUE = 0 }
    var timer: Timer? = null
    /**
     * Together with the flags below, these coordinate stop and restart between the timer thread,
     * drawBenchmark's coroutine and stop's coroutine.
     */
    private var stopRequested = false
    private var timerFinished = false
    /**
     * While set, the running timer task cancels itself on its next tick and sets timerFinished,
     * which the restart loop in drawBenchmark waits for.
     */
    private var restartPending = false
    private var restarting = false
    var timerStarted = false
    private var stopping = false
    private var restartRequested = false
    /**
     * Budget of layout passes: reset to 5 by startTimer, addMetricsLabel and stop, and decremented
     * by each drawBenchmark; setPercentage ignores updates once it drops below 1, parent growth
     * only happens while it is at least 0, and the final height check runs when it is exactly 0.
     */
    var remainingTicks = 5
    private val arcBounds = RectF()
    /**
     * Seconds that fill the whole circle; every percentage here is seconds / maxSeconds * 100.
     */
    var maxSeconds = 0f
    /**
     * Inputs that addGoalToBenchmark turns into positioned entries of benchmarkGoals.
     */
    var goals: List<Goal> = ArrayList()
    var metricsLabels: List<AddMetricsLabel> = ArrayList()
    /**
     * All entries drawn as labels; read during onDraw and written from coroutines, so access goes
     * through benchmarkLock.
     */
    val benchmarkGoals = ArrayList<Goal>()
    val benchmarkLock = Any()
    /**
     * -1 means no visible predefined goal has been seen; otherwise it holds the highest such
     * percentage and is only ever raised.
     */
    private var previousPercentage = -1f
    /**
     * Start of the second arc; 270 is the top. Example: previousPercentage 25 gives 270 + 90 =
     * 360, the 3 o'clock position.
     */
    private var benchmarkStartAngle = 270f
    /**
     * Label boxes already placed in the current draw, one list per quadrant, cleared at the start
     * of every drawBenchmark and used for overlap checks.
     */
    private val quadrant1Rects = ArrayList<RectF>()
    private val quadrant2Rects = ArrayList<RectF>()
    private val quadrant3Rects = ArrayList<RectF>()
    private val quadrant4Rects = ArrayList<RectF>()
    private val arcPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    /**
     * Percentage capped at 100; setArcPaint turns every arc red once it reaches 100.
     */
    private var clampedPercentage = 0f
    /**
     * Based on the logical densityDpi, so at 480 densityDpi this gives 150 px.
     */
    private val arcRadius: Int = dpToPx(50, resources) // => Fifty dips
    private val textHeight: Int = dpToPx(16, resources) // => Sixteen dips
    /**
     * Pixels left below the circle when the final parent height is computed.
     */
    private val bottomPadding = 60f
    /**
     * Last label top that caused a downward shift of the circle.
     */
    private var lastArcTop = 0f

    /**
     * Suspends, polling every 50 ms, until onDraw has set a nonzero center, since label positions
     * depend on it. It then marks each goal predefined, positions it, swaps the whole list into
     * benchmarkGoals under the lock, and replays metricsLabels through addMetricsLabel so they are
     * positioned against the new list.
     */
    suspend fun addGoalToBenchmark() {
        var mGoalList = ArrayList<Goal>()
        do {
            if (centerY == 0f || centerX == 0f) {
                delay(50L)
            } else {
                for (g in goals) {
                    g.isPredefined = true
                    // goalToString is only set when the goal has a value.
                    g.goal?.toFloat()?.let { g.goalToString = formatDuration(it) }
                    updateGoalPosition(g)
                    mGoalList.add(g)
                }
                synchronized(benchmarkLock) {
                    benchmarkGoals.clear()
                    benchmarkGoals.addAll(mGoalList)
                }
                metricsLabels.forEach {
                    addMetricsLabel(it)
                }
                return
            }
        } while (true)
    }
    /**
     * Splits progress between two arcs. Example with no predefined goal (previousPercentage -1)
     * and 30%: sweep 108 degrees and no second arc. With previousPercentage 25 (start angle 360)
     * and 40%: the first arc sweeps 90 degrees up to the goal and the second sweeps 360 * 0.15 =
     * 54 degrees. Falling below previousPercentage reverts to a single arc.
     */
    private fun setPercentage(percentage: Float) {
        if (remainingTicks < 1) return

        clampedPercentage = if (percentage > 100f) 100f else percentage
        sweepAngle = if (previousPercentage == -1f || percentage < previousPercentage) 360f * (percentage / 100f) else benchmarkStartAngle - 270f
        benchmarkSweepAngle = if (previousPercentage != -1f && percentage >= previousPercentage) 360f * ((percentage - previousPercentage) / 100f) else 0f

        // Called from the Timer thread, so the redraw is posted to the UI thread.
        post {
            invalidate()
        }
    }

    /**
     * Holds benchmarkLock for the whole update so a concurrent draw never sees a half-updated
     * list. remainingTicks is reset so the next draws can lay the new label out and resize again.
     */
    fun addMetricsLabel(metricsLabel: AddMetricsLabel) {
        synchronized(benchmarkLock) {
            remainingTicks = 5
            // Label time falls back from labelTime to dateTime to the current time.
            val selectedDate = metricsLabel.labelTime
                ?: metricsLabel.dateTime
                ?: Date()

            var selectedDateSeconds: Int
            var labelGoal: Goal

            // Raises previousPercentage to the highest visible predefined goal and moves the
            // second arc's start there; for example 50% gives 450 degrees, which drawArc treats as
            // the bottom.
            benchmarkGoals.forEach {
                if (it.isPredefined && it.visible) {
                    if( (previousPercentage <= it.percentage) ) previousPercentage = it.percentage
                    benchmarkStartAngle = 270f + (previousPercentage / 100f) * 360f
                }
            }

            // Whole seconds from startDate to the label time, or 0 without a startDate.
            selectedDateSeconds = if (startDate != null) ((selectedDate.time - startDate!!.time) / 1000).toInt() else 0
            // An updating label mutates the existing goal with the same label text in place
            // instead of adding a new one.
            labelGoal = if( metricsLabel.isUpdating ) {
                benchmarkGoals.firstOrNull { g: Goal -> g.label == metricsLabel.labelText } ?: Goal()
            } else Goal()
            labelGoal.label = metricsLabel.labelText
            // Position uses seconds clamped to 0..maxSeconds while the text shows the raw value;
            // with maxSeconds 600 and 700 seconds, the label sits at the full circle but reads 700
            // seconds formatted.
            labelGoal.goal = if (selectedDateSeconds < 0) 0 else if (selectedDateSeconds > maxSeconds) maxSeconds.toInt() else selectedDateSeconds
            labelGoal.goalToString = formatDuration(selectedDateSeconds.toFloat())
            labelGoal.visible = true
            labelGoal.isRemoved = metricsLabel.isRemoved
            // Negative times and times past endDate are marked removed, so drawGoals skips them.
            if (selectedDateSeconds < 0) labelGoal.isRemoved = true
            if( endDate!=null && selectedDateSeconds > ((endDate!!.time - (startDate?.time ?: 0L))/1000) ) labelGoal.isRemoved = true
            updateGoalPosition(labelGoal)

            if ( !metricsLabel.isUpdating ) benchmarkGoals.add(labelGoal)
        }

    }

    /**
     * Turns goal seconds into an angle clockwise from the top and a callout line along that ray:
     * start on the ring at arcRadius, end one more arcRadius outward. Because angles run from 12
     * o'clock, x uses sine and y uses cosine, with screen y growing down. Example: 90 degrees
     * gives start (centerX + r, centerY) and end (centerX + 2r, centerY). Quadrants are 1
     * top-right, 2 bottom-right, 3 bottom-left, 4 top-left.
     */
    private fun updateGoalPosition(goal: Goal){
        goal.percentage = if (goal.goal!=null) goal.goal!!.toFloat() / maxSeconds * 100f else 0f
        goal.angle = (360f * goal.percentage) / 100f
        // A full-circle goal would otherwise wrap to 0 in the loop below and be drawn at the start
        // instead of just before it.
        if( goal.angle == 360f ) goal.angle = 359.999f
        // Folds angles past the circle back into range, for example 450 to 90.
        while (goal.angle >= 360f) goal.angle -= 360f
        val radianAngle = Math.toRadians(goal.angle.toDouble())
        val abssin = abs( (arcRadius * sin(radianAngle) ).toFloat() )
        val abscos = abs( (arcRadius * cos(radianAngle) ).toFloat() )
        when {
            goal.angle <= 90 -> {
                goal.quadrant = 1
                goal.startX = centerX + abssin
                goal.startY = centerY - abscos
                goal.endX = goal.startX + abssin
                goal.endY = goal.startY - abscos
            }
            goal.angle > 90 && goal.angle <= 180 -> {
                goal.quadrant = 2
                goal.startX = centerX + abssin
                goal.startY = centerY + abscos
                goal.endX = goal.startX + abssin
                goal.endY = goal.startY + abscos
            }
            goal.angle > 180 && goal.angle <= 270 -> {
                goal.quadrant = 3
                goal.startX = centerX - abssin
                goal.startY = centerY + abscos
                goal.endX = goal.startX - abssin
                goal.endY = goal.startY + abscos
            }
            goal.angle > 270 && goal.angle <= 360 -> {
                goal.quadrant = 4
                goal.startX = centerX - abssin
                goal.startY = centerY - abscos
                goal.endX = goal.startX - abssin
                goal.endY = goal.startY - abscos
            }
        }
    }

    /**
     * Lays out all labels, then checks whether any spill past the view's top or bottom. Each
     * quadrant is drawn starting with the goal nearest the horizontal line through the center and
     * moving outward. Quadrant 1 is drawn before 2 and 3 before 4, because drawGoals checks
     * quadrants 2 and 4 against those earlier boxes.
     */
    private fun drawBenchmark(canvas: Canvas) {
        remainingTicks--
        var mustStartNewTimer = false

        quadrant1Rects.clear()
        quadrant2Rects.clear()
        quadrant3Rects.clear()
        quadrant4Rects.clear()

        var towardingQuadrant1 = benchmarkGoals.filter { 0.0 <= it.angle && it.angle <= 90.0 }
        var towardingQuadrant2 = benchmarkGoals.filter { it.angle > 90.0 && it.angle <= 180.0 }
        var towardingQuadrant3 = benchmarkGoals.filter { it.angle > 180.0 && it.angle <= 270.0 }
        var towardingQuadrant4 = benchmarkGoals.filter { it.angle > 270.0 }

        drawGoals(canvas, towardingQuadrant1.sortedByDescending { it.angle })
        drawGoals(canvas, towardingQuadrant2.sortedBy {it.angle })
        drawGoals(canvas, towardingQuadrant3.sortedByDescending { it.angle })
        drawGoals(canvas, towardingQuadrant4.sortedBy {it.angle })

        // Top edge is taken from the first box of quadrants 1 and 4, whichever is higher; a zero
        // quadrant-4 top means that quadrant had no label.
        var labelsTop = quadrant1Rects.firstOrNull()?.top ?: 0f
        val quadrant4Top: Float = quadrant4Rects.firstOrNull()?.top ?: 0f
        if( labelsTop>quadrant4Top && quadrant4Top!=0f ) labelsTop = quadrant4Top
        // delta is how far the lower of the first quadrant-2 and quadrant-3 boxes reaches below
        // the view; with no labels it is 0.
        val quadrant2Bottom  = quadrant2Rects.firstOrNull()?.bottom ?: height.toFloat()
        val quadrant3Bottom = quadrant3Rects.firstOrNull()?.bottom ?: height.toFloat()
        val delta = (if( quadrant2Bottom < quadrant3Bottom ) quadrant3Bottom else quadrant2Bottom) - height.toFloat()
        // A label top closer than textHeight to the view top pushes the circle down by textHeight
        // + |labelsTop|. lastArcTop keeps the same top value from shifting it twice.
        if( labelsTop < textHeight && lastArcTop != labelsTop ){
            lastArcTop = labelsTop
            centerY += textHeight + abs(labelsTop)
            mustStartNewTimer = true
        }
        // Grows the parent by the overflow plus half a text height, for example delta 30 and
        // textHeight 48 px add 54.
        if (delta > 0 && remainingTicks>=0){
            val layoutParams = parent.let { it as RelativeLayout }.layoutParams
            layoutParams.height += delta.toInt() + (textHeight / 2)
            forceLayout()
            requestLayout()
            mustStartNewTimer = true
        }
        // On the last tick with no overflow, makes sure the parent fits the possibly shifted
        // circle: centerY 300, arcRadius 150 and bottomPadding 60 need 510 px.
        if (delta == 0f && remainingTicks==0){
            val requestedHeight = (centerY.toInt() + arcRadius + bottomPadding.toInt())
            if( requestedHeight > parent.let { it as RelativeLayout }.layoutParams.height ) {
                val layoutParams = parent.let { it as RelativeLayout }.layoutParams
                layoutParams.height = requestedHeight
                forceLayout()
                requestLayout()
            }
        }
        // Keeps the time text centered on the circle, including after centerY moves.
        timeView?.x = (centerX - (timeView?.width ?: 0) / 2)
        timeView?.y = (centerY - (timeView?.height ?: 0) / 2)
        // After a shift or resize, the timer is restarted so startTimer recomputes the center and
        // relaunches addGoalToBenchmark. Unless restartTimer already asked for it, the restart
        // sets restartPending and polls every 500 ms until the old task has ended itself. The
        // restarting flag stops overlapping launches from restarting twice, and a pending stop is
        // replayed with the stored endDate.
        if( mustStartNewTimer ) appScope.launch {
            if (!restarting && timerStarted && !stopping && !stopRequested) {
                if ( !restartRequested ) {
                    timerFinished = false
                    restartPending = true
                    restarting = true
                    while (!timerFinished) {
                        delay(500)
                    }
                    timer?.cancel()
                    timer?.purge()
                }
                restartPending = false
                restartRequested = false
                startTimer()
                restarting = false
            } else if(stopRequested) stop(endDate)
        }
    }

    /**
     * For each visible, non-removed goal, draws a leader line from the ring out to an elbow at
     * text height, a short horizontal segment, and a filled rounded box with white text. The text
     * is moved 5 px at a time until it neither overlaps nor comes within 15 px of boxes placed
     * earlier.
     */
    fun drawGoals(canvas: Canvas, goalList: List<Goal>) {

        goalList.forEach { goal ->
            if (goal.visible && !goal.isRemoved) {
                // This evaluates to 25 px, the length of the horizontal leader segment.
                val minLineMarginLength = max(25f, 10f)
                var lineMarginLength = minLineMarginLength
                arcPaint.textAlign = Paint.Align.LEFT
                // On the left side (quadrants 3 and 4) the leader points left and the text is
                // right-aligned so it ends at its anchor.
                if (goal.startX > goal.endX) {
                    lineMarginLength = - minLineMarginLength
                    arcPaint.textAlign = Paint.Align.RIGHT
                }
                val text = "${goal.label} [${goal.goalToString}]"
                arcPaint.textSize = 56f
                // measureText gives the advance width used for the collision box; getTextBounds
                // gives the tight size used for the background box.
                val textLength = arcPaint.measureText(text)
                val bounds = Rect()
                arcPaint.getTextBounds(text, 0, text.length, bounds)

                // Text anchor x sits 1.5 leader lengths past the line end: for endX 400 that is
                // 437.5 on the right or 362.5 on the left. The y anchor starts half the text
                // height below the line end.
                var verticalTickTextStart= goal.endX + lineMarginLength + lineMarginLength/2f
                var horizontalTickTextStart = goal.endY + (bounds.height()/2f)

                // x of the elbow; it starts at the line end and moves only when a quadrant-1 or
                // quadrant-3 label is pushed sideways.
                var evaluationX = goal.endX

                var intersecting = false
                do {
                    intersecting = false
                    // Candidate boxes: quadrants 1 and 3 scan their own boxes newest first;
                    // quadrant 2 scans quadrant-1 boxes and then its own, and quadrant 4 scans
                    // quadrant-3 boxes and then its own.
                    for (i in 0 until when (goal.quadrant) {
                        1 -> quadrant1Rects.size
                        2 -> quadrant2Rects.size + quadrant1Rects.size
                        3 -> quadrant3Rects.size
                        4 -> quadrant4Rects.size + quadrant3Rects.size
                        else -> 0
                    } ) {
                        // After the first conflict the rest of this pass is skipped, and the
                        // do-while rescans everything from the moved position.
                        if (!intersecting) {
                            val rect = when (goal.quadrant) {
                                1 -> quadrant1Rects[quadrant1Rects.size - i - 1]
                                2 -> if (i < quadrant1Rects.size) quadrant1Rects[i] else quadrant2Rects[i - quadrant1Rects.size]
                                3 -> quadrant3Rects[quadrant3Rects.size - i - 1]
                                4 -> if (i < quadrant3Rects.size) quadrant3Rects[i]
                                else quadrant4Rects[i - quadrant3Rects.size]
                                else -> continue
                            }
                            val minMargin = 50f
                            val prec = 15f
                            // Top-side quadrants also count a box whose top is within 15 px of the
                            // candidate's bottom (y + 50); bottom-side quadrants count one whose
                            // bottom is within 15 px of the candidate's y.
                            val nearby = when (goal.quadrant) {
                                1, 4 -> abs(rect.top - (horizontalTickTextStart + minMargin)) < prec
                                2, 3 -> abs(rect.bottom - horizontalTickTextStart) < prec
                                else -> false
                            }
                            if (rect.intersects(verticalTickTextStart, horizontalTickTextStart, verticalTickTextStart + textLength, horizontalTickTextStart+minMargin) || nearby) {
                                intersecting = true
                                // Quadrants 1 and 4 move up and 2 and 3 move down. Quadrants 1 and
                                // 3 also keep the text at least 30 px out from the start point and
                                // set the elbow one leader length inside the text anchor.
                                when (goal.quadrant) {
                                    1 -> {
                                        horizontalTickTextStart -= 5f
                                        if( verticalTickTextStart < goal.startX+30f ) verticalTickTextStart = goal.startX+30f
                                        evaluationX = verticalTickTextStart - lineMarginLength
                                    }
                                    2 -> horizontalTickTextStart += 5f
                                    3 -> {
                                        horizontalTickTextStart += 5f
                                        if( verticalTickTextStart > goal.startX-30f ) verticalTickTextStart = goal.startX-30f
                                        evaluationX = verticalTickTextStart - lineMarginLength
                                    }
                                    4 -> horizontalTickTextStart -= 5f
                                }
                            }
                        }
                    }
                } while (intersecting)
        
                // Box edges follow the alignment: the right side spans x - 16 to x + width + 16,
                // and the left side spans x - width - 16 to x + 16.
                val marginX = when (goal.quadrant) {
                    1, 2 -> -16f
                    3, 4 -> -bounds.width().toFloat() - 16f
                    else -> 0f
                }
                val marginX2 = when (goal.quadrant) {
                    1, 2 -> bounds.width().toFloat() + 16f
                    3, 4 -> 16f
                    else -> 0f
                }
                // A is on the ring, B is the elbow at text height, and C ends the horizontal
                // segment one leader length past B.
                val Ax = goal.startX
                val Ay = goal.startY
                val Bx = evaluationX
                val By = horizontalTickTextStart
                val Cx = Bx + lineMarginLength
                val Cy = horizontalTickTextStart
                // Simplifies to y - textHeight / 2 - 8, so with the bottom below, the box is
                // centered on y with 8 px of padding.
                val rectTop = horizontalTickTextStart - textHeight - 8f + textHeight / 2f
                val rectLeft = verticalTickTextStart + marginX
                val rectRight = verticalTickTextStart + marginX2
                val rectBottom = horizontalTickTextStart + 8f + textHeight / 2f
                applyGoalColor(arcPaint, goal)
                arcPaint.strokeWidth = 5f
                arcPaint.isAntiAlias = true
                arcPaint.style = Paint.Style.STROKE
                canvas.drawLine(Ax, Ay, Bx, By, arcPaint)
                applyGoalColor(arcPaint, goal)
                arcPaint.strokeWidth = 5f
                arcPaint.isAntiAlias = true
                arcPaint.style = Paint.Style.STROKE
                canvas.drawLine(Bx, By, Cx, Cy, arcPaint)
                val rect = RectF(rectLeft, rectTop, rectRight, rectBottom)
                applyGoalColor(arcPaint, goal)
                arcPaint.style = Paint.Style.FILL
                canvas.drawRoundRect(rect, 8f, 8f, arcPaint)
                arcPaint.style = Paint.Style.STROKE
                arcPaint.color = Color.WHITE
                arcPaint.typeface = Typeface.SANS_SERIF
                arcPaint.isAntiAlias = true
                arcPaint.textSize = 56f
                arcPaint.strokeWidth = 4f
                arcPaint.style = Paint.Style.FILL
                canvas.drawText(text, verticalTickTextStart, horizontalTickTextStart + textHeight/2f - 4f    , arcPaint)
                // The recorded box spans from the anchor by textLength wide and 50 px tall, and
                // later labels are tested against it.
                when (goal.quadrant) {
                    1 -> quadrant1Rects.add(
                        RectF(
                            verticalTickTextStart,
                            horizontalTickTextStart,
                            verticalTickTextStart + textLength,
                            horizontalTickTextStart + 50f
                        )
                    )
                    2 -> quadrant2Rects.add(
                        RectF(
                            verticalTickTextStart,
                            horizontalTickTextStart,
                            verticalTickTextStart + textLength,
                            horizontalTickTextStart + 50f
                        )
                    )
                    3 -> quadrant3Rects.add(
                        RectF(
                            verticalTickTextStart,
                            horizontalTickTextStart,
                            verticalTickTextStart + textLength,
                            horizontalTickTextStart + 50f
                        )
                    )
                    4 -> quadrant4Rects.add(
                        RectF(
                            verticalTickTextStart,
                            horizontalTickTextStart,
                            verticalTickTextStart + textLength,
                            horizontalTickTextStart + 50f
                        )
                    )
                }
            }
        }
    }

    /**
     * Predefined goals get one fixed parsed color; metric labels get the app's light blue resource
     * color.
     */
    private fun applyGoalColor( paint: Paint, goal: Goal) {
        paint.color =
            if (goal.isPredefined) Color.parseColor("#FFA500")
            else ContextCompat.getColor(context, R.color.GdPrimaryLightBlue)
    }


    /**
     * Once the clamped percentage reaches 100, every arc is drawn red whatever color is passed;
     * the stroke is 60 px wide.
     */
    private fun setArcPaint(paint: Paint, color: Int ) {
        paint.color = if (clampedPercentage < 100f) color else Color.RED
        paint.strokeWidth = 60f
        paint.style = Paint.Style.STROKE
    }

    /**
     * Resets the center so onDraw recomputes centerY from the height, which undoes earlier
     * downward shifts, and replaces any old Timer. The task runs at once and then every 1000 ms on
     * the Timer's own thread, holding benchmarkLock.
     */
    fun startTimer(){
        timerStarted = true
        centerX = 0f
        centerY = 0f
        post {
            invalidate()
        }
        remainingTicks = 5
        timer?.cancel()
        timer?.purge()
        timer = Timer()
        timer!!.schedule(timerTask {
            synchronized(benchmarkLock) {
                val rect = Rect()
                // getLocalVisibleRect is false while the view is fully off screen, so ticks are
                // skipped then.
                if (!stopRequested && !restartPending) {
                    val startTime = startDate
                    if (getLocalVisibleRect(rect) && startTime != null) {
                        val elapsedSeconds = ((Date().time - startTime.time) / 1000).toFloat()
                        setPercentage((elapsedSeconds / maxSeconds) * 100f)
                        var elapsedTimeString = formatDuration(elapsedSeconds)
                        appScope.launch(Dispatchers.Main) {
                            timeView?.let {
                                // The text is only set while the time view itself is on screen.
                                if (it.getLocalVisibleRect(Rect())) it.text = elapsedTimeString
                            }
                        }
                    }
                } else {
                    // Stop or restart: this is the handshake that drawBenchmark's restart loop
                    // waits on before cancelling the Timer.
                    restartPending = false
                    timerFinished = true
                    cancel()
                }
            }
        }, 0L, 1000L)

        // Rebuilds the labels; the coroutine waits until the next onDraw has set the center.
        appScope.launch {
            addGoalToBenchmark()
        }
    }

    /** Restarts the running timer without waiting for the old task to finish. */
    fun restartTimer() {
        restartRequested = true
        startTimer()
    }

    /**
     * Ignored while an earlier stop is still waiting for the view to become visible. Setting
     * stopRequested and cancelling the timer halts live updates; with both dates known, the
     * display is then frozen at date minus startDate.
     */
    fun stop(date: Date?) {
        if( stopping ) return
        stopRequested = true
        endDate = date

        timer?.cancel()

        val startTime = startDate

        if( date!=null && startTime!=null ) {
            appScope.launch(Dispatchers.Main) {
                stopping = true
                val rect = Rect()
                // Polls every 500 ms on the main thread until some part of the view is on screen.
                while (!getLocalVisibleRect(rect)) {
                    delay(500)
                }
                stopping = false

                remainingTicks = 5
                addGoalToBenchmark()

                // A local Timer repaints the fixed elapsed value each second so the arcs and
                // labels settle through the remaining ticks; it cancels itself once remainingTicks
                // reaches 0 or less, and each of its runs also counts down the ticks.
                val timer = Timer()
                timer.schedule(timerTask {
                    val elapsed = ((date.time - startTime.time) / 1000).toFloat()
                    setPercentage((elapsed / maxSeconds) * 100f)
                    var elapsedTimeString = formatDuration(elapsed)
                    appScope.launch(Dispatchers.Main) {
                        timeView?.text = elapsedTimeString
                    }
                    if ( remainingTicks <= 0 ) {
                        cancel()
                        timer.cancel()
                        timer.purge()
                    }
                    remainingTicks--
                }, 0L, 1000L)
            }
        }
    }

    /**
     * centerX follows the width on every draw, but centerY is only taken from the height while it
     * is 0, so shifts made by drawBenchmark persist until startTimer resets it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        centerX = (width / 2).toFloat()
        if (centerY == 0f )
            centerY = (height / 2).toFloat()
        // Kotlin's indexed-set syntax calls RectF.set(left, top, right, bottom), giving a square
        // of side 2 * arcRadius around the center.
        arcBounds[centerX - arcRadius, centerY - arcRadius, centerX + arcRadius] = centerY + arcRadius

        // Draw order: a full gray ring, the progress arc from the top, the second arc, then labels
        // under the lock shared with the timer task.
        setArcPaint(arcPaint, Color.GRAY )
        canvas.drawArc(arcBounds, 0f, 360f, false, arcPaint)

        setArcPaint(arcPaint, Color.parseColor("#228B22") )
        canvas.drawArc(arcBounds, 270f, sweepAngle, false, arcPaint)

        setArcPaint(arcPaint, Color.parseColor("#FFA500"))
        canvas.drawArc(arcBounds, benchmarkStartAngle, benchmarkSweepAngle, false, arcPaint)

        synchronized(benchmarkLock) {
            drawBenchmark(canvas)
        }
    }
}
