/*
 * Shows the link entries as a horizontal strip. It starts with JSON saved in CommonData and then
 * uses what the presenter loads. initViews parses the saved JSON, builds the adapter and sends
 * taps to ActionRouter. Each onResume asks OutLinkPresenter to load again. A successful load
 * replaces the list and redraws it, while a failure leaves the current rows in place. onResume
 * casts the presenter field to OutLinkPresenter, the type createPresenter builds.
 */
package org.veltarel.me.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.BaseView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.bean.SuspendWindowInfo;
import org.veltarel.finance.common.data.CommonData;
import org.veltarel.finance.route.ActionRouter;
import org.veltarel.me.R;
import org.veltarel.me.adapter.OutLinkAdapter;
import org.veltarel.me.view.OutLinkView;
import org.veltarel.me.presenter.OutLinkPresenter;

/**
 * 外链入口列表页面
 */

public class OutLinkFragment extends BaseFragment implements OutLinkView {
    RecyclerView recyclerView;
    OutLinkAdapter adapter;
    List<SuspendWindowInfo> linkInfos;

    public BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_out_link;
    }

    public OutLinkPresenter createPresenter() {
        // getContext() is non-null only while the fragment is attached, so this must be called
        // after attachment.
        return new OutLinkPresenter(getContext().getApplicationContext());
    }

    @Override
    protected void initViews() {
        // Any parse failure is swallowed and linkInfos stays null. A null saved string also yields
        // null from Gson. In both cases the strip starts empty.
        try {
            Type type = new TypeToken<List<SuspendWindowInfo>>() {
            }.getType();
            linkInfos = GsonHolder.getGson().fromJson(CommonData.getSuspendWindowInfoJson(), type);
        } catch (Exception ignored) {
        }

        // The adapter is filled before setAdapter, so no notify call is needed for this first
        // list.
        adapter = new OutLinkAdapter(requireActivity());
//        如果有本地保存的链接数据就先展示
        if (linkInfos != null) {
            adapter.setData(linkInfos);
        }
        recyclerView = (RecyclerView) findView(R.id.rv_out_link);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter.setOnItemClickListener(new OutLinkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getData must return the same list the adapter is showing, or the position picks
                // the wrong entry.
                SuspendWindowInfo info = adapter.getData().get(position);
                // The entry's action and detail are handed to the router; the last argument is
                // passed as null.
                ActionRouter.route(requireActivity(), info.getAction(), info.getAction_detail(), null);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // The load runs after every resume, so the strip refreshes each time the fragment becomes
        // visible again.
        super.onResume();
        ((OutLinkPresenter)presenter).loadLinkInfo();
    }

    @Override
    public void onGetLinkInfoSuccess(List<SuspendWindowInfo> infoList) {
        Log.d("LEO", "onGetLinkInfoSuccess: ");
        adapter.setData(infoList);
        // A full redraw is needed because setData only swaps the reference, and the new list may
        // differ in size from the old one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetLinkInfoError(int code, String message) {
//        请求失败时保留已展示的数据
    }

    @Override
    protected BaseView createViewConfig() {
        // The fragment serves as its own view, receiving the presenter's success and error
        // callbacks.
        return this;
    }
}
