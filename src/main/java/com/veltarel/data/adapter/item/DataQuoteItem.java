/*
 * Shows a rotating ticker of live quotes for the ids listed in a row's option data, kept current
 * by TCP push and by a batch HTTP request. bind allocates those ids in a QuotesRingBuffer, sets up
 * the CustomerViewFlipper once and subscribes through FloatQuotesTcpHelper. Pushed quotes reach
 * QuoteHandler as message 1; batch snapshots, requested when the subscribed ids change, arrive as
 * message 2. The handler writes each update into the shared store, refreshes the visible child
 * when its tag matches and restarts rotation, and each child the flipper shows pulls the next
 * quote from the store. onRelease undoes this by stopping the flipper, unsubscribing and dropping
 * queued messages.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.ItemLifecycle;
import com.veltarel.data.R;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.quotes.QuotesRingBuffer;
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper;
import com.veltarel.tcpservice.quotes.QuotesCallback;
import cn.feng.skin.manager.loader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.json.JSONArray;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.bean.QuotesModelInfo;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.util.QuoteUtils;
import org.veltarel.finance.widget.CustomerViewFlipper;

public class DataQuoteItem implements ItemLifecycle, ItemBinder<InfrastructureItem> {
    private Context context;

    private CustomerViewFlipper flipper;

    /**
     * Created in the Context constructor with the no-argument Handler constructor, so messages run
     * on the Looper of the thread that built the item. Posting here moves TCP and network
     * callbacks onto that thread.
     */
    static class QuoteHandler extends Handler {
        WeakReference<Context> contextRef;
        WeakReference<QuotesRingBuffer> quoteStoreRef;
        WeakReference<DataQuoteItem> itemRef;


        DataQuoteItem item;
        QuotesRingBuffer quoteStore;

        QuoteHandler(Context context, DataQuoteItem item, QuotesRingBuffer quoteStore) {
            contextRef = new WeakReference<>(context);
            quoteStoreRef = new WeakReference<>(quoteStore);
            itemRef = new WeakReference<>(item);

            // The item and store are read from the weak references once, here, and kept as plain
            // fields; handleMessage uses these fields.
            this.item = itemRef.get();
            this.quoteStore = quoteStoreRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // 数据推送
            if (msg.what == 1) {
                QuotesBean bean = (QuotesBean) msg.obj;
                if (quoteStore != null) {
                    quoteStore.update(bean);
                    this.item.updateQuote(bean);
                }
            }
            // 信息流
            else if (msg.what == 2) {
                List<QuotesBean> beanList = (List<QuotesBean>) msg.obj;
                if (beanList != null && quoteStore != null) {
                    // A list of two or more goes through updateAll and the batch view refresh, and
                    // a single quote takes the same path as a push. An empty list changes nothing
                    // but still reaches resumeFlipping.
                    if (beanList.size() > 1) {
                        // 将商品行情列表添加到 Store 中
                        quoteStore.updateAll(beanList);
                        this.item.updateQuotes(beanList);
                    } else if (beanList.size() == 1) {
                        quoteStore.update(beanList.get(0));
                        this.item.updateQuote(beanList.get(0));
                    }
                }
            }

            // Runs after every message, so rotation starts as soon as the store holds more than
            // one quote.
            this.item.resumeFlipping();
        }
    }

    /**
     * 行情 Handler
     */
    private QuoteHandler handler;

    private QuotesRingBuffer quoteStore;

    /**
     * Checked in bind so that rebinding a position already set up does not allocate and subscribe
     * again; unsubscribeQuotes clears it.
     */
    private SparseBooleanArray loadedPositions; // 保存已经加载过订阅的页面位置

    /**
     * Makes setupFlipper inflate children and set the listener only once per item instance.
     */
    private boolean flipperStarted;

    /**
     * 推送行情服务
     */
    private FloatQuotesTcpHelper<QuotesBean> quotesClient;

    public DataQuoteItem() {
    }

    /**
     * Only this constructor creates the store, handler, position map and quote client; the
     * no-argument constructor leaves all of them unset.
     */
    public DataQuoteItem(Context context) {
        super();
        this.context = context;
        quoteStore = new QuotesRingBuffer();
        handler = new QuoteHandler(this.context, this, quoteStore);
        loadedPositions = new SparseBooleanArray();

        // 數據推送初始化
        quotesClient = FloatQuotesTcpHelper.create(this.context.getApplicationContext(), QuotesBean.class);

        // The two neutral colours are fixed here, while refreshColors re-reads the up and down
        // colours on every quote bind.
        zeroColor = context.getResources().getColor(R.color.tr_main_color_gray);
        zeroRateColor = context.getResources().getColor(R.color.tr_main_color_gray);

        flipperStarted = false;
    }

    @Override
    public int getViewType() {
        // The layout resource id also serves as the view type.
        return R.layout.item_new_data_quote_layout;
    }

    @Override
    public void onViewCreated(View itemView) {
        flipper = (CustomerViewFlipper) itemView.findViewById(R.id.zlv_data_float);
    }

    @Override
    public void bind(Object mViewHolder, InfrastructureItem mModel, int position) {
        try {
            CommonRcvAdapter.RcvAdapterItem viewHolderItem = (CommonRcvAdapter.RcvAdapterItem) mViewHolder;

            LogUtils.verbose("TestAAA", "=====" + position);
            LinearLayout llContentParent = (LinearLayout) viewHolderItem.getView(R.id.ll_content_parent);

            // Position 2 gets the bottom-card background, and every other position gets the normal
            // card.
            if (position == 2) {
                llContentParent.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_rate_decision_quote_bottom_card));
            } else {
                llContentParent.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_rate_decision_quote_card));
            }

            // 初始化要显示的商品列表
            List<String> optionDataList = GsonHolder.convertList(mModel.getOptionData(), new TypeToken<List<String>>() {
            });

            // Setup runs only when the list has at least one id and this position is not yet
            // loaded; otherwise bind only sets the background. Any exception from parsing or
            // casting is printed and swallowed.
            if (optionDataList != null && optionDataList.size() > 0 && !loadedPositions.get(position)) {
                setupFlipper();

                // 视图位置加载标记
                loadedPositions.put(position, true);
                // 申请行情位置
                quoteStore.allocate(optionDataList);
                // 订阅推送
                subscribeQuotes(optionDataList);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContentParent.getLayoutParams();

                int dp8 = DensityUtils.dp2px(context, 8.0F);
                // Horizontal margins are always 8dp; the top margin is 8dp at position 1, 0 at
                // position 2 and 25dp anywhere else.
                if (position == 1) {
                    layoutParams.setMargins(dp8, DensityUtils.dp2px(context, 8.0F), dp8, 0);
                } else if (position == 2) {
                    layoutParams.setMargins(dp8, 0, dp8, 0);
                } else {
                    layoutParams.setMargins(dp8, DensityUtils.dp2px(context, 25.0F), dp8, 0);
                }

                llContentParent.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化行情视图
     */
    private void setupFlipper() {
        // On later calls the flipper is already inflated and has its listener, so only rotation is
        // resumed.
        if (flipperStarted) {
            resumeFlipping();
            return;
        }

        flipperStarted = true;

        flipper.setFlipInterval(4000);
        flipper.inflateChildren(R.layout.item_new_data_quote_son_layout, true);
        flipper.setChangeStateListener(new CustomerViewFlipper.ChangeStateListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A child's tag is the quote id set by bindQuoteView, so a child that has not been
                // bound yet ignores clicks.
                Object gotoObject = v.getTag();
                if (null != gotoObject) {
                    String id = (String) gotoObject;
                    MessageRouter.getInstance().dispatch(369098784, context, id);
                }
            }

            @Override
            public void onShow(View view) {
                // Showing a child and starting a new loop both pull the next quote from the ring
                // buffer, so the children step through the allocated ids.
                bindQuoteView(view, quoteStore.next());
            }

            @Override
            public void onLoopChanged(View view, int number) {
                bindQuoteView(view, quoteStore.next());
            }
        });
    }

    /**
     * 最新数据的更新
     */
    private void updateQuote(QuotesBean quote) {
        if (flipper == null || quote == null) {
            return;
        }

        // Only the child on screen is refreshed; a push for another id is only written to the
        // store by the handler.
        View view = flipper.getCurrentShowChildView();

        Object gotoObject = view.getTag();
        if (gotoObject != null) {
            String id = (String) gotoObject;

            if (TextUtils.equals(id, quote.id)) {
                bindQuoteView(view, quote);
            }
        } else {
            // An untagged child has never been bound, so it takes whatever quote arrives first.
            bindQuoteView(view, quote);
        }
    }

    /**
     * 批量行情的更新
     */
    private void updateQuotes(List<QuotesBean> beans) {
        if (flipper == null || beans == null || beans.size() == 0) {
            return;
        }

        View view = flipper.getCurrentShowChildView();

        Object gotoObject = view.getTag();
        // Unlike updateQuote, this leaves an untagged child alone; a tagged child is refreshed
        // from the first bean with a matching id only.
        if (gotoObject != null) {
            String id = (String) gotoObject;
            for (QuotesBean quote : beans) {
                if (quote == null) {
                    continue;
                }
                if (TextUtils.equals(quote.id, id)) {
                    bindQuoteView(view, quote);
                    break;
                }
            }
        }
    }


    /**
     * 恢复信息流滚动
     */
    private void resumeFlipping() {
        // With one quote or none in the store there is nothing to rotate, so flipping is not
        // started.
        if (flipper != null && !flipper.isFlipping() && quoteStore.size() > 1) {
            flipper.startFlipping();
        }
    }

    /**
     * 暫停信息流滾動
     */
    private void pauseFlipping() {
        if (flipper != null && flipper.isFlipping()) {
            flipper.stopFlipping();
        }
    }

    private void bindQuoteView(View view, QuotesBean data) {
        if (view != null && data != null) {
            // The tag carries the quote id that click routing uses and that the update methods use
            // to match incoming quotes to the shown child.
            view.setTag(data.getId());

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_data_quote_title);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_data_quote_value);
            TextView tvPriceChange = (TextView) view.findViewById(R.id.tv_data_quote_higher_value);
            TextView tvPriceRate = (TextView) view.findViewById(R.id.tv_data_quote_higher_rate);

            bindQuoteText(tvTitle, tvPrice, tvPriceChange, tvPriceRate, data);
        }
    }

    private int upColor, downColor, zeroColor, zeroRateColor;

    private void bindQuoteText(TextView tvName, TextView tvPrice, TextView tvChange, TextView tvRate, QuotesBean bean) {
        if (null == bean) return;

        // Runs on each bind, so a change to the colour setting appears on the next update.
        refreshColors();

        tvName.setText(bean.name);

        int showPriceType = SettingData.getInstance(context).getShowPriceType();
        double price = SettingData.getPriceDouble(bean, showPriceType);
        String priceString = SettingData.getPriceString(bean, showPriceType);

        boolean isPreferenced = QuoteUtils.isInPreferenceList(bean.getId(), context);

        // Shows "--" unless the price chosen by the display setting is positive or the id is in
        // the preference list.
        tvPrice.setText(price > 0 || isPreferenced ? priceString : "--");

        String higherValue = bean.marginString;

        // The sign of the margin picks the colours and text. A rise adds "+" to the change and the
        // rate, and a fall keeps the sign from the data. For the rate, mp loses its '%', is
        // rounded to two places and is wrapped as "(x%)".
        if (bean.getMarginDouble() > 0) {
            tvChange.setText("+" + higherValue);
            tvChange.setTextColor(upColor);

            tvRate.setText("(+" + MathUtil.roundString(bean.mp.replace("%", ""), 2) + "%" + ")");
            tvRate.setTextColor(upColor);

            tvPrice.setTextColor(upColor);
        } else if (bean.getMarginDouble() < 0) {
            tvChange.setTextColor(downColor);
            tvChange.setText(higherValue);

            String dropText = bean.mp.replace("%", "");
            try {
                // If rounding throws, the text is shown unrounded, without its '%'.
                dropText = MathUtil.roundString(bean.mp.replace("%", ""), 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvRate.setText("(" + dropText + "%" + ")");
            tvRate.setTextColor(downColor);

            tvPrice.setTextColor(downColor);
        } else {
            // A zero margin shows fixed "0.00" and "(0.00%)" in the neutral colours, whatever the
            // data strings hold.
            tvChange.setText("0.00");
            tvChange.setTextColor(zeroColor);

            tvRate.setText("(0.00%)");
            tvRate.setTextColor(zeroColor);

            tvPrice.setTextColor(zeroRateColor);
        }
    }

    public void refreshColors() {
        // 红涨绿跌
        if (SettingData.getInstance(context.getApplicationContext()).isColor()) {
            upColor = SkinManager.getInstance().getColor(R.color.quote_red_color);
            downColor = SkinManager.getInstance().getColor(R.color.quote_green_color);
        } else {
            // 绿涨红跌
            downColor = SkinManager.getInstance().getColor(R.color.quote_red_color);
            upColor = SkinManager.getInstance().getColor(R.color.quote_green_color);
        }
    }

    private void subscribeQuotes(List<String> list) {
        // Each call installs a new listener on the shared client before subscribing.
        quotesClient.setListener(new QuotesCallback<QuotesBean>() {
            @Override
            public void onDataReceived(ArrayList<String> ids, QuotesBean data) {
                // A push becomes message 1, so the store and the views are touched only on the
                // handler's thread.
                handler.obtainMessage(1, data).sendToTarget();
            }

            @Override
            public void onIdsChanged(ArrayList<String> ids) {
                //重新拼接请求结果，且重新发送请求
                requestQuotes(new JSONArray(ids));
            }
        });

        if (list != null && !list.isEmpty() && quotesClient != null) {
            quotesClient.subscribe((ArrayList<String>) list);
        }
    }

    private void unsubscribeQuotes() {
        if (loadedPositions != null) {
            // Clearing the loaded positions lets the next bind allocate and subscribe again.
            loadedPositions.clear();
        }

        if (quotesClient != null) {
            quotesClient.unsubscribe(null);
        }
    }

    private void cancelMessages() {
        if (handler != null) {
            handler.removeMessages(1);// 取消数据推送消息
            handler.removeMessages(2);// 取消批量行情消息
        }
    }

    // 合约数据请求
    private void requestQuotes(JSONArray jsonArray) {
        // Asks for a snapshot of every id, sent as a JSON array string; handleQuotes posts a
        // successful reply to the handler as message 2.
        com.android.volley.request.RequestParams params = new com.android.volley.request.RequestParams("GetBatchQuotes");
        params.put("ids", jsonArray.toString());
        params.put("from", "DataQuoteItem");

        EncryptedRequestManager.getInstance().request(
                1,
                ApiUrls.FINANCE_BASE_API,
                AppUtils.buildRequestHeaders(context.getApplicationContext(), params),
                params,
                QuotesModelInfo.class,
                new EncryptedRequestManager.ResponseCallback() {
                    public void onQuotesComplete(QuotesModelInfo result) {
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleQuotes((QuotesModelInfo) response);
                    }

                    public void handleQuotes(QuotesModelInfo result) {
                        // A reply that is null, has a status other than 1000 or has no data is
                        // dropped and never posted.
                        if (result == null
                                || result.status != 1000
                                || result.data == null
                                || result.data.isEmpty()) {
                            return;
                        }

                        // 发送数据更新消息
                        handler.obtainMessage(2, result.data).sendToTarget();
                    }

                    @Override
                    public void onComplete(Object response) {
                        onQuotesComplete((QuotesModelInfo) response);
                    }
                }
        );
    }

    @Override
    public void onRelease() {
        // Order: stop rotation, drop the subscription, then remove queued messages so that nothing
        // already posted rebinds the views after release.
        pauseFlipping();
        unsubscribeQuotes();
        cancelMessages();
    }

    @Override
    public void onRecycle() {

    }
}
