/*
 * Shows two position lists from one response. DataPositionByIdPresenter is asked for positions by
 * a fixed id. showPositionData puts the first metal area into the position list and the second
 * into the gold list, each backed by its own DataPositionAdapter. A TitleErrorTextView shows the
 * load status; tapping it, onRefresh and the first initViews all go through loadData. Row taps and
 * the more button open other data screens through the IDataProvider from ARouterHelper. The
 * fragment listens on EventBus from onCreateView until onDestroyView, so skin changes redraw the
 * rows.
 */
package com.veltarel.data.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BaseView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.adapter.DataPositionAdapter;
import com.veltarel.data.contract.DataPositionView;
import com.veltarel.data.model.DataPOsitionModel;
import com.veltarel.data.model.DataPositionBeanInfo;
import com.veltarel.data.model.DataPositionModelInfo;
import com.veltarel.data.presenter.DataPositionByIdPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.router.event.SkinChangedEvent;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.data.IDataProvider;
import org.veltarel.finance.common.inter.RefreshListener;
import org.veltarel.finance.widget.TitleErrorTextView;
import org.veltarel.resource.IconFontTextView;

/**
 * 持仓报告
 */
public class DataPositionFragment extends BaseFragment<DataPositionByIdPresenter> implements DataPositionView, RefreshListener {


    /**
     * Backing list owned by positionAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<DataPOsitionModel> positionList;
    private DataPositionAdapter positionAdapter;
    /**
     * Backing list for goldAdapter, filled from the second metal area.
     */
    private List<DataPOsitionModel> goldList;
    private DataPositionAdapter goldAdapter;
    private TitleErrorTextView errorView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_position;
    }

    @Override
    public DataPositionByIdPresenter createPresenter() {
        return new DataPositionByIdPresenter(getContext().getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard matters because onCreateView can run again for the same instance when its view
        // is rebuilt, and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Fetched once and captured for the more button; the row listeners fetch their own
        // provider on each tap.
        final IDataProvider dataProvider = ARouterHelper.getProvider(IDataProvider.class);
        IconFontTextView more= (IconFontTextView) findView(R.id.iv_data_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dataProvider.openData(getActivity());

            }
        });

        errorView = (TitleErrorTextView) rootView.findViewById(R.id.tv_error);
        positionList = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findView(R.id.fl_td_data_position_center);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size.
        // With nested scrolling off, the list does not pass nested scroll events to its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        positionAdapter = new DataPositionAdapter(getContext(), positionList);
        positionAdapter.setClickListener(new DataPositionAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(DataPOsitionModel goldPositionModel, int position) {
                IDataProvider dataProvider = ARouterHelper.getProvider(IDataProvider.class);
                // detailType 0 calls openThird and 2 calls openSecond with the row's detailId; any
                // other type ignores the tap.
                if (goldPositionModel.detailType == 0)
                    dataProvider.openThird(getActivity(), goldPositionModel.detailId,null);
                else if (goldPositionModel.detailType == 2)
                    dataProvider.openSecond(getActivity(), goldPositionModel.detailId,null);
            }
        });
        recyclerView.setAdapter(positionAdapter);

        goldList = new ArrayList<>();
        RecyclerView recyclerView1 = (RecyclerView) findView(R.id.fl_td_data_gold_center);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setNestedScrollingEnabled(false);
        goldAdapter = new DataPositionAdapter(getContext(), goldList);
        goldAdapter.setClickListener(new DataPositionAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(DataPOsitionModel goldPositionModel, int position) {
                IDataProvider dataProvider = ARouterHelper.getProvider(IDataProvider.class);
                // Same routing as in the position list.
                if (goldPositionModel.detailType == 0)
                    dataProvider.openThird(getActivity(), goldPositionModel.detailId,null);
                else if (goldPositionModel.detailType == 2)
                    dataProvider.openSecond(getActivity(), goldPositionModel.detailId,null);
            }
        });
        recyclerView1.setAdapter(goldAdapter);

        errorView.setOnErrorClick(new TitleErrorTextView.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                loadData();
            }
        });

        // The first load runs only after both adapters exist, so a reply always has lists to fill.
        loadData();
    }

    @Override
    protected BaseView createViewConfig() {
        return this;
    }

    public void loadData() {
        // Returns without sending a request while no presenter is set.
        if (null == presenter) {
            return;
        }
        // The id is fixed; no argument or field changes it.
        presenter.loadPositionById("2");
    }

    @Override
    public void showNetworkError() {
        // Status 2 is the one set on network failures; both lists keep their last rows.
        errorView.setStatus(2);
    }

    @Override
    public void showPositionData(DataPositionBeanInfo dbEntity) {

        // Status 1 is set first and replaced by 4 below only when both lists end up empty.
        errorView.setStatus(1);
        DataPositionModelInfo position = null;
        DataPositionModelInfo gold = null;
        List<DataPOsitionModel> data = null;
        // Each area is used only when it exists and holds at least one row; otherwise that list
        // keeps its earlier rows. Example: a reply with one area of 3 rows replaces the position
        // list with those 3 rows, leaves the gold list unchanged, and status stays 1 unless both
        // lists are empty.
        if (dbEntity.metalAreas.size() > 0)
            position = dbEntity.metalAreas.get(0);
        if (position != null)
            data = position.metalDataList;
        if (dbEntity.metalAreas.size() > 0 && data != null && data.size() > 0) {
            positionList.clear();
            positionList.addAll(dbEntity.metalAreas.get(0).metalDataList);
            positionAdapter.notifyDataSetChanged();
        }

        // Reset, so the first area's rows cannot be taken as the gold area's rows when there is no
        // second area.
        data = null;
        if (dbEntity.metalAreas.size() > 1)
            gold = dbEntity.metalAreas.get(1);
        if (gold != null)
            data = gold.metalDataList;
        if (dbEntity.metalAreas.size() > 1 && data != null && data.size() > 0) {
            goldList.clear();
            goldList.addAll(dbEntity.metalAreas.get(1).metalDataList);
            goldAdapter.notifyDataSetChanged();
        }

        // Checks the lists as displayed, not the reply, so rows kept from an earlier load prevent
        // the empty state.
        if (positionList.size() == 0 && goldList.size() == 0) {
            errorView.setStatus(4);//显示空数据图片
        }

    }

    @SuppressWarnings("unused")
    public void onEvent(SkinChangedEvent event) {
        if (positionAdapter != null) {
            positionAdapter.notifyDataSetChanged();
        }
        if (goldAdapter != null) {
            goldAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDataError(String msg) {
        // Status 3 marks a data error; msg is not shown.
        errorView.setStatus(3);
    }

    @Override
    public void onRefresh() {
        // Outside refresh requests go through loadData and its presenter check.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, pairing the registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

}
