/*
 * Provides the menu bar for one drawn chart figure, with color, line width, font size, show/hide,
 * delete, settings and finish buttons. The color, width and font buttons open one shared
 * PopupWindow holding three horizontal RecyclerViews, and onClick makes exactly one of them
 * visible. Picking an item calls the MenuChangeListener, records the choice, closes the popup and
 * updates the button label. Show/hide, delete, settings and finish are passed straight to the
 * listener, and golden-ratio values are edited through an owned KLGoldDialog. setStyle picks which
 * buttons a figure type shows, and setInitData and restoreStyle set the labels from a figure or
 * from the last picks.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.draw.adapter.ColorItem;
import org.veltarel.finance.quotes.draw.adapter.FontItem;
import org.veltarel.finance.quotes.draw.adapter.LineItem;
import org.veltarel.finance.quotes.draw.module.KLColorModule;
import org.veltarel.finance.quotes.draw.module.KLFontModule;
import org.veltarel.finance.quotes.draw.module.KLGoldenValue;
import org.veltarel.finance.quotes.draw.module.KLLineModule;
import org.veltarel.finance.util.AppUtils;

/**
 * 单独图形的菜单
 */

public class KLSingleMenuView extends LinearLayout implements View.OnClickListener {


    private LinearLayout contentLayout;

    private TextView tvColorPaint;

    private TextView tvLineWidth;
    private TextView tvFontSize;

    private TextView tvDisplay;

    private TextView tvDelete;

    private TextView btnFinish;

    private TextView tvSetting;


    private PopupWindow popupWindow;

    private View popupView;

    private RecyclerView colorRecycler;
    private RecyclerView lineRecycler;

    private RecyclerView fontRecycler;

    private CommonRcvAdapter<KLColorModule> colorAdapter;
    private CommonRcvAdapter<KLLineModule> lineAdapter;

    private CommonRcvAdapter<KLFontModule> fontAdapter;

    private List<KLColorModule> colorModules;

    private List<KLLineModule> lineModules;

    private List<KLFontModule> fontModules;

    /**
     * Receives every menu change. Each call site checks it for null, so the menu still works
     * without one.
     */
    private MenuChangeListener menuListener;

    private ColorItem colorItem;
    private FontItem fontItem;
    private LineItem lineItem;

    private Context context;

    /**
     * Show/hide state. A value of 1 shows the dismiss label and any other value the display label;
     * a tap toggles between 0 and 1.
     */
    private int disStatus;

    /**
     * Two palettes of five colors, matched by index. One of them is picked by night mode when the
     * modules are built and is kept for the life of the view.
     */
    private String[] dayColors = {"#FCA10D", "#B13DC5", "#0066E0", "#5755DF", "#525252"};
    private String[] nightColors = {"#FDA412", "#C740DF", "#2287F1", "#7C5FFF", "#969696"};
    /**
     * Color of the current figure as an ARGB int. It is set by getDefaultColor, a color pick or
     * setInitData, and a color-button tap uses it to mark the checked palette entry.
     */
    private int selectedColor;
    private int lineStyleIndex;
    private int fontIndex;

    private KLGoldDialog goldDialog;
    /**
     * Only stored and returned here. It is -1 until setChooseIndex is called.
     */
    private int chooseIndex = -1;

    /**
     * The module lists must exist before initPopup hands them to the adapters, and applyDefaults
     * reads them too. menuListener is still null at this point, so the listener calls inside
     * applyDefaults are skipped and only the labels and selectedColor change.
     */
    public KLSingleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initColorModules();
        initFontModules();
        initLineModules();
        initPopup();
        applyDefaults();
        goldDialog = new KLGoldDialog(context);
    }


    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.kl_single_menu_view, this, true);
        tvColorPaint = view.findViewById(R.id.tv_color_paint);
        tvLineWidth = view.findViewById(R.id.tv_line_width);
        tvFontSize = view.findViewById(R.id.tv_fontSize);
        tvDisplay = view.findViewById(R.id.tv_display);
        tvDelete = view.findViewById(R.id.tv_delete);
        tvSetting = view.findViewById(R.id.tv_setting);
        btnFinish = view.findViewById(R.id.btn_finish);
        contentLayout = view.findViewById(R.id.ll_content);
        tvColorPaint.setOnClickListener(this);
        tvLineWidth.setOnClickListener(this);
        tvDisplay.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        tvFontSize.setOnClickListener(this);
        // consume touches on the menu's blank area
        contentLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initColorModules() {
        KLColorModule module;
        colorModules = new ArrayList<>();
        String[] listColors;
        if (cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode()) {
            listColors = nightColors;
        } else {
            listColors = dayColors;
        }
        // The loop is bounded by dayColors but reads listColors. Both arrays have five entries,
        // giving types 0 to 4.
        for (int i = 0; i < dayColors.length; i++) {
            module = new KLColorModule();
            module.color = listColors[i];
            module.type = i;
            colorModules.add(module);
        }
    }

    private void initFontModules() {
        KLFontModule module;
        fontModules = new ArrayList<>();
        // Types 0, 1 and 2 get text sizes 10, 12 and 16, and setTvFont shows the matching label
        // for each.
        for (int i = 0; i < 3; i++) {
            module = new KLFontModule();
            module.type = i;
            if (i == 0) {
                module.textSize = 10;
            } else if (i == 1) {
                module.textSize = 12;
            } else {
                module.textSize = 16;
            }
            fontModules.add(module);
        }
    }

    private void initLineModules() {
        KLLineModule module;
        lineModules = new ArrayList<>();
        // Types 0, 1 and 2 are 1, 1.5 and 2 dp strokes converted to pixels. setTvLineStyle repeats
        // their labels by type.
        for (int i = 0; i < 3; i++) {
            module = new KLLineModule();
            module.type = i;
            if (i == 0) {
                module.content = context.getString(R.string.kl_option_line1);
                module.lineWidth = AppUtils.dpToPx(context, 1.0f);
            } else if (i == 1) {
                module.content = context.getString(R.string.kl_option_line1_5);
                module.lineWidth = AppUtils.dpToPx(context, 1.5f);
            } else {
                module.content = context.getString(R.string.kl_option_line2);
                module.lineWidth = AppUtils.dpToPx(context, 2.0f);
            }
            lineModules.add(module);
        }
    }

    /**
     * Sets the color label to palette entry 2, the width label to type 0 and the font label to the
     * smallest size. Calling getDefaultColor also stores that color in selectedColor.
     */
    private void applyDefaults() {

        tvColorPaint.setTextColor(getDefaultColor());
        if (menuListener != null) {
            menuListener.onColorChanged(getDefaultColor());
        }

        tvLineWidth.setText(lineModules.get(0).content);
        if (menuListener != null) {
            menuListener.onLineChanged(0, getDefaultStroke());
        }

        tvFontSize.setText("小");

        if (menuListener != null) {
            menuListener.onFontChanged(0, getDefaultFontSize());
        }
    }


    private void initPopup() {
        popupView = LayoutInflater.from(context).inflate(R.layout.kl_pop_color, null);
        // The popup is as wide as its content and 60 dp tall, and it is focusable; the three lists
        // inside it are switched by onClick.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                AppUtils.dpToPx(context, 60.0f));
        popupWindow.setFocusable(true);
        colorRecycler = popupView.findViewById(R.id.color_recycle);
        lineRecycler = popupView.findViewById(R.id.line_recycle);
        fontRecycler = popupView.findViewById(R.id.font_recycle);
        colorRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        lineRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        fontRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        colorAdapter = new CommonRcvAdapter<KLColorModule>(colorModules) {
            @Override
            public ItemBinder createItem(Object type) {
                // One binder is created lazily and returned on every createItem call. Its pick
                // callback is reassigned each time, always to onColorPicked.
                if (colorItem == null) {
                    colorItem = new ColorItem();
                }
                colorItem.setColorChangeListener((int index, String colorValue) -> onColorPicked(index, colorValue));
                return colorItem;
            }

            // The listener is called first with the parsed color. Next comes selectedColor, which
            // the next color-button tap uses to mark the checked entry. Then the popup closes and
            // the label takes the color.
            private void onColorPicked(int index, String colorValue) {
                if (menuListener != null)
                    menuListener.onColorChanged(Color.parseColor(colorValue));
                selectedColor = Color.parseColor(colorValue);
                dismissPopup();
                setTvColor(colorValue);
            }
        };
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();


        fontAdapter = new CommonRcvAdapter<KLFontModule>(fontModules) {
            @Override
            public ItemBinder createItem(Object type) {
                if (fontItem == null) {
                    fontItem = new FontItem();
                }
                // Same shared-binder pattern as the color list, routed to onFontPicked.
                fontItem.setListener((int index, float fontValue) -> onFontPicked(index, fontValue));
                return fontItem;
            }

            private void onFontPicked(int index, float fontValue) {
                if (menuListener != null) {
                    menuListener.onFontChanged(index, fontValue);
                }
                // fontIndex is what restoreStyle later shows on the font label.
                fontIndex = index;
                dismissPopup();
                setTvFont(index);
            }
        };
        fontRecycler.setAdapter(fontAdapter);
        fontAdapter.notifyDataSetChanged();


        lineAdapter = new CommonRcvAdapter<KLLineModule>(lineModules) {
            @Override
            public ItemBinder createItem(Object type) {
                if (lineItem == null) {
                    lineItem = new LineItem();
                }
                // Same shared-binder pattern as the color list, routed to onLinePicked.
                lineItem.setListener((int index, float lineValue) -> onLinePicked(index, lineValue));
                return lineItem;
            }

            private void onLinePicked(int index, float lineValue) {
                if (menuListener != null)
                    menuListener.onLineChanged(index, lineValue);
                // lineStyleIndex is what restoreStyle later shows on the width label.
                lineStyleIndex = index;
                dismissPopup();
                setTvLineStyle(index);
            }
        };
        lineRecycler.setAdapter(lineAdapter);
        lineAdapter.notifyDataSetChanged();

    }


    private void showPopup() {
        int offsetX = AppUtils.dpToPx(context, 10.0f);
        int offsetY = -AppUtils.dpToPx(context, 100.0f);
        // The popup is anchored to this bar's bottom-left corner, shifted 10 dp right and 100 dp
        // up. With its 60 dp height, its bottom edge sits 40 dp above the bar's bottom.
        popupWindow.showAsDropDown(this, offsetX, offsetY);
        VdsAgent.showAsDropDown(popupWindow, this, offsetX, offsetY);
    }

    private void dismissPopup() {
        popupWindow.dismiss();
    }


    private void setTvColor(String colorValue) {
        tvColorPaint.setTextColor(Color.parseColor(colorValue));
    }

    private void setTvFont(int fontType) {
        // Indices outside 0 to 2 leave the label unchanged.
        switch (fontType) {
            case 0:
                tvFontSize.setText("小");
                break;
            case 1:
                tvFontSize.setText("中");
                break;
            case 2:
                tvFontSize.setText("大");
                break;
        }
    }

    private void setTvLineStyle(int type) {
        // As with setTvFont, an unknown type keeps the current text.
        switch (type) {
            case 0:
                tvLineWidth.setText(context.getResources().getString(R.string.kl_option_line1));
                break;
            case 1:
                tvLineWidth.setText(context.getResources().getString(R.string.kl_option_line1_5));
                break;
            case 2:
                tvLineWidth.setText(context.getResources().getString(R.string.kl_option_line2));
                break;
        }
    }

    /**
     * 显示画图黄金比例值
     */
    public void setGoldenValues(List<KLGoldenValue> goldenValues) {
        // A null list makes the dialog load the stored values or its defaults. The OK listener is
        // set after show but before any button can be pressed. Each call replaces it with one that
        // passes the confirmed list to onGoldenValuesChanged.
        goldDialog.showDialog(goldenValues);
        goldDialog.setOnOkClickListener(new KLGoldDialog.OnOkClickListener() {
            @Override
            public void onOkClick(List<KLGoldenValue> goldDatas) {
                dispatchGoldenValues(goldDatas);
            }
        });
    }

    private void dispatchGoldenValues(List<KLGoldenValue> goldenValues) {
        if (menuListener != null) {
            menuListener.onGoldenValuesChanged(goldenValues);
        }
    }

    /**
     * 设置显示隐藏的状态
     */
    public void setDisStatus(int disStatus) {
        this.disStatus = disStatus;
        if (disStatus == 1) {
            tvDisplay.setText(context.getResources().getString(R.string.kl_option_dismiss));
        } else {
            tvDisplay.setText(context.getResources().getString(R.string.kl_option_display));
        }
    }

    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
    }

    public int getChooseIndex() {
        return chooseIndex;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_color_paint) {
            // The popup is opened only when closed, so a tap while it is open just switches which
            // list is visible. The line and font branches below do the same.
            if (!popupWindow.isShowing()) {
                showPopup();
            }
            // Marks the entry whose color equals selectedColor. Each palette has five distinct
            // colors, so at most one entry is checked, and none when selectedColor is not in the
            // current palette, for example after setInitData.
            for (KLColorModule bean : colorModules) {
                if (Color.parseColor(bean.color) == selectedColor) {
                    bean.checked = true;
                } else {
                    bean.checked = false;
                }
            }
            colorRecycler.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(colorRecycler, VISIBLE);
            // Data is set again and the adapter reattached and notified, so the rows redraw with
            // the new checked flags.
            colorAdapter.setData(colorModules);
            colorRecycler.setAdapter(colorAdapter);
            colorAdapter.notifyDataSetChanged();

            lineRecycler.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(lineRecycler, GONE);
            fontRecycler.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(fontRecycler, GONE);
        } else if (id == R.id.tv_line_width) {
            if (!popupWindow.isShowing()) {
                showPopup();
            }
            colorRecycler.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(colorRecycler, GONE);
            lineRecycler.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(lineRecycler, VISIBLE);
            fontRecycler.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(fontRecycler, GONE);
        } else if (id == R.id.tv_fontSize) {
            if (!popupWindow.isShowing()) {
                showPopup();
            }
            colorRecycler.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(colorRecycler, GONE);
            lineRecycler.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(lineRecycler, GONE);
            fontRecycler.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(fontRecycler, VISIBLE);
        } else if (id == R.id.tv_display) {
            // Example: status 1 becomes 0, the label switches to the display text, and the
            // listener gets 0. Any value other than 0 also toggles to 0.
            if (disStatus == 0) {
                disStatus = 1;
            } else {
                disStatus = 0;
            }
            setDisStatus(disStatus);
            if (menuListener != null) {
                menuListener.onDisplayChanged(disStatus);
            }
        } else if (id == R.id.tv_delete) {
            if (menuListener != null) {
                menuListener.onDelete();
            }
        } else if (id == R.id.tv_setting) {
            if (menuListener != null) {
                menuListener.onSettingClick();
            }
        } else if (id == R.id.btn_finish) {
            if (menuListener != null) {
                menuListener.onFinishClick();
            }
        }
    }


    public void setStyle(int style) {
        // Buttons are first reset to a baseline, with finish, settings and font hidden and width
        // shown, so an earlier style leaves nothing behind. Styles 4, 9 and 10 then change one or
        // two buttons, and any other style keeps the baseline.
        btnFinish.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(btnFinish, GONE);
        tvSetting.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(tvSetting, GONE);
        tvFontSize.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(tvFontSize, GONE);
        tvLineWidth.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(tvLineWidth, VISIBLE);
        switch (style) {
            case 4:/*斐波那契扇形*/
                btnFinish.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(btnFinish, VISIBLE);
                break;
            case 9:/*黄金分割线*/
                tvSetting.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(tvSetting, VISIBLE);
                break;
            case 10:/*文字标注*/
                tvFontSize.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(tvFontSize, VISIBLE);
                tvLineWidth.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(tvLineWidth, GONE);
                break;
        }
    }

    public void setInitData(KLChartBaseModule module) {
        // Updates selectedColor and the labels from a figure's module, but leaves fontIndex and
        // lineStyleIndex as they were. A later restoreStyle therefore shows this color with the
        // last picked font and width.
        selectedColor = module.color;
        tvColorPaint.setTextColor(module.color);
        setTvFont(module.fontType);
        setTvLineStyle(module.lineType);
    }

    //重置菜单栏
    public void restoreStyle() {
        // Labels return to selectedColor, fontIndex and lineStyleIndex. The last two stay 0 until
        // a font or width is picked.
        tvColorPaint.setTextColor(selectedColor);
        setTvFont(fontIndex);
        setTvLineStyle(lineStyleIndex);
    }

    public interface MenuChangeListener {
        void onColorChanged(int color);

        void onLineChanged(int index, float lineValue);

        void onFontChanged(int fontType, float fontValue);

        void onDisplayChanged(int dis);

        void onGoldenValuesChanged(List<KLGoldenValue> goldDatas);

        void onDelete();

        void onFinishClick();

        void onSettingClick();
    }

    public int getDefaultColor(){
        // Returns entry 2 of the current palette and, as a side effect, makes it selectedColor.
        selectedColor = Color.parseColor(colorModules.get(2).color);
        return Color.parseColor(colorModules.get(2).color);
    }

    public float getDefaultStroke(){
        // Stroke of type 0, that is 1 dp in pixels.
        return lineModules.get(0).lineWidth;
    }

    public float getDefaultFontSize(){
        // Text size of type 0, which is 10.
        return fontModules.get(0).textSize;
    }

    public void setMenuChange(MenuChangeListener menuListener) {
        // applyDefaults runs only in the constructor, before any listener can be set, so the
        // listener gets no default callbacks. The three getDefault methods supply those values.
        this.menuListener = menuListener;
    }
}
