/*
 * MVP view contract for one instrument's long/short ratio: it receives either the loaded BBRBean
 * list or the Volley error.
 */
package org.veltarel.finance.quotes.view;

import com.android.volley.VolleyError;
import com.welnolin.finance.mvp.ViewConfig;

import java.util.ArrayList;

import org.veltarel.finance.bean.BBRBean;

/**
 * 单个品种的多空比例
 */
public interface BbrView extends ViewConfig {

    void showBbrList(ArrayList<BBRBean> list);

    void showError(VolleyError error);
}
