/*
 * A playback and recording control bar that floats over an anchor view and drives a host through
 * the nested MediaPlayerControl interface. setAnchorView must run first: it inflates and binds the
 * layout and wires the buttons and seek bar. show then adds the bar at the bottom of the anchor,
 * which has to be a ViewGroup. While the bar is shown, MessageHandler repeats SHOW_PROGRESS about
 * once a second to refresh the seek bar and time labels, and that loop pauses while the user
 * drags. Buttons, keys and the recording toggle call the player and then refresh the play or pause
 * icon.
 */
package com.gd.ebridge.peripherals.microphone

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.listeners.DialogDispatchClickListener
import com.gd.ebridge.custom.animations.ScaleInAndOutOnTouch
import com.gd.ebridge.databinding.ViewMediaControllerBinding
import com.gd.ebridge.helpers.GdUtils
import com.gd.utils.logTrace
import com.garvira.android.app.eNetMessenger.R

import java.lang.ref.WeakReference

class MediaController(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener {
    var mediaPlayer: MediaPlayerControl? = null
    private var anchorView: View? = null

    private var isShowing  = false
    private var isDragging = false
    /**
     * Bound to the main looper, so progress updates touch views on the UI thread.
     */
    private val handler =MessageHandler(this)
    /**
     * Holds the controller through a weak reference so queued messages do not keep it alive; a
     * cleared reference or a missing player drops the message.
     */
    class MessageHandler(controller: MediaController): Handler(Looper.getMainLooper()) {
        private val controllerRef: WeakReference<MediaController> = WeakReference(controller)
        override fun handleMessage(msg: Message) {
            val controller = controllerRef.get()?: return
            if (controller.mediaPlayer == null) { return }

            val position: Int
            when (msg.what) {
                FADE_OUT -> controller.hide()
                SHOW_PROGRESS -> {
                    position = controller.updateProgress()
                    // The loop reschedules only while the bar is visible, playing and not being
                    // dragged. The delay lands the next tick on the next whole second; for example
                    // position 2350 gives 1000 - 350 = 650 ms.
                    if (!controller.isDragging && controller.isShowing && controller.mediaPlayer!!.isPlaying()) {
                        val message = obtainMessage(SHOW_PROGRESS)
                        sendMessageDelayed(message, (1000 - position % 1000).toLong())
                    }
                }
            }
        }
    }

    /**
     * Maps the 0..1000 seek bar onto the player's duration while the user drags.
     */
    private val seekListener = object : OnSeekBarChangeListener {
        override fun onStartTrackingTouch(bar: SeekBar) {
            show(60 * 60 * 1000)
            // Setting isDragging and removing queued SHOW_PROGRESS keeps the periodic update from
            // pulling the thumb back under the finger; updateProgress also returns early while
            // dragging.
            isDragging = true
            handler.removeMessages(SHOW_PROGRESS)
        }
        override fun onProgressChanged(bar: SeekBar, progress: Int, fromuser: Boolean) {
            val player = mediaPlayer ?: return
            // Progress set by updateProgress is ignored here, so only user drags seek.
            if (!fromuser) { return }
            // The product is taken as Long because duration times 1000 overflows Int past 2147483
            // ms; for example duration 180000 and progress 250 give 45000 ms.
            val newPosition = (player.getDuration().toLong() * progress) / 1000L
            val seekPosition = newPosition.toInt()
            player.seekTo(seekPosition)
            binding?.currentTimeText?.text = GdUtils.formatDuration(seekPosition.toLong())
        }

        override fun onStopTrackingTouch(bar: SeekBar) {
            // Dragging must be cleared before updateProgress, which returns 0 while it is set; the
            // empty SHOW_PROGRESS message then restarts the loop.
            isDragging = false
            updateProgress()
            updatePlayPauseButton()
            show(3000)
            handler.sendEmptyMessage(SHOW_PROGRESS)
        }
    }

    fun reset(){

    }

    /**
     * Implemented by the host. togglePlayPause resumes only when isPlaying and isPaused are both
     * true, so a paused player is expected to still report isPlaying.
     */
    interface MediaPlayerControl {
        fun  start2()
        fun pause()
        fun stop()
        fun  getDuration(): Int
        fun  getCurrentPosition(): Int
        fun  seekTo(pos: Int)
        fun  isPlaying(): Boolean
        fun  isPaused(): Boolean
        fun  isRecording(): Boolean
        fun  releaseRecorder()
        fun  rewind()
        fun  resume()
        fun  startRecording()
        fun  stopRecording()
    }

    var binding: ViewMediaControllerBinding? = null
    init {
        Log.i("VideoControllerView","VideoControllerView")
    }

     /**
      * Switches to the playback set: close, play and done buttons plus the seek bar row, with the
      * recording button hidden and the bar reset to 0.
      */
     fun showPlaybackControls() {
        binding!!.apply {
            closeButton.visibility = View.VISIBLE
            playButton.visibility = View.VISIBLE
            doneButton.visibility = View.VISIBLE
            recordingButton.visibility = GONE
            progressBar.progress = 0
            progressBarLayout.visibility = View.VISIBLE
        }
        updatePlayPauseButton()
    }

     /**
      * The mirror of showPlaybackControls: only the recording button stays visible, and the seek
      * bar row is hidden.
      */
     fun showRecordingControls() {
        binding!!.apply {
            closeButton.visibility = GONE
            playButton.visibility = GONE
            doneButton.visibility = GONE
            recordingButton.visibility = View.VISIBLE
            progressBar.progress = 0
            progressBarLayout.visibility = GONE
        }
        updatePlayPauseButton()
    }

    val audioTimerView: TextView?
        get() {
            return binding?.audioTimerText
        }

     /**
      * Called from both onFinishInflate and setAnchorView. With no binding yet nothing is wired,
      * and the timer step is a no-op too because audioTimerView reads the binding.
      */
     private fun initControls() {
         val binding = this.binding
         if (binding != null) {
             binding.apply {
                 playButton.requestFocus()
                 playButton.setOnClickListener(this@MediaController)
                 closeButton.setOnClickListener(this@MediaController)
                 doneButton.setOnClickListener(this@MediaController)
                 recordingButton.setOnClickListener(this@MediaController)
                 recordingButton.setOnTouchListener(ScaleInAndOutOnTouch())
                 progressBar.setOnSeekBarChangeListener(seekListener)
                 // The max of 1000 is the scale shared with updateProgress and onProgressChanged.
                 progressBar.max = 1000
             }
         }
         audioTimerView?.visibility = View.GONE
    }

    /**
     * Three cases: a player that is not playing starts via start2, a playing and unpaused one
     * pauses, and a playing and paused one resumes; the icon is refreshed after any of them.
     */
    fun togglePlayPause() {
        val player = mediaPlayer ?: return
        if (!player.isPlaying()) {
            player.start2()
        } else {
            if (!player.isPaused()) {
                player.pause()
            } else {
                player.resume()
            }
        }
        updatePlayPauseButton()
    }

    /**
     * Without a player every key is consumed and ignored. Each media key acts only on its first
     * down event, with no repeats and no key up, but it is consumed on every event, so it never
     * reaches super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val player = mediaPlayer ?: return true
        val keyCode = event.keyCode
        val uniqueDown = event.repeatCount == 0 && event.action == KeyEvent.ACTION_DOWN
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayPause()
                show(3000)
                binding?.playButton?.requestFocus()
            }
            return true
        }

        if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (uniqueDown) {
                player.stop()
                updatePlayPauseButton()
                show(3000)
            }
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown) {
                if (!player.isPlaying() || player.isPaused()) {
                    if (!player.isPlaying()) player.start2() else player.resume()
                    updatePlayPauseButton()
                    show(3000)
                }
            }
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown) {
                if (player.isPlaying()) {
                    player.pause()
                    updatePlayPauseButton()
                    show(3000)
                }
            }
            return true
        }

        // Volume keys pass through without showing the bar, and back and menu hide it. Any other
        // key shows the bar and then goes to super.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE ) {
            return super.dispatchKeyEvent(event)
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) { hide() }
            return true
        }
        show(3000)
        return super.dispatchKeyEvent(event)
    }

     /**
      * Returns the position in ms, or 0 with nothing updated when there is no player or the user
      * is dragging; the handler uses the returned value for its next delay.
      */
     fun updateProgress(): Int {
        if (mediaPlayer == null || isDragging) {
            return 0
        }
        val position = mediaPlayer!!.getCurrentPosition()
        val duration = mediaPlayer!!.getDuration()
        val progress = binding?.progressBar
        if (progress != null) {
            // A duration of 0 or less leaves the bar where it is, but the labels are still
            // written. For example position 30000 of 120000 gives 1000 * 30000 / 120000 = 250.
            if (duration > 0) {
                val pos = 1000L * position / duration
                progress.progress = pos.toInt()
            }
            progress.secondaryProgress = 0
        }

        binding?.totalTimeText?.text = GdUtils.formatDuration(duration.toLong())
        binding?.currentTimeText?.text = GdUtils.formatDuration(position.toLong())
        return position
    }

    /**
     * Adds the bar to the anchor only when an anchor is set and the bar is not already showing.
     * Every call still refreshes the icon and sends SHOW_PROGRESS to start the update loop.
     */
    fun show(timeout: Int) {
        if (!isShowing && anchorView != null) {
            updateProgress()
            binding?.playButton?.requestFocus()

            // These RelativeLayout params pin the bar to the anchor's bottom edge at full width.
            val tlp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            tlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            (anchorView as ViewGroup).addView(this, tlp)
            isShowing = true
        }
        updatePlayPauseButton()

        handler.sendEmptyMessage(SHOW_PROGRESS)

        val msg = handler.obtainMessage(FADE_OUT)
    }

     /**
      * Shows the play icon when the player is paused or not playing and the pause icon otherwise;
      * it returns early without a binding, button or player.
      */
     fun updatePlayPauseButton() {
        if (rootView == null || binding?.playButton == null || mediaPlayer == null) { return }
        val player = mediaPlayer ?: return
        if (player.isPaused() || !player.isPlaying()) {
            binding!!.playButton.setImageResource(R.drawable.vector_ic_play_arrow)
        } else {
            binding!!.playButton.setImageResource(R.drawable.vector_ic_pause)
        }
    }

    /**
     * Requires setAnchorView to have run, since binding is dereferenced with !!.
     */
    override fun onClick(view: View) {
        binding!!.apply {
            when (view) {
                playButton -> {
                    togglePlayPause()
                    show(3000)
                }

                closeButton -> {
                    // Deleting asks for confirmation first. Only the positive button acts, through
                    // DialogDispatchClickListener with this controller, and cancel just closes the
                    // dialog.
                    val dialog = AlertDialog.Builder(context)
                    dialog.setMessage(context.getString(R.string.delete_recorded_audio))
                    dialog.setPositiveButton(context.getString(R.string.delete), DialogDispatchClickListener(this@MediaController , 6))
                    dialog.setNegativeButton(context.getString(R.string.cancel), null)
                    dialog.show()
                }
                doneButton -> {
                    mediaPlayer!!.rewind()
                }
                recordingButton -> {
                    toggleRecording()
                }
            }
        }
    }

    /**
     * isRecording picks the direction. Stopping sets the record icon, stops the recorder and shows
     * the playback controls. Starting swaps to the recording controls before startRecording. Any
     * exception is logged, the recorder is released and the icon is reset to record.
     */
    fun toggleRecording() {
        try {
            if (mediaPlayer!!.isRecording()) {
                binding!!.recordingButton.setImageResource(R.drawable.vector_ic_recording)
                mediaPlayer!!.stopRecording()
                showPlaybackControls()
            } else {
                binding!!.recordingButton.setImageResource(R.drawable.vector_ic_stop_recording)
                showRecordingControls()
                mediaPlayer!!.startRecording()
            }
        } catch (e: Exception) {
            logTrace(MediaController::class.java, null, e, null)
            mediaPlayer!!.releaseRecorder()
            binding?.recordingButton?.setImageResource(R.drawable.vector_ic_recording)
        }
    }

    /**
     * Forwards the enabled state to every button and the seek bar before the frame itself; a
     * binding is required.
     */
    override fun setEnabled(enabled: Boolean) {
        binding!!.apply {
            playButton.isEnabled = enabled
            doneButton.isEnabled = enabled
            closeButton.isEnabled = enabled
            recordingButton.isEnabled = enabled
            progressBar.isEnabled = enabled

        }

        super.setEnabled(enabled)
    }

    override fun onFinishInflate() {
        initControls()
        super.onFinishInflate()
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.className = MediaController::class.java.getName()
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = MediaController::class.java.getName()
    }

    /**
     * Every touch shows the bar and is consumed, while trackball motion shows it but is left for
     * other handlers.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        show(3000)
        return true
    }

    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        show(3000)
        return false
    }

    /**
     * The public mediaPlayer property already generates a setMediaPlayer method on the JVM, so
     * this function takes another JVM name to avoid a signature clash; it also refreshes the icon.
     */
    @JvmName("attachMediaPlayer")
    fun setMediaPlayer(player: MediaPlayerControl?) {
        mediaPlayer = player
        updatePlayPauseButton()
    }

     /**
      * An IllegalArgumentException during removal is only logged. SHOW_PROGRESS is dropped to stop
      * the loop, and isShowing is cleared so the next show adds the bar again.
      */
     fun hide() {
        if(anchorView !=null){
            try {
                (anchorView as ViewGroup).removeView(this)
                handler.removeMessages(SHOW_PROGRESS)
            } catch (ex: IllegalArgumentException) {
                Log.w("MediaController", "already removed")
            }
            isShowing = false
        }
    }

    /**
     * Replaces any earlier content with a freshly inflated layout and binding and then wires it,
     * so listeners always belong to the current layout. It must run before show, onClick or
     * setEnabled.
     */
    fun setAnchorView(view: View?) {
        anchorView = view
        removeAllViews()
        val layout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 80f)
        val v = LayoutInflater.from(context).inflate(R.layout.view_media_controller, this, false)
        binding = ViewMediaControllerBinding.bind(v)
        initControls()
        addView(binding?.root, layout)
    }

    /**
     * Message codes handled by MessageHandler.
     */
    companion object {
        private const val FADE_OUT = 1
        private const val SHOW_PROGRESS = 2
        private const val defaultId = 0
    }
}
