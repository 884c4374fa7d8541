/*
 * Shows a list of bullish and bearish counts per entry and switches between loading, list, empty
 * and network failure views. Each resume calls requestData, which shows the loading view and makes
 * two presenter calls keyed by qid; results arrive through the BbrView callbacks showBbrList and
 * showError. showBbrList rebuilds the shared volModules list, sorts it and hands it to a
 * RecyclerView adapter whose row binders are created once and then reused. The retry button in the
 * failure view repeats the same request.
 */
package org.veltarel.finance.quotes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.bean.BBRBean;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.R2;
import org.veltarel.finance.quotes.adapter.VolPercentDescItem;
import org.veltarel.finance.quotes.adapter.VolPercentItem;
import org.veltarel.finance.quotes.module.VolPercentModule;
import org.veltarel.finance.quotes.presenter.GainVolPresenter;
import org.veltarel.finance.quotes.view.BbrView;
import org.veltarel.finance.widget.NoScrollRecycleView;

/**
 * 持仓量页面
 */
public class TradeVolPercentFragment extends BaseFragment implements BbrView {

    @BindView(R2.id.nest_parent)
    NestedScrollView nestParent;

    @BindView(R2.id.lv_content)
    NoScrollRecycleView lv_content;


    @BindView(R2.id.iv_network_failure)
    ImageView ttv_network_failure;

    @BindView(R2.id.rl_bottom_vol)
    RelativeLayout rlBottom;

    @BindView(R2.id.btn_network_failure)
    Button btn_network_failure;

    @BindView(R2.id.tv_network_failure)
    TextView tv_network_failure;

    @BindView(R2.id.lly_network_failure)
    LinearLayout lly_network_failure;

    @BindView(R2.id.loadingView)
    LoadingLayout loadingView;

    @BindView(R2.id.tv_vol_title)
    TextView tvVolTitle;

    @BindView(R2.id.view_gap)
    View viewGap;
    /**
     * Passed to the row binders when they are first created; later changes to this field are not
     * passed to binders that already exist.
     */
    public String marketCode = "";

    private CommonRcvAdapter volAdapter;
    /**
     * One list shared by the adapter and the bar binder; showBbrList, showEmpty and
     * showNetworkError clear and refill it in place rather than replacing it.
     */
    private ArrayList<VolPercentModule> volModules = new ArrayList<>();

    /**
     * Query id sent with both presenter calls, set from the fragment arguments in initViews or
     * through setQid.
     */
    private String qid = "";

    /**
     * 利多利空粗横条
     */
    private VolPercentItem barItem;
    /**
     * 利多利空描述
     */
    private VolPercentDescItem detailItem;

    private Context context;

    @Override
    public Presenter createPresenter() {
        return createGainVolPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade_vol_percent;
    }

    public GainVolPresenter createGainVolPresenter() {
        // Uses the application context, so getActivity() must be non-null when the presenter is
        // created.
        return new GainVolPresenter(getActivity().getApplicationContext());
    }

    @Override
    protected void initViews() {
        context = getActivity().getApplicationContext();
        setupList();
        // Arguments are read after setupList; when a bundle exists, its "qid" entry replaces any
        // value set by setQid, and Bundle.getString gives null if the key is missing.
        Bundle bundle = getArguments();
        if (null != bundle) {
            qid = bundle.getString("qid");
        }

    }

    private void setupList() {
        volAdapter = createAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_content.setLayoutManager(layoutManager);
        lv_content.setAdapter(volAdapter);
        volAdapter.setData(volModules);
        //隐藏底部间隔
        if (gapHidden){
            viewGap.setVisibility(View.GONE);
        }
        lly_network_failure.setBackgroundColor(SkinManager.getInstance().getColor(R.color.sk_card_color));
    }

    @Override
    @OnClick(R2.id.btn_network_failure)
    public void onClick(View v) {
        // Only the retry button triggers a reload.
        if (v.getId() == R.id.btn_network_failure) {
            requestData();
        }
    }

    private void requestData() {
        // Both calls use the same qid; the list appears only when showBbrList receives a non-empty
        // result.
        showLoading();
        ((GainVolPresenter) this.presenter).loadGainVol(qid);
        ((GainVolPresenter) this.presenter).loadDeferAndVol(qid);
    }

    @Override
    public void showBbrList(ArrayList<BBRBean> list) {
        // A null or empty list counts as no data and leads to the empty state.
        if (list != null && list.size() != 0) {
            volModules.clear();
            int len = list.size();
            // Records whether any entry has iskd 1; the section title is shown only in that case.
            boolean hasKoudai = false;
            for (int i = 0; i < len; i++) {
                VolPercentModule volPercentModule = new VolPercentModule();
                BBRBean bbrBean = list.get(i);
                // Every row built here has type 0, so the adapter binds all of them with the bar
                // binder.
                volPercentModule.type = 0;
                volPercentModule.bearNum = bbrBean.bearNum;
                volPercentModule.bullNum = bbrBean.bullNum;
                volPercentModule.name = bbrBean.name;
                // seria drives the sort below: iskd 1 gets 2 and iskd 0 gets 0.
                if (bbrBean.iskd == 0) {
                    volPercentModule.isKoudai = false;
                    volPercentModule.seria = 0;
                } else if (bbrBean.iskd == 1) {
                    //存在 iskd 为 1 的数据时才显示标题
                    hasKoudai = true;
                    volPercentModule.isKoudai = true;
                    volPercentModule.seria = 2;
                }
                volModules.add(volPercentModule);
            }

            if (hasKoudai) {
                tvVolTitle.setVisibility(View.VISIBLE);
            } else {
                tvVolTitle.setVisibility(View.GONE);
            }

            rlBottom.setVisibility(View.VISIBLE);

            //按 seria 从大到小排序
            Collections.sort(volModules, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    VolPercentModule tip1 = (VolPercentModule) o1;
                    VolPercentModule tip2 = (VolPercentModule) o2;
                    // Collections.sort is stable, so rows with equal seria keep their input order;
                    // for iskd values 0, 1, 0 the seria become 0, 2, 0 and the result is the
                    // second row, then the first, then the third. Null entries compare as equal.
                    if (tip1 != null && tip2 != null) {
                        if (tip1.seria < tip2.seria) {
                            return 1;
                        } else if (tip1.seria > tip2.seria) {
                            return -1;
                        }
                    }
                    return 0;
                }
            });
            // Sets the same list object again and then notifies, so the adapter redraws the rows
            // in sorted order.
            volAdapter.setData(volModules);
            lv_content.setVisibility(View.VISIBLE);
            volAdapter.notifyDataSetChanged();
            lly_network_failure.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        } else {
            tvVolTitle.setVisibility(View.GONE);
            showEmpty();
        }
    }

    @Override
    public void showError(VolleyError error) {
        // Every error passed in gets a server-error toast and then the retry view.
        DensityUtils.showToast(context, getResources().getString(R.string.tr_error_sever));
        showNetworkError();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadOnResume();
    }

    private void reloadOnResume() {
        // Skips the request when the fragment has no activity or the activity is finishing;
        // otherwise every resume reloads.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        requestData();
    }

    /**
     * Clears the rows and shows the failure layout with the no-data text and icon but without the
     * retry button.
     */
    public void showEmpty() {
        volModules.clear();
        volAdapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
        lly_network_failure.setVisibility(View.VISIBLE);
        tv_network_failure.setText("暂无数据");
        ttv_network_failure.setImageResource(R.drawable.public_empty_ic_empty);
        btn_network_failure.setVisibility(View.GONE);
    }

    public void showLoading() {
        lly_network_failure.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showEmpty, this shows the retry button, so the user can run requestData again.
     */
    public void showNetworkError() {
        volModules.clear();
        volAdapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
        lly_network_failure.setVisibility(View.VISIBLE);
        tv_network_failure.setText(getResources().getString(R.string.public_network_fail));
        ttv_network_failure.setImageResource(R.drawable.public_empty_ic_wifi);
        btn_network_failure.setVisibility(View.VISIBLE);
    }


    private CommonRcvAdapter<VolPercentModule> createAdapter() {
        // 0 表示粗横条，其他表示详细描述
        return new CommonRcvAdapter<VolPercentModule>(null) {
            @Override
            public Object getItemKey(VolPercentModule data) {
                // The row type is the view type key, and createItem receives it back as an
                // Integer.
                return data.type;
            }

            @Override
            public ItemBinder createItem(Object type) {
                // Binders are built lazily and cached in fields, so one instance per type serves
                // every row; the bar binder is given volModules itself.
                if ((Integer) type != 0) {
                    if (null == detailItem) {
                        detailItem = new VolPercentDescItem(TradeVolPercentFragment.this.getContext(), marketCode);
                    }
                    return detailItem;
                } else {
                    if (null == barItem) {
                        barItem = new VolPercentItem(volModules, marketCode);
                    }
                    return barItem;
                }
            }
        };
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    /**
     * Read by setupList when the views are first set up.
     */
    private boolean gapHidden = false;

    /**
     * Applies the flag to the gap at once if the views are already bound; otherwise setupList does it.
     */
    public void setGapHidden(boolean flag) {
        this.gapHidden = flag;
        if (null != viewGap) {
            viewGap.setVisibility(flag ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected ViewConfig createViewConfig() {
        return this;
    }
}
