/*
 * Lets the user rearrange quote-chart labels across two three-column grids. The upper grid is
 * backed by the main labels and also has an ItemTouchHelper for dragging; the lower grid is backed
 * by the other labels. loadLabelConfig reads the label group as JSON from QuotePrefs, and seeds
 * and stores a default set when nothing is saved. initLabelLists keeps that group as the live
 * state and snapshots copies of its two lists, and onViewCreated hands those same lists to the
 * adapters. saveLabelsIfChanged then compares live state and snapshot as JSON and writes only on a
 * difference.
 */
package org.veltarel.finance.quotes.detail.customlable;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.google.gson.Gson;
import com.veltarel.core.model.GlobalState;

import java.util.Arrays;
import java.util.List;

import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.list.weidget.helper.LayoutUtils;
import org.veltarel.finance.quotes.list.weidget.helper.OnStartDragListener;
import org.veltarel.finance.quotes.list.weidget.helper.SimpleItemTouchHelperCallback;
import org.veltarel.finance.quotes.list.weidget.helper.SpaceItemDecoration;
import org.veltarel.finance.quotes.module.CusLabBean;
import org.veltarel.finance.quotes.module.CusLabGroup;

public class CustomLableFragment extends BaseFragment implements ViewConfig, RecyclerListAdapter.AdapterListener, OnStartDragListener {
    @BindView(R.id.rv_grid)
    RecyclerView recyclerViewUp;
    @BindView(R.id.rv_grid_below)
    RecyclerView recyclerViewDown;
    @BindView(R.id.ll_below)
    LinearLayout llBlow;
    @BindView(R.id.first_item)
    RelativeLayout firstItem;
    @BindView(R.id.move_item)
    View moveItem;
    private Context context;
    private ItemTouchHelper itemTouchHelper;
    private RecyclerListAdapter<CusLabBean> upAdapter;
    private RecyclerListAdapter<CusLabBean> downAdapter;
    private List<CusLabBean> upLabels;
    private List<CusLabBean> downLabels;

    /**
     * Live group; its two lists are the same objects given to the adapters, so any change the
     * adapters make to them is a change here.
     */
    private CusLabGroup currentLabels;
    private CusLabGroup originalLabels;

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }


    /**
     * Returns the main labels' display text in stored order; an empty main list gives an empty
     * array, and a first call with nothing stored also persists the defaults.
     */
    public static String[] getLabelNames(Context context) {
        List<CusLabBean> labels = loadLabelConfig(context).mainLabels;
        String[] lables = new String[labels.size()];
        for (int i = 0; i < lables.length; i++) {
            lables[i] = labels.get(i).lable;
        }
        return lables;
    }

    /**
     * Parses the stored JSON into a group; when no JSON is stored it builds the thirteen default
     * main labels, saves them as JSON and returns that group, so later calls take the parse
     * branch.
     */
    public static CusLabGroup loadLabelConfig(Context context) {
        Gson gson = GsonHolder.getGson();
        String json = QuotePrefs.getInstance(context.getApplicationContext()).getCustomLabel();
        CusLabGroup group;
        if (json == null) {
            // The array size must match the entries below: one more entry overflows the array, and
            // one fewer leaves a null element that Arrays.asList carries into mainLabels.
            CusLabBean[] labels = new CusLabBean[13];
            int count = 0;
            labels[count++] = new CusLabBean(0, "分时");
            labels[count++] = new CusLabBean(8, "日线");
            labels[count++] = new CusLabBean(9, "周线");
            labels[count++] = new CusLabBean(10, "月线");
            labels[count++] = new CusLabBean(11, "1分钟");
            labels[count++] = new CusLabBean(13, "3分钟");
            labels[count++] = new CusLabBean(3, "5分钟");
            labels[count++] = new CusLabBean(14, "10分钟");
            labels[count++] = new CusLabBean(4, "15分钟");
            labels[count++] = new CusLabBean(5, "30分钟");
            labels[count++] = new CusLabBean(6, "1小时");
            labels[count++] = new CusLabBean(12, "2小时");
            labels[count++] = new CusLabBean(7, "4小时");

            group = new CusLabGroup();
            group.mainLabels.addAll(Arrays.asList(labels));
            json = gson.toJson(group);
            QuotePrefs.getInstance(context.getApplicationContext()).setCustomLabel(json);
        } else {
            group = gson.fromJson(json, CusLabGroup.class);
        }
        return group;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_lable;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        initLabelLists();
        layoutItems(rootView);
    }

    private void initLabelLists() {
        currentLabels = loadLabelConfig(getActivity());
        upLabels = currentLabels.mainLabels;
        downLabels = currentLabels.otherLabels;
        // addAll copies element references into new lists, so reordering or moving items in the
        // live lists leaves this snapshot unchanged, while the bean objects themselves stay
        // shared.
        originalLabels = new CusLabGroup();
        originalLabels.mainLabels.addAll(upLabels);
        originalLabels.otherLabels.addAll(downLabels);
    }

    private void layoutItems(View rootView) {
        //设置移动Item的布局参数
        LayoutUtils.setItemSize(context, rootView, R.id.move_item);
        LayoutUtils.setItemSize(context, rootView, R.id.first_item);

        // Cell width is the screen width less two groups of four 5dp gaps, split over three
        // columns; if 5dp maps to 10px, a 1080px screen gives (1080 - 80) / 3 = 333px.
        int spaceExcept = DensityUtils.dp2px(context, 5f) * 4;
        int itemWidth = (GlobalState.screenWidth - spaceExcept * 2) / 3;
        int itemHeight = DensityUtils.dp2px(context, 38f);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        int margin = DensityUtils.dp2px(context, 5f);
        // Only firstItem gets the 5dp top and left margin; moveItem receives fresh params of the
        // same size with no margins.
        param.setMargins(margin, margin, 0, 0);
        firstItem.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        moveItem.setLayoutParams(param);

        // firstItem shows the first main label, so mainLabels must hold at least one entry or
        // get(0) throws.
        firstItem.setVisibility(View.VISIBLE);
        firstItem.setBackgroundColor(context.getResources().getColor(R.color.public_trans));
        ((TextView) firstItem.findViewById(R.id.tv_lable)).setText(upLabels.get(0).lable);
    }

    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //实现拖动主标签页与其他标签页
        upAdapter = new RecyclerListAdapter<>(getActivity(), 1, upLabels, moveItem, this);
        //设置固定大小
        recyclerViewUp.setHasFixedSize(true);
        recyclerViewUp.setAdapter(upAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerViewUp.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 5f)));
        recyclerViewUp.setLayoutManager(gridLayoutManager);

        // Only the upper grid has an ItemTouchHelper attached; startDrag forwards to this same
        // helper.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(upAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerViewUp);


        downAdapter = new RecyclerListAdapter<>(getActivity(), 2, downLabels, moveItem, this);
        // The lower section is hidden only for an existing empty list; a null list leaves it
        // visible.
        if (downLabels != null && downLabels.size() <= 0) {
            llBlow.setVisibility(View.GONE);
        }
        downAdapter.setListener(this);
        recyclerViewDown.setHasFixedSize(true);
        recyclerViewDown.setAdapter(downAdapter);


        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3);
        recyclerViewDown.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 5f)));
        recyclerViewDown.setLayoutManager(gridLayoutManager1);

        // Each adapter is given the opposite adapter and the opposite RecyclerView.
        upAdapter.setParentAdapter(downAdapter);
        downAdapter.setParentAdapter(upAdapter);
        upAdapter.setRecyclerView(recyclerViewDown);
        downAdapter.setRecyclerView(recyclerViewUp);
        // dragEnabled is static, so this switch applies to every RecyclerListAdapter instance, not
        // just these two.
        RecyclerListAdapter.dragEnabled = true;
    }

    /**
     * Serializes both groups with the same Gson and writes the current one only when the JSON
     * differs; returns true only when it wrote, so a reorder yields true while an untouched layout
     * yields false.
     */
    public boolean saveLabelsIfChanged(Context context) {
        Gson gson = GsonHolder.getGson();
        String oldLabels = gson.toJson(originalLabels);
        String newLabels = gson.toJson(currentLabels);
        if (TextUtils.equals(oldLabels, newLabels)) {
            return false;
        }
        QuotePrefs.getInstance(context.getApplicationContext()).setCustomLabel(newLabels);
        return true;
    }

    @Override
    protected ViewConfig createViewConfig() {
        return this;
    }

    public CusLabGroup getCurrentLabels() {
        return currentLabels;
    }

    public BasePresenter buildPresenter() {
        return new BasePresenter<>(getActivity().getApplicationContext());
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

}
