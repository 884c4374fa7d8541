package org.ellalix.share

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import java.io.File

import org.veltarel.permission.PermissionHelper

/**
 * Hands a text or a saved image to another app over the system share intent: straight to one
 * platform's app, or through the chooser.
 */
class ShareLauncher(private val activity: Activity) {

    /**
     * Shares to the app whose package is platform; the chooser opens when that app is not
     * installed.
     */
    fun share(title: String, text: String, url: String, thumbUrl: String, imagePath: String, platform: String, event: String) {
        val intent = buildIntent(title, text, url, imagePath)
        intent.setPackage(platform)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            intent.setPackage(null)
            activity.startActivity(Intent.createChooser(intent, title))
        }
    }

    fun share(title: String, text: String, url: String, imagePath: String, event: String) {
        activity.startActivity(Intent.createChooser(buildIntent(title, text, url, imagePath), title))
    }

    private fun buildIntent(title: String, text: String, url: String, imagePath: String): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, if (TextUtils.isEmpty(url)) text else "$text $url".trim())
        if (TextUtils.isEmpty(imagePath)) {
            intent.type = "text/plain"
        } else {
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, PermissionHelper.getFileUri(activity, File(imagePath)))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return intent
    }
}
