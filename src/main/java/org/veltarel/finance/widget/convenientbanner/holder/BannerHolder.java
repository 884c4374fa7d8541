package org.veltarel.finance.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView builds the page's view, bindView fills it with the data at a
 * position.
 */
public interface BannerHolder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data, boolean isEnterAnimScrolled);
}
