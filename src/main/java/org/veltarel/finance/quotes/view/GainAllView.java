/*
 * MVP view contract that receives either the GainAllModel list for all instruments or the Volley
 * error of a failed request.
 */
package org.veltarel.finance.quotes.view;

import com.android.volley.VolleyError;
import com.welnolin.finance.mvp.MvpView;

import java.util.List;

import org.veltarel.finance.quotes.module.GainAllModel;

/**
 * 所有品种投资者情绪
 */
public interface GainAllView extends MvpView {

    void showGainAll(List<GainAllModel> models);

    void showError(VolleyError error);
}
