/*
 * Shows a side menu of data types in a RecyclerView, filled either from the menu cached in
 * DataPreference or through DataTypeListPresenter and the DataSlideMenuView callbacks showLoading,
 * showError, showEmpty and showSlideMenu. Every callback rewrites the one slideModels list the
 * adapter was built on, and each row's type field picks the binder that draws it. Clicks and
 * retries arrive as EventBus events: a SlideMenuItem marks one row as clicked, a RetryEvent
 * requests the list again, and a SkinChangedEvent recolours the title and rows. Registration with
 * EventBus and the presenter happens in init and is undone when the view leaves the window.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.feng.skin.manager.loader.SkinManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.DataPreference;
import com.veltarel.data.R;
import com.veltarel.data.adapter.slidemenu.RetryEvent;
import com.veltarel.data.adapter.slidemenu.SlideMenuBottomItem;
import com.veltarel.data.adapter.slidemenu.SlideMenuNetErrorItem;
import com.veltarel.data.adapter.slidemenu.SlideMenuOneItem;
import com.veltarel.data.adapter.slidemenu.SlideMenuThreeItem;
import com.veltarel.data.adapter.slidemenu.SlideMenuTwoItem;
import com.veltarel.data.contract.DataSlideMenuView;
import com.veltarel.data.menu.SlideMenuItem;
import com.veltarel.data.model.DataSlideMenuModel;
import com.veltarel.data.presenter.DataTypeListPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.router.event.SkinChangedEvent;
import org.ellalix.widget.LoadingView;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

public class DataListMenuView extends ConstraintLayout implements DataSlideMenuView {
    private RecyclerView recyclerView;
    private CommonRcvAdapter adapter;
    private DataTypeListPresenter presenter;
    private TextView titleView;
    private Context context;
    /**
     * Shared with the adapter built in getAdapter; after that point the list is only cleared and
     * refilled, never reassigned, so the adapter always sees the current rows.
     */
    private List<DataSlideMenuModel> slideModels = new ArrayList<>();
    private LoadingView loadingView;
    /**
     * The entry chosen from the cached menu during construction; stays null when nothing was
     * cached and the list had to be loaded.
     */
    private DataSlideMenuModel initSlideModel;
    public DataListMenuView(Context context) {
        super(context);
        init(context);
    }

    public DataListMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DataListMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Order matters: the presenter must exist before initViews, which may call loadTypeList, and
     * initViews must assign slideModels before getAdapter wraps that list.
     */
    private void init(Context context) {
        EventBus.getDefault().register(this);
        this.context = context;
        presenter = new DataTypeListPresenter(context.getApplicationContext());
        presenter.attachView(this);
        initViews(context);
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);

    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_data_list_menu, this, true);
        titleView = view.findViewById(R.id.tv_title);
        ConstraintLayout constraintLayout = view.findViewById(R.id.parent);
        recyclerView = view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        loadingView = view.findViewById(R.id.loading);

        // A null cache becomes an empty list so the size check below can decide between loading
        // and restoring.
        slideModels = DataPreference.getInstance().getMenu();
        if (slideModels == null) {
            slideModels = new ArrayList<>();
        }

        if (slideModels.size() == 0) {
            presenter.loadTypeList();
        } else {
            // 恢复上次选中的末级菜单，找不到则选中第一个末级菜单
            DataSlideMenuModel selectSlideModel = null;
            String selectFinanceTypeId = DataPreference.getInstance().getLastType();
            boolean findTheMenu = false;

            int firstIndex = 0;
            boolean notFind = true;
            // Only entries with lastItem set count: firstIndex keeps the first one, and the loop
            // stops at the first whose id equals the saved type. For [group, A(id x), B(id y)] and
            // saved type y, firstIndex is 1 and B at index 2 is chosen; for saved type z nothing
            // matches and A at index 1 is used.
            for (int i = 0; i < slideModels.size(); i++) {
                DataSlideMenuModel dataSlideMenuModel = slideModels.get(i);

                if (dataSlideMenuModel != null && dataSlideMenuModel.lastItem) {
                    if (notFind) {
                        firstIndex = i;
                    }
                    notFind = false;
                    if (TextUtils.equals(selectFinanceTypeId, dataSlideMenuModel.id)) {
                        selectSlideModel = dataSlideMenuModel;
                        findTheMenu = true;
                        break;
                    }
                }
            }

            // If no entry has lastItem set, firstIndex is still 0 and the very first row is
            // chosen.
            if (!findTheMenu) {
                selectSlideModel = slideModels.get(firstIndex);
            }


            selectSlideModel.clicked = true;

            initSlideModel = selectSlideModel;
            // The type-4 row goes last; createItem turns it into a SlideMenuBottomItem.
            DataSlideMenuModel bottomModel = new DataSlideMenuModel();
            bottomModel.type = 4;
            slideModels.add(bottomModel);
        }
    }

    public DataSlideMenuModel getInitSlideModel() {
        return initSlideModel;
    }

    /**
     * 展示左侧栏，为了加载完显示第一个被选中的主题
     *
     * @param responseModels
     */
    @Override
    public void showSlideMenu(List<DataSlideMenuModel> responseModels) {
        // Callbacks that arrive before loadingView has been looked up are dropped.
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(recyclerView, VISIBLE);
        // Refilled in place so the adapter keeps the same list; the bottom row is appended after
        // the response rows, so response index 1 is also list index 1.
        slideModels.clear();
        slideModels.addAll(responseModels);

        DataSlideMenuModel bottomModel = new DataSlideMenuModel();
        bottomModel.type = 4;
        slideModels.add(bottomModel);

        adapter.notifyDataSetChanged();

        // This reads responseModels.get(1), so the event is only posted when the response has at
        // least two entries. The view receives its own event, which marks index 1 as the only
        // clicked row.
        if (responseModels.size() > 1) {
            EventBus.getDefault().post(new SlideMenuItem(1,
                    responseModels.get(1)));
        }
    }

    @Override
    public void showLoading() {
        if(loadingView==null){
            return;
        }
        loadingView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(recyclerView, VISIBLE);
        // The whole list becomes a single type-0 row, which createItem draws as
        // SlideMenuNetErrorItem with its flag true, while the separate loadingView is hidden.
        DataSlideMenuModel topLoadingModel = new DataSlideMenuModel();
        topLoadingModel.type = 0;
        slideModels.clear();
        slideModels.add(topLoadingModel);
        adapter.notifyDataSetChanged();
    }

    /**
     * 顶层错误的View
     */
    @Override
    public void showError() {
        if(loadingView==null){
            return;
        }
        loadingView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(recyclerView, VISIBLE);
        // Same as showLoading except the single row has type -1, which createItem draws as
        // SlideMenuNetErrorItem with its flag false.
        DataSlideMenuModel topLoadingModel = new DataSlideMenuModel();
        topLoadingModel.type = -1;
        slideModels.clear();
        slideModels.add(topLoadingModel);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // Unlike the other states, this hides the list itself and shows loadingView instead of a
        // one-row state.
        loadingView.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(recyclerView, GONE);
    }

    /**
     * getItemKey returns the row's type and createItem maps that key to a binder: -1 and 0 give
     * the two SlideMenuNetErrorItem forms, 1 to 3 the three level items, 4 the bottom item, and
     * any other value falls back to SlideMenuOneItem.
     */
    private CommonRcvAdapter<DataSlideMenuModel> getAdapter() {
        return new CommonRcvAdapter<DataSlideMenuModel>(slideModels) {
            @Override
            public Object getItemKey(DataSlideMenuModel bean) {
                return bean.type;
            }

            @Override
            public ItemBinder createItem(Object type) {
                Integer adapterType = (Integer) type;
                if (adapterType == -1) {
                    return new SlideMenuNetErrorItem(context, false);
                } else if (adapterType == 0) {
                    return new SlideMenuNetErrorItem(context, true);
                } else if (adapterType == 1) {
                    return new SlideMenuOneItem(context, adapter);
                } else if (adapterType == 2) {
                    return new SlideMenuTwoItem(context, adapter);
                } else if (adapterType == 3) {
                    return new SlideMenuThreeItem(context, adapter);
                } else if (adapterType == 4) {
                    return new SlideMenuBottomItem();
                }
                return new SlideMenuOneItem(context, adapter);
            }
        };

    }

    /**
     * Sets clicked only on the row at the event's index and clears it on every other row, the
     * bottom row included; for index 1 in four rows, rows 0, 2 and 3 become false, and an index
     * outside the list leaves no row clicked.
     */
    public void onEvent(SlideMenuItem dataSlideMenuModel) {
        for (int i = 0; i < slideModels.size(); i++) {
            if (dataSlideMenuModel.index==i) {
                slideModels.get(i).clicked=true;
            }else{
                slideModels.get(i).clicked=false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests the type list again, the same call made when nothing was cached.
     */
    public void onEvent(RetryEvent retryEvent) {
        if (presenter != null) {
            presenter.loadTypeList();
        }
    }

    /**
     * Takes the title colour from the current skin and rebinds every row.
     */
    public void onEvent(SkinChangedEvent skinChangedEvent) {
        if(titleView!=null) {
            titleView.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes both registrations made in init, so events stop reaching this view and the presenter
     * is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detach();
        }
    }
}
