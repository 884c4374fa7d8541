/*
 * Lets the user choose between a red and a green quote colour row, stored as SettingData's color
 * flag. onResume shows the check mark on the row that matches the stored flag. onClick, wired by
 * the generated binding class, writes the chosen flag and closes the hosting activity; the back
 * icon closes it without writing.
 */
package org.veltarel.finance.quotes.detail.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.R2;
import org.veltarel.finance.view.PublicForm;

public class QuoteColorSettingFragment extends BaseFragment {
    @BindView(R2.id.fm_color_red)
    PublicForm fmColorRed;
    @BindView(R2.id.fm_color_green)
    PublicForm fmColorGreen;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color_setting;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume rather than initViews so the mark matches the flag each time the screen
        // returns to the foreground; true marks the red row.
        if (SettingData.getInstance(getContext()).isColor()) {
            ((ImageView) fmColorRed.findViewById(R.id.public_fm_iv_right)).setVisibility(View.VISIBLE);
            ((ImageView) fmColorGreen.findViewById(R.id.public_fm_iv_right)).setVisibility(View.GONE);
        } else {
            ((ImageView) fmColorRed.findViewById(R.id.public_fm_iv_right)).setVisibility(View.GONE);
            ((ImageView) fmColorGreen.findViewById(R.id.public_fm_iv_right)).setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.fm_color_red, R2.id.fm_color_green, R2.id.public_tb_tv_icon1_left})
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both colour rows store the flag and then finish; any other bound id is the toolbar back
        // icon.
        if (v.getId() == R.id.fm_color_red) {
            SettingData.getInstance(getContext()).setColor(true);
            getActivity().finish();
        } else if (v.getId() == R.id.fm_color_green) {
            SettingData.getInstance(getContext()).setColor(false);
            getActivity().finish();
        } else if (v.getId() == R.id.public_tb_tv_icon1_left) {
            getActivity().finish();
        }
    }

    /**
     * Both factory methods return null: this screen uses no presenter and no view config.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected ViewConfig createViewConfig() {
        return null;
    }
}
