/*
 * Shows a vertical list of eleven drawing-tool options with a delete button and a show/hide
 * button, and reports choices through a LineTypeListener. Construction inflates the layout, builds
 * one option per type 0 to 10 with its short label, binds them through a CommonRcvAdapter, then
 * wires the two buttons. Picking an option checks one row, clears the rest and passes the clicked
 * position to the listener. Delete sends code 100, and the display button sends the current
 * status, 101 or 102, before flipping it and its label. The view consumes every touch event that
 * reaches it.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.draw.adapter.OptionItemView;
import org.veltarel.finance.quotes.draw.module.KLOptionModule;

public class DLOptionViews extends ConstraintLayout {

    private RecyclerView recyclerView;
    private TextView deleteText;
    private TextView displayText;
    private LinearLayout deleteLayout;
    private LinearLayout displayLayout;
    private List<KLOptionModule> options;
    /**
     * Created on the first createItem call and returned by every later one, each call replacing
     * its click listener, so all rows share this single instance.
     */
    private OptionItemView optionItemView;
    private LineTypeListener listener;
    /**
     * 101 展示 102 隐藏
     */
    private int displayStatus = 101;
    private CommonRcvAdapter<KLOptionModule> adapter;
    private Context context;

    public DLOptionViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.kl_option_view, this, true);
        recyclerView = view.findViewById(R.id.recycle_option);
        deleteText = view.findViewById(R.id.tv_delete);
        displayText = view.findViewById(R.id.tv_display);
        deleteLayout = view.findViewById(R.id.ll_delete);
        displayLayout = view.findViewById(R.id.ll_display);
        initOptions();
        bindClicks();
    }

    private void initOptions() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        options = new ArrayList<>();
        // Builds types 0 through 10 in order, so each option's list index equals its type, the
        // same numbering as KLOptionModule.type.
        for (int i = 0; i < 11; i++) {
            KLOptionModule item = new KLOptionModule();
            item.type = i;
            item.desc = getOptionLabel(item.type);
            options.add(item);
        }
        initAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        adapter = new CommonRcvAdapter<KLOptionModule>(options) {
            @Override
            public ItemBinder createItem(Object type) {
                if (optionItemView == null) {
                    optionItemView = new OptionItemView(DLOptionViews.this.context);
                }
                optionItemView.setOptionClickListener(new OptionItemView.OptionClickListener() {
                    @Override
                    public void onOptionClick(int pos, int index) {
                        // The reported index decides which row is checked, while pos is what the
                        // listener receives; both are used as OptionItemView supplies them.
                        setItemCheck(index);
                        if (listener != null) {
                            listener.onLineTypeSelected(pos);
                        }
                    }
                });
                return optionItemView;
            }
        };
    }


    /**
     * Checks the option at index and unchecks all others; an index outside 0 to size-1, such as -1
     * from clearChecked, leaves every option unchecked, and the full refresh redraws every row.
     */
    private void setItemCheck(int index) {
        for (int i = 0; i < options.size(); i++) {
            if (index == i) {
                options.get(i).checked = true;
            } else {
                options.get(i).checked = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void bindClicks() {
        deleteLayout.setOnClickListener(this::onDeleteClick);

        displayLayout.setOnClickListener(this::onDisplayClick);
    }

    /**
     * Sends the fixed code 100, which differs from both display codes 101 and 102; nothing changes
     * locally.
     */
    private void onDeleteClick(View view) {
        VdsAgent.lambdaOnClick(view);
        if (listener != null) {
            listener.onDisplayToggled(100);
        }
    }

    /**
     * The listener receives the status in effect before the click: from 101 it gets 101, then the
     * field becomes 102 and the label shows the dismiss text, and the next click reverses both.
     * With no listener set, neither status nor label changes.
     */
    private void onDisplayClick(View view) {
        VdsAgent.lambdaOnClick(view);
        if (listener != null) {
            listener.onDisplayToggled(displayStatus);
            if (displayStatus == 101) {
                displayStatus = 102;
                displayText.setText(context.getResources().getString(R.string.kl_option_dismiss));
            } else {
                displayStatus = 101;
                displayText.setText(context.getResources().getString(R.string.kl_option_display));
            }
        }
    }

    /**
     * Any value other than 102 is stored as 101, so displayStatus afterwards holds only 101 or
     * 102; the label is updated but, unlike a click, the listener is not called.
     */
    public void setDisStatus(int status) {
        displayStatus = status;
        if (displayStatus == 102) {
            displayText.setText(context.getResources().getString(R.string.kl_option_dismiss));
        } else {
            displayStatus = 101;
            displayText.setText(context.getResources().getString(R.string.kl_option_display));
        }
    }

    public void setLineTypeChange(LineTypeListener listener) {
        this.listener = listener;
    }

    public void clearChecked() {
        setItemCheck(-1);
    }

    /**
     * Returns the full name for types 0 to 10 and an empty string for any other index.
     */
    public String getOptionName(int index) {
        String name = "";
        switch (index) {
            case 0:
                name = "水平线";
                break;
            case 1:
                name = "线段";
                break;
            case 2:
                name = "平行线";
                break;
            case 3:
                name = "箭头线段";
                break;
            case 4:
                name = "折线";
                break;
            case 5:
                name = "矩形";
                break;
            case 6:
                name = "圆形";
                break;
            case 7:
                name = "椭圆";
                break;
            case 8:
                name = "三角形";
                break;
            case 9:
                name = "黄金分割";
                break;
            case 10:
                name = "文字";
                break;
        }
        return name;
    }

    /**
     * Shorter labels used for the list rows in initOptions; type 9 holds a newline so its text
     * shows on two lines, and unknown indexes give an empty string.
     */
    public String getOptionLabel(int index) {
        String name = "";
        switch (index) {
            case 0:
                name = "水平";
                break;
            case 1:
                name = "线段";
                break;
            case 2:
                name = "平行";
                break;
            case 3:
                name = "箭头";
                break;
            case 4:
                name = "折线";
                break;
            case 5:
                name = "矩形";
                break;
            case 6:
                name = "圆形";
                break;
            case 7:
                name = "椭圆";
                break;
            case 8:
                name = "三角";
                break;
            case 9:
                name = "黄金\n分割";
                break;
            case 10:
                name = "文字";
                break;
        }
        return name;
    }

    /**
     * Groups option indexes into codes: 0 and 10 give 1; 1, 3, 5, 6 and 9 give 2; 2, 7 and 8 give
     * 3; 4 gives -1; any other index falls through to 0.
     */
    public int getOptionType(int index) {
        switch (index) {
            case 0:
            case 10:
                return 1;
            case 1:
            case 3:
            case 5:
            case 6:
            case 9:
                return 2;
            case 2:
            case 7:
            case 8:
                return 3;
            case 4:
                return -1;
        }
        return 0;
    }

    /**
     * Returning true consumes every touch reaching this layout, including ones on its empty areas,
     * so they are not handed back to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * onLineTypeSelected gets the clicked position; onDisplayToggled gets 100 for delete or the
     * pre-click display status 101 or 102.
     */
    public interface LineTypeListener {
        void onLineTypeSelected(int type);

        void onDisplayToggled(int Status);
    }
}
