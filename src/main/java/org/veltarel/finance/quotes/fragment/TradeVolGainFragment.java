/*
 * Loads GainAllModel items through a GainAllPresenter and shows them in a recycler list, switching
 * between loading, content, empty and network-error states. newInstance stores an isHome flag in
 * the arguments, and onCreate reads it back. The flag then picks the layout, caps the list at five
 * rows, and decides whether onResume reloads. loadData shows the loading view and asks the
 * presenter for data; the answer arrives through showGainAll or showError. The models field is the
 * one list given to both the adapter and the item binder, so every update clears and refills it in
 * place.
 */
package org.veltarel.finance.quotes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.MvpView;
import com.welnolin.finance.mvp.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.common.inter.RefreshListener;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.R2;
import org.veltarel.finance.quotes.adapter.GainAllItem;
import org.veltarel.finance.quotes.module.GainAllModel;
import org.veltarel.finance.quotes.presenter.GainAllPresenter;
import org.veltarel.finance.quotes.view.GainAllView;
import org.veltarel.finance.widget.NoScrollRecycleView;

public class TradeVolGainFragment extends BaseFragment implements RefreshListener, GainAllView {

    @Override
    public Presenter createPresenter() {
        return createGainAllPresenter();
    }

    /**
     * The flag travels in the arguments Bundle, which the fragment manager keeps when it recreates
     * the fragment with the no-argument constructor.
     */
    public static TradeVolGainFragment newInstance(boolean isHome) {
        Bundle args = new Bundle();
        args.putBoolean("isHome", isHome);
        TradeVolGainFragment fragment = new TradeVolGainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments isHome stays false, which gives the full layout and the uncapped list.
        if (getArguments() != null) {
            isHome = getArguments().getBoolean("isHome");
        }
    }

    @Override
    protected int getLayoutId() {
        // isHome has already been set by onCreate, which the fragment lifecycle runs before
        // onCreateView.
        if (isHome) {
            return R.layout.fragment_trade_vol_gain_home;
        } else {
            return R.layout.fragment_trade_vol_gain;
        }
    }

    private boolean isHome;

    public String label = "";

    public GainAllPresenter createGainAllPresenter() {
        return new GainAllPresenter(getActivity().getApplicationContext());
    }

    @Override
    protected MvpView createViewConfig() {
        return this;
    }

    private CommonRcvAdapter adapter;
    private GainAllItem itemAdapter;
    /**
     * Never replaced: the adapter and GainAllItem both hold this same list, so it must change only
     * through clear and addAll.
     */
    private ArrayList<GainAllModel> models = new ArrayList<>();

    @BindView(R2.id.loadingView)
    LoadingLayout loadingView;

    @BindView(R2.id.lv_content)
    NoScrollRecycleView lv_content;

    @BindView(R2.id.iv_network_failure)
    ImageView ttv_network_failure;

    @BindView(R2.id.btn_network_failure)
    Button btn_network_failure;
    @BindView(R2.id.tv_network_failure)
    TextView tv_network_failure;

    @BindView(R2.id.lly_network_failure)
    LinearLayout lly_network_failure;

    private Context context;

    @Override
    protected void initViews() {
        // The application context is kept so that showError can show a toast without holding the
        // activity.
        context = getActivity().getApplicationContext();
        setupList();
        loadData();
    }

    private void setupList() {
        adapter = createAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_content.setLayoutManager(manager);
        lv_content.setAdapter(adapter);

        // Gives the adapter the shared list, which is still empty here, before any data arrives.
        adapter.setData(models);
        lly_network_failure.setBackgroundColor(
                cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_card_color));
    }

    @Override
    @OnClick({R2.id.btn_network_failure})
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the retry button reloads; the bound listener passes the tapped button as v.
        if (v.getId() == R.id.btn_network_failure) {
            loadData();
        }
    }

    private void loadData() {
        // The loading view appears first; showGainAll, showEmpty or showNetworkError hides it
        // later.
        showLoading();
        ((GainAllPresenter) presenter).loadGainAll();
    }

    @Override
    public void showGainAll(List<GainAllModel> models) {
        // Null or empty results go to showEmpty. In home mode only the first five are kept: 8
        // results give items 0 to 4, and 3 results give all 3. Otherwise every result is copied.
        if (models != null && models.size() != 0) {
            this.models.clear();
            if (isHome) {
                if (models.size() > 5) {
                    this.models.addAll(models.subList(0, 5));
                } else {
                    this.models.addAll(models);
                }
            } else {
                this.models.addAll(models);
            }
            // setData receives the list the adapter already holds; notifyDataSetChanged below
            // redraws the rows.
            adapter.setData(this.models);
            lv_content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(lv_content, View.VISIBLE);
            adapter.notifyDataSetChanged();
            lly_network_failure.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lly_network_failure, View.GONE);
            loadingView.setVisibility(View.GONE);
        } else {
            showEmpty();
        }

    }

    @Override
    public void showError(VolleyError error) {
        // Any error shows a toast, then the network-error state with its retry button.
        DensityUtils.showToast(context, getResources().getString(R.string.tr_error_sever));
        showNetworkError();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the full-page variant reloads on every resume; the home variant loads from
        // initViews, on refresh, or on retry.
        if (!isHome) {
            loadDataIfVisible();
        }
    }

    private void loadDataIfVisible() {
        // Skips loading when the fragment has no activity or the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadData();
        }
    }

    public void showEmpty() {
        // Empties the shared list and the rows before showing the no-data text and icon. The retry
        // button is hidden, so only showNetworkError offers a retry.
        this.models.clear();
        adapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
        lly_network_failure.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(lly_network_failure, View.VISIBLE);
        tv_network_failure.setText("暂无数据");
        ttv_network_failure.setImageResource(R.drawable.public_empty_ic_empty);
        btn_network_failure.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(btn_network_failure, View.GONE);
    }

    public void showLoading() {
        lly_network_failure.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(lly_network_failure, View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showNetworkError() {
        // Same steps as showEmpty, but with the network-failure text and icon and a visible retry
        // button that leads to loadData through onClick.
        this.models.clear();
        adapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
        lly_network_failure.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(lly_network_failure, View.VISIBLE);
        tv_network_failure.setText(
                getResources().getString(R.string.public_network_fail));
        ttv_network_failure.setImageResource(R.drawable.public_empty_ic_wifi);
        btn_network_failure.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(btn_network_failure, View.VISIBLE);
    }

    public void reload() {
        loadData();
    }

    private CommonRcvAdapter<GainAllModel> createAdapter() {
        CommonRcvAdapter<GainAllModel> adapter = new CommonRcvAdapter<GainAllModel>(null) {
            @Override
            public ItemBinder createItem(Object type) {
                // One GainAllItem is created on first use and returned for every view type; it is
                // bound to the shared models list and the isHome flag.
                if (itemAdapter == null) {
                    itemAdapter = new GainAllItem(models, isHome);
                }
                return itemAdapter;
            }
        };
        return adapter;
    }

    @Override
    public void onRefresh() {
        reload();
    }
}
