/*
 * Binds a BasePresenter to QuotesBaseView and BaseModel without adding any behaviour; the
 * constructor only forwards the context.
 */
package org.veltarel.finance.quotes.presenter;

import android.content.Context;

import com.welnolin.finance.mvp.BasePresenter;

import org.veltarel.finance.quotes.view.QuotesBaseView;
import org.veltarel.netmodel.BaseModel;

public class QuotePresenter extends BasePresenter<QuotesBaseView, BaseModel> {
    public QuotePresenter(Context context) {
        super(context);
    }

}
