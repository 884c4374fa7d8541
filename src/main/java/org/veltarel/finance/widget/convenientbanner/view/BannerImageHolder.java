/*
 * Banner page holder that builds a shadowed item view and loads an ImgModule's icon into its image
 * view, using the image loader's default options.
 */
package org.veltarel.finance.widget.convenientbanner.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welnolin.middleware.R;

import org.ellalix.img.ImageLoader;
import org.veltarel.finance.trade.modules.ImgModule;
import org.veltarel.finance.widget.convenientbanner.holder.BannerHolder;

/**
 * 网络图片加载实现
 */
public class BannerImageHolder implements BannerHolder<ImgModule> {
    @Override
    public View createView(Context context) {
        itemView = new ShadowItemView(context);
        return itemView;
    }

    /**
     * Holds the view from the latest createView call, and bindView reads it, so createView must
     * run first and each holder serves one view.
     */
    private ShadowItemView itemView;

    @Override
    public void bindView(Context context, int position, ImgModule data, boolean isEnterAnimScrolled) {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.riv_sbanner);
        ImageLoader.loadImage(context.getApplicationContext(), data.icon, imageView, ImageLoader.getInstance().getDefaultOptions());
    }

}
