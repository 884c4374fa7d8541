/*
 * Shows one position list. DataPositionPresenter loads the positions, and showPositionData copies
 * the first metal area into dataList, which backs a DataPositionAdapter. A TitleErrorTextView
 * shows the load status and retries the load on tap. Row taps open detail screens through the
 * IDataProvider from ARouterHelper. The fragment is registered on EventBus from onCreateView until
 * onDestroyView, so skin changes redraw the rows.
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
import com.veltarel.data.R;
import com.veltarel.data.adapter.DataPositionAdapter;
import com.veltarel.data.contract.DataPositionView;
import com.veltarel.data.model.DataPOsitionModel;
import com.veltarel.data.model.DataPositionBeanInfo;
import com.veltarel.data.model.DataPositionModelInfo;
import com.veltarel.data.presenter.DataPositionPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.router.event.SkinChangedEvent;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.data.IDataProvider;
import org.veltarel.finance.common.inter.RefreshListener;
import org.veltarel.finance.widget.TitleErrorTextView;

/**
 * 持仓报告
 */
public class DataPositionReportFragment extends BaseFragment<DataPositionPresenter> implements DataPositionView, RefreshListener {

    private List<DataPOsitionModel> dataList;
    private RecyclerView recyclerView;
    private DataPositionAdapter listAdapter;
    private TitleErrorTextView errorView;

    /**
     * The factory attaches an empty arguments bundle, so getArguments is never null for instances
     * made this way.
     */
    public static DataPositionReportFragment newInstance() {
        return createInstance();
    }

    private static DataPositionReportFragment createInstance() {
        DataPositionReportFragment fragment = new DataPositionReportFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded against a second registration when the view is recreated for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_report_position;
    }

    @Override
    public DataPositionPresenter createPresenter() {
        return new DataPositionPresenter(getContext().getApplicationContext());
    }

    @Override
    protected void initViews() {
        // dataList is the adapter's backing list; it is only cleared and refilled in place.
        dataList = new ArrayList<>();
        recyclerView = (RecyclerView) findView(R.id.rv_position);
        errorView = (TitleErrorTextView) rootView.findViewById(R.id.tv_error);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        listAdapter = new DataPositionAdapter(getContext(), dataList);
        listAdapter.setClickListener(new DataPositionAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(DataPOsitionModel goldPositionModel, int position) {
                IDataProvider dataProvider = ARouterHelper.getProvider(IDataProvider.class);
                // detailType 0 calls openThird and 2 calls openSecond with the row's detailId;
                // other types do nothing.
                if (goldPositionModel.detailType == 0)
                    dataProvider.openThird(getActivity(), goldPositionModel.detailId,null);
                else if (goldPositionModel.detailType == 2)
                    dataProvider.openSecond(getActivity(), goldPositionModel.detailId,null);
            }
        });
        recyclerView.setAdapter(listAdapter);


        errorView.setOnErrorClick(new TitleErrorTextView.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                loadData();
            }
        });

        // The first load runs after the adapter and the error view exist.
        loadData();
    }


    @Override
    protected BaseView createViewConfig() {
        return this;
    }

    public void loadData() {
        if (null == presenter) {
            return;
        }
        // Unlike the by-id fragment, this request takes no id.
        presenter.loadPosition();
    }


    @Override
    public void showNetworkError() {
        errorView.setStatus(2);
    }

    @Override
    public void showPositionData(DataPositionBeanInfo dbEntity) {
        // Status 1 is set first; status 4 follows only when the reply has no rows and nothing is
        // shown yet.
        errorView.setStatus(1);
        DataPositionModelInfo position = null;
        List<DataPOsitionModel> data = null;
        if (dbEntity.metalAreas.size() > 0)
            position = dbEntity.metalAreas.get(0);
        if (position != null)
            data = position.metalDataList;
        // A non-empty first area replaces all rows; otherwise the old rows stay. Example: after a
        // load of 5 rows, an empty reply keeps those 5 rows and status 1. On a first load, an
        // empty reply shows the empty image with status 4.
        if (dbEntity.metalAreas.size() > 0 && data != null && data.size() > 0) {
            dataList.clear();
            dataList.addAll(dbEntity.metalAreas.get(0).metalDataList);
            listAdapter.notifyDataSetChanged();
        } else {
            if (dataList.size() == 0) {
                errorView.setStatus(4);// 显示空数据图片
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(SkinChangedEvent event) {
        // The adapter is null until initViews runs.
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDataError(String msg) {
        // Status 3 is set for data errors; msg is ignored.
        errorView.setStatus(3);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

}
