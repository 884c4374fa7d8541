/*
 * Inflates a download tile and uses setStatus to switch its background, icon, progress ring and
 * caption between four states: 0 idle, 1 downloading, 2 succeeded and 3 failed. Each state change
 * after idle runs entry animations from AnimationHelper on the icon and the view behind it.
 * Attaching to a window forces the idle state. Detaching reports the last status to the
 * StatusListener and resets the stored status to -1, so the next setStatus with any state is
 * applied.
 */
package org.ellalix.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class ShareDownLoadLayout : FrameLayout {

    private val backgroundView: View
    private val shareImageBackground: View

    private val downloadIcon: ImageView

    private val progressView: ShortVideoDownloadProcessView
    private val statusText: TextView
    /**
     * -1 matches no state, so the setStatus(0) call in init is not skipped.
     */
    private var status: Int = -1
    private var statusListener: StatusListener? = null

    interface StatusListener{
        fun onStatusChanged(status: Int)
    }

    /** Construct a [ShareDownLoadLayout].  */
    constructor(context: Context) : super(context)

    /** Construct a [ShareDownLoadLayout].  */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Construct a [ShareDownLoadLayout].  */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    init {
        val layoutInflater = LayoutInflater.from(context)
        val view: View = layoutInflater.inflate(R.layout.share_item_umeng_download, this, true)
        backgroundView = view.findViewById(R.id.view_download_bg) //底层背景
        shareImageBackground = view.findViewById(R.id.iv_shareImg_download_bg)
        downloadIcon = view.findViewById(R.id.iv_shareImg_download) //图标
        progressView = view.findViewById(R.id.pb_download)
        statusText = view.findViewById(R.id.tv_shareTxt_download)

        setStatus(0)
    }

    /**
     * 初始状态：保存到本地
     * 下载中... 进度
     * 下载成功
     * 下载失败
     */
    fun setStatus(status: Int) {
        // Repeating the current status does nothing, so animations are not restarted by duplicate
        // calls. Values other than 0 to 3 are stored but change nothing on screen.
        if (this.status == status) return
        this.status = status
        when (status) {
            // Only the idle state clears running animations on both views before resetting them.
            0 -> {
                shareImageBackground.clearAnimation()
               downloadIcon.clearAnimation()
                shareImageBackground.setBackgroundResource(R.drawable.share_bg_download_bg)
                downloadIcon.setImageResource(R.drawable.share_ic_download_flag)
                progressView.visibility = View.GONE
                backgroundView.visibility = View.GONE
                statusText.text = "保存至本地"
            }
            // Shows the backing view and the progress ring; this layout never sets the ring's
            // fraction itself.
            1 -> {
                // 下载中...
                shareImageBackground.setBackgroundResource(R.drawable.share_bg_download_bg)
                downloadIcon.setImageResource(R.drawable.share_ic_download_flag)
                AnimationHelper.rotateAndShrink(
                    shareImageBackground
                )
                AnimationHelper.shrinkTo4872(downloadIcon)
                backgroundView.visibility = VISIBLE
                backgroundView.setBackgroundResource(R.drawable.share_bg_download_start)
                progressView.visibility = View.VISIBLE
                statusText.text = "下载中..."
            }
            2 -> {
                // 下载成功
                shareImageBackground.setBackgroundResource(R.drawable.share_bg_download_bg)
                downloadIcon.setImageResource(R.drawable.share_ic_download_success_flag)
                AnimationHelper.shrinkTo458(
                    shareImageBackground
                )
                AnimationHelper.shrinkTo487(downloadIcon)
                progressView.visibility = View.GONE
                backgroundView.visibility = View.GONE
                statusText.text = "下载成功"
            }
            // The failed state keeps the ring visible and switches it to its status-3 colour
            // through setCurrentStatus(3). It also swaps the backing view's drawable to the
            // failure drawable before showing it.
            3 -> {
                // 下载失败
                shareImageBackground.setBackgroundResource(R.drawable.share_bg_download_fail_bg)
                backgroundView.setBackgroundResource(R.drawable.share_bg_download_fail)
                downloadIcon.setImageResource(R.drawable.share_ic_download_fail)
                AnimationHelper.growFrom594(
                    shareImageBackground
                )
                AnimationHelper.growFromTwentyPercent(downloadIcon)
                progressView.visibility = View.VISIBLE
                progressView.setCurrentStatus(3)
                backgroundView.visibility = VISIBLE
                statusText.text = "下载失败"
            }
        }
    }

    fun getStatus(): Int {
        return status
    }

    /**
     * The caption set here lasts only until the next status change replaces it.
     */
    fun setTextName(name : String){
        statusText.text = name
    }

    fun setImageResource(res : Int) {
        downloadIcon.setImageResource(res)
    }
    fun setOnShortLayoutDownloadListener(listener: StatusListener) {
        this.statusListener = listener
    }

        override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Status is -1 after a detach, so reattaching runs the idle setup again.
        setStatus(0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener receives the status held at detach, before that status is reset.
        statusListener?.onStatusChanged(status)
        status = -1
    }
}
