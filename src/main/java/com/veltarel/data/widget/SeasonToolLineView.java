/*
 * Inflates item_season_tool_line into this layout and keeps references to the count text, the
 * LineView bar and the right divider.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltarel.data.R;

/**
 * 季节性工具条目 进度条 控件
 */
public class SeasonToolLineView extends LinearLayout {
    private TextView countText;  // 数字
    private LineView lineView; // 进度条
    private View divider; // 右边线

    public SeasonToolLineView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        // Passing this as the parent attaches the inflated views here, so root is this layout
        // itself.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_season_tool_line, this);
        countText = (TextView) root.findViewById(R.id.tv_count);
        lineView = (LineView) root.findViewById(R.id.line_view);
        divider = root.findViewById(R.id.v_line);

    }

}
