package org.veltarel.finance.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.ellalix.router.MessageRouter;
import org.veltarel.finance.arouter.h5.H5IProvider;

/**
 * Opens web pages for the other modules through H5Router: the page class (50331649) and opening a
 * url with its title (50331658).
 */
@Route(path = "/h5/provider")
public class H5ProviderImpl implements H5IProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void openH5(Context context, String title, String url) {
        MessageRouter.getInstance().dispatch(50331658, context, url, title, "");
    }

    @Override
    public Object getWebConfig() {
        return MessageRouter.getInstance().dispatchForResult(50331649);
    }
}
