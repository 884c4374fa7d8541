/*
 * Banner with a button that opens the notification settings through NotificationUtils, shown or
 * hidden by whether notifications are enabled. Visibility is only recomputed on ON_RESUME, so
 * registerLifecycle must be called with the host's lifecycle; it is then rechecked on every
 * resume, and until the first one the widget keeps its default visible state.
 */
package com.veltarel.convenience.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.feng.skin.manager.loader.SkinManager
import com.veltarel.convenience.R
import org.ellalix.utils.NotificationUtils

class RemindOpenNotifyWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : FrameLayout(context, attrs), LifecycleObserver {

    init {
        LayoutInflater.from(context).inflate(R.layout.remind_open_notify, this)
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.sk_card_color))

        val openButton = findViewById<View>(R.id.btn_open_notification)
        // findViewById returns null if the layout has no such button, so the listener is only
        // attached when it exists.
        openButton?.setOnClickListener { NotificationUtils.openNotificationSetting(context) }
    }

    fun registerLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    // Hidden while notifications are already enabled.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected fun onResume() {
        visibility = if (NotificationUtils.isNotificationEnabled(context)) View.GONE else View.VISIBLE
    }

}
