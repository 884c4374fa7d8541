/*
 * Hosts a short-video player view and its overlay controls: a pause icon, cover image, loading
 * bar, circular progress bar and time texts. Taps go through a GestureDetector to toggle play and
 * pause or to show the progress bar, and dragging the bar seeks the player. Player callbacks drive
 * the cover, the loading bar and an external ShortVideoListener. A main-looper ControlHandler runs
 * a repeating progress refresh and a delayed hide of the progress bar. durationMs is read from the
 * player on the first refresh after each reset, and network callbacks reload a failed video at the
 * bar's position once connectivity returns after a loss.
 */
package org.ellalix.mediaplayer.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.lang.ref.WeakReference
import org.ellalix.img.ImageLoader
import org.ellalix.mediaplayer.R
import org.ellalix.mediaplayer.widget.CircleShortVideoLoadingBar
import org.ellalix.mediaplayer.widget.CircleShortVideoProcessBar
import org.ellalix.utils.DensityUtils
import org.veltarel.resource.IconFontTextView
import tv.danmaku.ijk.media.IjkVideoView

/**
 * Implements NetworkMonitor.NetworkListener so Wi-Fi, mobile and disconnect events reach this view
 * once onAttachedToWindow registers it.
 */
class GKDShortVideoControllerView : FrameLayout, NetworkMonitor.NetworkListener {
    private lateinit var mIftPause: IconFontTextView
    private lateinit var mIvPlayCover: ImageView
    private lateinit var mTvNowProcess: TextView
    private lateinit var tvMiddleProcessFlag: TextView
    private lateinit var mTvTotalProcess: TextView
    private lateinit var mPbProcessBar: CircleShortVideoProcessBar
    private lateinit var mPbLoadingBar: CircleShortVideoLoadingBar

    /**
     * Built with the application context for the IjkVideoView; bindViews later adds that view into
     * the fl_short_video container.
     */
    private val player: VideoPlayerController = VideoPlayerController(context, IjkVideoView(context.applicationContext))
    private val playHandler = ControlHandler(this, Looper.getMainLooper())
    private var listener: ShortVideoListener? = null
    /**
     * Zero means the length is not known yet: setCurrentProcessTime and the drag-end handler do
     * nothing while it is zero, and updateProgress fills it from the player.
     */
    private var durationMs: Long = 0
    private var avPath: String? = null
    private var showingControls = false
    private val gestureDetector = GestureDetector(context, GestureListener())
    private val networkMonitor = NetworkMonitor(context)
    /**
     * Holds LAST_NETWORK_TYPE from a disconnect until the next Wi-Fi or mobile callback resets it
     * to DEFAULT_NETWORK_TYPE.
     */
    private var networkState = NetworkMonitor.DEFAULT_NETWORK_TYPE
    /**
     * Lazy, so the same instance is added in onAttachedToWindow and removed again in release.
     */
    private val mOnShortVideoPlayListener by lazy { PlayerEventListener() }

    constructor(context: Context) : super(context)

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i)

    /**
     * Runs after the property initializers above it, so player already exists when bindViews adds
     * its video view to the layout.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_play_short_video, this)
        bindViews(view)
        initTouchListeners()
    }

    /**
     * onDragging gets false on each drag move and true when a drag ends; onPlayStatusChanged gets
     * 2 for a backward seek and 1 for a forward one.
     */
    interface ShortVideoListener {
        fun onPlayStart()
        fun onPlayStatusChanged(status: Int)
        fun onProgress(playCurrent: Long)
        fun onDragging(dragFinished: Boolean)
        fun onPlayPause()
        fun onControlsVisible(visible: Boolean)
    }

    /**
     * Paired with release on detach; every re-attach registers the listener again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        player.addListener(mOnShortVideoPlayListener)
        networkMonitor.setListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Timers are stopped before the bar is zeroed, so a pending refresh message cannot write the
     * old position back afterwards.
     */
    private fun release() {
        networkMonitor.stop()
        playHandler.stopAllTimers()
        durationMs = 0
        resetProgress()
        stopPlayback()
        player.removeListener(mOnShortVideoPlayListener)
    }

    override fun onWifiConnected() {
        resumeIfNeeded()
        ToastController.enableToasts()
    }

    override fun onMobileConnected() {
        resumeIfNeeded()
        ToastController.showFirstToast(context, "当前为非Wi-Fi网络，请注意流量消耗")
    }

    override fun onDisconnected() {
        // Marks the loss so that resumeIfNeeded reloads the video on the next connect callback.
        networkState = NetworkMonitor.LAST_NETWORK_TYPE
        ToastController.showSecondToast(context, "网络不给力")
        ToastController.enableToasts()
    }

    // Reloads the video at the last position when playback failed after the network was lost
    private fun resumeIfNeeded() {
        // Reloads only when the last event was a disconnect and the player reports state -1.
        if (networkState == NetworkMonitor.LAST_NETWORK_TYPE) {
            if (player.currentState == -1) {
                setAVPath(avPath)
                // The bar's current process was last set from player.currentPosition in
                // updateProgress, so it is a position in the player's own units.
                player.seekTo(mPbProcessBar.currentProcess.toInt())
                hidePauseButton()
            }
        }
        // Reset on every connect, so a second connect callback without a new disconnect does not
        // reload again.
        networkState = NetworkMonitor.DEFAULT_NETWORK_TYPE
    }

    fun getCurrentPlayStatus(): Int = player.currentState

    private fun bindViews(rootView: View) {
        val content = rootView.findViewById<FrameLayout>(R.id.fl_short_video)
        content.addView(player.videoView)
        player.setAspectRatio(0)
        mIftPause = rootView.findViewById(R.id.ift_pause)
        mIvPlayCover = rootView.findViewById(R.id.iv_play_cover)
        mTvNowProcess = rootView.findViewById(R.id.tv_now_process)
        tvMiddleProcessFlag = rootView.findViewById(R.id.tv_middle_process_flag)
        mTvTotalProcess = rootView.findViewById(R.id.tv_total_process)
        mPbProcessBar = rootView.findViewById(R.id.pb_process_bar)
        mPbLoadingBar = rootView.findViewById(R.id.pb_loading_bar)
    }

    private fun setProcessStyle(bottom: Float) {
        val processBarParam = mPbProcessBar.layoutParams as ConstraintLayout.LayoutParams
        processBarParam.setMargins(0, 0, 0, DensityUtils.dpToPx(context, bottom))
        mPbProcessBar.layoutParams = processBarParam
        val loadingBarParam = mPbLoadingBar.layoutParams as ConstraintLayout.LayoutParams
        loadingBarParam.setMargins(0, 0, 0, DensityUtils.dpToPx(context, bottom))
        mPbLoadingBar.layoutParams = loadingBarParam
    }

    /**
     * Starts both the progress refresh loop and playback; showPauseButton below undoes both and
     * also clears the bar's dragging flag.
     */
    fun hidePauseButton() {
        mIftPause.visibility = View.GONE
        playHandler.startProgressUpdates()
        player.play()
    }

    fun showPauseButton() {
        mIftPause.visibility = View.VISIBLE
        playHandler.stopProgressUpdates()
        player.pause()
        mPbProcessBar.setDragging(false)
    }

    private fun hideProcessBar() {
        mPbProcessBar.visibility = View.GONE
        listener?.onControlsVisible(false)
    }

    private fun showProcessBar() {
        mPbProcessBar.visibility = View.VISIBLE
        listener?.onControlsVisible(true)
    }

    fun setPlayCover(coverUrl: String) {
        showCover()
        mIvPlayCover.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.load(context, coverUrl, mIvPlayCover, ImageLoader.getInstance().options)
    }

    fun setSpeed(speed: Float) {
        player.setSpeed(speed)
    }

    private fun showCover() {
        mIvPlayCover.visibility = View.VISIBLE
    }

    private fun hideCover() {
        mIvPlayCover.visibility = View.GONE
    }

    fun setOnShortVideoListener(listener: ShortVideoListener) {
        this.listener = listener
    }

    /**
     * process is the fraction of the bar, e.g. durationMs 90000 and process 0.5 give current 45000
     * for the left-hand time text.
     */
    private fun setCurrentProcessTime(process: Float) {
        val duration = durationMs
        if (duration > 0) {
            showProcessTexts()
            val current = (duration * process).toLong()
            mTvNowProcess.text = TimeFormat.format(current)
            mTvTotalProcess.text = TimeFormat.format(duration)
        }
    }

    private fun showProcessTexts() {
        mTvNowProcess.visibility = View.VISIBLE
        mTvTotalProcess.visibility = View.VISIBLE
        tvMiddleProcessFlag.visibility = View.VISIBLE
    }

    private fun hideProcessTexts() {
        mTvNowProcess.visibility = View.GONE
        tvMiddleProcessFlag.visibility = View.GONE
        mTvTotalProcess.visibility = View.GONE
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            return super.onDown(e)
        }

        /**
         * With showingControls set, a tap toggles playback only while a hide is pending, and it
         * always re-shows the bar and restarts the 3 s hide timer; otherwise a tap just toggles
         * playback.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (showingControls) {
                if (playHandler.isHideScheduled()) {
                    togglePlayback()
                }
                showProcessBar()
                playHandler.scheduleHide()
            } else {
                togglePlayback()
            }
            return true
        }

        /**
         * Branches on the player's live state, so a tap pauses a playing video and starts a paused
         * one, setting the bar's dragging flag to match.
         */
        private fun togglePlayback() {
            if (isPlaying()) {
                showPauseButton()
                mPbProcessBar.setDragging(true)
            } else {
                hidePauseButton()
                mPbProcessBar.setDragging(false)
            }
        }
    }

    inner class PlayerEventListener : PlayerCallback {
        override fun onPrepared() {
        }

        override fun onBufferingStart() {
            hideCover()
            mPbLoadingBar.show()
        }

        override fun onPlayReady() {
            listener?.onPlayStart()
        }

        override fun onPlayPaused() {
            listener?.onPlayPause()
        }

        override fun onPlayCompleted() {
            // Reports the full duration as progress, so the listener sees the end position when
            // playback completes.
            listener?.onProgress(player.duration)
            showCover()
        }

        override fun onBufferingEnd() {
            mPbLoadingBar.hide()
        }

        override fun onRetry() {
        }

        /**
         * Restart seeks to 0 and zeroes the bar before resuming, so the loop restarts from the
         * beginning.
         */
        override fun onPlayRestart() {
            player.seekTo(0)
            resetProgress()
            hidePauseButton()
        }

        override fun onTick() {
            playHandler.stopProgressUpdates()
        }
    }

    private fun initTouchListeners() {
        isClickable = true
        // The view is made clickable and the detector's result decides whether the touch is
        // consumed; unhandled events return false.
        setOnTouchListener { _, event ->
            if (gestureDetector.onTouchEvent(event)) {
                return@setOnTouchListener true
            }
            false
        }
        mPbProcessBar.setOnDragProcessListener(object : CircleShortVideoProcessBar.DragListener {
            // Ignored while durationMs is still zero, because the fraction cannot be turned into a
            // position.
            override fun onDragEnded(process: Float) {
                val total = durationMs
                if (total > 0) {
                    hideProcessTexts()
                    listener?.onDragging(true)
                    // e.g. total 60000 and process 0.25 give 15000; with currentPosition 20000 the
                    // difference is positive, so the seek counts as backward and reports 2.
                    val current = process * total
                    val backward = player.currentPosition - current > 0f
                    player.seekTo(current.toInt())
                    // 2: dragged backward, 1: dragged forward
                    listener?.onPlayStatusChanged(if (backward) 2 else 1)
                    hidePauseButton()
                }
            }

            // The refresh loop is stopped while dragging so player positions don't overwrite the
            // value being dragged; hidePauseButton on drag end restarts it.
            override fun onDragMoved(process: Float) {
                playHandler.stopProgressUpdates()
                setCurrentProcessTime(process)
                listener?.onDragging(false)
            }
        })
    }

    /**
     * Stores the path so resumeIfNeeded can reload the same source after a network loss.
     */
    fun setAVPath(path: String?) {
        avPath = path
        // The previous source is released and the duration and bar reset before the new path is set,
        // so the old position and length aren't used for the new video.
        player.release()
        durationMs = 0
        resetProgress()
        playHandler.stopProgressUpdates()
        player.setVideoPath(path)
    }

    private fun resetProgress() {
        playHandler.stopProgressUpdates()
        mPbProcessBar.setProcessAndUpdateUi(0)
    }

    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    fun stopPlayback() {
        playHandler.stopProgressUpdates()
        player.stop()
    }

    /**
     * durationMs is fetched lazily, and the bar's maximum is set before its first process value so
     * the fraction is computed against the real length.
     */
    private fun updateProgress() {
        if (durationMs <= 0) {
            durationMs = player.duration
            mPbProcessBar.setMaxProcess(durationMs)
        }
        mPbProcessBar.setProcessAndUpdateUi(player.currentPosition)
    }

    /**
     * Message 200 refreshes progress and re-posts itself every 500 ms, and message 300 hides the
     * progress bar; both run on the main looper, so they can touch views.
     */
    class ControlHandler(playerView: GKDShortVideoControllerView, looper: Looper) :
        Handler(looper) {
        private var hideScheduled = false
        private var playerView: GKDShortVideoControllerView? = WeakReference<GKDShortVideoControllerView>(playerView).get()

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages are dropped when no view is held.
            playerView?.let {
                handlePlayerMessage(msg)
            }
        }

        // 200 refreshes the progress every 500 ms, 300 hides the progress bar
        private fun handlePlayerMessage(message: Message) {
            when (message.what) {
                200 -> {
                    playerView?.updateProgress()
                    // Re-posting here keeps the loop going until removeMessages(200) cancels the
                    // pending message.
                    sendEmptyMessageDelayed(200, 500L)
                }

                300 -> {
                    hideScheduled = false
                    playerView?.hideProcessBar()
                }
            }
        }

        fun startProgressUpdates() {
            // Pending 200 messages are removed first, so repeated starts never run two refresh
            // loops at once.
            stopProgressUpdates()
            sendEmptyMessage(200)
        }

        fun stopProgressUpdates() {
            removeMessages(200)
        }

        /**
         * Cancelling first restarts the 3 s window instead of stacking hides; hideScheduled stays
         * true until message 300 is handled.
         */
        fun scheduleHide() {
            cancelHide()
            hideScheduled = true
            sendEmptyMessageDelayed(300, 3000L)
        }

        fun isHideScheduled(): Boolean = hideScheduled

        fun cancelHide() {
            removeMessages(300)
        }

        /**
         * Used by release to clear both pending hide and refresh messages when the view leaves the
         * window.
         */
        fun stopAllTimers() {
            cancelHide()
            stopProgressUpdates()
        }
    }

    companion object
}
