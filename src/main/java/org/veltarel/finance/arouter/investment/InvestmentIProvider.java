/*
 * Extends ARouter's IProvider rather than BaseIProvider, so ARouterHelper.getProvider cannot
 * return it. createView builds a view for a type, and bindView then passes that view a JSON
 * string.
 */
package org.veltarel.finance.arouter.investment;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface InvestmentIProvider extends IProvider {

    /**
     * 实例化View
     */
    View createView(Context context, int type);

    /**
     * 绑定view，例如传参
     *
     * @param view
     * @param json
     */
    void bindView(View view, String json);

}
