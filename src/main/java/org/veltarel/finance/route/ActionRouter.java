package org.veltarel.finance.route;

import android.app.Activity;

import org.veltarel.finance.complex.action.ImgActionHandler;
import org.veltarel.finance.trade.modules.ImgModule;

/**
 * Opens what an entry's action names ("PAGE" or "HTML5" with its detail), as the banners do.
 */
public class ActionRouter {

    public static void route(Activity activity, String action, String actionDetail, String title) {
        ImgModule module = new ImgModule();
        module.action = action;
        module.action_detail = actionDetail;
        module.title = title;
        ImgActionHandler.handleAction(activity, module, false);
    }
}
