/*
 * Lists infrastructure data entries loaded by AppTipsPresenter, either embedded in a parent screen
 * or opened full-screen through EmptyActivity by the static open methods. Those methods put keys
 * into the intent, and onCreate copies them and any fragment arguments into the fields that form
 * each loadInfrastructure request. In embedded mode, setSlideMenu supplies those fields instead.
 * Once the view exists, the recycler is set up with a layout mode picked from parentId, and each
 * onResume reloads with the loading overlay. Results return to showInfrastructureData or
 * showEmpty, while EventBus events trigger a refresh or a redraw after skin changes.
 */
package org.veltarel.finance.active.data.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.welnolin.finance.mvp.BaseFragment;
import com.veltarel.data.R;
import com.veltarel.data.R2;
import com.veltarel.data.adapter.DataNewsAdapter;
import com.veltarel.data.contract.InfrastructureView;
import com.veltarel.data.menu.SlideMenuMarker;
import com.veltarel.data.model.DataSlideMenuModel;
import com.veltarel.data.model.InfrastructureData;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.presenter.AppTipsPresenter;

import cn.feng.skin.manager.loader.SkinManager;

import de.greenrobot.event.EventBus;

import org.ellalix.log.LogUtils;
import org.ellalix.router.event.SkinChangedEvent;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.TitleBar;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.util.ActivityLauncher;

/**
 * 数据fragment
 */
public class RateDecisionFragment extends BaseFragment<AppTipsPresenter> implements View.OnClickListener, InfrastructureView {

    @BindView(R2.id.title_bar)
    TitleBar tbTitle;
    @BindView(R2.id.en_holders_recycler)
    public PullToRefreshRecycleView rvDataNews;
    @BindView(R2.id.f_content_loading)
    LoadingLayout llYtLoading;
    @BindView(R2.id.lly_network)
    public LinearLayout llyNetWork;
    @BindView(R2.id.btn_network)
    public Button btnNetWork;
    @BindView(R2.id.tv_network)
    public TextView tvNetWork;
    @BindView(R2.id.v_title_line)
    View vTitleLine;
    @BindView(R2.id.iv_network)
    public ImageView ivNetWor;

    private DataNewsAdapter newsAdapter;
    private DataSlideMenuModel slideMenu;

    /**
     * parentId picks the adapter layout mode in initRecycler, while typeKeyId, typeKey and the
     * event and country keys are passed with every request.
     */
    protected String parentId = "";
    protected String typeKeyId = "";
    private String slideTitle = "";
    private String shareTitle = "";
    private String slideImage = "";
    private String eventKey = "";
    protected String typeKey = "";
    private String countryKey = "";


    /**
     * 是否是通过打开的页面
     */
    protected boolean isActMode = false;
    /**
     * Set to "1" only by openFutures; it turns on the adapter's dividers and is sent with each
     * request.
     */
    private String isFutures = "";
    private boolean showSubject = false;
    private boolean isMain = false;
    private boolean hasLoaded = false;
    private String title;

    /**
     * Stays -1 unless the page was opened by openSubject, which sets 0 and gives the list header
     * the background colour instead of the card colour.
     */
    private int isSub = -1;


    /**
     * Each opener targets EmptyActivity with is_act_key set to true, so the fragment runs
     * full-screen with its own title bar; the openers differ only in the keys they add.
     */
    public static void openEvent(Context c, String eventKey, String countryKey) {
        Intent intent = new Intent(c, EmptyActivity.class);
        intent.putExtra("event_key", eventKey);
        intent.putExtra("country_key", countryKey);
        intent.putExtra("is_act_key", true);
        ActivityLauncher.launchFragment(c, RateDecisionFragment.class.getName(), intent);
    }

    /**
     * Same as openEvent, plus is_futures set to "1".
     */
    public static void openFutures(Context c, String eventKey, String countryKey) {
        Intent intent = new Intent(c, EmptyActivity.class);
        intent.putExtra("event_key", eventKey);
        intent.putExtra("country_key", countryKey);
        intent.putExtra("is_act_key", true);
        intent.putExtra("is_futures", "1");
        ActivityLauncher.launchFragment(c, RateDecisionFragment.class.getName(), intent);
    }

    public static void openType(Context c, String typeKeyId, String parentId) {
        Intent intent = new Intent(c, EmptyActivity.class);
        intent.putExtra("type_key_id", typeKeyId);
        intent.putExtra("is_act_key", true);
        intent.putExtra("parentId", parentId);
        ActivityLauncher.launchFragment(c, RateDecisionFragment.class.getName(), intent);
    }

    public static void openTypeWithTitle(Context c, String typeKey, String title) {
        Intent intent = new Intent(c, EmptyActivity.class);
        intent.putExtra("type_key", typeKey);
        intent.putExtra("is_act_key", true);
        intent.putExtra("title", title);
        ActivityLauncher.launchFragment(c, RateDecisionFragment.class.getName(), intent);
    }

    /**
     * The only opener that sets show_subject and isSub, the latter to 0.
     */
    public static void openSubject(Context c, String typeKeyId, String title, boolean showSubject, String parentId) {
        Intent intent = new Intent(c, EmptyActivity.class);
        intent.putExtra("type_key_id", typeKeyId);
        intent.putExtra("is_act_key", true);
        intent.putExtra("title", title);
        intent.putExtra("parentId", parentId);
        intent.putExtra("show_subject", showSubject);
        intent.putExtra("isSub", 0);
        ActivityLauncher.launchFragment(c, RateDecisionFragment.class.getName(), intent);
    }

    @Override
    public void onCreate(Bundle inStance) {
        super.onCreate(inStance);
        // Arguments are read first and the activity intent second. When the intent carries any
        // extras, each field listed there is reassigned from them, and a key missing there becomes
        // null (or false for is_act_key), replacing the argument value.
        Intent intent = getActivity().getIntent();
        if (getArguments() != null) {
            typeKeyId = getArguments().getString("type_key_id");
            isActMode = getArguments().getBoolean("is_act_key", false);
            parentId = getArguments().getString("parentId");
            typeKey = getArguments().getString("type_key");
        }
        if (intent != null) {
            Bundle b1 = intent.getExtras();
            if (b1 != null) {
                typeKeyId = b1.getString("type_key_id");
                isActMode = b1.getBoolean("is_act_key", false);
                eventKey = b1.getString("event_key");
                countryKey = b1.getString("country_key");
                typeKey = b1.getString("type_key");
                parentId = b1.getString("parentId");
                title = b1.getString("title");
                isFutures = b1.getString("is_futures");
                showSubject = b1.getBoolean("show_subject");
                isSub = b1.getInt("isSub", -1);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rate_decision;
    }

    @Override
    public AppTipsPresenter createPresenter() {
        return new AppTipsPresenter(getActivity().getApplicationContext());
    }


    @Override
    protected void initViews() {
        // The guard stops a repeated call from registering twice; onDestroyView undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initTitleBar();

        initActMode();

        // Paired with stopTipsListening in onStop.
        presenter.startTipsListening();

        // Embedded pages show the parent's background, while full-screen pages paint the skin's
        // whole-page colour.
        if(!isActMode){
            findView(R.id.fl_content).setBackground(null);
        }else{
            findView(R.id.fl_content).setBackgroundColor(getResources().getColor(R.color.sk_whole_bg));
        }

    }

    private void initTitleBar() {
        if (!isActMode) {
            tbTitle.setVisibility(View.GONE);
            vTitleLine.setVisibility(View.GONE);
        } else {
            // Without a passed title, the bar shows the default data-details heading; its left
            // icon closes the hosting activity.
            if (TextUtils.isEmpty(title)) {
                tbTitle.setTitle("数据详情");
            } else {
                tbTitle.setTitle(title);
            }
            tbTitle.setVisibility(View.VISIBLE);
            vTitleLine.setVisibility(View.VISIBLE);
            tbTitle.findViewById(R.id.public_tb_tv_icon1_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

        }
    }

    private void initActMode() {
        if (isActMode) {
        } else {
        }

    }

    private void initRecycler() {
        setListeners();
        // Pull-to-refresh is on, but the footer is hidden and onLoadMore is empty, so this list
        // does no paging.
        rvDataNews.setRefresh(true);
        rvDataNews.hideFooter();
        // The adapter starts without data; showInfrastructureData supplies it.
        newsAdapter = new DataNewsAdapter(null, getActivity());
        newsAdapter.setShowDivider(TextUtils.equals(isFutures, "1"));
        // A layout mode is chosen only when both eventKey and typeKey are empty, that is, for
        // pages reached by parentId or a slide menu.
        if (!TextUtils.isEmpty(eventKey) || !TextUtils.isEmpty(typeKey)) {

        } else {
            if (TextUtils.isEmpty(parentId)) {
                parentId = "";
            }
            selectNewsType(parentId);
        }

        rvDataNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDataNews.setAdapter(newsAdapter);
        // isSub is 0 only for openSubject pages, whose header gets sk_bg_color; every other page's
        // header gets sk_card_color.
        if (rvDataNews.getHeader() != null && isSub == 0) {
            rvDataNews.getHeader().setBackgroundColor(SkinManager.getInstance().getColor(R.color.sk_bg_color));
        } else if (rvDataNews.getHeader() != null) {
            rvDataNews.getHeader().setBackgroundColor(SkinManager.getInstance().getColor(R.color.sk_card_color));
        }

    }

    /**
     * Known parent ids map to the layout mode with the same number. Any other id, including the
     * empty string that replaces a null parentId, falls back to 1008.
     */
    private void selectNewsType(String type) {
        switch (type) {
            case "1008":
                newsAdapter.setLayoutMode(1008);
                break;
            case "1001":
                newsAdapter.setLayoutMode(1001);
                break;
            case "1005":
                newsAdapter.setLayoutMode(1005);
                break;
            case "1009":
                newsAdapter.setLayoutMode(1009);
                break;
            default:
                newsAdapter.setLayoutMode(1008);
                break;
        }


    }


    private void setListeners() {
        rvDataNews.setLFRecyclerViewListener(new PullToRefreshRecycleView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                refreshNews();
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onLoadFinished() {

            }
        });

        btnNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty or failure panel repeats the full request with the loading
                // overlay.
                requestData();
            }
        });
    }

    /**
     * Shows the loading overlay before the request; showInfrastructureData and showEmpty hide it
     * again.
     */
    private void requestData() {
        llYtLoading.setVisibility(View.VISIBLE);
        presenter.loadInfrastructure(typeKeyId, eventKey, typeKey, countryKey, isFutures, showSubject);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The slide menu must be applied before initRecycler, because it sets parentId, which
        // picks the layout mode, and the request keys used from onResume.
        if (!isActMode) {
            if (slideMenu != null) {
                applySlideMenu(slideMenu);
            }
        }

        initRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads, so returning to the page always fetches fresh data.
        requestData();
        LogUtils.verbose("TestRate", "===onResume===");
    }

    /**
     * Only stores the model. It takes effect in onViewCreated, so it must be set before the view
     * is created.
     */
    public void setSlideMenu(DataSlideMenuModel m) {
        slideMenu = m;
    }

    /**
     * Same request as requestData but without the loading overlay; used by pull-to-refresh,
     * slide-menu events and showLoading.
     */
    private void refreshNews() {
        LogUtils.verbose("TestTip", "==tip==getInvitationListData==");
        presenter.loadInfrastructure(typeKeyId, eventKey, typeKey, countryKey, isFutures, showSubject);
    }

    private void applySlideMenu(DataSlideMenuModel m) {
        // Ignored in full-screen mode, where the intent extras decide the keys.
        if (!isActMode) {
            parentId = m.rootId;
            typeKeyId = m.id;
            slideTitle = m.title;
            slideImage = m.img;
            showSubject = m.showSubject;
            isMain = m.isMain;
        }
    }

    /**
     * EventBus delivers events to methods named onEvent by parameter type; a slide-menu change
     * reloads with the current keys.
     */
    public void onEvent(SlideMenuMarker m) {
        refreshNews();
        LogUtils.verbose("TestAAA", "===RefreshDataListEvent==");
    }

    /**
     * On a skin change, the rows are rebound to pick up the new colours. The null check covers an
     * event arriving before initRecycler has built the adapter.
     */
    public void onEvent(SkinChangedEvent m) {
        if (newsAdapter != null)
            newsAdapter.notifyDataSetChanged();
    }

    /**
     * 基础数据请求成功
     *
     * @param data
     */
    @Override
    public void showInfrastructureData(InfrastructureData data) {
        shareTitle = data.shareTitle;
        rvDataNews.setVisibility(View.VISIBLE);
        rvDataNews.stopRefresh(true);
        llYtLoading.setVisibility(View.GONE);
        // A trailing item typed lastDataItem is appended to the received list before it goes to
        // the adapter, so the adapter's last row is this marker. An empty or null list shows the
        // no-data text and a retry button instead.
        if (data.mapList != null && data.mapList.size() > 0) {
            llyNetWork.setVisibility(View.GONE);
            InfrastructureItem i = new InfrastructureItem();
            i.setType("lastDataItem");
            data.mapList.add(i);
            newsAdapter.setData(data.mapList);
            newsAdapter.reload();
        } else {
            llyNetWork.setVisibility(View.VISIBLE);
            tvNetWork.setText(getResources().getString(R.string.tr_network_null));
            btnNetWork.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 基础数据请求
     */
    @Override
    public void showLoading() {
        // Answers the showLoading view callback by issuing a request rather than by showing an
        // overlay.
        refreshNews();
    }


    @Override
    public void showEmpty() {
        // Hides the list and shows the network-failure text with a retry button, and also ends any
        // running pull-to-refresh.
        llYtLoading.setVisibility(View.GONE);
        llyNetWork.setVisibility(View.VISIBLE);
        btnNetWork.setVisibility(View.VISIBLE);
        tvNetWork.setText(getResources().getString(R.string.public_network_fail));
        rvDataNews.setVisibility(View.GONE);
        rvDataNews.stopRefresh(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.verbose("TestRate", "===onStop===");
        // Calls refreshAll on the rows at every stop, then stops the tips listening started in
        // initViews.
        if (newsAdapter != null)
            newsAdapter.refreshAll();
        presenter.stopTipsListening();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration from initViews.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected com.welnolin.finance.mvp.BaseView createViewConfig() {
        return this;
    }


    @Override
    public void onClick(View v) {

    }
}
