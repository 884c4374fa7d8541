/*
 * Lets layout XML set an imgSrc attribute on an ImageView, which loads that address through
 * ImageLoader with its default options and an ImageTransform.
 */
package org.veltarel.finance.complex.adapter

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import org.ellalix.img.ImageLoader
import org.ellalix.img.transform.ImageTransform

object ImageBindingAdapter {

    /**
     * @param imgSrc 图片地址
     * @function 加载图片
     * @param view 图片控件
     */
    @BindingAdapter("imgSrc", requireAll = false)
    @JvmStatic
    fun loadImage(view: ImageView, imgSrc: String) {
        ImageLoader.load(
            view.context,
            imgSrc, view, ImageLoader.defaultOptions().transform(ImageTransform(4, 1)))
    }
}
