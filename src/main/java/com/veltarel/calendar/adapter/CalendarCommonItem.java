/*
 * Binds one calendar entry row in a recycler list: country icon, time, importance stars, event
 * title, holiday title, up to two influence tags and, for calendarType 0, the previous, forecast
 * and result values. The list adapter calls getViewType for the layout and then bind for each
 * position. When a CalendarView.CalendarAdapter is supplied, bind reads the adapter's data to
 * decide whether this row's divider shows. The divider's visibility can be set more than once in
 * one bind, and the last write wins.
 */
package com.veltarel.calendar.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DecodeFormat;
import com.veltarel.calendar.R;
import com.veltarel.calendar.widget.CalendarView;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.img.ImageLoader;
import org.ellalix.img.transform.ImageTransform;
import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter.RcvAdapterItem;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.data.IDataProvider;
import org.veltarel.finance.bean.calendar.FinanceCalendarModule;

public class CalendarCommonItem implements ItemBinder<FinanceCalendarModule> {
    private RcvAdapterItem itemHolder;

    private int splitMargin;

    private boolean flag;

    private boolean[] starFlags = new boolean[]{true, false, false, false, false, false};

    private int lastPosition = 0;

    private Context context;

    private ImageTransform imageConfig;

    private Handler handler = new Handler();

    boolean enabled = true;

    /**
     * Only set by the three-argument constructor; while it is null, bind skips the neighbour-based
     * divider check.
     */
    private CalendarView.CalendarAdapter calendarAdapter;

    public CalendarCommonItem(Context context) {
        this.context = context;
        splitMargin = DensityUtils.dpToPx(context, 50);
    }

    public CalendarCommonItem(Context context, boolean flag) {
        this(context);
        this.flag = flag;
    }

    public CalendarCommonItem(Context context, boolean flag, CalendarView.CalendarAdapter calendarAdapter) {
        this(context);
        this.flag = flag;
        this.calendarAdapter = calendarAdapter;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public int getViewType() {
        imageConfig = new ImageTransform(9, 1);
        return R.layout.adapter_calender_common;
    }

    @Override
    public void onViewCreated(View view) {

    }

    @Override
    public void bind(final Object holder, final FinanceCalendarModule module, final int position) {
        LogUtils.debug("CalCommonItem setItemData: " + position);
        // Overwritten on every bind, so it refers only to the most recently bound holder.
        itemHolder = (RcvAdapterItem) holder;

        final View splitView = itemHolder.getView(R.id.view_splite);

        RelativeLayout.LayoutParams splitParam;

        // Hides the divider when the next item's viewType is 0 or 2 and shows it for any other
        // viewType. The last position matches neither check, so its divider keeps whatever
        // visibility the recycled view already had.
        if (null != calendarAdapter) {

            List<FinanceCalendarModule> dataList = calendarAdapter.getData();
            int dataSize = dataList.size();
            if ((position + 1) != dataSize && (position + 1) < dataSize) {
                if (dataList.get(position + 1).viewType == 2 || dataList.get(position + 1).viewType == 0) {
                    splitView.setVisibility(View.GONE);
                } else {
                    splitView.setVisibility(View.VISIBLE);
                }
            }
        }

        // The cast requires the divider's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        splitParam = (RelativeLayout.LayoutParams) splitView.getLayoutParams();

        // Type 0 rows show the value block and keep the divider flush; other types hide the block
        // and push the divider down by 20dp.
        if (module.calendarType == 0) {
            itemHolder.setVisibility(R.id.ll_calendar_bottom_value, View.VISIBLE);
            itemHolder.setText(R.id.tv_calendar_lastValue, module.lastValue);
            itemHolder.setText(R.id.tv_calendar_forecastValue, module.forecast);
            itemHolder.setText(R.id.tv_calendar_resultValue, module.result);
            splitParam.setMargins(0, 0, 0, 0);
        } else {
            itemHolder.setVisibility(R.id.ll_calendar_bottom_value, View.GONE);
            splitParam.setMargins(0, DensityUtils.dpToPx(context, 20), 0, 0);
        }

        splitView.setLayoutParams(splitParam);

        // The listener captures this bind's module. A click opens the data screen only for
        // calendarType 0 and does nothing otherwise.
        itemHolder.setOnClickListener(R.id.rl_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (module.calendarType == 0) {
                    ARouterHelper.getProvider(IDataProvider.class).openDataWith(context, module.event, module.country);
                }
            }
        });

        // 国家图标
        ImageLoader.load(context, module.countryImg, (ImageView) itemHolder.getView(R.id.imageView_country),
                ImageLoader.builder().dontAnimate().circleCrop().format(DecodeFormat.PREFER_RGB_565));

        // TextUtils.equals is true only for an exact empty string, so a null time takes the else
        // branch. The country name is shown or hidden together with the time.
        if (TextUtils.equals("", module.time)) {
            itemHolder.setVisibility(R.id.tv_calendar_time, View.GONE);
            itemHolder.setVisibility(R.id.tv_country_name, View.GONE);
        } else {
            itemHolder.setText(R.id.tv_calendar_time, module.time);
            itemHolder.setVisibility(R.id.tv_calendar_time, View.VISIBLE);
            itemHolder.setVisibility(R.id.tv_country_name, View.VISIBLE);
        }

        // Only the level strings "1" to "5" show stars. In that case isPublishLastItem overrides
        // the divider visibility chosen from the neighbour above. Any other level, null included,
        // hides the stars and leaves the divider as it was.
        if (TextUtils.equals("5", module.level) || TextUtils.equals("4", module.level) || TextUtils.equals("3", module.level)
                || TextUtils.equals("2", module.level) || TextUtils.equals("1", module.level)) {
            setStarsVisibility(itemHolder, View.VISIBLE);
            if (module.isPublishLastItem) {
                splitView.setVisibility(View.GONE);
            } else {
                splitView.setVisibility(View.VISIBLE);
            }
        } else {
            setStarsVisibility(itemHolder, View.GONE);
        }
        // Level n colours the first n stars and greys the other 5 − n. For example, "3" gives
        // stars 1 to 3 in star colour and stars 4 and 5 in grey. Levels outside 1 to 5 leave the
        // old colours on the hidden stars.
        if (TextUtils.equals("5", module.level)) {
            setStarColors(itemHolder, R.color.calendar_star_color, R.color.calendar_star_color,
                    R.color.calendar_star_color, R.color.calendar_star_color, R.color.calendar_star_color);
        } else if (TextUtils.equals("4", module.level)) {
            setStarColors(itemHolder, R.color.calendar_star_color, R.color.calendar_star_color,
                    R.color.calendar_star_color, R.color.calendar_star_color, R.color.calendar_star_grey_color);
        } else if (TextUtils.equals("3", module.level)) {
            setStarColors(itemHolder, R.color.calendar_star_color, R.color.calendar_star_color,
                    R.color.calendar_star_color, R.color.calendar_star_grey_color, R.color.calendar_star_grey_color);
        } else if (TextUtils.equals("2", module.level)) {
            setStarColors(itemHolder, R.color.calendar_star_color, R.color.calendar_star_color,
                    R.color.calendar_star_grey_color, R.color.calendar_star_grey_color, R.color.calendar_star_grey_color);
        } else if (TextUtils.equals("1", module.level)) {
            setStarColors(itemHolder, R.color.calendar_star_color, R.color.calendar_star_grey_color,
                    R.color.calendar_star_grey_color, R.color.calendar_star_grey_color, R.color.calendar_star_grey_color);
        }

        // The only separator is the space after the country, so country "US", month "May" and
        // event "CPI" render as "US MayCPI". Null fields become "null" through string
        // concatenation.
        itemHolder.setText(R.id.tv_calendar_event, module.country + " " + module.month + module.event);

        if (TextUtils.equals("", module.title_holiday)) {
            itemHolder.setVisibility(R.id.tv_title_holiday, View.GONE);
        } else {
            itemHolder.setText(R.id.tv_title_holiday, module.title_holiday);
            itemHolder.setVisibility(R.id.tv_title_holiday, View.VISIBLE);
        }

        itemHolder.setText(R.id.tv_country_name, module.country);

        // Influence entry i is written to ids[i]: the first entry goes to the left tag and the
        // second to the right tag.
        int[] ids = new int[]{R.id.tv_effect_left, R.id.tv_effect_right};
        if (module.influenceDesc != null) {
            ArrayList<FinanceCalendarModule.FinanceInfluenceDescModule> influenceDesc = module.influenceDesc;
            int count = influenceDesc.size();
            if (count == 0) {
                itemHolder.setVisibility(ids[0], View.GONE);
                itemHolder.setVisibility(ids[1], View.GONE);
                // Returns from bind itself, so any code added after this block would be skipped
                // for rows with an empty influence list.
                return;
            }
            // Caps at two because only two tag views exist; with three entries, the third is
            // ignored.
            if (count > 2) {
                //超过2个值，只显示前两个
                count = 2;
            }
            // With one entry, the right tag is hidden here and the left tag is filled and shown by
            // the loop.
            if (count == 1) {
                itemHolder.setVisibility(ids[1], View.GONE);
            }
            for (int i = 0; i < count; i++) {
                // Effect -1 gives hollow green, 1 hollow red, 2 solid red with white text and -2
                // solid green with white text. Any other value gets the light shape.
                switch (influenceDesc.get(i).effect) {
                    case -1:
                        itemHolder.setBackgroundResource(ids[i], R.drawable.gkd_tag_effect_empty_hollow_green_shape);
                        itemHolder.setTextColor(ids[i], context.getResources().getColor(R.color.quote_green_color));
                        break;
                    case 1:
                        itemHolder.setBackgroundResource(ids[i], R.drawable.gkd_tag_effect_more_hollow_red_shape);
                        itemHolder.setTextColor(ids[i], context.getResources().getColor(R.color.quote_red_color));
                        break;
                    case 2:
                        itemHolder.setBackgroundResource(ids[i], R.drawable.gkd_tag_effect_more_solid_red_shape);
                        itemHolder.setTextColor(ids[i], context.getResources().getColor(R.color.public_white_color));
                        break;
                    case -2:
                        itemHolder.setBackgroundResource(ids[i], R.drawable.gkd_tag_effect_empty_solid_green_shape);
                        itemHolder.setTextColor(ids[i], context.getResources().getColor(R.color.public_white_color));
                        break;
                    default:
                        itemHolder.setBackgroundResource(ids[i], R.drawable.gkd_tag_effect_light_shape);
                        // Only this default case takes its text colour from the skin manager; the
                        // other cases read plain resources.
                        itemHolder.setTextColor(ids[i], cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_light_text_color));
                        break;

                }

                itemHolder.setText(ids[i], influenceDesc.get(i).desc);
                itemHolder.setVisibility(ids[i], View.VISIBLE);
            }
        } else {
            itemHolder.setVisibility(ids[0], View.GONE);
            itemHolder.setVisibility(ids[1], View.GONE);
        }

    }

    /**
     * The parameters are colour resource ids, resolved through ContextCompat against the stored
     * context and applied to stars 1 to 5 in order.
     */
    private void setStarColors(RcvAdapterItem itemHolder, int star1, int star2, int star3, int star4, int star5) {
        itemHolder.setTextColor(R.id.tv_star1, ContextCompat.getColor(context, star1));
        itemHolder.setTextColor(R.id.tv_star2, ContextCompat.getColor(context, star2));
        itemHolder.setTextColor(R.id.tv_star3, ContextCompat.getColor(context, star3));
        itemHolder.setTextColor(R.id.tv_star4, ContextCompat.getColor(context, star4));
        itemHolder.setTextColor(R.id.tv_star5, ContextCompat.getColor(context, star5));
    }

    /**
     * Applies one visibility to all five stars, so they always show or hide as a group.
     */
    private void setStarsVisibility(RcvAdapterItem itemHolder, int visibility) {
        itemHolder.setVisibility(R.id.tv_star1, visibility);
        itemHolder.setVisibility(R.id.tv_star2, visibility);
        itemHolder.setVisibility(R.id.tv_star3, visibility);
        itemHolder.setVisibility(R.id.tv_star4, visibility);
        itemHolder.setVisibility(R.id.tv_star5, visibility);
    }

    @Override
    public void onRecycle() {

    }
}
