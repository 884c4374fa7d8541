/*
 * ARouter provider registered at /investment/provider. createView builds an InvestmentShareView in
 * the given layoutMode and returns null when the context is null. bindView parses the JSON into an
 * InvestmentModule and sets it on the view, so callers should pass it the view that createView
 * returned. Other view types and empty JSON are ignored.
 */
package org.veltarel.finance.investment.provider

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import org.ellalix.utils.GsonHolder
import org.veltarel.finance.arouter.investment.InvestmentIProvider
import org.veltarel.finance.investment.module.InvestmentModule
import org.veltarel.finance.investment.widget.InvestmentShareView

@Route(path = "/investment/provider")
class InvestmentProviderImpl : InvestmentIProvider {
    override fun init(context: Context?) {
    }

    override fun createView(context: Context?, layoutMode: Int): View? {
        if (context != null) {
            return InvestmentShareView(context, layoutMode)
        } else {
            return null
        }
    }

    override fun bindView(view: View?, json: String?) {
        if (view is InvestmentShareView) {
            if (!TextUtils.isEmpty(json)) {
                val data = GsonHolder.getGson().fromJson(json, InvestmentModule::class.java)
                view.setData(data)
            }
        }
    }
}
